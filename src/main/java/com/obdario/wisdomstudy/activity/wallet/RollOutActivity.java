/*
 * Lists wallet transfer-out records for one account type, given by the type extra, in pages of 10
 * fetched from the server. The list view calls back with the page to load on refresh or load-more,
 * and getData requests the number stored in page. Page 1 replaces what is shown, while any later
 * page is appended to the shared mList that the adapter displays.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.RollOutAdapter;
import com.obdario.wisdomstudy.bean.wallet.RollOutInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_rollout)
public class RollOutActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener{

    @ViewById(R.id.activity_rollout_simplifyrecycleview)
    SimplifyRecycleview recycleview;

    @Extra("type")
    int type;
    RollOutAdapter adapter;
    int page = 1;
    List<RollOutInfoBean.DataBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("转出记录");
        adapter = new RollOutAdapter(this);
        // The adapter holds mList itself, so getData only changes the list and notifies it.
        adapter.setList(mList);
        recycleview.setOnLoadMoreListener(this);
        recycleview.setAdapter(adapter);
        getData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onRefresh(int page) {

        this.page = page;
        getData();
    }

    @Override
    public void onLoadMore(int page) {

        this.page = page;
        getData();
    }


    void getData(){

        BookRackHttp.listWalletBalanceInput(String.valueOf(page), "10", String.valueOf(type), RollOutInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The loading indicator stops on every response, even a null one.
                recycleview.stopLoad();
                if (data != null) {

                    RollOutInfoBean bean = (RollOutInfoBean) data;
                    if (bean.getCode() != 200) {

                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        // Example: a refresh sends page 1, which clears the old rows before the
                        // new 10 are added; load-more with page 2 keeps them and adds the next
                        // ones.
                        if (page == 1) {

                            mList.clear();
                        }
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // The empty view appears only when a successful reply leaves no rows at
                        // all.
                        if (mList.size() == 0) {

                            recycleview.showEmptyView();
                        }
                    }
                }
            }
        });
    }
}
