/*
 * Lists order forms in a pull-to-refresh list with load-more paging, and opens an order's detail
 * screen on tap. initRefreshLayout wires the scroll listener, adapter and refresh listener, then
 * calls onRefresh, which resets page to 1 and calls getOrderList. The refresh gesture and the
 * scroll listener share the page counter: a refresh sets it to 1, reaching the end raises it, and
 * a failed request lowers it again. The getOrderList callback clears lists only for page 1 and
 * appends otherwise, then toggles the empty view from the adapter's list size.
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

@EFragment(R.layout.fragment_myorderform)
public class WaitTakeGoodsOFFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.fragment_myorderform_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_myorderform_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    MyOrderFormListAdapter adapter;
    /**
     * Position of the last visible row, updated on every onScrolled; the idle check compares it
     * with the item count to tell that the end of the list is shown.
     */
    private int lastVisibleItem;
    /**
     * One-based page sent with each request; it is stepped back by one after a failed load so the
     * same page is asked for again next time.
     */
    private int page = 1;
    /**
     * Rows handed to the adapter once through setList; page 1 replaces them and later pages append
     * to them.
     */
    List<OrderFormBean.DataBean> lists = new ArrayList<>();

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
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More rows load only when scrolling stops with the last row visible, e.g. 10 rows
                // and lastVisibleItem 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // With fewer than 10 rows, reaching the end fetches nothing, so a short first
                    // page never triggers a second request.
                    if (adapter.getItemCount() >= 10) {
                        page++;
                        getOrderList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                boolean enable = false;
                // The refresh gesture is enabled only while the first attached child's top is at
                // or below the list's top edge, so pulling down mid-list scrolls instead of
                // refreshing; with no children it stays disabled.
                if (recyclerView != null && recyclerView.getChildCount() != 0) {
                    int topRowVerticalPosition = recyclerView.getChildAt(0).getTop();
                    enable = topRowVerticalPosition >= 0;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderFormListAdapter(getActivity());
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The first load runs only after the adapter and lists are attached, so the callback's
        // notifyDataSetChanged reaches a bound adapter.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrderList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the tapped row's status and order id to the detail screen, started for a result
        // so onActivityResult can reload the list.
        OrderformDetailActivity_.intent(this).extra("status",lists.get(position).getStatus()).extra("id",lists.get(position).getUser_order_id()).startForResult(100);
    }

    void getOrderList() {
        BookRackHttp.getOrderList(String.valueOf(page), "1", OrderFormBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped before any early return, so it never keeps spinning once
                // a response arrives.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null empty view means the views are no longer bound, and the result is
                // dropped.
                if (empty == null) return;
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // Example: page 3 fails, page goes back to 2, and the next scroll to the end
                    // asks for 3 again; page 1 is never lowered.
                    if (page > 1) page--;
                } else {
                    OrderFormBean bean = (OrderFormBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        if (page > 1) page--;
                        // Even on an error code the empty view follows the current row count, so
                        // rows already loaded stay visible.
                        if(adapter.getList().size() > 0){
                            if(empty.getVisibility()==View.VISIBLE){
                                empty.setVisibility(View.GONE);
                            }
                        }else {
                            if(empty.getVisibility()==View.GONE){
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Page 1 replaces the rows instead of adding to them, so a refresh does
                        // not list the same orders twice.
                        if (page == 1) {
                            lists.clear();
                        }
                        lists.addAll(bean.getData());
                        if(adapter.getList().size() > 0){
                            if(empty.getVisibility()==View.VISIBLE){
                                empty.setVisibility(View.GONE);
                            }
                        }else {
                            if(empty.getVisibility()==View.GONE){
                                empty.setVisibility(View.VISIBLE);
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
        // Only result code 99 reloads. It restarts at page 1, so the rows are replaced.
        if(resultCode == 99){
            onRefresh();
        }
    }
}
