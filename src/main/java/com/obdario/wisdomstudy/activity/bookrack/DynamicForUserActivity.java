/*
 * Shows a paged list of the activity entries belonging to the user passed in as owner_id, ten per
 * request, sorted by created_at. The first load and pull-to-refresh fetch page 1, and stopping at
 * the last row asks for the next page. Both go through getDynamicData, whose callback fills
 * mDynamicList, the list the adapter was given. Tapping an entry opens a detail screen with
 * request code 100, and returning from it reloads page 1.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.DynamicForUserAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 用户动态
 */
@EActivity(R.layout.activity_dynamic_two)
public class DynamicForUserActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener ,BaseRecyclerViewAdapter.OnItemClickListener{

    @Extra("owner_id")
    String owner_id;

    /**
     * Sort key sent with every request.
     */
    String dy_order_by = "created_at", id;
    /**
     * Page the next request asks for. It is shared by the scroll listener and the callbacks, and
     * is reset to 1 by refresh and by returning from a detail screen.
     */
    int dynamicPage = 1;
    @ViewById(R.id.activity_dynamic_two_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_dynamic_two_rv)
    RecyclerView dynamic_rv;
    FullyLinearLayoutManager dynamiclayoutManager;
    private DynamicForUserAdapter dynamicAdapter;
    private List<BookRackDynamicBean.DataBean.CommentsBean> mDynamicList = new ArrayList<>();
    /**
     * Adapter position of the last visible row, updated on each scroll event so the idle check can
     * tell whether the bottom was reached.
     */
    private int dynamiclastVisibleItem;


    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForBlue();
        setTitle("动态");

        initView();
    }

    void initView() {
        id = WisdomStudyApp.getInstance().preferenceUtils.getUser_Id();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        dynamiclayoutManager = new FullyLinearLayoutManager(this);
        dynamiclayoutManager.setOrientation(OrientationHelper.VERTICAL);
        dynamic_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco image loading pauses while the list is dragged or flinging, and resumes
                // in any other state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    FrescoUtils.imagePause();
                } else {
                    FrescoUtils.imageResume();
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (dynamiclastVisibleItem + 1 == dynamicAdapter
                            .getItemCount()) {
                        // At the last row the next page is requested. If fewer than ten entries
                        // are held in total, page 1 is fetched again instead: with 7 entries the
                        // page goes to 2, then back to 1, and the page-1 reply replaces the list.
                        dynamicPage++;
                        if (mDynamicList.size() == 0 || mDynamicList.size() < 10) {
                            dynamicPage = 1;
                        }
                        getDynamicData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dynamiclastVisibleItem = dynamiclayoutManager
                        .findLastVisibleItemPosition();
            }
        });
        dynamicAdapter = new DynamicForUserAdapter(this);
        dynamic_rv.setLayoutManager(dynamiclayoutManager);
        dynamic_rv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setList(mDynamicList);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        dynamicPage = 1;
        // The list is emptied and the adapter notified before the request, so nothing shows until
        // the page-1 reply arrives.
        mDynamicList.clear();
        dynamicAdapter.notifyDataSetChanged();
        getDynamicData();
    }

    @OnActivityResult(100)
    void refreshData() {
        // Runs when a screen opened with request code 100 returns. The list is not cleared here;
        // the page-1 reply replaces it.
        dynamicPage = 1;
        getDynamicData();
    }

    void getDynamicData() {
        // The page is captured so the callback can compare it with dynamicPage, which may have
        // changed before the reply arrives.
        final int requestPage = dynamicPage;
        JHttp.getUserDynamic(owner_id, String.valueOf(requestPage), "10", dy_order_by, BookRackDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                // A reply for a page beyond the current one is dropped. For example, page 2
                // arriving after a refresh set dynamicPage to 1 cannot append to the new list.
                if (requestPage > dynamicPage) {
                    return;
                }
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A failed later page (null, or a code other than 200) rolls the page back if
                // nothing has moved it since, so the next bottom scroll retries that page.
                if ((object == null || ((BookRackDynamicBean) object).getCode() != 200)
                        && requestPage > 1 && dynamicPage == requestPage) {
                    dynamicPage--;
                }
                if (object != null) {
                    BookRackDynamicBean dynamicBean = (BookRackDynamicBean) object;
                    if (dynamicBean.getCode() == 200) {
                        if (requestPage == 1) {
                            mDynamicList.clear();
                        }
                        // Each successful reply updates the adapter's header avatar, name and
                        // owner id.
                        dynamicAdapter.setAvatar(dynamicBean.getData().getUser_info().getAvatar());
                        dynamicAdapter.setUsername(dynamicBean.getData().getUser_info().getUsername());
                        dynamicAdapter.setUser_id(owner_id);

                        mDynamicList.addAll(dynamicBean.getData().getComments());
                        dynamicAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // comment_type 1 opens the review detail; any other type opens the bookrack dynamic
        // detail. Both use request code 100, so refreshData runs on return.
        if (mDynamicList.get(position).getComment_type() == 1) {
            ReviewDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position).getComment_id()).startForResult(100);
        } else {
            BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position).getComment_id()).startForResult(100);
        }
    }
}
