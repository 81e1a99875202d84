/*
 * Shows one topic, looked up by the topic id from the launch intent, as a header row followed by a
 * paged list of comments under a SwipeRefreshLayout. After the views are bound, initRefreshLayout
 * wires scrolling, refresh and the adapter, then calls onRefresh. onRefresh resets to page 1 and
 * sends the detail and comment requests side by side. The detail fills the adapter's header, and
 * comments replace or extend mLists. Reaching the last row asks for another page. Returning from
 * any screen started with request code 100 reloads everything, and a 401 from either request opens
 * login in a fresh task.
 */
package com.obdario.wisdomstudy.activity.topic;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookPhotoActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.topic.TopicDetailAdapter;
import com.obdario.wisdomstudy.bean.topic.TopicCommentBean;
import com.obdario.wisdomstudy.bean.topic.TopicDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topic_detail)
public class TopicDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @Extra("topic_id")
    String topic_id;
    /**
     * 当前话题的详情内容；
     */
    TopicDetailBean topicDetailBean;
    @ViewById(R.id.activity_topic_detail_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_topic_detail_rv)
    RecyclerView recyclerView;
    /**
     * Updated by onScrolled on every scroll and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItem;
    private TopicDetailAdapter topicDetailAdapter;
    /**
     * Read when a comment response arrives: 1 means replace mLists, anything higher means append.
     */
    private int page = 1;
    private List<TopicCommentBean.DataBean> mLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("话题详情");
        setRightImageView1(R.drawable.xieshuping);
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Does nothing until a detail response has set topicDetailBean. It passes the topic's title
     * and id, and request code 100 makes the return trigger refresh.
     */
    @Click(R.id.rightimageview1)
    void rightAction() {
        if (topicDetailBean != null) {
            BookPhotoActivity_.intent(this)
                    .extra("topic_name", topicDetailBean.getData().getTitle())
                    .extra("topic_id", topicDetailBean.getData().getId())
                    .startForResult(100);
        }
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24 dp to pixels for the spinner's end offset; at a display density of 2.0 that
        // is 48 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Final because the scroll listener reads it. The same manager is later set on
        // recyclerView, so findLastVisibleItemPosition reflects the list on screen.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading pauses while the user drags and resumes once the list is idle; the
                // settling state leaves it as it was.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                }
                // Fires only when the list stops with the adapter's final position visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == topicDetailAdapter.getItemCount()) {
                    page++;
                    // mLists keeps every loaded comment, so fewer than 10 means only a short first
                    // page exists. For example, with 7 comments page goes to 2 and is reset to 1,
                    // and page 1 is fetched again and replaces the list. With 10 or more, page 2,
                    // 3 and so on are fetched and appended.
                    if (mLists.size() == 0 || mLists.size() < 10) {
                        page = 1;
                    }
                    getTopicComment();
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
        recyclerView.setItemAnimator(new DefaultItemAnimator());//item动画，增加，移除，
        // The adapter must exist before onRefresh runs, because both response callbacks use
        // topicDetailAdapter.
        topicDetailAdapter = new TopicDetailAdapter(this);
        topicDetailAdapter.setList(mLists);
        topicDetailAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(topicDetailAdapter);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Resetting to 1 makes the comment callback clear mLists before adding the fresh first
        // page.
        page = 1;
        getTopicDetail();
        getTopicComment();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header row, so adapter positions run one ahead of mLists. Only rows of
        // type TYPE_BOOK_SHOOT open the review detail.
        int mPosition = position - 1;
        switch (topicDetailAdapter.getItemViewType(position)) {
            case TopicDetailAdapter.TYPE_BOOK_SHOOT:
                // mPosition undoes the header offset, so mLists receives a valid index. Request
                // code 100 makes the return trigger refresh.
                ReviewDetailActivity_.intent(TopicDetailActivity.this).extra("comment_id", mLists.get(mPosition).getComment_id()).startForResult(100);
                break;
        }
    }

    /**
     * 获取当前的话题详情（话题的总描述）；
     */

    public void getTopicDetail() {
        // Whichever of the two parallel responses arrives first stops the refresh spinner; the
        // later one finds it already stopped.
        BookRackHttp.getTopicDetail(topic_id, TopicDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (null != data) {
                    // Stored for any non-null response, whatever its code, so rightAction only
                    // checks for null.
                    topicDetailBean = (TopicDetailBean) data;
                    if (topicDetailBean.getCode() == 200) {
                        topicDetailAdapter.setHeadBean(topicDetailBean.getData());
                        // Redraws only the header row at position 0, leaving the comment rows
                        // untouched.
                        topicDetailAdapter.notifyItemChanged(0);
                    } else if (topicDetailBean.getCode() == 401) {
                        // NEW_TASK together with CLEAR_TASK starts login as the root of a new task
                        // and removes the activities already in this task.
                        LoginActivity_.intent(TopicDetailActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(topicDetailBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fetches the comments of the current page. The page field is read again inside the callback,
     * so a page change before the reply affects whether mLists is cleared.
     */
    void getTopicComment() {
        BookRackHttp.getTopicComment(String.valueOf(page), topic_id, TopicCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data != null) {
                    TopicCommentBean topicCommentBean = (TopicCommentBean) data;
                    if (topicCommentBean.getCode() == 200) {
                        if (page == 1) {
                            mLists.clear();
                        }
                        mLists.addAll(topicCommentBean.getData());
                        topicDetailAdapter.notifyDataSetChanged();
                    } else {
                        if (topicCommentBean.getCode() == 401) {
                            LoginActivity_.intent(TopicDetailActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();

                        } else {
                            mSVProgressHUD.showInfoWithStatus(topicCommentBean.getMsg());
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs for any result returned to request code 100, from either the photo screen or the review
     * detail, and reloads both the header and page 1.
     */
    @OnActivityResult(100)
    void refresh() {
        onRefresh();
    }
}
