/*
 * Lists the user's collected book lists page by page in a RecyclerView inside a
 * SwipeRefreshLayout. Pull-to-refresh resets the page counter to 1 and reloads. Stopping a scroll
 * on the last row increments the counter and fetches the next page. Each reply replaces the list
 * (page 1) or appends to it, then notifies the adapter and shows or hides an empty-state view. The
 * scroll listener, onRefresh and the reply callback share the page counter, and the callback uses
 * it to drop replies for pages that a later refresh has superseded.
 */
package com.obdario.wisdomstudy.activity.me;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.CollectBooklistAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBooklistBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect_booklist)
public class CollectBooklistActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_collect_booklist_rv)
    RecyclerView booklist;

    private CollectBooklistAdapter adapter;
    /**
     * Backing list, handed to the adapter once in initRefreshLayout; the reply callback changes it
     * in place and only notifies the adapter afterwards.
     */
    private List<CollectBooklistBean.DataBean.BookListBean> mBooklistList = new ArrayList<>();

    @ViewById(R.id.activity_collect_booklist_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * Next page to request, counted from 1; onRefresh resets it to 1.
     */
    int page = 1;

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("收藏的书单");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    void getCollectBooklisttask() {
        // The refresh spinner is cleared as soon as a request starts, not when its reply arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Captures the page this request is for, so the callback can compare it with the counter
        // at reply time.
        final int requestPage = page;
        SelfUseHttp.getCollectBooklist(String.valueOf(requestPage), CollectBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A reply for a page beyond the current counter is stale. Example: page was raised
                // to 3 and a refresh then reset it to 1, so the late page-3 reply is dropped
                // rather than appended after the fresh page 1.
                if (requestPage > page) {
                    return;
                }
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                CollectBooklistBean collectBooklistBean = (CollectBooklistBean) t;
                if (collectBooklistBean.getCode() == 200) {
                    // Page 1 replaces the contents and later pages append to them.
                    if (requestPage==1){
                        mBooklistList.clear();
                    }
                    mBooklistList.addAll(collectBooklistBean.getData().getBook_list());
                } else {
                    mSVProgressHUD.showInfoWithStatus(collectBooklistBean.getMsg());
                }
                // Also runs after an error reply, so the empty view reflects whatever rows were
                // already held.
                adapter.notifyDataSetChanged();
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
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        booklist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last row visible and at
                // least 11 rows are present. With fewer rows, no further page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 11) {
                    page++;
                    getCollectBooklisttask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh stays enabled only while the first attached child is not scrolled
                // above the list top.
                int topRowVerticalPosition = (recyclerView == null ||
                        recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        booklist.setHasFixedSize(true);
        booklist.setLayoutManager(layoutManager);
        booklist.setItemAnimator(new DefaultItemAnimator());
        // The adapter has to exist before onRefresh runs, because the reply callback and the
        // scroll listener both use it.
        adapter = new CollectBooklistAdapter(this);
        adapter.setList(mBooklistList);
        booklist.setAdapter(adapter);
        // Starts the first load as if the user had pulled to refresh.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCollectBooklisttask();
    }
}
