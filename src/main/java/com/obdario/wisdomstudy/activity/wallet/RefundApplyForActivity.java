/*
 * Final step of a deposit refund: it shows the confirmation screen and records an analytics event
 * once its views are ready. Tapping submit closes it with RESULT_OK, so the screen that opened it
 * can finish as well.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.Intent;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 申请退款Activity
 */
@EActivity(R.layout.activity_refundapplyfor)
public class RefundApplyForActivity extends BaseActivity{

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("申请退押金");

        ZhugeSDK.getInstance().track(getApplicationContext(),"申请退押金成功");
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_refundapplyfor_submit)
    void sureAction(){

        // An empty intent; the caller reads only the result code.
        Intent intent = new Intent();
        setResult(RESULT_OK,intent);
        finish();
    }
}
