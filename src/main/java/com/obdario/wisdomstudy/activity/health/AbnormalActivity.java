/*
 * Shows the abnormal items of one report in a pull-to-refresh list, and opens a per-organ report
 * screen for a tapped item. The report id comes in as an intent extra. View setup binds the
 * adapter to mList and starts the first load. Each refresh repeats the same request. A successful
 * reply refills mList, the same list that onItemClick indexes by position.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.AbnormalAdapter;
import com.obdario.wisdomstudy.bean.health.AbnormalItemsBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_abnormal)
public class AbnormalActivity extends BaseActivity implements SimplifyRecycleview.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.activity_abnormal_srv)
    SimplifyRecycleview recycleview;

    AbnormalAdapter adapter;
    /**
     * Refilled in place by getAbnormalItems rather than reassigned. Positions passed to
     * onItemClick therefore match the rows the adapter was last told about.
     */
    List<AbnormalItemsBean.DataBean> mList = new ArrayList<>();
    @Extra("report_id")
    String report_id;
    int page;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("异常项");
        setNormalNavigationForWhite();

        adapter = new AbnormalAdapter(this);
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recycleview.setOnRefreshListener(this);
        recycleview.setAdapter(adapter);

        getAbnormalItems();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Forwards the tapped item's organ name together with this screen's report_id, so the next
        // screen queries the same report.
        OrganizeReportActivity_.intent(this).organizeName(mList.get(position).getOrgan_name()).report_id(report_id).start();

    }

    @Override
    public void onRefresh(int page) {
        this.page = page;
        getAbnormalItems();
    }

    /**
     * 获取异常项
     */
    void getAbnormalItems() {
        BookRackHttp.getAbnormalItems(report_id, AbnormalItemsBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                // Called before any checks, so the loading indicator also stops when the reply is
                // null or carries an error code.
                recycleview.stopLoad();
                if (object != null) {
                    AbnormalItemsBean bean = (AbnormalItemsBean) object;
                    if (bean.getCode() == 200) {
                        // Clear then addAll replaces the whole content on every successful load,
                        // so repeated refreshes do not duplicate rows.
                        mList.clear();
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Runs after the adapter is notified: a reply with an empty data list
                        // leaves zero rows and shows the empty view instead.
                        if (mList.size() == 0) {
                            recycleview.showEmptyView();
                        } else {
                            recycleview.hideEmptyView();
                        }
                    } else {
                        // On a non-200 code the previous rows stay on screen and only the server
                        // message is shown.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }


        });
    }
}
