/*
 * Shows a paged list of users returned by haveBothBookUserList for a book id, with pull-to-refresh
 * and loading on scroll. initRefreshLayout wires the RecyclerView and starts the first load
 * through onRefresh. onRefresh resets page to 1 and the scroll listener increments it; both then
 * call LeaderTask. The response clears bookUserLists on page 1, appends otherwise, hands the list
 * to the adapter and shows or hides the empty view.
 */
package com.obdario.wisdomstudy.activity.book;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.book.ReadingTogetherAdapter;
import com.obdario.wisdomstudy.bean.book.ReadingTogetherBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_readingtogether)
public class ReadingTogetherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.activity_readingtogether_rv)
    RecyclerView leaderList;
    @ViewById(R.id.activity_readingtogether_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    @Extra("book_id")
    int book_id;

    @Extra("book_name")
    String book_name;

    /**
     * Page requested next; LeaderTask reads it for the request and again in the response to decide
     * whether to clear the list first.
     */
    int page = 1;

    int lastVisibleItem;

    ReadingTogetherAdapter adapter;

    List<ReadingTogetherBean.DataBean.BookUserListBean> bookUserLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        // The title is replaced only when a book name was passed; otherwise it is left as it is.
        if (!TextUtils.isEmpty(book_name)) setTitle(book_name);

        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }


    private void initRefreshLayout() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                .getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        leaderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requires at least 10 items, the page size LeaderTask sends, so a first page
                // shorter than that never asks for more. With 7 items nothing loads; with 10 items
                // and row 9 visible, page becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    LeaderTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }

        });
        swipeRefreshLayout.setOnRefreshListener(this);
        leaderList.setHasFixedSize(true);
        leaderList.setLayoutManager(layoutManager);
        leaderList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ReadingTogetherAdapter(ReadingTogetherActivity.this);
        leaderList.setAdapter(adapter);
        // Starts the first page load through the same path as a pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    void LeaderTask() {
        // The spinner stops before the request is sent, so it is not held up for the network round
        // trip.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        BookRackHttp.haveBothBookUserList(String.valueOf(book_id), String.valueOf(page), "10", ReadingTogetherBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The progress HUD is dismissed as soon as a response arrives, whether or not it
                // holds data.
                mSVProgressHUD.dismissImmediately();
                if (data != null) {
                    ReadingTogetherBean bean = (ReadingTogetherBean) data;
                    if (bean.getCode() == 200) {
                        if (page == 1) {
                            bookUserLists.clear();
                        }
                        bookUserLists.addAll(bean.getData().getBook_user_list());
                        adapter.setList(bookUserLists);
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // Empty view visibility follows the adapter's list after each non-null
                    // response, including error responses; a null response leaves it unchanged.
                    if (adapter.getList().size() > 0) {
                        if (empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        if (empty.getVisibility() == View.GONE) {
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        page = 1;
        LeaderTask();
    }
}
