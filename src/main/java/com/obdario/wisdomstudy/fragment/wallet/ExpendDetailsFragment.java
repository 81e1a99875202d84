/*
 * Shows a paged list of billing-detail records (ExpendDetailBean) in a RecyclerView, with
 * pull-to-refresh and load-more when scrolling stops at the bottom. doSomethingAfterViews calls
 * initRefreshLayout, which wires the list and calls onRefresh for the first page. Both refresh and
 * load-more end in DealTask, whose callback replaces or extends mDealList, hands it to the adapter
 * and shows or hides the empty view. The fields page, lastVisibleItem and mDealList are shared
 * between the scroll listener and the network callback.
 */
package com.obdario.wisdomstudy.fragment.wallet;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.ExpendDetailAdapter;
import com.obdario.wisdomstudy.bean.wallet.ExpendDetailBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_deal_detail)
public class ExpendDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.deal_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.deal_recyclerview)
    RecyclerView dealList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    /**
     * 1-based page number: onRefresh resets it to 1, the scroll listener increments it, and the
     * callback reads it to decide between replacing and appending.
     */
    int page = 1;
    ExpendDetailAdapter adapter;
    /**
     * Set only in onScrolled, so it stays 0 until the list has been scrolled at least once.
     */
    int lastVisibleItem;
    /**
     * Rows from every page loaded so far; the same list instance is passed to the adapter after
     * each successful response.
     */
    List<ExpendDetailBean.DataBean.GetResultBean> mDealList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24dp to pixels for the spinner's resting offset; at a display density of 3.0
        // this is 72px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        dealList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped on the last row and at least
                // 10 rows exist. Example: 10 rows with last visible index 9 gives 9 + 1 == 10, so
                // page 2 is requested. With 7 rows nothing more is fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    DealTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition returns -1 when no row is visible, and that value
                // never matches the load-more check.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        dealList.setHasFixedSize(true);
        dealList.setLayoutManager(layoutManager);
        dealList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ExpendDetailAdapter(getActivity());
        dealList.setAdapter(adapter);
        // Shows the spinner for the first load; DealTask turns it off again as soon as the request
        // is sent.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    void DealTask() {
        // The spinner is cleared when the request starts, not when the response arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        JHttp.BillingDetails("3", page + "", ExpendDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result ends the callback before the list or the empty view changes, so
                // rows already shown stay visible.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                ExpendDetailBean bean = (ExpendDetailBean) t;
                if (bean.getCode() == 200) {
                    // Page 1 means a fresh load, so old rows are dropped and a refresh replaces
                    // the list instead of duplicating it.
                    if (page == 1) {
                        mDealList.clear();
                    }
                    mDealList.addAll(bean.getData().getGetResult());
                    adapter.setmList(mDealList);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-200 code leaves the list unchanged, and the empty-view check below
                    // still runs.
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
                // Visibility follows the total row count, so a failed later page does not hide
                // rows that were already loaded.
                if (mDealList.size() > 0) {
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

    @Override
    public void onRefresh() {
        page = 1;
        DealTask();
    }
}
