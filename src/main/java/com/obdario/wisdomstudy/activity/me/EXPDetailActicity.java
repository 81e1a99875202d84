/*
 * Shows the user's growth detail records page by page in a RecyclerView under a
 * SwipeRefreshLayout. Pull-to-refresh sets page to 1 and reloads. Stopping a scroll on the last
 * row, once at least 10 rows exist, increments page and fetches the next one. Replies for page 1
 * replace the held list and later pages append; the list is then handed to the adapter again
 * before it is notified. An empty-state view is shown when the adapter holds no rows.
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
import com.obdario.wisdomstudy.adapter.me.EXPDetailAdapter;
import com.obdario.wisdomstudy.bean.Me.EXPDetailBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_exp_detail)
public class EXPDetailActicity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    @ViewById(R.id.exp_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.exp_recyclerview)
    RecyclerView expList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    EXPDetailAdapter adapter;
    /**
     * Last visible adapter position, recorded in onScrolled and checked in onScrollStateChanged.
     */
    int lastVisibleItem;
    /**
     * Page to request, counted from 1; the scroll listener, onRefresh and the reply callback all
     * share it.
     */
    int page = 1;
    List<EXPDetailBean.DataBean> mEXPList = new ArrayList<>();

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("成长明细");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        expList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With fewer than 10 rows no next page is requested. Example: with 10 rows and row
                // 9 last visible, 9 + 1 == 10, so page 2 is fetched.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 10) {
                    page++;
                    EXPTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        expList.setHasFixedSize(true);
        expList.setLayoutManager(layoutManager);
        expList.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before onRefresh, since the reply callback uses it.
        adapter = new EXPDetailAdapter(this);
        expList.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    void EXPTask() {
        // The spinner is stopped when a request is sent rather than when its reply arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        JHttp.EXPDetail(String.valueOf(page), EXPDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                EXPDetailBean expDetailBean = (EXPDetailBean) t;
                if (expDetailBean.getCode() == 200) {
                    // page is read when the reply arrives, not captured when the request was sent.
                    // Page 1 clears the held list and any other value appends.
                    if (page==1){
                        mEXPList.clear();
                    }
                    mEXPList.addAll(expDetailBean.getData());
                    // The whole held list is passed to the adapter after each successful reply.
                    adapter.setmList(mEXPList);
                    adapter.notifyDataSetChanged();
                } else {
                    mSVProgressHUD.showInfoWithStatus(expDetailBean.getMsg());
                }
                // Also evaluated after error replies, using whatever rows the adapter already
                // holds.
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

    @Override
    public void onRefresh() {
        page = 1;
        EXPTask();
    }

}
