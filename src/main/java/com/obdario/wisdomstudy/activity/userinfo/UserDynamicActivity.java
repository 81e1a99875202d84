/*
 * Shows a paged list of a user's review and excerpt entries, fetched ten at a time through
 * JHttp.getUserDynamic. Pulling to refresh reloads page 1, and scrolling to the end of the list
 * loads the next page. Without an id extra it shows the signed-in user's own entries with delete
 * icons; with an id it shows that user's entries without them. The scroll listener, onRefresh and
 * the response callback share page and isLoading, which keep at most one scroll-triggered load in
 * flight and drop later pages that answer after a refresh.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.me.UserDynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_dynamic)
public class UserDynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {


    private PreferenceUtils preferenceUtils;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count to tell when the end of the list is showing.
     */
    private int lastVisibleItem;
    /**
     * 1-based page of the latest request: onRefresh resets it to 1, load-more increments it, and a
     * failed later page rolls it back by one.
     */
    private int page = 1;
    /**
     * True while a scroll-triggered page above 1 is in flight; only responses for such pages clear
     * it, so page-1 loads never change it.
     */
    private boolean isLoading;

    @Extra("id")
    String id;

    /**
     * Entries gathered from all loaded pages and handed to the adapter; a page-1 response clears
     * it and later pages append to it.
     */
    private List<BookRackDynamicBean.DataBean.CommentsBean> lists = new ArrayList<>();
    private UserDynamicAdapter adapter;
    @ViewById(R.id.activity_user_dynamic_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_user_dynamic_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    //排序字段
    String dy_order_by = "created_at";

    @Override
    public void doSomethingAfterInjection() {

    }

    private boolean isShowDeleteIV;

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        // No id extra means the user's own list, so the id comes from preferences and the delete
        // icons are enabled.
        if (TextUtils.isEmpty(id)) {
            setTitle("我的动态");
            preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
            id = preferenceUtils.getUser_Id();
            isShowDeleteIV = true;
        } else {
            setTitle("他的动态");
            isShowDeleteIV = false;
        }

        initRefreshLayout();

    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Kept final so the scroll listener can ask it for the last visible position.
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load more only when scrolling stops with the last item visible, at least one
                // full page of 10 is shown, and no load-more is pending; for example, 10 items
                // with lastVisibleItem 9 on page 1 requests page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && adapter.getItemCount() >= 10
                        && !isLoading) {
                    page = page + 1;
                    isLoading = true;
                    getDynamicData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dx 水平滚动距离  dy 垂直滚动距离
                // 最后一个可见的条目
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only when the first child's top is at or below the
                // list top, so a drag in the middle of the list scrolls instead of refreshing; an
                // empty list counts as 0 and keeps it enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // isShowDeleteIV must already be set by doSomethingAfterViews, because the adapter
        // receives it when constructed.
        adapter = new UserDynamicAdapter(UserDynamicActivity.this, isShowDeleteIV);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The spinner shows for the first load, and the response callback hides it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        getDynamicData();
    }

    void getDynamicData() {
        // Captured so the callback knows which page this response belongs to, even if page changes
        // while the request is pending.
        final int requestPage = page;
        JHttp.getUserDynamic(id, String.valueOf(page), "10", dy_order_by, BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T o) {
                // A later page that answers after a refresh is dropped.
                if (requestPage > 1 && page < requestPage) {
                    isLoading = false;
                    return;
                }
                // Any response that is not dropped, successful or not, ends the refresh spinner.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                boolean loaded = false;
                if (o != null) {
                    BookRackDynamicBean data = (BookRackDynamicBean) o;
                    if (data.getCode() == 200) {
                        loaded = true;

                        if (requestPage == 1) {
                            lists.clear();
                        }
                        lists.addAll(data.getData().getComments());
                        adapter.notifyDataSetChanged();
                    }
                }
                // A failed later page moves page back by one so the next scroll asks for it again;
                // for example, if page 3 fails, page becomes 2 and the next scroll requests 3.
                if (!loaded && requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
                if (requestPage > 1) {
                    isLoading = false;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDynamicData();
    }


    @Override
    public void onItemClick(View view, int position) {
        // comment_type 1 opens the review detail and any other type opens the excerpt detail; both
        // pass the entry's comment_id and start for a result with request code 100.
        if (lists.get(position).getComment_type() == 1) {
            //书评
            ReviewDetailActivity_.intent(this).extra("comment_id", lists.get(position).getComment_id()).extra("iswrite","iswrite").startForResult(100);
        } else {
            //书摘
            BSBRDynamicDetailActivity_.intent(this).extra("comment_id",lists.get(position).getComment_id()).extra("iswrite","iswrite").startForResult(100);
        }
    }

}
