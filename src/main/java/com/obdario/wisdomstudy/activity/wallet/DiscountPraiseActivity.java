/*
 * Shows the friends listed under one book order id, one page at a time, in a SimplifyRecycleview
 * whose adapter shares mList. The view reports refresh and load-more with a page number. That
 * number is stored in page before getData runs. A response for page 1 replaces the list, and any
 * other page appends to it.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.DiscountPraiseAdapter;
import com.obdario.wisdomstudy.bean.wallet.BargainFriendsListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的 - 我的钱包 - 点赞好友列表
 */
@EActivity(R.layout.activity_discountpraise)
public class DiscountPraiseActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener{

    /**
     * Read again inside the response callback, so the value at the moment the response arrives
     * decides whether the list is cleared or appended to.
     */
    int page = 1;

    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned.
     */
    List<BargainFriendsListBean.DataBean> mList = new ArrayList<>();
    DiscountPraiseAdapter adapter;

    @Extra("book_order_id")
    String book_order_id;

    @ViewById(R.id.activity_discountpraise_rv)
    SimplifyRecycleview simplifyRecycleview;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("点赞的好友");

        adapter = new DiscountPraiseAdapter(this);
        adapter.setList(mList);
        simplifyRecycleview.setOnLoadMoreListener(this);
        simplifyRecycleview.setAdapter(adapter);

        getData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 刷新
     * @param page
     */
    @Override
    public void onRefresh(int page) {
        this.page = page;
        getData();
    }

    /**
     * 获取更多
     * @param page
     */
    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getData();
    }

    void getData(){
        // String.valueOf turns a missing extra into the text "null" rather than throwing.
        BookRackHttp.bargainFriendsList(String.valueOf(book_order_id), String.valueOf(page), BargainFriendsListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the loading indicator for every response, including a null one, before any
                // check.
                simplifyRecycleview.stopLoad();
                if (t != null){
                    BargainFriendsListBean bean = (BargainFriendsListBean) t;
                    if (bean.getCode() != 200){
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // With onLoadMore(2) the list is kept and the new friends are appended;
                        // with onRefresh(1) it is cleared first.
                        if (page == 1){
                            mList.clear();
                        }
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // Checked after merging, so the empty view appears only when no friends
                        // exist across all loaded pages.
                        if (mList.size() == 0){
                            simplifyRecycleview.showEmptyView();
                        }
                    }
                }
            }
        });
    }

}
