/*
 * Keeps one growing list, mList, which the adapter is given once; getCommentList asks for page
 * number page with ten items and appends the result. The scroll listener moves to the next page
 * only when scrolling stops on the last item, fewer items are loaded than commentTotal reports,
 * and no request is pending. A failed request steps page back so the same page is asked for again
 * next time.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.activity.ActivityCommentAdapter;
import com.obdario.wisdomstudy.bean.activity.ActivityCommentListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of an activity, ten a page; the next page loads when the list is scrolled to its
 * end.
 */
@EActivity(R.layout.activity_more_activity_comment)
public class MoreActivityCommentActivity extends BaseActivity {

    @ViewById(R.id.activity_more_activity_comment_rv)
    RecyclerView recyclerView;

    @Extra("id")
    int id;

    ActivityCommentAdapter adapter;
    List<ActivityCommentListBean.DataBean.CommentListBean> mList = new ArrayList<>();
    /**
     * Page number starting at 1; raised before each further request and lowered again when it
     * fails.
     */
    int page = 1;
    /**
     * Total from the latest successful response; 0 before it, which keeps paging off until the
     * first page arrives.
     */
    int commentTotal;
    /**
     * True from sending a request until its callback, so a second scroll can't ask for another
     * page meanwhile.
     */
    boolean loading;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("全部评论");
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ActivityCommentAdapter(this);
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // E.g. 10 comments loaded of 23, the last visible index 9 with 10 items: page goes
                // to 2 and ten more are asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()
                        && mList.size() < commentTotal
                        && !loading) {
                    page++;
                    getCommentList();
                }
            }
        });
        getCommentList();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void getCommentList() {
        loading = true;
        BookRackHttp.getActivityCommentList(String.valueOf(id), String.valueOf(page), "10", ActivityCommentListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                loading = false;
                if (t == null) {
                    // The first page is never stepped below 1.
                    if (page > 1) page--;
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ActivityCommentListBean bean = (ActivityCommentListBean) t;
                    if (bean.getCode() == 200) {
                        commentTotal = bean.getData().getCommentTotal();
                        // A null comment list appends nothing but still takes the new total.
                        if (bean.getData().getCommentList() != null) {
                            mList.addAll(bean.getData().getCommentList());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page > 1) page--;
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
