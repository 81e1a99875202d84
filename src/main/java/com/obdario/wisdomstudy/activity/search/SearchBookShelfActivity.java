/*
 * Shows paged bookshelf search results for the keyword passed in the launch intent. Each response
 * carries two lists, elites and users, and both go into one row list of BaseSearchBookShelfBean.
 * Refresh and load-more store the page number the list view supplies and call getMoreBookShelfTask
 * again. On page 1 the rows are rebuilt with elites first, then users. Later pages append only
 * their users, and the empty view shows only when page 1 has neither list.
 */
package com.obdario.wisdomstudy.activity.search;

import android.util.Log;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.search.SearchBookShelfAdapter;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookShelfBean;
import com.obdario.wisdomstudy.bean.search.SearchBookShelfBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_mainsearch_more)
public class SearchBookShelfActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @Extra("keyword")
    String keyword;
    @ViewById(R.id.activity_main_searchmore_rv)
    SimplifyRecycleview recyclerView;
    SearchBookShelfAdapter adapter;
    int page = 1;
    /**
     * Holds both elites and users, so addAll compiles only if both element types are
     * BaseSearchBookShelfBean or its subtypes.
     */
    List<BaseSearchBookShelfBean> mlist = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("搜索" + keyword);
        setNormalNavigationForBlue();
        adapter = new SearchBookShelfAdapter(this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        // Requests page 1 right after wiring. Unlike the book search, no startLoad call comes
        // first, though the callback still calls stopLoad.
        getMoreBookShelfTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onRefresh(int page) {
        // The page stored here is read again when the response arrives, to choose between
        // rebuilding and appending.
        this.page = page;
        getMoreBookShelfTask();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getMoreBookShelfTask();
    }

    void getMoreBookShelfTask() {
        // Sends the keyword and page as strings. A null response or a code other than 200 leaves
        // the rows as they are after stopLoad.
        SelfUseHttp.searchMoreBookshelf(keyword, String.valueOf(page), SearchBookShelfBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T data) {
                        recyclerView.stopLoad();
                        if (data != null) {
                            SearchBookShelfBean bean = (SearchBookShelfBean) data;

                            if (bean.getCode() == 200) {
                                // Logs both list sizes at error level under the tag "lxy". These
                                // calls need getData, getElites and getUsers to be non-null in
                                // every code 200 response.
                                Log.e("lxy",  "elitesize=" + bean.getData().getElites().size());
                                Log.e("lxy",  "usertesize=" + bean.getData().getUsers().size());
                                // The empty view appears only when both lists of the first page
                                // are empty. A page with users but no elites still counts as a result.
                                if (page==1 && bean.getData().getElites().size()==0 && bean.getData().getUsers().size()==0){
                                    recyclerView.showEmptyView();
                                    recyclerView.setEmptyText("无搜索内容");
                                    mlist.clear();
                                    adapter.notifyDataSetChanged();

                                }else {
                                    recyclerView.hideEmptyView();
                                    // For example, page 1 with 2 elites and 5 users gives 7 rows
                                    // with the elites on top. A page 2 with 5 users then gives 12
                                    // rows; that page's elites are not added.
                                    if (page==1){
                                        mlist.clear();
                                        mlist.addAll(bean.getData().getElites());
                                    }
                                    mlist.addAll(bean.getData().getUsers());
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
