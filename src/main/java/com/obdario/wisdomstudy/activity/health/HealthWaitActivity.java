/*
 * Shows a waiting screen for the health examination: a bundled animated GIF plays while a label
 * reflects the status extra, and a refresh tap asks the server for the current status. If the
 * status moves from 2 to 3, the health files screen opens. Every successful refresh stores the new
 * status and redraws the label.
 */
package com.obdario.wisdomstudy.activity.health;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.health.ExaminationNowBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:(健康角)
 */
@EActivity(R.layout.activity_healthwait)
public class HealthWaitActivity extends BaseActivity {

    @ViewById(R.id.activity_healthwait_sw)             SimpleDraweeView sw;
    @ViewById(R.id.activity_healthwait_refresh)             TextView refresh_tv;
    @ViewById(R.id.activity_healthwait_state)             TextView state_tv;
    /**
     * Examination stage from the intent; showStatus maps 0 and 3 to waiting, 1 to examining and 2
     * to generating the report.
     */
    @Extra("status")                 int status;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setWhiteNavigationForTransparent();
        setTitle("健康角");

        showStatus();

        Uri uri =Uri.parse("res://"  + getPackageName()+ "/" + R.drawable.health_wait_gif);
        DraweeController   controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)//设置uri
                .setAutoPlayAnimations(true)
                .build();
        sw.setController(controller);

    }

    void showStatus() {
        // Values outside 0 to 3 leave the label as it was.
        if(status == 3||status == 0){
            state_tv.setText("填写信息，等待中");
        }else if(status == 1){
            state_tv.setText("体检中");
        }else if(status == 2){
            state_tv.setText("体检报告生成中");
        }
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.activity_healthwait_refresh)
    void refreshAction(){
        JHttp.goExaminationNow(ExaminationNowBean.class, new NovateHttp.HttpResultListener() {
            @Override
                public <T> void httpResult(T data) {
                    if(data==null){
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    }else {
                        ExaminationNowBean bean = (ExaminationNowBean) data;
                        // toLogin receives the response before its code is checked.
                        toLogin(bean);
                        if (bean.getCode() == 200) {
                            // This check runs before status is overwritten, so only the move from
                            // report-generating (2) to done (3) opens the health files screen; a
                            // refresh that already starts at 3 does not.
                            if (status == 2 && bean.getStatus() == 3){
                                HealthFilesActivity_.intent(HealthWaitActivity.this).start();
                            }
                            status = bean.getStatus();
                            showStatus();
                        } else
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
        }});
    }
}
