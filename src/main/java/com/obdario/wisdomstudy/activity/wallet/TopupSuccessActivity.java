/*
 * Confirmation screen shown after a top-up. As soon as its views exist, it broadcasts
 * TopUpActivity.TOPUP_ACTION so that listening screens can react. From here the user can go to the
 * borrow scanner, which needs camera and coarse-location permission, or just close the screen.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 充值余额成功介面
 */

@EActivity(R.layout.activity_topupsuccess)
public class TopupSuccessActivity extends BaseActivity {
    @Extra("value")
    int value;
    @ViewById(R.id.money_value_text)
    TextView money;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * One request code shared by both permission requests made in checkJurisdiction.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    @Override
    public void doSomethingAfterViews() {
        setTitle("充值");
        setNormalNavigationForWhite();
        ZhugeSDK.getInstance().track(getApplicationContext(), "充值余额成功");
        Intent topupintent = new Intent();
        topupintent.setAction(TopUpActivity.TOPUP_ACTION);
        sendBroadcast(topupintent);
    }

    @Click({R.id.go_borrow, R.id.check_balance})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.go_borrow:
                if (checkJurisdiction()) {
                    // Opens the scanner with NEW_TASK and CLEAR_TOP, then closes this screen.
                    BorrowScanActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    finish();
                }
                break;
            case R.id.check_balance:
                finish();
                break;
        }
    }

    /**
     * Asks for at most one missing permission per call, camera before coarse location, and returns
     * true only when both are already granted. The scanner therefore opens only on a later tap,
     * after both grants.
     */
    boolean checkJurisdiction() {
        boolean has = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            has = true;
        }
        return has;
    }
}
