/*
 * Shows one kind of coupon in a pull-to-refresh RecyclerView, loaded a page at a time through
 * BookRackHttp.getCoupon. doSomethingAfterViews calls initRefreshLayout, which sets up the list
 * and adapter and then calls onRefresh to load page 1. Pull-to-refresh resets page to 1. Settling
 * on the last row of a list with ten or more rows raises page and appends. The shared page field
 * is lowered by the callback when a load fails, and tapping a row opens DCDetailActivity_ with
 * type 2.
 */
package com.obdario.wisdomstudy.fragment.orderform;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.orderform.DCDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.orderform.ChooseDCAdapter;
import com.obdario.wisdomstudy.bean.orderform.CouponBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：饮料券页面
 */
@EFragment(R.layout.fragment_coupon)
public class DrinkCouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.fragment_coupon_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_coupon_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last visible row index, updated while scrolling and compared with the row count once
     * scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page to request, starting at 1; refresh sets it to 1, scrolling raises it and a failed reply
     * lowers it, but never below 1.
     */
    private int page = 1;
    ChooseDCAdapter adapter;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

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

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Triggers only when the scroll stops with the final row visible, e.g. 10 rows and
                // last visible index 9.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Fewer than ten rows never ask for more; with ten or more, page goes up by
                    // one.
                    if (adapter.getItemCount() >= 10) {
                        // page advances before the request and steps back if the load fails.
                        page++;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // No children counts as top 0, so refresh stays enabled on an empty list;
                // otherwise it is enabled only while the first laid-out child's top sits at or
                // below the list's top edge.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The second argument 2 matches the type extra that onItemClick sends.
        adapter = new ChooseDCAdapter(getActivity(), 2, "");
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the tapped row's bean and type 2 without asking for a result, so coming back from
        // the detail screen does not reload the list.
        DCDetailActivity_.intent(this).extra("dataBean", lists.get(position)).extra("type", 2).start();
    }

    /**
     * Rows handed to the adapter; a successful page-1 reply clears them and later pages append to
     * them.
     */
    List<CouponBean.DataBean> lists = new ArrayList<>();

    /**
     * Reads page when the reply arrives, so that value decides whether the new rows replace or
     * follow the old ones.
     */
    private void getData() {
        BookRackHttp.getCoupon(String.valueOf(page), "10", "2", "1", CouponBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null reply shows an error and lowers page; the empty view keeps its state,
                // because the visibility check sits in the non-null branch.
                if (null == bean) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    if (page > 1) page--;
                } else {
                    CouponBean b = (CouponBean) bean;
                    if (b.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                        if (page > 1) page--;
                    } else {
                        // Page 1 replaces the rows; a later page is appended, e.g. page 2 lands
                        // after the first ten.
                        if (page == 1)
                            lists.clear();
                        lists.addAll(b.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // Runs after both a 200 and a non-200 reply, keeping the empty view shown
                    // exactly when the adapter has no rows.
                    if (adapter.getList().size() > 0) {//有数据
                        if (empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);//隐藏空数据
                        }
                    } else {//列表无数据
                        if (empty.getVisibility() == View.GONE) {
                            empty.setVisibility(View.VISIBLE);//显示空数据
                        }
                    }
                }
            }
        });
    }
}
