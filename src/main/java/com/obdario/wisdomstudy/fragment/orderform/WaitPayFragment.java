/*
 * Shows pending orders fetched through BookRackHttp.getOrderList in a pull-to-refresh list and
 * opens an order's detail screen on tap. initRefreshLayout wires the scroll listener, click
 * listener and adapter, then calls onRefresh, which resets page to 1 and calls getOrderList. The
 * scroll listener asks for the next page only once at least 10 items are loaded. The callback
 * rolls page back when a load fails, so the next scroll retries the same page.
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

//待支付
@EFragment(R.layout.fragment_myorderform)
public class WaitPayFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.fragment_myorderform_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_myorderform_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    MyOrderFormListAdapter adapter;
    private int lastVisibleItem;
    /**
     * Incremented before a load-more request and decremented again if that request fails, so it
     * names the last page that loaded or is loading.
     */
    private int page = 1;

    /**
     * Given to the adapter once; the callback clears and extends it in place.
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
    public void doSomethingOnClick(View v) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fewer than 10 loaded items never triggers a request here; with exactly 10 and
                // the last index 9 visible, page goes to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >=10) {
                    page++;
                    getOrderList();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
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

        onRefresh();

    }


    @Override
    public void onRefresh() {
        // The spinner is not switched on here; the callback only switches it off when it is
        // already showing, as after a user pull.
        page = 1;
        getOrderList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the clicked order's status and user_order_id to the detail screen, started with
        // request code 100.
        OrderformDetailActivity_.intent(this).extra("status", lists.get(position).getStatus()).extra("id", lists.get(position).getUser_order_id()).startForResult(100);
    }


    void getOrderList() {
        // "0" is the status argument for this endpoint, and page is sent as text; no page size is
        // passed.
        BookRackHttp.getOrderList(String.valueOf(page),"0", OrderFormBean.class,   new NovateHttp.HttpResultListener() {

                    @Override
                    public <T> void httpResult(T t) {
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                            swipeRefreshLayout.setRefreshing(false);
                        // A null view field stops the callback before any view or list is touched,
                        // leaving page as it is even after a failure.
                        if (empty == null) return;

                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            // A null result undoes the page++ from the scroll listener: a failed
                            // page 3 leaves page at 2, so the next scroll asks for 3 again.
                            if (page > 1) page--;
                        } else {
                            OrderFormBean bean = (OrderFormBean) t;
                            // A non-200 code shows the server's message and keeps the current
                            // rows; the empty view follows the adapter's list size.
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                if (page > 1) page--;
                                if(adapter.getList().size() > 0){
                                    if (empty.getVisibility() == View.VISIBLE) empty.setVisibility(View.GONE);
                                }else{
                                    if (empty.getVisibility() == View.GONE) empty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Page 1 replaces the rows; later pages append, so two pages of 10
                                // leave 20 rows.
                                if (page == 1) lists.clear();
                                lists.addAll(bean.getData());
                                if(adapter.getList().size() > 0){
                                    if (empty.getVisibility() == View.VISIBLE) empty.setVisibility(View.GONE);
                                }else{
                                    if (empty.getVisibility() == View.GONE) empty.setVisibility(View.VISIBLE);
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
        // Any result code of 99 triggers a reload, whatever the request code. The reload starts
        // again from page 1 and replaces the list.
        if (resultCode == 99) {
            onRefresh();
        }
    }
}
