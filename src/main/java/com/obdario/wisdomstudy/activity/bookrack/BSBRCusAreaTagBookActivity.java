/*
 * Shows a paged, pull-to-refresh list of books for one tag, loading ten per page through
 * BookRackHttp and opening a book's detail screen on tap. Once the views are injected,
 * initRefreshLayout wires up the RecyclerView, adapter and scroll listener, then calls onRefresh
 * to load page 1. A pull-to-refresh resets page to 1, and an idle scroll at the list's end
 * increments it. Both then call getData, whose callback fills mLists, the list the adapter also
 * holds.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BSBRCusAreaTagBookAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaTagBookListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bsprefecture)
public class BSBRCusAreaTagBookActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_bsprefecture_sw)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_bsprefecture_rv)
    RecyclerView recyclerView;
    @Extra("tag_id")
    String tag_id;
    @Extra("bs_name")
    String bs_name;

    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the end of the list
     * is showing.
     */
    private int lastVisibleItem;
    BSBRCusAreaTagBookAdapter adapter;
    /**
     * One-based number of the newest page requested; the callback may decrement it.
     */
    private int page = 1;
    /**
     * Passed to the adapter through setList, so changes show after notifyDataSetChanged.
     */
    private List<CusAreaTagBookListBean.DataBean.BookListBean> mLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner's end offset is 24dp converted to pixels for this screen's density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        adapter = new BSBRCusAreaTagBookAdapter(this, tag_id, bs_name);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 11 items and the last visible at position 10, 10 + 1 equals 11, so page
                // goes from 1 to 2. Fewer than ten items never triggers paging.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getItemCount() >= 10) {

                    page++;

                    //重新获取，拼接到content后面
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter.setList(mLists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Performs the first load of page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();

    }

    @Override
    public void onItemClick(View view, int position) {
        if (position != 0) {//不是头部
            // Positions are shifted by one, so position 3 opens the book at mLists index 2.
            BookDetailActivity_.intent(this).extra("book_id", mLists.get(position - 1).getId()).start();
        }
    }

    private void getData() {
        // Captures the page at request time so the callback can compare it with the current page.
        final int requestPage = page;
        BookRackHttp.getCusAreaTagBookList(tag_id, String.valueOf(page), "10", CusAreaTagBookListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Drops a reply whose page is above the current one, e.g. page 3 arriving after a
                // refresh reset page to 1.
                if (requestPage > page) {
                    return;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed page other than the first rolls page back, so the next scroll retries
                // it: a failed page 2 sets page to 1.
                if ((t == null || ((CusAreaTagBookListBean) t).getCode() != 200) && requestPage == page && page > 1) {
                    page--;
                }
                if (t != null) {
                    CusAreaTagBookListBean customizedAreaBean = (CusAreaTagBookListBean) t;
                    if (customizedAreaBean.getCode() == 200) {
                        // Page 1 replaces the list rather than appending to it.
                        if (requestPage == 1) {
                            mLists.clear();
                        }
                        // Only the first successful response sets the adapter's data bean; later
                        // pages leave it unchanged.
                        if (adapter.getDataBean() == null){
                            adapter.setDataBean(customizedAreaBean.getData());
                        }
                        mLists.addAll(customizedAreaBean.getData().getBookList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Shows the server's message for a reply whose code is not 200.
                        mSVProgressHUD.showInfoWithStatus(customizedAreaBean.getMsg());
                    }
                }
            }
        });
    }


}
