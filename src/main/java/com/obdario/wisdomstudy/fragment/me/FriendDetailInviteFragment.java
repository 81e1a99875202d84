/*
 * Lists invited friends in a RecyclerView with pull-to-refresh and scroll-to-end paging, ten items
 * per request. initRefreshLayout sets up the scroll listener, layout manager and adapter, then
 * starts the first load. onRefresh resets page to 1 and the scroll listener increments it; both
 * then call getFriendDetailInviteTask, whose callback fills mlist, which the adapter shares,
 * recomputes hasMore from the returned page size and switches between the empty view and the list.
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

@EFragment(R.layout.fragment_invite)
public class FriendDetailInviteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.fragment_invite_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_invite_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    private int page = 1;
    /**
     * Last visible adapter position, updated on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Becomes false once a page returns fewer than 10 items, blocking scroll loading until a later
     * response sets it again.
     */
    private boolean hasMore = true;
    private FriendDetailInviteAdapter mAdapter;

    List<FriendDetailInviteBean.DataBean> mlist = new ArrayList<>();

    public FriendDetailInviteFragment() {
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
        // Converts 24dp to pixels for the spinner's resting offset, e.g. 48 px on a screen with
        // density 2.0.
        int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, start, end);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last item, the list
                // holds at least one page and the previous page was full; e.g. with 10 items and
                // lastVisibleItem 9, 9 + 1 == 10, so page becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getItemCount() >= 10 && hasMore) {       //超出一页时才能上拉加载
                    page++;
                    getFriendDetailInviteTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // An empty list counts as 0, so refresh stays possible; otherwise pull-to-refresh
                // is allowed only while the first attached child's top is not above the list's top
                // edge.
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

        // Calling onRefresh directly does not show the indicator, so it is switched on here and
        // turned off in the response callback.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getFriendDetailInviteTask();
    }

    void getFriendDetailInviteTask() {
        // Sends a fixed first argument of "1" and a size of "10", the same 10 that hasMore and the
        // scroll check depend on.
        SelfUseHttp.getInviteFriendList("1", String.valueOf(page), "10", FriendDetailInviteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                if(swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);

                if(result != null){
                    FriendDetailInviteBean bean = (FriendDetailInviteBean)result;
                    // The list is cleared for page 1 before the code is checked, so a non-200
                    // refresh leaves it empty and shows the empty view.
                    if(page == 1){
                        mlist.clear();
                    }
                    if (bean.getCode() == 200) {
                        mlist.addAll(bean.getData());
                        // A full page of 10 means more may follow; e.g. 7 returned items set this
                        // to false.
                        hasMore = bean.getData().size() >= 10;
                        mAdapter.notifyDataSetChanged();
                    }
                    // Exactly one of the empty view and the list is visible after each non-null
                    // response while the views exist.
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
