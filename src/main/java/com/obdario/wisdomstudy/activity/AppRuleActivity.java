/*
 * Shows a rule or agreement text fetched from the server by the code passed in the intent. After
 * the views are bound, it sets up the blue navigation bar and requests the content behind a
 * blocking progress overlay. It then renders the returned HTML in a text view.
 */
package com.obdario.wisdomstudy.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_app_rule)
public class AppRuleActivity extends BaseActivity {

    @ViewById(R.id.protocol_tv) TextView protocol_tv;

    /**
     * This extra is required, because doSomethingAfterViews calls equals on it and a missing extra
     * fails there.
     */
    @Extra("code") String code;

    @Override public void doSomethingAfterInjection() {

    }

    @Override public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        getInfo();
        // Only the code A013 gets its own title; every other code keeps the default.
        if (code.equals("A013"))
            titleTextView.setText("规则说明");
    }

    @Override public void doSomethingOnClick(View v) {

    }

    //获取规则、协议信息
    void getInfo() {
        // The overlay blocks the screen until the callback dismisses it, whatever the outcome.
        mSVProgressHUD.showWithStatus("加载中...",
                SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getAppRuleInfoByCode(code, AppRuleInfoByCodeBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override public <T> void httpResult(T value) {
                        mSVProgressHUD.dismissImmediately();
                        // A null result is how the listener signals a failed request, and it is
                        // reported as a server error.
                        if (value == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) value;

                            // Only code 200 carries content; any other code shows the server's
                            // message instead.
                            switch (bean.getCode()) {
                                case 200:
                                    // The content is HTML markup, which is turned into styled text
                                    // before it is displayed.
                                    protocol_tv.setText(Html.fromHtml(bean.getData().getContent()));
                                    break;
                                default:
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    break;
                            }
                        }
                    }
                });
    }
}
