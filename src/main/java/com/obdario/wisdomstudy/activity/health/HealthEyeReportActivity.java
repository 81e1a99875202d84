/*
 * Displays one vision report, fetched by the reportId extra. The report fills two pager pages from
 * its normal data, a grid of recommended books that can load more pages, and a line chart of past
 * left and right eye values. After the views are set up, getHealthEyesReportById fills the pager
 * and the book list, and builds the chart only when history exists. The left-eye and right-eye
 * labels then animate the single chart line between the two eyes' values. historyBeans,
 * mPointValues and mAxisXValues are filled in step, so chart point i and x label i both come from
 * history entry i. A helper also maps a vision level to a segment on the bar view.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.health.HealthEyeViewPagerAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthReportBookAdapter;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;
import com.obdario.wisdomstudy.bean.health.HealthEyesReportBean;
import com.obdario.wisdomstudy.bean.health.MoreRecommendBookBean;
import com.obdario.wisdomstudy.fragment.health.HealthEyeFragment;
import com.obdario.wisdomstudy.fragment.health.HealthEyeFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.segmentedbar.Segment;
import com.obdario.wisdomstudy.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 健康角-视力报告
 */
@EActivity(R.layout.activity_health_eye_report)
public class HealthEyeReportActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @ViewById(R.id.viewpager_healtheyereport)
    ViewPager viewPager;
    @ViewById(R.id.analysis_healtheyereport)
    TextView analysis;    //眼部状况分析
    @ViewById(R.id.lefteye_healtheyereport)
    TextView lefteye;   //左眼
    @ViewById(R.id.righteye_healtheyereport)
    TextView righteye;    //右眼
    @ViewById(R.id.slider_type_bar_view_oil3)
    SegmentedBarView barView;
    @ViewById(R.id.activity_health_report_more)
    TextView more;
    @ViewById(R.id.chart)
    LineChartView lineChart;
    @ViewById(R.id.book_recyclerview)
    RecyclerView bookRecyclerView;

    /**
     * The pager's pages; empty until the report arrives, then each successful response adds two
     * fragments.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    HealthEyeViewPagerAdapter viewPagerAdapter;
    /**
     * Page number for the more-books request; it advances only after a successful response.
     */
    int page = 1;
    /**
     * Recommended books for the grid, filled from the report and extended by each more-books
     * request.
     */
    List<HealthBookBean> rmList = new ArrayList<>();    //推荐阅读数据
    private List<PointValue> mPointValues = new ArrayList<>();
    private List<AxisValue> mAxisXValues = new ArrayList<>();
    /**
     * Holds the chart's single line once initLineChart has run; generateLineData checks it to tell
     * whether a chart exists.
     */
    LineChartData lineData = new LineChartData();

    HealthReportBookAdapter bookAdater;

    /**
     * Report id from the launching intent, used for the report request, the book adapter and both
     * button targets.
     */
    @Extra("reportId")
    String id;

    /**
     * Report history, in the same order as the chart points and x labels built from it.
     */
    List<HealthEyesReportBean.DataBean.HistoryBean> historyBeans = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("视力检测报告");
        setNormalNavigationForBlue();

        viewPagerAdapter = new HealthEyeViewPagerAdapter(getSupportFragmentManager(),mFragmentList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Three books per grid row.
        GridLayoutManager recommendLayoutManager = new GridLayoutManager(this,3);
        bookAdater = new HealthReportBookAdapter(this);
        // The adapter keeps the report id alongside the list it shows.
        bookAdater.setReport_id(id);
        bookAdater.setList(rmList);
        bookRecyclerView.setLayoutManager(recommendLayoutManager);
        bookRecyclerView.setAdapter(bookAdater);
        // The views and adapters are set up before the request, because its callback updates all
        // of them.
        getHealthEyesReportById();
    }

    /**
     * 根据传入的值设置进度条
     * @param level
     */
    private void createBarViewWithOilSliderType3(float level) {
        // Five colours, one per segment, ordered from the best band to the worst.
        int[] colors = {Color.parseColor("#06DFAF"), Color.parseColor("#1DC4FF"), Color.parseColor("#FFD300"), Color.parseColor("#FFA403"), Color.parseColor("#FE7956")};
        ArrayList<Segment> segments = new ArrayList<>();
        Segment segment1 = new Segment("", "", colors[0])
                .setDescriptionText("5.3").setTopDescriptionText("良好");
        segments.add(segment1);
        Segment segment2 = new Segment("", "", colors[1])
                .setDescriptionText("5.1&5.0").setTopDescriptionText("边缘");
        segments.add(segment2);
        Segment segment3 = new Segment("", "", colors[2])
                .setDescriptionText("&4.8").setTopDescriptionText("轻度");
        segments.add(segment3);
        Segment segment4 = new Segment("", "", colors[3])
                .setDescriptionText("&4.6").setTopDescriptionText("中度");
        segments.add(segment4);
        Segment segment5 = new Segment("", "", colors[4])
                .setDescriptionText("4.0").setTopDescriptionText("重度不良");
        segments.add(segment5);

        barView.setShowDescriptionText(true);

        // Maps the level to a segment index, where index 0 is the best band. For example, 4.7
        // falls in [4.6, 4.8) and selects segment 3, 5.05 selects segment 1, and 5.3 still selects
        // segment 0. Values below 4.0 or above 5.3 match no branch and leave the selected segment
        // unchanged.
        if (level >= 4.0f && level < 4.6f) {
            barView.setValueSegment(4);
        } else if (level >= 4.6f && level < 4.8f) {
            barView.setValueSegment(3);
        } else if (level >=4.8f && level < 5.0f) {
            barView.setValueSegment(2);
        } else if (level >=5.0f && level < 5.1f) {
            barView.setValueSegment(1);
        } else if (level >=5.1f && level <= 5.3f) {
            barView.setValueSegment(0);
        }
        barView.setSegments(segments);
    }

    @Click({R.id.part_electric_button, R.id.anomaly_button})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.part_electric_button:   //电眼检测
                // Both targets receive the report id: one as a plain "report_id" extra, the other
                // through the generated report_id builder method.
                PartElectricityActivity_.intent(this).extra("report_id", id).start();
                break;
            case R.id.anomaly_button://查看异常指标
                AbnormalActivity_.intent(this).report_id(id).start();
                break;
        }
    }

    //更多推荐好书
    @Click(R.id.activity_health_report_more)
    void moreAction() {
        // Each tap asks for the next page of recommendations.
        getMoreRecommendBook();
    }

    //网络请求
    void getHealthEyesReportById() {
        JHttp.getHealthEyesReportById(id, HealthEyesReportBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result shows a generic server error; a non-200 code shows the server's
                // message instead.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    HealthEyesReportBean bean = (HealthEyesReportBean) result;
                    if (bean.getCode() == 200) {
                        // Creates two pages of types 0 and 1, both given the same normal data.
                        for (int i = 0; i < 2; i++) {
                            HealthEyeFragment fragment = new HealthEyeFragment_();
                            fragment.setType(i);
                            fragment.setData(bean.getData().getNormal());
                            mFragmentList.add(fragment);
                        }
                        viewPagerAdapter.setFragments(mFragmentList);
                        viewPagerAdapter.notifyDataSetChanged();

                        // The adapter is first pointed at the response's book list; rmList is
                        // filled from that same list further down.
                        bookAdater.setList(bean.getData().getRecommend_book());
                        bookAdater.notifyDataSetChanged();

                        // The chart is built only when history has at least one entry; otherwise
                        // it is hidden and lineData keeps no lines, so later eye switches do
                        // nothing.
                        if (bean.getData().getHistory() != null && bean.getData().getHistory().size() > 0) {
                            historyBeans.addAll(bean.getData().getHistory());
                            getAxisXLables();//获取x轴的标注
                            getAxisPoints();//获取坐标点
                            initLineChart();//初始化
                        } else {
                            lineChart.setVisibility(View.GONE);
                        }

                        if (bean.getData().getRecommend_book() != null) {
                            rmList.addAll(bean.getData().getRecommend_book());
                            bookAdater.notifyDataSetChanged();
                            // A page holds six books, so fewer than six recommendations means
                            // there is nothing more to load and the more button is hidden.
                            if (rmList.size() < 6) {
                                more.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
    /**
     * 获取更多推荐好书
     */
    void getMoreRecommendBook() {
        // Sends the page number and a page size of 6 as strings; for example, the first tap asks
        // for page 1 with six books.
        BookRackHttp.getMoreEyesRecommendBook(String.valueOf(page), "6", MoreRecommendBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result is dropped without any message.
                if (result != null) {
                    MoreRecommendBookBean bean = (MoreRecommendBookBean) result;
                    if (bean.getCode() == 200) {
                        // New books are appended to rmList and the adapter is pointed back at
                        // rmList, so the grid shows every book loaded so far.
                        rmList.addAll(bean.getData());
                        bookAdater.setList(rmList);
                        bookAdater.notifyDataSetChanged();
                        page ++;
                        // A page shorter than six is treated as the last one and hides the more
                        // button; on a non-200 code page stays the same, so the next tap asks for
                        // that page again.
                        if (bean.getData().size() < 6) {
                            more.setVisibility(View.GONE);
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 图表的X轴标注
     */
    private void getAxisXLables() {
        for (int i = 0; i < historyBeans.size(); i++) {
            // Label i is the datetime of history entry i, placed at x position i.
            mAxisXValues.add(new AxisValue(i).setLabel(historyBeans.get(i).getDatetime()));
        }
    }

    /**
     * 图表的每个点
     */
    private void getAxisPoints() {
        for (int i = 0; i < historyBeans.size(); i++) {
            // The chart starts with left-eye values; generateLineData later moves each point
            // toward the left or right reading.
            mPointValues.add(new PointValue(i, historyBeans.get(i).getLeft()));
        }
    }

    private void initLineChart() {
        // One line built from mPointValues; the chart draws from lineData, which this method
        // fills.
        Line line = new Line(mPointValues).setColor(Color.parseColor("#0b9fff"));
        List<Line> lines = new ArrayList<>();
        line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形 （有三种 ：ValueShape.SQUARE  ValueShape.CIRCLE  ValueShape.DIAMOND）
        line.setCubic(false);//曲线是否平滑，即是曲线还是折线
        line.setFilled(false);//是否填充曲线的面积
        line.setHasLabels(false);//曲线的数据坐标是否加上备注
        line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
        line.setHasPoints(true);//是否显示圆点
        line.setPointRadius(3);//设置圆点的大小
        line.setPointColor(Color.parseColor("#2AA8AA"));//设置圆点的颜色
        lines.add(line);
        lineData.setLines(lines);
        // 坐标轴
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);//X轴刻度值是否倾斜显示，默认false
        axisX.setTextColor(getResources().getColor(R.color.text_color_normal));//坐标轴字体颜色
        axisX.setTextSize(10);
        axisX.setValues(mAxisXValues);
        lineData.setAxisXBottom(axisX);
        axisX.setHasLines(false); //是否用线显示X坐标轴上的刻度及刻度值，默认false
        // Y轴刻度固定为4.0起，每格0.2
        Axis axisY = new Axis();
        axisY.setMaxLabelChars(8);
        List<AxisValue> values = new ArrayList<>();
        // Eight fixed ticks start at 4.0 and go up in steps of 0.2, so the last is about 5.4; each
        // label is the float value turned into a string by concatenation.
        for (int i = 0; i < 8; i++) {
            AxisValue value = new AxisValue(4.0f + i * 0.2f);
            String lable = (4.0f + i * 0.2f) +"";
            value.setLabel(lable);
            values.add(value);
        }
        axisY.setTextColor(getResources().getColor(R.color.text_color_normal));
        axisY.setValues(values);
        axisY.setHasLines(true); //y轴网格线
        lineData.setAxisYLeft(axisY);



        // 设置行为属性，支持缩放、滑动以及平移
        lineChart.setInteractive(true);
        // Zoom and scrolling are horizontal only, and zoom is limited to 2x.
        lineChart.setZoomType(ZoomType.HORIZONTAL); //缩放类型，水平
        lineChart.setMaxZoom(2);//缩放比例
        lineChart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChart.setLineChartData(lineData);
        lineChart.setVisibility(View.VISIBLE);
        // Copies the full data range, then fixes the visible x range to 0 through 12, so thirteen
        // points fit before horizontal scrolling is needed.
        Viewport v = new Viewport(lineChart.getMaximumViewport());
        v.left = 0;
        v.right= 12;

        lineChart.setCurrentViewport(v);
    }
    /**
     * 左眼，右眼刷新视图
     * @param type（0：左眼 1：右眼）
     */
    private void generateLineData(int type) {
        // 取消线段的动画效果
        lineChart.cancelDataAnimation();
        // There is nothing to animate before initLineChart has run, for example when the report
        // had no history or has not arrived yet.
        if (lineData.getLines().isEmpty()) {
            return;
        }
        Line line = lineData.getLines().get(0);// 获取第一条线
        // Point i and history entry i come from the same list order, so each point gets its
        // matching reading; setTarget keeps the same x, so only the y value moves, over the 300 ms
        // animation below.
        for (int i = 0; i < line.getValues().size(); i++) {
            PointValue value = line.getValues().get(i);
            if (type == 0) {
                // 设置Y值
                value.setTarget(value.getX(), historyBeans.get(i).getLeft());
            } else {
                value.setTarget(value.getX(), historyBeans.get(i).getRight());
            }
        }
        // 开始动画
        lineChart.startDataAnimation(300);
    }

    @Click(R.id.lefteye_healtheyereport)
    void lefteyeClick() {
        // The chosen eye's label turns blue and the other goes back to the normal colour before
        // the chart switches.
        lefteye.setTextColor(getResources().getColor(R.color.text_color_blue));
        righteye.setTextColor(getResources().getColor(R.color.text_color_normal));
        generateLineData(0);
    }

    @Click(R.id.righteye_healtheyereport)
    void righteyeClick() {
        righteye.setTextColor(getResources().getColor(R.color.text_color_blue));
        lefteye.setTextColor(getResources().getColor(R.color.text_color_normal));
        generateLineData(1);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
