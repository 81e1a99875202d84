/*
 * Lists only the user's paid orders, ten per page, with pull-to-refresh and loading at the end of
 * the list. Setup in initRefreshLayout ends with onRefresh, which resets page to 1 and fetches.
 * The scroll listener picks page before fetching again. The request callback writes into mlist,
 * replacing it for page 1 and appending for later pages, then shows the empty view with a
 * paid-orders message when mlist is empty.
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

//    已支付的订单
@EFragment(R.layout.fragment_orderlist_all)
public class OrderlistPaybuyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.fragment_orderlist_all_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_orderlist_all_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    private MyOrderlistAdapter adapter;
    private int lastVisibleItem;
    /**
     * Read by the response callback to decide between replacing and appending, so it must be set
     * before each request.
     */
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
        scan_tv.setVisibility(View.GONE);

    }

    @Override
    public void doSomethingOnClick(View v) {

    }



    void getMyOrderlistTask(){
        // The third argument "1" is the paid status in the codes noted on order_type; "10" is the
        // page size.
        SelfUseHttp.GetMyOrderlist(String.valueOf(page), "10","1",OrderlistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if(t != null){
                    OrderlistBean bean = (OrderlistBean)t;
                    // Any other code leaves mlist unchanged, but the empty-view check below still
                    // runs.
                    if(bean.getCode() == 200){
                        if (page == 1) mlist.clear();
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }

                    if(mlist.size() > 0){
                        empty.setVisibility(View.GONE);
                    }else{
                        empty.setVisibility(View.VISIBLE);
                        empty_tv.setText("当前没有已支付订单");
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // 24dp is converted to pixels for the spinner's end offset, e.g. 72 px at a density of 3.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastVisibleItem comes from onScrolled; with 20 items loaded, stopping on index
                // 19 meets this test.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // With 20 items page advances to the next value, e.g. 2 to 3; with 6 items
                    // page is reset to 1 and the list is reloaded rather than extended.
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
                // Uses the first visible child, not necessarily item 0, and treats an empty list
                // as top 0 so refresh stays enabled.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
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
        // Resetting page makes the callback clear mlist before adding the fresh page.
        page = 1;
        getMyOrderlistTask();
        swipeRefreshLayout.setRefreshing(true);
    }
}
