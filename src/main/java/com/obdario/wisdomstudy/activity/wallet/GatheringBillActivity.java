/*
 * Loads the billing records for one book order and lists them under a summary of the first
 * record's end time, its total consume and the record count. A swipe refresh resets page to 1 and
 * reloads. A successful response clears mList when page is 1 and appends the records. It then
 * inserts a header row just before the first record whose day consume is zero. The adapter shares
 * mList, so the changes appear after notifyDataSetChanged.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.GatheringBillAdapter;
import com.obdario.wisdomstudy.bean.wallet.GatheringBillBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的 - 我的钱包 - 收款账单
 */
@EActivity(R.layout.activity_gatheringbill)
public class GatheringBillActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @Extra("book_order_id")
    String book_order_id;

    GatheringBillAdapter adapter;

    List<GatheringBillBean.DataBean> mList = new ArrayList<>();

    /**
     * Only ever set to 1 within this class, so every successful response replaces the list.
     */
    int page = 1;

    @ViewById(R.id.activity_gatheringbill_apply_num)
    TextView num;
    @ViewById(R.id.activity_gatheringbill_apply_price)
    TextView price;
    @ViewById(R.id.activity_gatheringbill_apply_time)
    TextView time;
    @ViewById(R.id.activity_gatheringbill_recyclerview)
    RecyclerView recyclerview;
    @ViewById(R.id.activity_gatheringbill_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("收款账单");

        adapter = new GatheringBillAdapter(this);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter.setList(mList);
        recyclerview.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);

        getData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    void getData(){
        // The first two arguments are fixed at "1" whatever page holds; page only decides whether
        // the list is cleared.
        BookRackHttp.getBillingDetails("1", "1", book_order_id, GatheringBillBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Ends the refresh spinner for any response, null included; the null check guards
                // against a missing view.
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if (t != null){
                    GatheringBillBean bean = (GatheringBillBean) t;
                    if (bean.getCode() == 200){

                        if (page == 1){
                            mList.clear();
                        }
                        // With no records the summary texts are left as they were, not cleared.
                        if (bean.getData().size() > 0){
                            time.setText(DateUtil.DateTZ2NormalThree(bean.getData().get(0).getEnd_at()) + "支付");
                            // The consume value is scaled by 0.01 and printed with two decimals, so
                            // 1200 shows as "￥ 12.00元".
                            price.setText("￥ " + String.format("%.2f", bean.getData().get(0).getTotal_consume() * 0.01) + "元");
                            num.setText("共" + bean.getData().size() + "笔");
                        }
                        // Stays -1 when no record has a day consume of zero, and then no header is
                        // inserted.
                        int position = -1;
                        for (int i = 0; i < bean.getData().size(); i++){
                            if (bean.getData().get(i).getDay_consume() == 0){
                                position = i;
                                break;
                            }
                        }
                        mList.addAll(bean.getData());
                        if (position != -1){
                            GatheringBillBean.DataBean dataBean = new GatheringBillBean.DataBean();
                            dataBean.setHead(true);
                            // Because the list was just cleared, position in the response equals
                            // position in mList. For 5 records with the first zero at index 3,
                            // this gives 5 - 3 = 2 free days, counting index 3 to the end.
                            dataBean.setFreeDays(mList.size() - position);
                            // Inserting at position pushes the zero-day record down one slot, so
                            // the header sits directly above it.
                            mList.add(position, dataBean);
                        }
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

}
