/*
 * Shows a paged list of comments for one book, which arrives as the book_id extra. After the views
 * are ready the adapter is attached and page 1 is requested. Refresh and load-more callbacks set
 * the page and fetch again. Each response either replaces the list (page 1) or appends to it.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookDetailCommentMoreAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CommentBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookdetail_comment_more)
public class BookDetailCommentMoreActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener {

    @Extra("book_id")
    int book_id;

    @ViewById(R.id.activity_bookdetail_comment_more_rv)
    SimplifyRecycleview recycleView;

    /**
     * Pages start at 1; page 1 is the one that clears the list before results are added.
     */
    int page = 1;
    BookDetailCommentMoreAdapter commentAdapter;
    List<CommentBean.DataBean> commentBeanList = new ArrayList<>();


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The adapter and the load-more listener are set before the first getData, so the first
        // response has an adapter to render into.
        setNormalNavigationForWhite();
        setTitle("更多书评");
        commentAdapter = new BookDetailCommentMoreAdapter(this);
        commentAdapter.setList(commentBeanList);
        recycleView.setOnLoadMoreListener(this);
        recycleView.setAdapter(commentAdapter);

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

    void getData() {
        // Captures the page at call time because the field can change through onRefresh or
        // onLoadMore before the response arrives; the clear decision uses the page that was
        // actually requested.
        final int requestPage = page;
        SelfUseHttp.getCommentList(String.valueOf(page), "10", String.valueOf(book_id), CommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Loading stops on every response, including a null one, so the spinner never
                // stays up; a null result then changes nothing else.
                recycleView.stopLoad();
                if (t != null) {
                    CommentBean bean = (CommentBean) t;
                    // A code other than 200 shows the server message and leaves the current list
                    // untouched.
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        if (requestPage == 1) {
                            commentBeanList.clear();
                        }
                        commentBeanList.addAll(bean.getData());
                        commentAdapter.notifyDataSetChanged();
                        // The empty view is shown only if the list is still empty after merging,
                        // for example when page 1 comes back with no items.
                        if (commentBeanList.size() == 0) {
                            recycleView.showEmptyView();
                        }
                    }
                }
            }
        });
    }
}
