/*
 * Shows a paged feed of comments from followed users in a swipe-to-refresh list, and opens a
 * detail screen for the tapped entry. onRefresh resets page to 1, and getFollowCommentTask
 * requests that page with a page size of "10". Scrolling to the last row increments page and
 * requests the next page. The response handler clears mLists for page 1, appends the returned
 * data, notifies the adapter and toggles the empty view. Returning from a detail screen reloads
 * the feed from page 1.
 */
package com.obdario.wisdomstudy.fragment.Exchange;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.HomeFollowAdapter;
import com.obdario.wisdomstudy.bean.Exchange.FollowingCommentBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_exchange_follow_comment)
public class FollowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and the scroll
     * listener increments it.
     */
    private int page = 1;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    @ViewById(R.id.follow_comment_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayoutFollow;
    @ViewById(R.id.follow_comment_rv)
    RecyclerView recyclerView;
    /**
     * Adapter position of the last visible row, refreshed on every scroll callback and checked
     * when scrolling stops.
     */
    private int lastVisibleItem;
    private HomeFollowAdapter adapter;
    private List<FollowingCommentBean.DataBean> mLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The empty view stays hidden until the first response decides whether any rows exist.
        empty.setVisibility(View.GONE);
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayoutFollow.setColorSchemeColors(Color.RED);
        // Sets the spinner's end offset to 24dp, converted to pixels for the current screen
        // density.
        swipeRefreshLayoutFollow.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page when scrolling stops with the last row on screen. For
                // example, with 10 items loaded and last visible position 9, 9 + 1 == 10, so page
                // becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    getFollowCommentTask();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayoutFollow.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HomeFollowAdapter(getActivity());
        // mLists is handed to the adapter here; the response handler mutates mLists and then calls
        // notifyDataSetChanged, and onItemClick indexes mLists by adapter position.
        adapter.setList(mLists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Calling onRefresh directly does not show the spinner, so it is turned on here; the
        // response handler turns it off.
        swipeRefreshLayoutFollow.setRefreshing(true);
        onRefresh();
        // Pauses Fresco image loading while the user drags and resumes it once scrolling stops.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    void getFollowCommentTask() {
        // The page is copied so the response chooses between clearing and appending by the page it
        // asked for, even if page changed while the request was pending.
        final int requestPage = page;
        JHttp.getFollowDynamic(String.valueOf(requestPage), "10", FollowingCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the spinner for any response, including a null one.
                if (swipeRefreshLayoutFollow != null && swipeRefreshLayoutFollow.isRefreshing()) {
                    swipeRefreshLayoutFollow.setRefreshing(false);
                }
                // A null result leaves the list and the empty view as they are.
                if (t != null) {
                    FollowingCommentBean bean = (FollowingCommentBean) t;
                    if (bean.getCode() == 200) {
                        if (requestPage == 1) {
                            mLists.clear();

                        }
                        mLists.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Runs for any non-null response, including non-200 codes, so the empty view
                    // follows whatever rows the adapter holds.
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
        page = 1;
        getFollowCommentTask();
    }

    @Override
    public void onItemClick(View view, int position) {

        Log.e("http", "getComment_type = " + mLists.get(position).getComment_type());
        // Entries with comment_type 1 open the review detail screen, and every other type opens
        // the dynamic detail screen. Both use request code 100.
        if (mLists.get(position).getComment_type() == 1) {
            ReviewDetailActivity_.intent(this).extra("comment_id", mLists.get(position).getComment_id()).startForResult(100);
        } else {
            BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mLists.get(position).getComment_id()).startForResult(100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks are independent, so a result matching more than one of them calls
        // onRefresh once per match; any result for request code 100 reloads the feed.
        if (resultCode == 99) {
            onRefresh();
        }
        if (requestCode == 100) {
            onRefresh();
        }
        if (requestCode == 2 && resultCode == 0) {

            onRefresh();
        }
    }


}
