/*
 * Shows a paged list of scholarship plan entries, fetched ten at a time through JHttp into mList,
 * which the adapter renders. Pull-to-refresh, the deposit broadcast and a matching activity result
 * all go through onRefresh, which resets to page 1. Scrolling to the last row requests the next
 * page. The scroll listener and the response callback share page, loading and noMore. Each request
 * remembers its page so that responses arriving after page has moved on are ignored.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.ScholarshipPlanWebAdapter;
import com.obdario.wisdomstudy.bean.wallet.SchoolarPlanBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_scholarshipplanweb)
public class ScholarshipPlanWebActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_scholarshipplanweb_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.activity_scholarshipplanweb_rv)
    RecyclerView recyclerView;

    /**
     * Senders must broadcast with this exact action string for DepositReceive to refresh the list.
     */
    public static String RSS_DEPOSIT_ACTION = "rss_deposit";

    ScholarshipPlanWebAdapter adapter;

    DepositReceive depositReceive;

    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the final row is on
     * screen.
     */
    private int lastVisibleItem;//最后一项的位置

    private int page = 1;

    private boolean loading;

    private boolean noMore;

    List<SchoolarPlanBean.DataBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("奖学金计划");

        swipeRefreshLayout.setColorSchemeColors(Color.RED);  //设置进度圈的颜色
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics())); //设置刷新的距离
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The last row is visible when its index plus one equals the item count, e.g. with
                // 20 items lastVisibleItem must be 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // With 10 or fewer items no further page is requested and page is held at 1,
                    // so a single full first page of 10 never triggers page 2.
                    if (adapter.getItemCount() < 11) {
                        page = 1;
                    } else if (!loading && !noMore) {
                        page++;
                        getProfitProjectsList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Both the listener and setLayoutManager use this same manager, so the reported
                // position matches the list on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ScholarshipPlanWebAdapter(this);
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);
        // Shows the spinner for the first load; the response callback hides it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
        registerDepositReceiver();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getProfitProjectsList();
    }


    void getProfitProjectsList() {
        // Copied so the callback can compare it with page, which a refresh or scroll may change
        // before the response arrives.
        final int requestPage = page;
        loading = true;
        JHttp.getProfitProjectsList(String.valueOf(requestPage), "10", SchoolarPlanBean.class,
                new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A response for a page other than the one now wanted is outdated and dropped.
                if (requestPage != page) {
                    return;
                }
                loading = false;
                if (t != null) {
                    SchoolarPlanBean bean = (SchoolarPlanBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        // Moves page back on a failed response so the next scroll retries the same
                        // page; page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                    } else {
                        // A first-page response replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            mList.clear();
                        }
                        mList.addAll(bean.getData());
                        // A page shorter than the requested 10 is taken as the last one, e.g. 7
                        // items sets noMore and stops further scroll loading.
                        noMore = bean.getData().size() < 10;
                        adapter.notifyDataSetChanged();
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerDepositReceiver, which runs at the end of doSomethingAfterViews.
        unregisterReceiver(depositReceive);
        mList.clear();
    }

    public class DepositReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only RSS_DEPOSIT_ACTION is added to the filter, so this check matches every intent
            // the filter lets through.
            if (intent.getAction().equals(RSS_DEPOSIT_ACTION)) {
                onRefresh();
            }
        }
    }

    public void registerDepositReceiver() {
        depositReceive = new DepositReceive();
        IntentFilter filter = new IntentFilter();
        // Priority orders receivers only for ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(RSS_DEPOSIT_ACTION);
        registerReceiver(depositReceive, filter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 100 with result code 99 reloads the list; other results are
            // ignored.
            case 100:
                switch (resultCode) {
                    case 99:
                        onRefresh();
                        break;
                }
                break;
        }
    }
}
