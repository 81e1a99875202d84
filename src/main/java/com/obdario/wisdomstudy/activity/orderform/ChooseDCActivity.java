/*
 * Shows a paged list of coupons with pull-to-refresh and load-more on scroll. It runs in one of
 * two modes, set by the "type" extra. In selection mode (false), tapping a usable coupon returns
 * its id and value to the caller, and a button returns empty values to mean no coupon. In browse
 * mode (true), tapping opens a detail screen. Every fetch goes through getData, which shares the
 * page counter and the lists collection with the scroll listener, onRefresh and the adapter.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.orderform.ChooseDCAdapter;
import com.obdario.wisdomstudy.bean.orderform.CouponBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 优惠券
 */
@EActivity(R.layout.activity_choosedc)
public class ChooseDCActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_choosedc_not)
    TextView notChooseDC;
    @ViewById(R.id.activity_choosedc_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_choosedc_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * False means selection mode: it shows the "not choose" button, and item taps set a result and
     * finish; true means browse mode, where taps open the coupon detail screen.
     */
    @Extra("type")
    boolean type;
    /**
     * Id passed to the adapter together with the constant 1.
     */
    @Extra("id")
    String chooseId;

    /**
     * Title view inside knowDialog, looked up once when the dialog is built and rewritten on every
     * showKnowDialog call.
     */
    TextView titleDialog;

    /**
     * Built lazily on the first showKnowDialog call and reused for later taps.
     */
    Dialog knowDialog;
    /**
     * 记录最后一个item的position
     */
    private int lastVisibleItem;
    /**
     * One-based page number: onRefresh resets it to 1, load-more increments it, and a failed
     * response rolls it back.
     */
    private int page = 1;
    ChooseDCAdapter adapter;
    /**
     * Handed to the adapter through setList; getData clears it for page 1 and appends to it for
     * later pages.
     */
    List<CouponBean.DataBean> lists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        if (!type) {
            setTitle("选择优惠劵");
            notChooseDC.setVisibility(View.VISIBLE);
        } else {
            setTitle("优惠劵列表");
        }
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * The adapter must be created before onRefresh runs, because both the response handler and the
     * scroll listener call adapter methods.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);//更换小圈圈的颜色
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue // 这里使小圆圈在 0 ~ 24 dp 的高度内滚动
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前状态为停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() &&
                        adapter.getItemCount() >= 10) {
                    //加载下一页
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // The top of the first visible child is negative once the list is scrolled down,
                // so pull-to-refresh stays enabled only while the list top is in view; an empty
                // list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChooseDCAdapter(ChooseDCActivity.this, 1, chooseId);
        adapter.setList(lists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Initial load of page 1 when the screen opens.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Click(R.id.activity_choosedc_not)
    void notChooseDc() {
        // Empty id and value tell the caller that no coupon was chosen.
        Intent in = new Intent();
        in.putExtra("id", "");
        in.putExtra("value", "");
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!type) {
            CouponBean.DataBean bean = adapter.getList().get(position);
            // When TimeUtils.compareTimeWithNow returns true for the begin time, the coupon is not
            // selected; a dialog shows the date from which it can be used instead.
            if (TimeUtils.compareTimeWithNow(bean.getBegin_time())) {
                showKnowDialog(bean.getBegin_time());
            } else {
                // Only coupons with status 2 are returned to the caller; taps on any other status
                // do nothing.
                if (bean.getStatus() == 2) {
                    Intent in = new Intent();
                    in.putExtra("id", bean.getId());
                    in.putExtra("value", bean.getValue());
                    setResult(RESULT_OK, in);
                    finish();
                }
            }
        } else {
            DCDetailActivity_.intent(ChooseDCActivity.this).extra("dataBean", lists.get(position)).start();
        }
    }

    private void getData() {
        // Requests the current page with a page size of "10", the same count the scroll listener
        // checks before loading more.
        BookRackHttp.getCoupon(String.valueOf(page), "10", "2", "1", CouponBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T resp) {
                // Stops the refresh spinner for every response, whether it succeeded or failed.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (resp == null) {
                    // Undo the load-more increment so the next scroll retries the same page; page
                    // 1 is never decremented.
                    if (page > 1) {
                        page--;
                    }
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CouponBean bean = (CouponBean) resp;
                    if (bean.getCode() != 200) {
                        if (page > 1) {
                            page--;
                        }
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Page 1 replaces the list, so a pull-to-refresh does not duplicate items;
                        // later pages append.
                        if (page == 1) {
                            lists.clear();
                        }
                        lists.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                    // The empty-state view is only updated when a response object arrived; after a
                    // null response its visibility is left unchanged.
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
            }
        });
    }

    /**
     * Shows a centred dialog saying from which date the coupon can be used, converting the time
     * with DateUtil.DateTZ2Normal.
     */
    public void showKnowDialog(String time) {
        if (null == knowDialog) {
            knowDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_base_know, null);
            knowDialog.setCanceledOnTouchOutside(true);
            knowDialog.setContentView(view);
            titleDialog = (TextView) view.findViewById(R.id.dialog_base_know_title);
            view.findViewById(R.id.dialog_base_know_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    knowDialog.dismiss();
                }
            });
            // 设置居中
            Window win = knowDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        // Reached on every call, so reusing the dialog still shows the date of the coupon just
        // tapped.
        if (null != titleDialog) {
            titleDialog.setText("该优惠券在" + DateUtil.DateTZ2Normal(time) + "起可以使用");
        }
        knowDialog.show();
    }
}
