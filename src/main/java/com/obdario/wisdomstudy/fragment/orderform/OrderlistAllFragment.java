/*
 * Shows the user's orders of every status in a pull-to-refresh list loaded ten per page.
 * initRefreshLayout sets up the list, adapter and scroll listener, then calls onRefresh for the
 * first load. Pull-to-refresh and stopping at the end of the list both call getMyOrderlistTask. It
 * fetches the page held in page, then replaces mlist on page 1 or appends to it otherwise.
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
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderlistAdapter;
import com.obdario.wisdomstudy.bean.orderform.OrderlistBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

// 我的订单
@EFragment(R.layout.fragment_orderlist_all)
public class OrderlistAllFragment  extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.fragment_orderlist_all_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_orderlist_all_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyOrderlistAdapter adapter;
    /**
     * Last visible row position, updated on every scroll and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItem;
    private int page = 1;
    /**
     * Passed to the adapter once; each successful load edits it in place and then notifies the
     * adapter.
     */
    public List<OrderlistBean.DataBean> mlist = new ArrayList<>();
    private int order_type;//  订单状态 0 待支付 1 已支付  空全部

    @ViewById(R.id.public_myborrow_empty_scan)
    TextView scan_tv;
    @ViewById(R.id.public_myborrow_empty)
    LinearLayout empty;
    @ViewById(R.id.public_myborrow_empty_tv)
    TextView empty_tv;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Runs first because it creates the adapter that the initial load fills.
        initRefreshLayout();
        scan_tv.setVisibility(View.GONE);

    }

    @Override
    public void doSomethingOnClick(View v) {

    }



    void getMyOrderlistTask(){
        // Requests page page with a size of "10"; the status argument is empty, matching "all" in
        // the codes noted on order_type.
        SelfUseHttp.GetMyOrderlist(String.valueOf(page), "10","",OrderlistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner stops on every response; a null one leaves the list and the empty
                // view as they were.
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if(t != null){
                    OrderlistBean bean = (OrderlistBean)t;
                    if(bean.getCode() == 200){
                        if (page == 1) mlist.clear();
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    // Runs for any non-null response, even one whose code is not 200, so the empty
                    // view reflects whatever mlist already holds.
                    if(mlist.size() > 0){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                        empty_tv.setText("当前没有订单");
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops on the last item: with 10 items the last index is 9,
                // and 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Fewer than 10 items reloads page 1, which clears the list first; otherwise
                    // page moves on, e.g. from 1 to 2.
                    if(adapter.getItemCount() < 10){
                        page = 1;
                    }else {
                        page++;
                    }
                    getMyOrderlistTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Pull-to-refresh stays enabled only while the first visible row's top is not
                // above the list's top; a top of -30 disables it.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MyOrderlistAdapter(getActivity());
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMyOrderlistTask();
        swipeRefreshLayout.setRefreshing(true);
    }
}
