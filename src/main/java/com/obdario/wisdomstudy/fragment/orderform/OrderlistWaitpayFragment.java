/*
 * Lists only the user's pending-payment orders in a pull-to-refresh list loaded ten per page.
 * initRefreshLayout creates the layout manager, scroll listener and adapter and then calls
 * onRefresh. Every load goes through getMyOrderlistTask, whose callback stops the spinner, merges
 * the page into mlist and toggles the empty view.
 */
package com.obdario.wisdomstudy.fragment.orderform;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

//    待支付的订单
@EFragment(R.layout.fragment_orderlist_all)
public class OrderlistWaitpayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.fragment_orderlist_all_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.fragment_orderlist_all_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    private MyOrderlistAdapter adapter;
    /**
     * Starts at 0 and is only updated in onScrolled, so the end-of-list test uses the position
     * from the last scroll.
     */
    private int lastVisibleItem;
    private int page = 1;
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
        initRefreshLayout();
        // Hides scan_tv inside the empty view so only the message text shows there.
        scan_tv.setVisibility(View.GONE);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }


    void getMyOrderlistTask(){
        // "0" is the pending status from the codes noted on order_type; page is sent as text.
        SelfUseHttp.GetMyOrderlist(String.valueOf(page), "10","0",OrderlistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if(t != null){
                    OrderlistBean bean = (OrderlistBean)t;
                    if(bean.getCode() == 200){
                        // On page 1 the old rows are dropped first, so a refresh returning 3
                        // orders leaves exactly 3.
                        if (page == 1) mlist.clear();
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    Log.e("dbg", "size="+ mlist.size() );
                    // Evaluated on every non-null response, so after a first load with a non-200
                    // code and no rows the empty message shows.
                    if(mlist.size() > 0){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                        empty_tv.setText("当前没有待支付订单");
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // Kept final so the scroll listener can read the last visible position from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // The count is the total loaded so far, not the last page's size: 10 items
                    // means the next request asks for page 2, while 4 items reloads page 1.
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
                // Keeps pull-to-refresh from starting while the list is scrolled down; a first
                // visible row whose top is at or below the top edge allows it.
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
        // The spinner is turned on after the request is issued and off again in the callback.
        swipeRefreshLayout.setRefreshing(true);
    }
}
