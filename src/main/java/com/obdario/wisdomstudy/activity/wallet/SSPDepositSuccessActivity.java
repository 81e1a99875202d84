/*
 * Confirms a deposit top-up. It shows the paid amount and an HTML-formatted borrowing entitlement
 * passed in as extras, and records an analytics event. Tapping go_borrow opens the borrow scan
 * screen only once camera and coarse location are both granted. Each missing permission is
 * requested in turn, and the tap does nothing else until both are held.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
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

@EActivity(R.layout.activity_ssp_deposit_success)
public class SSPDepositSuccessActivity extends BaseActivity{

    @Extra("deposit_num")
    String deposit_num;

    @Extra("borrow_equity")
    String borrow_equity;

    @ViewById(R.id.payment_num)
    TextView payment_num_tv;

    @ViewById(R.id.borrow_equity)
    TextView borrow_equity_tv;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setTitle("押金充值成功");
        setNormalNavigationForWhite();
        ZhugeSDK.getInstance().track(getApplicationContext(), "充值押金成功");
        payment_num_tv.setText(deposit_num);
        // borrow_equity is rendered as HTML, so tags in the extra change how it looks.
        borrow_equity_tv.setText(Html.fromHtml(borrow_equity));
    }

    @Click(R.id.go_borrow)
    @Override
    public void doSomethingOnClick(View view) {

        switch (view.getId()) {

            case R.id.go_borrow:
                if (checkJurisdiction()) {

                    // If the scan screen is already in the task, CLEAR_TOP removes what sits above
                    // it, and finish then drops this screen in any case.
                    BorrowScanActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The same request code is used for both permission requests.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * Returns true only when both permissions are held. Camera is checked first, and location only
     * once camera is granted. So a first tap may ask for the camera and a second for location
     * before a third tap proceeds. Any tap that starts a request returns false.
     */
    boolean checkJurisdiction() {

        boolean result = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
            } else {

                result = true;
            }
        }

        return result;
    }
}
