/*
 * Shows another user's reading plans as a paged list with pull-to-refresh and load-more on scroll.
 * Once the views are bound, the list and refresh layout are set up and a first refresh loads page
 * 1. Scrolling to the last row while idle requests the next page. Each request remembers which
 * page it asked for, so only answers that still match the shared page counter change it or mlist,
 * the list behind the adapter. Tapping a plan records an analytics event and opens its detail
 * screen, passing the bookstore extras through.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.plan.PlanListAdapter;
import com.obdario.wisdomstudy.bean.plan.MyPlanBean;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_myplan)
public class OtherPlanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_myplan_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_myplan_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    /**
     * Created in initRefreshLayout. The scroll listener reads its item count, so scrolling relies
     * on that setup having run first.
     */
    PlanListAdapter adapter;

    @Extra("bookstore_name")
    String bookstore_name;//书房名称
    @Extra("bookstore_type")
    String bookstore_type;//书房类型
    @Extra("user_id")
    int user_id;


    /**
     * Position of the last visible row. It is updated on every scroll and compared with the item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page number to request, starting at 1. onRefresh resets it to 1, load-more raises it, and a
     * failed later page lowers it again.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter. A page-1 answer replaces its contents and later pages
     * append to it.
     */
    List<PlanBooksBean> mlist = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForBlue();
        setTitle("阅读计划");

        initRefreshLayout();

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Moves the refresh spinner's end position 24 dp down, converted to pixels for the screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        //滑动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 在newState为滑到底部时
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {//调用网络请求更新数据

                    // Example: with 10 rows loaded and row 9 the last visible one, 9 + 1 equals
                    // 10, so page goes from 1 to 2 and page 2 is fetched.
                    page++;
                    getMyPlanTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 计算出最后条目的位置
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });

        recyclerView.setLayoutManager(layoutManager);
        adapter = new PlanListAdapter(this, 1);
        adapter.setList(mlist);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The listener is attached first, so later pulls go through the same path; this direct
        // call starts the page-1 load.
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    //阅读列表
    void getMyPlanTask() {
        // Captured so the callback can tell which page this answer belongs to, even if page has
        // changed in the meantime.
        final int requestPage = page;
        // Asks for 10 plans per page for the user given in the user_id extra.
        SelfUseHttp.getOtherReadPlanList(String.valueOf(user_id), String.valueOf(requestPage), String.valueOf(10), MyPlanBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped before any other check, so outdated or failed answers
                // also end the refresh animation.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A later page that answers after a refresh is outdated and is not applied.
                if (requestPage > 1 && page < requestPage) {
                    return;
                }
                // A failed later page is requested again on the next scroll to the end.
                if ((t == null || ((MyPlanBean) t).getCode() != 200) && requestPage > 1 && page == requestPage) {
                    // Example: page 2 fails while page is still 2, so page drops back to 1 and the
                    // next scroll to the bottom asks for page 2 again. A failed page 1 leaves page
                    // at 1.
                    page--;
                }
                if (t != null) {
                    MyPlanBean bean = (MyPlanBean) t;
                    if (bean.getCode() == 200) {
                        // A page-1 answer replaces the list, so a pull-to-refresh starts over
                        // instead of adding duplicate rows.
                        if (requestPage == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // The empty view and the list swap only when a response object arrived; a null
                    // answer leaves the current visibility as it is.
                    if (mlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("阅读计划ID", mlist.get(position).getId());
            jsonObject.put("阅读计划名称", mlist.get(position).getTitle());
            jsonObject.put("用户ID", mlist.get(position).getUser_id());
            jsonObject.put("书房名称", bookstore_name);
            jsonObject.put("书房类型", bookstore_type);
            ZhugeSDK.getInstance().track(getApplicationContext(), "（阅读计划）进入阅读计划详情", jsonObject);
        } catch (JSONException e) {
            // A JSON error only skips the analytics event; the detail screen below still opens.
            e.printStackTrace();
        }
        OtherPlanDetailActivity_.intent(this).plan_id(mlist.get(position).getId())
                .bookstore_name(bookstore_name)
                .bookstore_type(bookstore_type).start();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes any pending later-page answer outdated, and the callback then
        // ignores it.
        page = 1;
        getMyPlanTask();
    }
}
