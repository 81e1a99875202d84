/*
 * Confirms a submitted refund: shows the amount passed in the value extra with "元" appended,
 * underlines the detail link, and either opens the details screen or closes.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 申请退押金成功
 */
@EActivity(R.layout.activity_applysuccess_drawback)
public class ApplyDrawbackSuccessActivity extends BaseActivity {
    @ViewById(R.id.go_detail)
    TextView go_detail;
    @ViewById(R.id.value_apply)
    TextView valueText;
    /**
     * Passed as text and shown as given, so "99" becomes "99元".
     */
    @Extra("value")
    String value;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("申请成功");
        valueText.setText(value + "元");
        // setFlags replaces all paint flags with the underline flag alone, so anti-aliasing has to
        // be set again on the next line.
        go_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        go_detail.getPaint().setAntiAlias(true);//抗锯齿
    }

    @Click({R.id.go_detail, R.id.done_apply})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.go_detail:
                //进入明细页
                DetailsActivity_.intent(this).start();
                break;
            case R.id.done_apply:
                finish();
                break;
        }
    }
}
