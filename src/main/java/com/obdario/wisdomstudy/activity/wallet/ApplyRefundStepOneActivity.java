/*
 * Runs the first step of a deposit refund: a list that shows the refundable entry, received as a
 * sticky EventBus event, under a tip line fetched by rule code. When onEvent gets the DataBean it
 * stores it and requests the remark for rule code A016. Only a 200 reply attaches the remark and
 * adds the entry to the list the adapter shows. The tip text comes from rule code A017. The next
 * button passes the amount, the entry's trade numbers and the tip text to step two, and an OK
 * result from there finishes this screen with OK.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.wallet.ApplyRefundAdapter;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_return_step_one)
public class ApplyRefundStepOneActivity extends BaseActivity{

    @ViewById(R.id.activity_applyrefundOne_rv)
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so rows appear by adding here and calling
     * notifyDataSetChanged, without setting the list again.
     */
    List<ListPreDepositRefundBean.DataBean> mlist = new ArrayList<>();
    ApplyRefundAdapter adapter;
    @ViewById(R.id.activity_applyrefundOne_next)
    TextView Next_tv;
    @ViewById(R.id.activity_return_step_one_tip)
    TextView tip_tv;
    /**
     * Set only by onEvent; getRemark and nextClick both read it, so both rely on the event having
     * arrived.
     */
    ListPreDepositRefundBean.DataBean mDataBean;

    /**
     * Read from the launching intent's "depositNum" extra and forwarded to step two under the key
     * "refundNum".
     */
    @Extra("depositNum")
    double refundNum;


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("申请退押金");
        ZhugeSDK.getInstance().track(this,"选择退款金额");
        // Registering is what delivers any pending sticky DataBean to onEvent, which starts the
        // remark request.
        EventBus.getDefault().register(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApplyRefundAdapter(this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        // Runs apart from the remark request, so the tip and the list fill in whichever order the
        // replies arrive.
        getTopTip();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Shows the stored entry only after its remark loads, so a null or non-200 reply leaves the
     * list empty.
     */
    void getRemark(){
        NovateHttp.HttpResultListener httpResultListener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null){
                     AppRuleInfoByCodeBean codeBean = (AppRuleInfoByCodeBean) t;
                     if (codeBean.getCode() == 200){
                        mDataBean.setRemark(codeBean.getData().getContent());
                        // Appends rather than replaces, so each event that gets a 200 reply adds
                        // one row.
                        mlist.add(mDataBean);
                         adapter.notifyDataSetChanged();
                     }
                }
            }
        };
        BookRackHttp.getAppRuleInfoByCode("A016", AppRuleInfoByCodeBean.class, httpResultListener);
    }

    /**
     * The tip set here is later forwarded to step two as "tipinfo"; if this request fails, the
     * view's existing text is forwarded instead.
     */
    void getTopTip(){
        NovateHttp.HttpResultListener httpResultListener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null){
                    AppRuleInfoByCodeBean codeBean = (AppRuleInfoByCodeBean) t;
                    if (codeBean.getCode() == 200){
                        tip_tv.setText(codeBean.getData().getContent());
                    }
                }
            }
        };
        BookRackHttp.getAppRuleInfoByCode("A017", AppRuleInfoByCodeBean.class, httpResultListener);
    }



    @Click(R.id.activity_applyrefundOne_next)
    void nextClick(){
        // Request code 100 must match the @OnActivityResult below. The cast needs getTrade_no_arr
        // to return an ArrayList, or it throws at runtime.
        ApplyRefundStepTwoActivity_.intent(this).extra("refundNum",refundNum)
                .stringArrayListExtra("orderListStirng", (ArrayList<String>) mDataBean.getTrade_no_arr())
                .extra("tipinfo",tip_tv.getText()).startForResult(100);
    }

    @OnActivityResult(100)
    void onResult(int resultCode){
        // Any other result, such as backing out of step two, leaves this screen open.
        if (resultCode == RESULT_OK){
            Intent intent1 = new Intent();
            setResult(RESULT_OK,intent1);
            finish();
        }
    }



    /**
     * Sticky, so a DataBean posted before this activity registered is still delivered; MAIN keeps
     * the field write and the request start on the UI thread.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ListPreDepositRefundBean.DataBean dataBean){
        if (dataBean != null){
            mDataBean = dataBean;
            getRemark();
        }
    }

    @Override
    public void onStop() {
        // The sticky entry is removed on stop so that a later instance does not receive it again.
        // The check skips the unregister when this instance is no longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeStickyEvent(ListPreDepositRefundBean.DataBean.class);
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
