/*
 * Fetches one rule entry by the code passed in the "app_rule_code" extra and shows its HTML
 * content as styled text in a single TextView. Once the views are injected, the navigation style
 * and the title (from the "title" extra) are set and getInfo starts the request. Its callback
 * hides the blocking progress HUD, then renders the content, shows the server's message, or shows
 * a generic error when no result arrived.
 */
package com.obdario.wisdomstudy.activity.me;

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

@EActivity(R.layout.activity_questiondetail)
public class QuestionDetailActivity extends BaseActivity {

    @Extra("title")
    String title;
    @Extra("app_rule_code")
    String app_rule_code;
    @ViewById(R.id.activity_questiondetail_tv)
    TextView tv;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle(title);
        getInfo();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    /**
     * The Black mask type blocks touches until the callback dismisses the HUD, which it does first
     * in every branch.
     */
    void getInfo(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getAppRuleInfoByCode(app_rule_code, AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AppRuleInfoByCodeBean appRuleInfoByCodeBean = (AppRuleInfoByCodeBean) data;
                    if (appRuleInfoByCodeBean.getCode() == 200) {
                        // Html.fromHtml turns the markup into spans, so tags show as formatting
                        // rather than as raw text.
                        tv.setText(Html.fromHtml(appRuleInfoByCodeBean.getData().getContent()));
                    } else {
                        mSVProgressHUD.showInfoWithStatus(appRuleInfoByCodeBean.getMsg());
                    }
                }
            }
        });
    }
}
