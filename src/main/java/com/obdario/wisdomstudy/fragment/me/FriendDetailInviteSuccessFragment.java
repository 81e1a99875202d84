/*
 * Shows the invite list returned for a first argument of "2" in a RecyclerView with
 * pull-to-refresh and paging by ten. initRefreshLayout wires a scroll listener that tracks the
 * last visible item and loads the next page when scrolling stops at the end, then shows the
 * spinner and calls onRefresh. Each response clears mlist for page 1, appends the returned items
 * on code 200, sets hasMore from whether a full page came back, and shows either the empty view or
 * the list.
 */
package com.obdario.wisdomstudy.fragment.me;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.FriendDetailInviteAdapter;
import com.obdario.wisdomstudy.bean.Me.FriendDetailInviteBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_invite_success)
public class FriendDetailInviteSuccessFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.fragment_invite_success_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_invite_success_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    private int page = 1;
    /**
     * Written in onScrolled and read in onScrollStateChanged, so it reflects the last scroll
     * position when the list settles.
     */
    private int lastVisibleItem;
    /**
     * Recomputed on every successful response, including a refresh, so a full page 1 turns scroll
     * loading back on.
     */
    private boolean hasMore = true;
    private FriendDetailInviteAdapter mAdapter;

    List<FriendDetailInviteBean.DataBean> mlist = new ArrayList<>();

    public FriendDetailInviteSuccessFragment() {
        // Required empty public constructor
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    //刷新
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        int start = 0;
        // 24dp turned into pixels for the spinner's offset, e.g. 72 px at density 3.0.
        int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, start, end);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With 20 loaded items and lastVisibleItem 19, 19 + 1 == 20, the count is at least
                // 10 and hasMore holds, so page 3 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getItemCount() >= 10 && hasMore) {       //超出一页时才能上拉加载
                    // page is incremented before the request so the callback's page == 1 test
                    // treats this response as an append.
                    page++;
                    getFriendDetailInviteTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is allowed only while the first attached child is not scrolled
                // above the top edge; with no children it stays enabled.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new FriendDetailInviteAdapter(getActivity());
        mAdapter.setList(mlist);
        recyclerView.setAdapter(mAdapter);

        // The spinner is set by hand because calling onRefresh directly does not show it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getFriendDetailInviteTask();
    }

    void getFriendDetailInviteTask() {
        // The first argument "2" with a page size of "10" matches the 10-item threshold used
        // below.
        SelfUseHttp.getInviteFriendList("2", String.valueOf(page), "10", FriendDetailInviteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                if(swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                if(result != null){
                    FriendDetailInviteBean bean = (FriendDetailInviteBean)result;
                    if(page == 1){
                        mlist.clear();
                    }
                    if (bean.getCode() == 200) {
                        mlist.addAll(bean.getData());
                        hasMore = bean.getData().size() >= 10;
                        mAdapter.notifyDataSetChanged();
                    }
                    // The view references are checked before toggling, so only one of the empty
                    // view and the list ends up visible.
                    if(empty == null || recyclerView == null)
                        return;
                    if(mlist.size() > 0){
                        empty.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

}
