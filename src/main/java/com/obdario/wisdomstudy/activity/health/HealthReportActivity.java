/*
 * Shows one health report, chosen by the reportId extra. Once the views are bound it sets up two
 * three-column grids, one for body-part power items and one for recommended books, then requests
 * the report. The response fills the name, date, overall power bar and ring, analysis text,
 * abnormal-item button and both grids. The book grid ends up backed by rmList: the first response
 * seeds it, and each tap on the more link extends it through getMoreRecommendBook, six books per
 * page, with page tracking which page to ask for next. The two buttons open the part-power and
 * abnormal-item screens for the same report.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressCircle;
import com.tencent.mm.opensdk.utils.Log;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.health.ElectricPartAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthReportBookAdapter;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;
import com.obdario.wisdomstudy.bean.health.HealthReportBean;
import com.obdario.wisdomstudy.bean.health.MoreRecommendBookBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;
import com.obdario.wisdomstudy.view.segmentedbar.Segment;
import com.obdario.wisdomstudy.view.segmentedbar.SegmentedBarView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:(健康报告)
 */
@EActivity(R.layout.activity_health_report)
public class HealthReportActivity extends BaseActivity {

    @ViewById(R.id.name_healthreport)                        TextView name;
    @ViewById(R.id.time_healthreport)                        TextView time;
    @ViewById(R.id.analysis_healthreport)                    TextView analysis;
    @ViewById(R.id.slider_type_bar_view_oil3)                SegmentedBarView barView;
    @ViewById(R.id.powerprogress)                        MagicProgressCircle powerprogress;
    @ViewById(R.id.powerprogress_num)                    TextView powerprogress_num;
    @ViewById(R.id.electric_recyclerview)                RecyclerView recyclerview;
    @ViewById(R.id.book_recyclerview)                    RecyclerView bookRecyclerView;
    @ViewById(R.id.anomaly_button)                          Button abnormalBtn; //异常项按钮
    @ViewById(R.id.activity_health_report_more)             TextView more;

    
    ElectricPartAdapter adapter;
    HealthReportBookAdapter bookAdater;
    /**
     * Report id from the launching intent; the report request, the load-more request, both
     * adapters and both child screens opened from here all use it.
     */
    @Extra("reportId")                    String id;
    
    /**
     * Next page of recommended books to request; it advances only after a load-more response with
     * code 200, so a null or failed response asks for the same page again.
     */
    int page = 1;
    /**
     * Books gathered from the report response and from every load-more page; getMoreRecommendBook
     * hands this list back to bookAdater after appending.
     */
    List<HealthBookBean> rmList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("健康报告");
        setNormalNavigationForBlue();

        // Both grids use three columns; the power grid uses the project's FullyGridLayoutManager
        // and a RecyclerSpace(5) item decoration.
        GridLayoutManager gridLayoutManager=new FullyGridLayoutManager(this,3);
        recyclerview.addItemDecoration(new RecyclerSpace(5));
        recyclerview.setLayoutManager(gridLayoutManager);

        adapter = new ElectricPartAdapter(this);
        adapter.setReport_id(id);
        recyclerview.setAdapter(adapter);

        //创建一个GridLayoutManager布局管理器，设置列数为3列
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);
        bookAdater = new HealthReportBookAdapter(this);
        bookAdater.setReport_id(id);
        bookAdater.setList(rmList);
        bookRecyclerView.setLayoutManager(layoutManager);
        bookRecyclerView.setAdapter(bookAdater);

        // Called only after both adapters exist, because the response callback writes into adapter
        // and bookAdater.
        getHealthReportById();
    }
    
    /** 
     * 给柱状条图设置颜色和值 
     */  
    private void createBarViewWithOilSliderType3(int num) {
        // 颜色  
        int[] colors = new int[]{Color.parseColor("#06DFAF"), Color.parseColor("#1DC4FF"), Color.parseColor("#FFD300"), Color.parseColor("#FFA403"), Color.parseColor("#FE7956")};
        // Five fixed bands run from 100 down to 0 in steps of 20, each paired in order with one of
        // the five colours; num, the overall power from the report, is passed as the bar's value,
        // e.g. 73 lies inside the 80 to 60 band.
        final ArrayList<Segment> segments = new ArrayList<>();

        Segment seg1 = new Segment(100, 80, "100", colors[0], true);
        segments.add(seg1);

        Segment seg2 = new Segment(80, 60, "80&60", colors[1], true);
        segments.add(seg2);

        Segment se3 = new Segment(60, 40, "&40", colors[2], true);
        segments.add(se3);

        Segment se4 = new Segment(40, 20, "&20", colors[3], true);
        segments.add(se4);

        Segment se5 = new Segment(20, 0, "0", colors[4], true);
        segments.add(se5);

        // The description text passed here is the same for every num.
        barView.setValue(num,"功能正常");
        barView.setShowDescriptionText(true);
        barView.setSegments(segments);
    }

    @Override
    @Click({R.id.anomaly_button, R.id.part_electric_button})
    public void doSomethingOnClick(View v) {
        // Both buttons forward the same report id: the part-power screen receives it as a plain
        // report_id extra, the abnormal screen through its intent builder's report_id method.
        switch (v.getId()){
            case R.id.part_electric_button://部位电量
                PartElectricityActivity_.intent(this).extra("report_id",id).start();

                break;
            case R.id.anomaly_button://异常项
                AbnormalActivity_.intent(this).report_id(id).start();
                break;
        }
    }
    @Click(R.id.activity_health_report_more)
    void moreAction(){
        getMoreRecommendBook();
    }
    /**
     * Requests the report once. A null result shows a server error, a non-200 code shows the
     * server's message, and code 200 fills every section of the screen.
     */
    void getHealthReportById(){
        JHttp.getHealthReportById(id, HealthReportBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if(data==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    HealthReportBean bean = (HealthReportBean) data;
                    if (bean.getCode() == 200) {
                        name.setText(bean.getData().getUsername());
                        time.setText(DateUtil.DateTZ2NormalTwo(bean.getData().getCreated_at()));
                        adapter.setList(bean.getData().getData());
                        adapter.notifyDataSetChanged();
                        createBarViewWithOilSliderType3(bean.getData().getGlobal_power());
                        analysis.setText(bean.getData().getGlobal_describe());
                        // bookAdater is given the server's book list here, and the same books are
                        // then copied into rmList below, so rmList already holds the first page
                        // when load-more starts appending.
                        bookAdater.setList(bean.getData().getRecommend_book());
                        bookAdater.notifyDataSetChanged();
                        // Global power is a percent: 73 becomes 0.73 for the ring and the text
                        // 73%.
                        powerprogress.setPercent((float) (bean.getData().getGlobal_power()/100.0));
                        powerprogress_num.setText(bean.getData().getGlobal_power()+"%");
                        if (bean.getData().getData() != null) {
                            adapter.setList(bean.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                        if (bean.getData().getRecommend_book() != null) {
                            rmList.addAll(bean.getData().getRecommend_book());
                            bookAdater.notifyDataSetChanged();
                           // Fewer than six books means the first page was not full, so the more
                           // link is hidden; six is the page size that getMoreRecommendBook
                           // requests.
                           if( rmList.size()<6){
                               more.setVisibility(View.GONE);
                           }
                        }
                        // A zero count switches the button to the no-abnormality background; the
                        // count text is set in either case, e.g. 0项异常项.
                        if(bean.getData().getAbnormal_count()==0){
                            abnormalBtn.setBackgroundResource(R.drawable.wuyichang);
                        }
                        abnormalBtn.setText(bean.getData().getAbnormal_count()+"项异常项");

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Requests the next page of six recommended books for this report with an empty organ name; a
     * null result is ignored without any message.
     */
    void getMoreRecommendBook(){
        BookRackHttp.getMoreRecommendBook(id,"", String.valueOf(page), "6", MoreRecommendBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if(data!=null){
                    MoreRecommendBookBean bean = (MoreRecommendBookBean) data;
                    if(bean.getCode()==200){
                        rmList.addAll(bean.getData());
                        // Pointing the adapter back at rmList makes the grid show the gathered
                        // list, first page included, rather than only the list taken from the
                        // report response.
                        bookAdater.setList(rmList);
                        bookAdater.notifyDataSetChanged();
                        // A page shorter than six is treated as the last one and hides the more
                        // link, e.g. a response of 4 books ends loading.
                        if(bean.getData().size()<6){
                            more.setVisibility(View.GONE);
                        }
                        Log.d("mjm",""+"bookAdater:"+bookAdater.getItemCount());
                        page++;
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
