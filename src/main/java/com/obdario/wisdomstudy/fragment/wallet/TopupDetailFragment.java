/*
 * Shows a paged RecyclerView of DealDetailBean records with pull-to-refresh and load-more when
 * scrolling stops. Setup in initRefreshLayout ends by calling onRefresh, which sets page to 1 and
 * calls DealTask. It is the same request that ExpendDetailsFragment makes, but with "2" instead of
 * "3". The response callback either replaces mDealList (page 1) or appends to it, pushes the list
 * to the adapter, and toggles the empty view. The scroll listener records the last visible
 * position while moving and uses it to trigger the next page.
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
import com.obdario.wisdomstudy.adapter.wallet.DealDetailAdapter;
import com.obdario.wisdomstudy.bean.wallet.DealDetailBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 充值
 */
@EFragment(R.layout.fragment_deal_detail)
public class TopupDetailFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.deal_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.deal_recyclerview)
    RecyclerView dealList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    /**
     * Reset to 1 on refresh and incremented before each load-more; the callback checks it to
     * decide whether to clear existing rows.
     */
    int page = 1;
    DealDetailAdapter adapter;
    /**
     * Stays 0 until the first onScrolled call updates it.
     */
    int lastVisibleItem;
    /**
     * All rows loaded across pages; passed to the adapter again after every successful response.
     */
    List<DealDetailBean.DataBean.ResultBean> mDealList = new ArrayList<>();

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
        // The 24dp offset is scaled by the display density; for example, density 2.0 gives 48px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        dealList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All three conditions must hold: scrolling idle, the last row in view, and at
                // least 10 rows present. For example, 12 rows with last visible index 11 requests
                // the next page, while 12 rows with index 8 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    DealTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last visible row on every scroll step, so the idle check above reads
                // the position where scrolling stopped.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        dealList.setHasFixedSize(true);
        dealList.setLayoutManager(layoutManager);
        dealList.setItemAnimator(new DefaultItemAnimator());
        adapter = new DealDetailAdapter(getActivity());
        dealList.setAdapter(adapter);
        // Turns the spinner on for the initial load; DealTask switches it off once the request has
        // been sent.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    void DealTask() {
        // The null check guards against the view not being present; the spinner is cleared before
        // the request, not after it.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        JHttp.BillingDetails("2", page + "", DealDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // On a null result the callback returns early, so the list and the empty view keep
                // their previous state.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                DealDetailBean bean = (DealDetailBean) t;
                if (bean.getCode() == 200) {
                    // A first-page response replaces the old rows; later pages are added after
                    // them.
                    if (page == 1) {
                        mDealList.clear();
                    }
                    mDealList.addAll(bean.getData().getResult());
                    adapter.setmList(mDealList);
                    adapter.notifyDataSetChanged();
                } else {
                    // On a non-200 code only the server message is shown, and the row list is left
                    // unchanged.
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
                // Uses the accumulated row count, so the empty view appears only when no page has
                // produced any rows.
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
        // Restarts paging from the first page; the callback then clears mDealList before adding
        // the new rows.
        page = 1;
        DealTask();
    }
}
