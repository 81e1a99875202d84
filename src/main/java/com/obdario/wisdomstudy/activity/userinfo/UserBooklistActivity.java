/*
 * Shows a user's book lists in a paged list with pull-to-refresh. Once the views are bound, it
 * picks the title and, if no id extra was passed, falls back to the stored id of the signed-in
 * user, then sets up the list and starts loading. Pull-to-refresh and scrolling to the bottom
 * share one page counter. Each request remembers its own page: page 1 replaces the list, later
 * pages append, a failed later page rolls the counter back, and a later page that answers after a
 * refresh is ignored.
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
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.booklist.UserBooklistAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBooklistBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_booklist)
public class UserBooklistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener{
    @ViewById(R.id.activity_booklist_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_booklist_rv)
    RecyclerView recyclerView;
    @Extra("id")
    String id;
    private PreferenceUtils preferenceUtils;
    private UserBooklistAdapter adapter;
    /**
     * This is updated in onScrolled and read when scrolling stops, to decide whether the bottom
     * has been reached.
     */
    private int lastVisibleItem;
    /**
     * The counter starts at 1; onRefresh resets it to 1 and scrolling to the bottom raises it by
     * one.
     */
    private int page=1;
    /**
     * This is the adapter's backing list. It is changed in place, and the adapter shows the
     * changes after notifyDataSetChanged.
     */
    List<BookRackBooklistBean.DataBean> lists = new ArrayList<BookRackBooklistBean.DataBean>();
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        // A missing or empty id means the signed-in user's own lists, so the title and id are set
        // for that user. Otherwise the list belongs to the user whose id was passed.
        if(TextUtils.isEmpty(id)){
            setTitle("我的书单");
            preferenceUtils= WisdomStudyApp.getInstance().preferenceUtils;
            id = preferenceUtils.getUser_Id();
        }else{
            setTitle("他的书单");
        }

        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // 24 dp is converted to pixels for the end offset of the refresh spinner.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling settles with the last item visible. For
                // example, with 10 items and lastVisibleItem 9, 9 + 1 == 10 holds.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The check uses the total item count: with 7 items no next page is requested,
                    // and with 10 or more every settled scroll at the bottom asks for one more
                    // page.
                    if(adapter.getItemCount()>=10){//只有有数据的时候才刷新
                        page++;
                        getBooklistData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                final int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 :
                        recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh is enabled only when the first child's top is at or below the
                // list's top edge, so a pull mid-list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled((topRowVerticalPosition >= 0));

            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new UserBooklistAdapter(this);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The spinner is shown before the first load and cleared in httpResult when a response
        // arrives.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        getBooklistData();
    }
    void getBooklistData(){
        // page is captured when the request is made, so a late response is handled as its own page.
        final int requestPage = page;
        SelfUseHttp.getBookrackBooklist(id, String.valueOf(requestPage), BookRackBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A later page that answers after a refresh is dropped.
                if (requestPage > 1 && page < requestPage) {
                    return;
                }
                // The spinner is stopped on any response that gets this far, whether it succeeded
                // or failed.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                boolean loaded = false;
                if(t!=null){
                    BookRackBooklistBean booklistBean = (BookRackBooklistBean) t;
                    if(booklistBean.getCode() == 200){
                        if(requestPage ==1){
                            lists.clear();
                        }
                        lists.addAll(booklistBean.getData());
                        adapter.notifyDataSetChanged();
                        loaded = true;
                    }
                }
                // Only the newest page rolls back. If page 2 fails while page is still 2, page
                // returns to 1, so the next bottom scroll asks for page 2 again. A failed page 1
                // leaves the current list as it is.
                if(!loaded && requestPage > 1 && page == requestPage){
                    page--;
                }

            }
        });
    }
    @Override
    public void onRefresh() {
        // Paging is reset before the fetch, so the page 1 response clears the list rather than
        // appending to it.
        page=1;
        getBooklistData();

    }

    @Override
    public void onItemClick(View v, int position) {

    }
}
