/*
 * Shows the orders loaded through BookRackHttp.getOrderList with "2" as the second argument, where
 * AllOFragment passes null, in a pull-to-refresh RecyclerView. doSomethingAfterViews calls
 * initRefreshLayout, which builds the list and adapter and then calls onRefresh for page 1.
 * Reaching the last row of a list with ten or more rows raises page and appends. A detail screen
 * that returns result code 99 reloads from page 1. The page field is shared by the scroll
 * listener, onRefresh and the asynchronous callback, which lowers it again on failure.
 */
package com.obdario.wisdomstudy.fragment.orderform;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.orderform.OrderformDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormListAdapter;
import com.obdario.wisdomstudy.bean.orderform.OrderFormBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 描述：已完成的订单数据
 */
@EFragment(R.layout.fragment_myorderform)
public class CompletedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.fragment_myorderform_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_myorderform_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    /**
     * Index of the last row on screen, refreshed in onScrolled for the idle check in
     * onScrollStateChanged.
     */
    private int lastVisibleItem;
    MyOrderFormListAdapter adapter;
    /**
     * Page to request, starting at 1; onRefresh sets it to 1, the scroll listener raises it and a
     * failed reply lowers it, but never below 1.
     */
    private int page = 1;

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

    /**
     * Dereferences the bound views, so it must run after they are injected; it ends by calling
     * onRefresh to load page 1.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner's end offset is 24dp converted with the screen density, e.g. 24 × 3.0 = 72
        // px, and the int cast drops any fraction.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Needs the scroll to have stopped on the final row, e.g. 12 rows with last
                // visible index 11 satisfies 11 + 1 == 12.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Lists of fewer than ten rows never request a further page; at ten or more,
                    // page moves on by one.
                    if (adapter.getItemCount() >= 10) {
                        // page advances before the request; a failed load steps it back.
                        page++;
                        getOrderList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // An empty RecyclerView counts as top 0, which keeps refresh enabled; otherwise
                // refresh is enabled only while the first laid-out child's top is not above the
                // list's top edge.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderFormListAdapter(getActivity());
        // The adapter gets lists up front; getOrderList fills it and calls notifyDataSetChanged.
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Sends the tapped row's status and user_order_id with request code 100; position must
        // index the same row in lists as the adapter shows.
        OrderformDetailActivity_.intent(this)
                .extra("status", lists.get(position).getStatus())
                .extra("id", lists.get(position).getUser_order_id())
                .startForResult(100);
    }

    /**
     * Rows for the adapter; a successful page-1 reply clears them and a later page appends to
     * them.
     */
    List<OrderFormBean.DataBean> lists = new ArrayList<>();

    /**
     * page is read when the reply arrives, and that value picks whether rows are replaced or
     * appended.
     */
    void getOrderList() {
        BookRackHttp.getOrderList(String.valueOf(page), "2", OrderFormBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                // The spinner stops on every reply before anything else is checked.
                if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // With the empty view unbound, the reply is dropped after the spinner stops; page
                // and rows stay as they were.
                if (empty == null) return;
                // A null result shows an error and steps page back; rows and the empty view are
                // left as they were.
                if (null == bean) {
                    if (page > 1)
                        page--;
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OrderFormBean b = (OrderFormBean) bean;
                    // A non-200 code keeps the current rows, shows the server's msg and brings the
                    // empty view in line with the adapter's rows.
                    if (b.getCode() != 200) {
                        if (page > 1)
                            page--;
                        mSVProgressHUD.showInfoWithStatus(b.getMsg());
                        if (adapter.getList().size() > 0) {//有数据
                            if (empty.getVisibility() == View.VISIBLE) {
                                empty.setVisibility(View.GONE);//隐藏空数据
                            }
                        } else {//列表无数据
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);//显示空数据
                            }
                        }
                    } else {//请求成功
                        // Page 1 replaces the rows, as on refresh or the first load; a later page
                        // is added after the rows already shown.
                        if (page == 1)
                            lists.clear();
                        lists.addAll(b.getData());
                        if (adapter.getList().size() > 0) {//有数据
                            if (empty.getVisibility() == View.VISIBLE) {
                                empty.setVisibility(View.GONE);//隐藏空数据
                            }
                        } else {//列表无数据
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);//显示空数据
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns result code 99 reloads from page 1, replacing the rows.
        if (resultCode == 99) {//刷新状态
            onRefresh();//重新获取订单列表
        }
    }
}
