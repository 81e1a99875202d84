/*
 * Shows the books of one zone in a book store as a header plus a list, ten books per page, with
 * pull-to-refresh and loading more when scrolling stops at the bottom. initRefreshLayout wires the
 * scroll listener, adapter and refresh listener and starts the first load. Every load goes through
 * getData, which records the page and the refresh generation at send time. The callback drops
 * answers from before the latest refresh, clears or appends mLists, sets the header data once, and
 * steps page back after a failed later page.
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
import com.obdario.wisdomstudy.adapter.bookrack.BSPrefectureDetailAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaBookListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bsprefecture)
public class BSPrefectureActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.activity_bsprefecture_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_bsprefecture_sw)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last visible position from the layout manager, refreshed on each scroll and compared with
     * the adapter's count when scrolling stops.
     */
    private int lastVisibleItem;
    @Extra("book_store_id")
    String book_store_id;
    @Extra("group_id")
    String group_id;
    private List<CusAreaBookListBean.DataBean.BookListBean> mLists = new ArrayList<>();
    BSPrefectureDetailAdapter adapter;
    private int page = 1;
    /**
     * Counts refreshes; each request carries the value it started with, so the callback can tell
     * whether a newer refresh came after it.
     */
    private int refreshCount = 0;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        adapter = new BSPrefectureDetailAdapter(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when scrolling has stopped, the final adapter item is
                // visible and the adapter holds at least 10 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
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
        recyclerView.setHasFixedSize(true);  //固定recycleview大小
        recyclerView.setLayoutManager(layoutManager); //设置线性布局
        recyclerView.setItemAnimator(new DefaultItemAnimator()); //Item默认增加删除动画
        adapter.setList(mLists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The first load starts without setting the spinner, so no refresh indicator shows for it.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        refreshCount++;
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int prosiont) {
        // position 0 is the header
        if (prosiont != 0) {
            // Row n in the list is book n - 1 in mLists, so tapping row 3 opens the book at index
            // 2.
            BookDetailActivity_.intent(this).extra("book_id", mLists.get(prosiont - 1).getId()).start();
        }
    }

    private void getData() {
        final int requestPage = page;
        final int requestRefresh = refreshCount;
        BookRackHttp.getCusAreaBookList(book_store_id, group_id, String.valueOf(requestPage), "10", CusAreaBookListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // A refresh started after this request has raised refreshCount, so this answer is
                // stale and dropped whole. The newer request will stop the spinner and fill the
                // list.
                if (requestRefresh != refreshCount) {
                    return;
                }
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (null != data) {
                    CusAreaBookListBean bean = (CusAreaBookListBean) data;
                    if (bean.getCode() == 200) {
                        if (requestPage == 1) {
                            mLists.clear();
                        }
                        // Header data is taken only from the first successful response; later
                        // pages and later refreshes leave it as set.
                        if (adapter.getDataBean() == null) {
                            adapter.setDataBean(bean.getData());
                        }
                        mLists.addAll(bean.getData().getBookList());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        // Steps back only if page has not moved since sending, so the failed page
                        // is asked for again on the next load-more.
                        if (requestPage > 1 && requestPage == page) {
                            page--;
                        }
                    }
                } else if (requestPage > 1 && requestPage == page) {
                    page--;
                }
            }
        });
    }
}
