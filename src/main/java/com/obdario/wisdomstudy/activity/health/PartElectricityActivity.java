/*
 * Shows the organ-by-organ list of one health report in a pull-to-refresh list and opens a
 * per-organ report on tap. The first load and every refresh go through getBodyPartList, which is
 * keyed only by report_id. The adapter and this screen share mList, which is refilled on each
 * successful response.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.PartElectricityAdapter;
import com.obdario.wisdomstudy.bean.health.BodyPartListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_partelectricity)
public class PartElectricityActivity extends BaseActivity implements SimplifyRecycleview.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.activity_partelectricity_srv)
    SimplifyRecycleview recycleview;
    PartElectricityAdapter adapter;
    int page;
    /**
     * The adapter is given this same instance, so the callback clears and refills it in place
     * rather than assigning a new list.
     */
    List<BodyPartListBean.DataBean> mList = new ArrayList<>();
    @Extra("report_id")
    String report_id;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("各项器官健康报告");
        setNormalNavigationForWhite();
        adapter = new PartElectricityAdapter(this);
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recycleview.setOnRefreshListener(this);
        recycleview.setAdapter(adapter);
        getBodyPartList();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Looks up the tapped row in mList by position and passes that organ's name plus this
        // report's id to the organ report screen.
        OrganizeReportActivity_.intent(this).organizeName(mList.get(position).getOrgan_name()).report_id(report_id).start();
    }

    @Override
    public void onRefresh(int page) {
        // The page number is stored, but the request below sends only report_id, so a refresh
        // reloads the whole list.
        this.page = page;
        getBodyPartList();
    }


    void getBodyPartList() {
        BookRackHttp.getBodyPartList(report_id, BodyPartListBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        // The refresh indicator stops before any checks, so it also ends on a null
                        // result or an error code.
                        recycleview.stopLoad();
                        if (result == null) {
                        } else {
                            BodyPartListBean bean = (BodyPartListBean) result;
                            if (bean.getCode() != 200)
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            else {
                                // Clearing before adding replaces the rows, so repeated refreshes
                                // never stack duplicates.
                                mList.clear();
                                mList.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                                // Only a 200 response with an empty data array shows the empty
                                // view; a null result or error code leaves the view as it was.
                                if (mList.size() == 0)
                                    recycleview.showEmptyView();
                                else recycleview.hideEmptyView();
                            }
                        }
                    }
                });
    }
}
