/*
 * Confirms that a deposit top-up succeeded. It records an analytics event and broadcasts
 * TopupDepositActivity.DEPOSIT_ACTION so any registered receivers can react. Tapping the borrow
 * button opens the scan screen, but only after camera and coarse location permissions are both
 * granted.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 押金充值成功
 */
@EActivity(R.layout.activity_deposit_success)
public class DepositSuccessActivity extends BaseActivity {

    /**
     * Both permission requests use this one code.
     */
    private final int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("充值");
        setNormalNavigationForWhite();
        //诸葛埋点
        ZhugeSDK.getInstance().track(getApplicationContext(),"充值押金成功");

        Intent topupintent = new Intent();
        topupintent.setAction(TopupDepositActivity.DEPOSIT_ACTION);
        sendBroadcast(topupintent);

    }

    @Override
    @Click({R.id.go_borrow})
    public void doSomethingOnClick(View view) {
        switch (view.getId()){
            case R.id.go_borrow:
                if (checkJurisdiction()) {
                    // The scanner is started with NEW_TASK and CLEAR_TOP, and this screen
                    // finishes. That happens only once both permissions are held; otherwise the
                    // user has to tap again after granting.
                    BorrowScanActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    finish();
                }
                break;
        }
    }

    /**
     * 检测相机权限和位置权限，未授予时发起申请
     * @return 权限均已授予时返回true
     */
    boolean checkJurisdiction() {
        boolean hasPermission = false;

        // Permissions are requested one at a time, camera first. For example, with neither
        // granted, the first tap asks for the camera, the second asks for location, and only the
        // third opens the scanner.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            hasPermission = true;
        }

        return hasPermission;
    }
}
