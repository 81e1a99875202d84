/*
 * Shows the paged list of ratings for the book whose id arrives as the book_id extra.
 * initRefreshLayout wires a RecyclerView and GradeAdapter over the shared lists field, then starts
 * the first load. Pull-to-refresh resets page to 1 and scrolling to the last row advances it, and
 * both go through getGrades. Each successful response replaces lists for page 1 or appends to it
 * for later pages, then notifies the adapter. A failed later-page request rolls page back so the
 * same page is asked for again.
 */
package com.obdario.wisdomstudy.activity.homepage;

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
import com.obdario.wisdomstudy.adapter.bookrack.GradeAdapter;
import com.obdario.wisdomstudy.bean.Home.AllGradeBean;
import com.obdario.wisdomstudy.bean.Home.GradeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 全部评分界面
 */

@EActivity(R.layout.activity_allgrade)
public class AllGradeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.activity_allgrade_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_allgrade_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    GradeAdapter adapter;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to detect the end of the list.
     */
    private int lastVisibleItem;
    /**
     * Next page to request, starting at 1; getGrades reads it once per request.
     */
    private int page = 1;

    @Extra("book_id")
    int book_id;
    /**
     * Backing rows handed to the adapter; getGrades changes this list in place and then notifies
     * the adapter.
     */
    List<GradeBean> lists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("全部评分");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Moves the refresh spinner's end position down by 24dp converted to pixels, for example
        // 72 px on a screen with density 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last row is on screen when its position plus one equals the item count: with
                // 10 rows and last visible position 9, 9 + 1 == 10, so the next page is loaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount() >= 10) {//列表中的数据不少于10条才会触发加载更多
                        page++;
                        getGrades();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Top of the first attached child, which is negative once the list has scrolled
                // past its top and 0 when the list has no children.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only while that top is at or below the list's top
                // edge, so a downward drag inside a scrolled list scrolls it instead of
                // refreshing.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new GradeAdapter(this);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Loads page 1 once the list and adapter are set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getGrades();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    void getGrades() {
        // Captures the page now, because a later scroll or a refresh can change page before the
        // response arrives.
        final int requestPage = page;
        BookRackHttp.getBookScoreList(String.valueOf(book_id), String.valueOf(requestPage), AllGradeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the refresh spinner on every outcome, whether the request succeeded or
                // failed.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    // Undoes the increment made when scrolling triggered this page: a failed page
                    // 3 sets page back to 2, so the next scroll asks for 3 again. It is skipped if
                    // a refresh has already moved page elsewhere, and page 1 is never decremented.
                    if (requestPage > 1 && page == requestPage)
                        page--;
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                AllGradeBean bean = (AllGradeBean) t;
                if (bean.getCode() != 200) {
                    if (requestPage > 1 && page == requestPage)
                        page--;
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // The callback uses the page captured when the request was made.
                // Page 1 replaces the rows and later pages append.
                if (requestPage == 1)
                    lists.clear();
                lists.addAll(bean.getData());
                adapter.notifyDataSetChanged();

            }
        });
    }

}
