/*
 * Deposit-refund first step: shows the refund amount, fetches a tip text and collects a real name
 * before moving to the second step. Registering with EventBus after the views are bound brings in
 * sticky beans posted earlier, which fill mDataBean and the account field. The next button checks
 * the name and launches the second step with request code 100, forwarding the amount, the trade
 * numbers from mDataBean, the tip and the name. When that step returns RESULT_OK, this screen also
 * returns RESULT_OK and closes.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_return_withdraw_step_one)
public class ApplyRefundWithdrawStepOneActivity extends BaseActivity {
    @ViewById(R.id.activity_return_step_one_tip)
    TextView tip_tv;

    @ViewById(R.id.name_withdraw)
    EditText name_withdraw;

    @ViewById(R.id.account_withdraw)
    TextView account_withdraw;

    @ViewById(R.id.price_withdraw)
    TextView price_withdraw;

    /**
     * Read from the "depositNum" extra; it is both shown in price_withdraw and passed on to the
     * second step under the same key.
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
        // Registering delivers any pending sticky beans right away on the main thread, so it must
        // follow view binding because onEvent writes to account_withdraw.
        EventBus.getDefault().register(this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A double is concatenated as-is, so a refundNum of 30.0 shows as "￥30.0".
        price_withdraw.setText("￥"+refundNum);
        getTopTip();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void getTopTip() {
        // The tip text is replaced only when the response is non-null with code 200; otherwise it
        // keeps the layout's text, which is what is forwarded as tipinfo.
        BookRackHttp.getAppRuleInfoByCode("A017", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                if (object != null) {
                    AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) object;
                    if (bean.getCode() == 200)
                        tip_tv.setText(bean.getData().getContent());
                }
            }
        });
    }

    @Click(R.id.bt_go)
    void nextClick() {
        // An empty name shows a prompt and stops; otherwise the second step starts with request
        // code 100, which matches onResult.
        if (TextUtils.isEmpty(name_withdraw.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入真实姓名");
        } else
            ApplyRefundStepTwoActivity_.intent(this).timeout(true).orderListStirng((ArrayList<String>) mDataBean.getTrade_no_arr()).depositNum(refundNum).extra("tipinfo", tip_tv.getText()).name(name_withdraw.getText().toString()).startForResult(100);

    }

    /**
     * Only RESULT_OK continues: an empty result intent is returned and the screen finishes, so
     * both steps close together.
     */
    @OnActivityResult(100)
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    ListPreDepositRefundBean.DataBean mDataBean;

    CheckUserisBindBean bindBean;

    /**
     * Being sticky, this also receives the last bean posted before registration; a null bean is
     * ignored and the previous value is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ListPreDepositRefundBean.DataBean dataBean) {
        if (dataBean != null) {
            mDataBean = dataBean;
        }
    }

    /**
     * A bean is accepted only when its data is non-null, and then its nickname is shown as the
     * account.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(CheckUserisBindBean dataBean) {
        if (dataBean != null && dataBean.getData() != null) {
            bindBean = dataBean;
            account_withdraw.setText(dataBean.getData().getNickname());
        }
    }

    @Override
    public void onDestroy() {
        // Sticky beans are cleared on exit so the next launch does not receive stale ones. This
        // happens only if registration took place, and not when the screen is destroyed to be
        // recreated (a rotation): the new instance receives the beans again.
        if (EventBus.getDefault().isRegistered(this)) {
            if (!isChangingConfigurations()) {
                EventBus.getDefault().removeStickyEvent(ListPreDepositRefundBean.DataBean.class);
                EventBus.getDefault().removeStickyEvent(CheckUserisBindBean.class);
            }
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
