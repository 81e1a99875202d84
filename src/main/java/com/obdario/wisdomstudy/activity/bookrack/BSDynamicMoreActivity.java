/*
 * Shows a book store's comment feed, ten entries per page, with pull-to-refresh and automatic
 * loading when the user stops scrolling at the bottom. initRefreshLayout wires the scroll
 * listener, adapter and refresh listener, then starts the first load through onRefresh. Both paths
 * meet in getBookStoreCommentList, which works on the shared page counter and the mDynamics list.
 * A refresh sets page to 1 and a load-more raises it; the callback then clears, appends or rolls
 * the counter back. Tapping an entry opens its detail screen by comment id.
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
import com.obdario.wisdomstudy.adapter.bookrack.BSBRDynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BSBRDynamicBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bsdynamicmore)
public class BSDynamicMoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @Extra("book_store_id")
    String book_store_id;
    @ViewById(R.id.activity_bsdynamicmore_sw)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_bsdynamicmore_rv)
    RecyclerView booklist;
    List<BSBRDynamicBean.DataBean.CommentListBean> mDynamics = new ArrayList<>();
    BSBRDynamicAdapter dynamicAdapter;
    /**
     * Index of the last item the layout manager shows, updated on each scroll and read when
     * scrolling stops.
     */
    private int lastVisibleItem;
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("更多动态");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        booklist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the final item in view and at
                // least one full page present. With 10 items and item 9 visible, 9 + 1 == 10 holds
                // and page 2 is requested; fewer than 10 items never triggers a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == dynamicAdapter.getItemCount() && dynamicAdapter.getItemCount() >= 10) {
                    // The page advances before the request, and the callback appends because page
                    // is no longer 1. A failed page is stepped back so it is asked again.
                    page++;
                    getBookStoreCommentList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Top edge of the first attached child, or 0 when nothing is attached.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while that top edge is not above the list, so a
                // downward drag mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        booklist.setHasFixedSize(true);  //固定recycleview大小
        booklist.setLayoutManager(layoutManager); //设置线性布局
        booklist.setItemAnimator(new DefaultItemAnimator()); //Item默认增加删除动画
        dynamicAdapter = new BSBRDynamicAdapter(this);
        dynamicAdapter.setList(mDynamics);
        dynamicAdapter.setOnItemClickListener(this);
        booklist.setAdapter(dynamicAdapter);
        // Shows the spinner for the first load, since calling onRefresh directly does not show it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getBookStoreCommentList();
    }

    void getBookStoreCommentList() {
        // The page is captured so the callback judges the request it belongs to, even if a refresh
        // or another load-more has changed page meanwhile.
        final int requestPage = page;
        BookRackHttp.getBookStoreCommentList(book_store_id, String.valueOf(requestPage), "10", BSBRDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null) {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
                if (null == data) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // Steps back only if no newer request has moved page since. A failed page 3
                    // with page still 3 returns to 2, while a refresh that already reset page to 1
                    // is left alone.
                    if (requestPage > 1 && requestPage == page) {
                        page--;
                    }
                } else {
                    BSBRDynamicBean bean = (BSBRDynamicBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        if (requestPage > 1 && requestPage == page) {
                            page--;
                        }
                    } else {
                        // Only a first-page response replaces the feed; later pages append to it.
                        if (requestPage == 1) {
                            mDynamics.clear();
                        }
                        mDynamics.addAll(bean.getData().getCommentList());
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int prosiont) {
        // Positions map one to one onto mDynamics.
        BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mDynamics.get(prosiont).getId()).start();
    }
}
