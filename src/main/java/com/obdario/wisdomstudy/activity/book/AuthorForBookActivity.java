/*
 * Shows, in a three-column grid, the other books returned by getAuthorOtherBook for a book id,
 * loading them page by page. The SimplifyRecycleview drives paging: its refresh and load-more
 * callbacks store the requested page and call getAuthorOtherBookTask. The response then clears
 * mList on page 1, appends otherwise, and toggles the empty view. The page field is the state
 * shared between those callbacks and the response handler.
 */
package com.obdario.wisdomstudy.activity.book;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.book.AuthorForBookAdapter;
import com.obdario.wisdomstudy.bean.book.AuthorOtherBookBean;
import com.obdario.wisdomstudy.bean.bookracknew.BookForBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_authorforbook)
public class AuthorForBookActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener {

    @ViewById(R.id.activity_authorforbook_title)
    TextView mTitle;

    @ViewById(R.id.activity_authorforbook_recyclerview)
    SimplifyRecycleview recyclerview;

    @Extra("author")
    String author;

    @Extra("book_id")
    int book_id;

    /**
     * Page sent with the next request; set by onRefresh and onLoadMore, and read again in the
     * response to choose between replacing and appending.
     */
    int page = 1;

    AuthorForBookAdapter adapter;

    List<BookForBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("作者书籍");

        recyclerview.setGirdLayoutManager(3);
        adapter = new AuthorForBookAdapter(this);
        adapter.setList(mList);
        recyclerview.setAdapter(adapter);
        recyclerview.setOnLoadMoreListener(this);
        // Enters the loading state before the first request; the response callback ends it with
        // stopLoad.
        recyclerview.startLoad();

        getAuthorOtherBookTask();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    public void getAuthorOtherBookTask() {
        // A null result or a code other than 200 only ends the loading state and leaves mList and
        // the empty view as they were.
        SelfUseHttp.getAuthorOtherBook(String.valueOf(page), String.valueOf(book_id), AuthorOtherBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {

                recyclerview.stopLoad();

                if (data != null) {
                    AuthorOtherBookBean bean = (AuthorOtherBookBean) data;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list and later pages append: 9 items from page 1
                        // plus 9 from page 2 leave 18 in mList.
                        if (page == 1) mList.clear();
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                        if (mList.size() == 0) {
                            recyclerview.showEmptyView();
                        } else {
                            recyclerview.hideEmptyView();
                        }
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh(int page) {
        this.page = page;

        getAuthorOtherBookTask();
        recyclerview.startLoad();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;

        getAuthorOtherBookTask();
    }
}
