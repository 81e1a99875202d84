/*
 * Shows the report for one organ, named by the OrganizeName extra, within the report given by
 * report_id: a list of pathology analyses and a three-column grid of recommended books.
 * getBodyPartDetail fills the organ name, its power score and both lists, then advances page.
 * Because of that, the more link fetches from page 2 onward through getMoreRecommendBook. Both
 * lists are owned here and shared with their adapters, which are notified only after appending.
 */
package com.obdario.wisdomstudy.activity.health;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.health.OrganizeReportAnalyzeAdapter;
import com.obdario.wisdomstudy.adapter.health.OrganizeReportRecommendAdapter;
import com.obdario.wisdomstudy.bean.health.BodyPartDetailBean;
import com.obdario.wisdomstudy.bean.health.HealthBookBean;
import com.obdario.wisdomstudy.bean.health.MoreRecommendBookBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:(组织报告)
 *
 */
@EActivity(R.layout.activity_organizereport)
public class OrganizeReportActivity extends BaseActivity {
    @ViewById(R.id.activity_organizereport_result)             TextView result;
    @ViewById(R.id.activity_organizereport_apparatus)             TextView apparatus;
    @ViewById(R.id.activity_organizereport_electricnum)             TextView electricnum;
    @ViewById(R.id.activity_organizereport_recommend_rv)             RecyclerView recommend_rv;
    @ViewById(R.id.activity_organizereport_analyze_rv)             RecyclerView analyze_rv;
    @ViewById(R.id.activity_organizereport_recommend_more)          TextView recommend_more ;
    /**
     * Organ name from the intent; it is used in the title and sent with both requests.
     */
    @Extra("OrganizeName")  String organizeName;
    @Extra("report_id")  String report_id;
    OrganizeReportAnalyzeAdapter analyzeAdapter;
    OrganizeReportRecommendAdapter recommendAdapter;
    /**
     * Next recommended-book page to fetch; the initial detail response counts as page 1.
     */
    int page = 1 ;
    List<BodyPartDetailBean.DataBean.PathologicalBean>  mList = new ArrayList<>();
    List<HealthBookBean> rmList = new ArrayList<>();
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        // The title is the organ name followed by 组织报告.
        setTitle(organizeName+"组织报告");

        analyzeAdapter = new OrganizeReportAnalyzeAdapter(this);
        analyzeAdapter.setList(mList);
        LinearLayoutManager analyzeLayoutManager = new LinearLayoutManager(this);
        analyze_rv.setLayoutManager(analyzeLayoutManager);
        analyze_rv.setAdapter(analyzeAdapter);

        recommendAdapter = new OrganizeReportRecommendAdapter(this);
        recommendAdapter.setList(rmList);
        GridLayoutManager recommendLayoutManager=new GridLayoutManager(this,3);
        recommend_rv.setLayoutManager(recommendLayoutManager);
        recommend_rv.setAdapter(recommendAdapter);
        recommendAdapter.setReport_id(report_id);

        // Called after both adapters exist, because the callback notifies them.
        getBodyPartDetail();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
    @Click(R.id.activity_organizereport_recommend_more)
    void moreAction(){
        getMoreRecommendBook();
    }
    @Click(R.id.activity_organizereport_jibing)
    void jibingAction(){
    }
    @Click(R.id.activity_organizereport_bingli)
    void bingliAction(){
    }
    /**
     * Loads the organ detail once; a null result is ignored, and a non-200 code shows the server
     * message.
     */
    void getBodyPartDetail() {
        BookRackHttp.getBodyPartDetail(report_id, organizeName, BodyPartDetailBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T data) {
                        if (data != null) {
                            BodyPartDetailBean bean = (BodyPartDetailBean) data;
                            if (bean.getCode() == 200) {
                                apparatus.setText(bean.getData().getOrgan_name() );
                                // The score is shown as a percent label, e.g. 85 gives 健康电量85%.
                                electricnum.setText("健康电量"+bean.getData().getOrgan_score()+"%");
                                // Appending rather than replacing means each call adds to whatever
                                // the lists already hold.
                                mList.addAll(bean.getData().getPathological());
                                rmList.addAll(bean.getData().getRecommend_book());
                                analyzeAdapter.notifyDataSetChanged();
                                recommendAdapter.notifyDataSetChanged();
                                // Advancing here makes the first tap on more request page 2.
                                page++;
                                // A first page of fewer than six books hides the more link,
                                // matching the six-per-page size that getMoreRecommendBook
                                // requests.
                                if(rmList.size()<6){
                                    recommend_more.setVisibility(View.GONE);
                                }
                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Sends the report id, organ name, current page and page size 6. page advances only on a 200
     * response, so a null or failed response asks for the same page again.
     */
    void getMoreRecommendBook(){
        BookRackHttp.getMoreRecommendBook(report_id,organizeName , String.valueOf(page), "6", MoreRecommendBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if(data!=null){
                    MoreRecommendBookBean bean = (MoreRecommendBookBean) data;
                    if(bean.getCode()==200){
                        rmList.addAll(bean.getData());
                        recommendAdapter.setList(rmList);
                        recommendAdapter.notifyDataSetChanged();
                        // A short page, e.g. 3 books, is taken as the last one and hides the more
                        // link.
                        if(bean.getData().size()<6){
                            recommend_more.setVisibility(View.GONE);
                        }
                        page++;
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
