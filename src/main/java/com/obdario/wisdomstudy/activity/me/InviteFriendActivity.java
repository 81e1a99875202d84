/*
 * Shows a paged list of the users this user has invited, with pull-to-refresh and load-more on
 * scroll. onRefresh resets page to 1 and the scroll listener raises it when the list end is
 * reached; both call getData. getData fetches the current page, steps page back on failure, clears
 * the list only for page 1, and appends the returned users. The whole response data also goes to
 * the adapter, and the adapter's back click closes the screen.
 */
package com.obdario.wisdomstudy.activity.me;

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
import com.obdario.wisdomstudy.adapter.me.InviteFriendAdapter;
import com.obdario.wisdomstudy.bean.Me.InviteFriendBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnBackClickListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invitefriend)
public class InviteFriendActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerViewAdapter.OnItemClickListener, OnBackClickListener {

    @ViewById(R.id.activity_invitefriend_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_invitefriend_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private InviteFriendAdapter adapter;

    /**
     * Position of the last visible row, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page sent to the server; starts at 1 and is 1 again after each refresh.
     */
    private int page = 1;

    /**
     * Shared with the adapter through setList, so adding to or clearing it here changes what the
     * list shows.
     */
    List<InviteFriendBean.DataBean.UsersBean> lists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        //滑动控件相关设置
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerViews, int newState) {
                super.onScrollStateChanged(recyclerViews, newState);
                // Loads more only when scrolling has stopped on the last row and there are at
                // least 10 rows; with 10 rows and last visible index 9, 9 + 1 == 10, so page 2 is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    //滑动停止且显示到最后一个条目时，加载下一页数据
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stored for onScrollStateChanged, which gets no position of its own.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //判断我们的滑动控件是否滑动到顶部
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                //只有滑动到顶部的时候，swipeRefresh刷新控件才可用
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new InviteFriendAdapter(this);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        adapter.setOnBackClickListener(this);
        recyclerView.setAdapter(adapter);

        // First load goes through onRefresh, so it starts on page 1.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
    }

    void getData() {
        BookRackHttp.getInvitedUser(
                String.valueOf(page),
                InviteFriendBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        // The spinner is stopped first, so it ends on success and on failure
                        // alike.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        if (result == null) {
                            // Undoes the page++ from load-more so the same page is asked for
                            // again; page never drops below 1.
                            if (page > 1) page--;
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            InviteFriendBean bean = (InviteFriendBean) result;
                            if (bean.getCode() != 200) {
                                if (page > 1) page--;
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // Page 1 replaces the list; later pages are appended after it.
                                if (page == 1){
                                    lists.clear();
                                }
                                // The adapter also gets the whole data object, besides the user
                                // rows added to lists below.
                                adapter.setBean(bean.getData());
                                lists.addAll(bean.getData().getUsers());
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onBackClick() {
        finish();
    }


}
