/*
 * Shows the withdrawn amount from the money extra. When the finish button is tapped, it broadcasts
 * WITHDRAW_SUCCESS_ACTION so listeners can react, then closes.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_withdraw_success)
public class WithdrawSuccessActivity extends BaseActivity {

    @Extra("money")
    String money;
    @ViewById(R.id.count)
    TextView count;

    /**
     * The action name broadcast when the finish button is tapped.
     */
    public static String WITHDRAW_SUCCESS_ACTION="withdrawSuccess";
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("金额提现成功");
        setNormalNavigationForBlue();
        // money is shown as given, with no formatting; a missing extra shows "null".
        count.setText("存入钱包金额:" + money + "元");
    }

    @Click(R.id.finish)
    @Override
    public void doSomethingOnClick(View view) {
        Intent intent = new Intent();
        intent.setAction(WITHDRAW_SUCCESS_ACTION);
        sendBroadcast(intent);
        finish();
    }

}
