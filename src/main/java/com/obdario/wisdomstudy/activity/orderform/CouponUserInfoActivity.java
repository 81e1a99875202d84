/*
 * Shows a coupon usage-instructions page by loading a fixed web page into the WebView once the
 * views are injected. It also carries a paged list path: initRefreshLayout wires the swipe-refresh
 * layout and RecyclerView to a CouponUserInfoAdapter and starts the first load, onRefresh restarts
 * at page 1, and the scroll listener moves to the next page when scrolling stops on the last row.
 * Both paths end in getData, whose callback changes the shared lists, notifies the adapter and
 * shows or hides the empty placeholder. The page counter is the state that the scroll listener,
 * onRefresh and the callback share.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.orderform.CouponUserInfoAdapter;
import com.obdario.wisdomstudy.bean.orderform.CouponUserInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_couponuserinfo)
public class CouponUserInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_couponuserinfo_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.activity_couponuserinfo_recyclerview)
    RecyclerView recyclerView;

    @ViewById(R.id.activity_couponuserinfo_webview)
    WebView webView;

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    CouponUserInfoAdapter adapter;
    /**
     * One-based page number sent with each request; onRefresh resets it to 1 and the scroll
     * listener increments it before calling getData.
     */
    private int page = 1;
    /**
     * Adapter position of the last visible row, updated on every scroll; it starts at 0, so before
     * any scroll an idle event with exactly one item already counts as reaching the end.
     */
    private int lastVisibleItem;
    /**
     * Backing data handed to the adapter through setList; getData clears and appends to it and
     * then calls notifyDataSetChanged.
     */
    List<CouponUserInfoBean> lists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("使用说明");
        setNormalNavigationForWhite();
        webView.loadUrl("http://www.library.example/userExplain.html");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Keeps the spinner's start position at its default and sets its end 24dp down, converted
        // to pixels, which is 72px at a density of 3.
        swipeRefreshLayout.setProgressViewOffset(false,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling stops on the final row: with 10 items,
                // last visible position 9 gives 9 + 1 == 10, so page goes from 1 to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page ++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Reads from the same layout manager that is set on the RecyclerView below, so the
                // position matches what is on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CouponUserInfoAdapter(this);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Starts the first load at page 1 only after the adapter is assigned, because the response
        // callback uses adapter.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(View view, int postion) {

    }

    private void getData() {
        // Requests the current page with a page size of "10"; the other string arguments are
        // passed as fixed values.
        BookRackHttp.getCoupon(String.valueOf(page), "10", "2", "1", CouponUserInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // Stops the pull-to-refresh spinner on every response, whether or not the request
                // succeeded.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null result is reported as a server error, and the list and empty view are
                // left as they were.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CouponUserInfoBean bean = (CouponUserInfoBean) result;
                    if (bean.getCode() == 200) {
                        // Only the first page replaces the old rows; later pages are appended
                        // after them.
                        if (page == 1){
                            lists.clear();
                        }
                        // The response is checked only for its code: each successful page appends
                        // ten entries built here, named with the index 0 through 9.
                        for (int i = 0; i < 10; i ++) {
                            CouponUserInfoBean couponUserInfoBean = new CouponUserInfoBean();
                            couponUserInfoBean.setName("门店" + i);
                            lists.add(couponUserInfoBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // Runs after both success and a non-200 reply, so an empty list shows the
                    // placeholder beside the message; the visibility checks skip setting a state
                    // that is already in place.
                    if (adapter.getList().size() > 0){
                        if (empty.getVisibility() == View.VISIBLE){
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        if (empty.getVisibility() == View.GONE){
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
