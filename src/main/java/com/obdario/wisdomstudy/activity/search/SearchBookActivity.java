/*
 * Shows paged book search results for the keyword passed in the launch intent. After the views are
 * bound it wires the adapter and the load listeners, then requests page 1. Refresh and load-more
 * store the page number that the list view supplies and request again through getMoreBookTask. A
 * code 200 response replaces the rows (page 1), appends to them (later pages), or clears them and
 * shows the empty view (empty page 1). Item clicks are received but do nothing.
 */
package com.obdario.wisdomstudy.activity.search;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.search.SearchBookAdatper;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookBean;
import com.obdario.wisdomstudy.bean.search.SearchBookBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mainsearch_more)
public class SearchBookActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @Extra("keyword")
    String keyword;
    @ViewById(R.id.activity_main_searchmore_rv)
    SimplifyRecycleview recyclerView;
    SearchBookAdatper adapter;
    /**
     * Starts at 1, so the first request fetches page 1 and its response replaces the rows.
     */
    int page = 1;
    /**
     * Handed to the adapter once in doSomethingAfterViews; later updates edit this list and then
     * call notifyDataSetChanged rather than passing a new list.
     */
    List<BaseSearchBookBean> mlist = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("搜索" + keyword);
        setNormalNavigationForBlue();
        adapter = new SearchBookAdatper(this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        // Starts the loading indicator before the first request; stopLoad at the top of the
        // response callback ends it.
        recyclerView.startLoad();
        getMoreBookTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onRefresh(int page) {
        // Overwrites the shared page field, which is read both when the request is built and again
        // when its response arrives.
        this.page = page;
        getMoreBookTask();

    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getMoreBookTask();
    }

    /**
     * Sends the keyword and page as strings. The callback calls stopLoad first, so the indicator
     * ends even when data is null or the code is not 200; in those cases the rows stay unchanged.
     */
    void getMoreBookTask() {
        SelfUseHttp.searchMoreBook(keyword, String.valueOf(page), SearchBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                recyclerView.stopLoad();
                if (data != null) {
                    SearchBookBean bean = (SearchBookBean) data;
                    if (bean.getCode() == 200) {
                        // An empty first page clears every row shown and shows the empty text.
                        if (bean.getData().size() == 0 && page == 1) {
                            recyclerView.showEmptyView();
                            recyclerView.setEmptyText("无搜索内容");
                            mlist.clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Hidden here because an earlier empty first page may have left it
                            // showing.
                            recyclerView.hideEmptyView();
                            // The first page replaces the list; later pages are appended.
                            if (page == 1) {
                                mlist.clear();
                            }
                            mlist.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
