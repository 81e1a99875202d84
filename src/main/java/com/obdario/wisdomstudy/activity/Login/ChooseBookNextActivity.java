/*
 * Shows two radar charts: the user's own dimension scores on a transparent chart with a white web,
 * and a featured user's scores on a white chart with a blue web, together with that user's name,
 * description and avatar. Once views are bound, both charts are styled and then showMyRadar
 * requests a ShowMyRadarBean through BookRackHttp. On code 200 it passes the two dimension lists
 * to setMChartData and setUChartData and fills the text views. Tapping the avatar or the user row
 * opens ExampleBRActivity_ with the user's elite_id.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRActivity_;
import com.obdario.wisdomstudy.bean.ShowMyRadarBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_choosebook_next)
public class ChooseBookNextActivity extends BaseActivity {
    @ViewById(R.id.activity_choosebook_next_head_icon)
    SimpleDraweeView head_icon;
    @ViewById(R.id.activity_choosebook_next_my_rc)
    RadarChart mChart;
    @ViewById(R.id.activity_choosebook_next_user_rc)
    RadarChart uChart;
    @ViewById(R.id.activity_choosebook_next_name)
    TextView name;
    @ViewById(R.id.activity_choosebook_next_user_info)
    TextView user_info;
    @ViewById(R.id.activity_choosebook_next_userll)
    LinearLayout user_ll;

    @Override
    public void doSomethingAfterViews() {
        // Both charts are styled before the request is sent, so the fixed 0–100 scale, colours and
        // rotation are already in place when the response callback calls setData.
        initMChartView();
        initUChartView();
        showMyRadar();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Click(R.id.title_right_tv)
    void toMyBRAction() {
        // Only closes this screen, returning to whatever activity is below it on the back stack.
        finish();
    }

    /**
     * Styles the chart for the user's own scores: a white web over the layout behind, white axis
     * names at 12sp, and a radial scale pinned from 0 to 100 with its numbers hidden.
     */
    void initMChartView() {
        // Lets the layout behind show through the white web.
        mChart.setBackgroundColor(Color.TRANSPARENT);
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(Color.WHITE);
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(Color.WHITE);
        mChart.setWebAlpha(100);

        // animateXY雷达开启动画
        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        mChart.setNoDataText("");//没有数据时显示的文字
        // The start angle is fixed at 240 degrees and rotation is disabled. Both charts use the
        // same angle, so their first spokes point the same way and the two shapes can be compared.
        mChart.setRotationAngle(240);
        mChart.setRotationEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        xAxis.setTextColor(Color.WHITE);

        YAxis yAxis = mChart.getYAxis();
        // Forcing exactly four evenly spaced levels between the pinned minimum 0 and maximum 100
        // draws rings at regular steps of the scale.
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();
        // A zero form size hides the legend's colour square; the data sets are also given an empty
        // label, so the legend shows nothing.
        l.setFormSize(0);

    }

    /**
     * Uses the same scale, angle and animation as initMChartView, but with a white background, a
     * blue web and smaller gray axis names, to suit the featured user's card.
     */
    void initUChartView() {
        uChart.setBackgroundColor(Color.WHITE);
        uChart.getDescription().setEnabled(false);
        uChart.setWebLineWidth(1f);
        uChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        uChart.setWebLineWidthInner(1f);
        uChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        uChart.setWebAlpha(100);

        // animateXY雷达开启动画
        uChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        uChart.setNoDataText("");//没有数据时显示的文字
        uChart.setRotationAngle(240);
        uChart.setRotationEnabled(false);

        XAxis xAxis = uChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setYOffset(0);
        xAxis.setXOffset(0);
        xAxis.setTextColor(getResources().getColor(R.color.text_color_gray));

        YAxis yAxis = uChart.getYAxis();
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = uChart.getLegend();
        l.setFormSize(0);

    }

    /**
     * Builds one RadarEntry per dimension in list order, so entry j sits on spoke j and the axis
     * formatter below gives spoke j the name at index j.
     */
    public void setMChartData(final List<ShowMyRadarBean.DataBean.DimensionalityBeanX> dimensionalitys) {

        // 标题
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo keeps the axis position within the list. For example, with 5
                // dimensions, position 7 gives 7 % 5 = 2, which is the third name.
                return dimensionalitys.get((int) value % dimensionalitys.size()).getName();
            }
        });
        List<RadarEntry> entries1 = new ArrayList<>();

        for (int j = 0; j < dimensionalitys.size(); j++) {
            entries1.add(new RadarEntry(dimensionalitys.get(j).getValue()));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        // Alpha 77 out of 255 makes the white outline and fill translucent over the chart
        // background.
        set1.setColor(Color.argb(77, 255, 255, 255));
        set1.setFillColor(Color.argb(77, 255, 255, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        // With a zero line width and highlight circles and indicators turned off, only the filled
        // area of the shape is visible.
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        List<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        // Point values are not drawn on the web; only the shape and the axis names appear.
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));
        // invalidate redraws the chart straight away with the new data instead of waiting for the
        // next layout pass.
        mChart.setData(data);
        mChart.invalidate();

    }


    /**
     * Same construction as setMChartData, applied to the featured user's dimensions and drawn in a
     * solid light blue.
     */
    public void setUChartData(final List<ShowMyRadarBean.DataBean.EliteBean.DimensionalityBean> dimensionalityBeans) {

        // 标题
        uChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return dimensionalityBeans.get((int) value % dimensionalityBeans.size()).getName();
            }
        });
        List<RadarEntry> entries1 = new ArrayList<>();

        for (int j = 0; j < dimensionalityBeans.size(); j++) {
            entries1.add(new RadarEntry(dimensionalityBeans.get(j).getValue()));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 211, 255));
        set1.setFillColor(Color.rgb(109, 211, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        List<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));
        uChart.setData(data);
        uChart.invalidate();

    }

    /**
     * The callback has three branches: a null result shows a network-failure notice; a code other
     * than 200 shows the server's message; otherwise both charts and the user card are filled.
     */
    void showMyRadar() {
        BookRackHttp.showMyRadar(ShowMyRadarBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showInfoWithStatus("网络连接失败");
                } else {
                    final ShowMyRadarBean bean = (ShowMyRadarBean) result;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        // This branch reads getData() and getElite() without null checks, so a
                        // code 200 response is expected to contain both.
                        setMChartData(bean.getData().getDimensionality());
                        setUChartData(bean.getData().getElite().getDimensionality());
                        name.setText(bean.getData().getElite().getUsername());
                        user_info.setText(bean.getData().getElite().getDescription());
                        // Both click listeners are attached only when the avatar string is
                        // non-empty; with no avatar, neither the picture nor the name/description
                        // row opens anything.
                        if (!TextUtils.isEmpty(bean.getData().getElite().getAvatar())) {
                            head_icon.setImageURI(bean.getData().getElite().getAvatar());
                            head_icon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // bean is captured as final, so the elite_id is read from the
                                    // response when the click happens.
                                    ExampleBRActivity_.intent(ChooseBookNextActivity.this)
                                            .extra("elite_id", bean.getData().getElite().getElite_id()).start();
                                }
                            });
                            user_ll.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ExampleBRActivity_.intent(ChooseBookNextActivity.this)
                                            .extra("elite_id", bean.getData().getElite().getElite_id()).start();
                                }
                            });
                        }
                    }
                }
            }
        });
    }
}
