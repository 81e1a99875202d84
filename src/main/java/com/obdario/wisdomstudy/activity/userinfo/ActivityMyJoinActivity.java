/*
 * Shows a paged list of the activities the user has joined, with pull-to-refresh and load-more on
 * scroll. After the views are bound, initRefreshLayout wires the list, attaches mlist to the
 * adapter and starts the first load through onRefresh. Refresh and the activity result both set
 * page back to 1 before fetching, while the scroll listener increments page before fetching. The
 * fetch callback reads page to decide whether to replace mlist or append to it.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.ActivityMyJoinActivityAdapter;
import com.obdario.wisdomstudy.bean.Me.ActivityMyJoinBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myactivity_join)
public class ActivityMyJoinActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.activity_myactivity_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_myactivity_rv)
    RecyclerView recyclerView;
    private ActivityMyJoinActivityAdapter adapter;
    private int page = 1;
    private int lastVisibleItem;
    /**
     * Handed to the adapter once in initRefreshLayout; the fetch callback edits it in place and
     * then notifies the adapter rather than passing a new list.
     */
    List<ActivityMyJoinBean.DataBean> mlist = new ArrayList();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("我参加的活动");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Pushes the refresh spinner's end position 24dp down, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling stops on the last row and at least 10
                // rows are shown; e.g. 10 rows with last visible index 9 gives 9 + 1 == 10, so
                // page becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    getMyJoinActivity();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept here so onScrollStateChanged, which has no layout manager access of its
                // own, can test whether the bottom was reached.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0)
                                .getTop();
                // Pull-to-refresh is allowed only while the first child's top is at or below the
                // list's top edge, so an upward drag mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ActivityMyJoinActivityAdapter(this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        // Calling onRefresh directly does not show the spinner, so it is switched on by hand for
        // the first load.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMyJoinActivity();
    }

    void getMyJoinActivity() {
        SelfUseHttp.GetActivityMyJoin(String.valueOf(page), ActivityMyJoinBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null) {
                    // Stops the spinner on every response, both failed and successful.
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ActivityMyJoinBean demo = (ActivityMyJoinBean) t;
                    // Any other code leaves the list as it was, with no message.
                    if (demo.getCode() == 200) {
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already shown.
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(demo.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @OnActivityResult(199)
    void dataResult(int resultCode) {
        // Only a result code of 200 from the request made with code 199 reloads the list from page
        // 1.
        if (resultCode == 200) {
            page = 1;
            getMyJoinActivity();
        }
    }
}
