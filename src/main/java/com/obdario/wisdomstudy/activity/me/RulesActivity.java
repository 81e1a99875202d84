/*
 * Shows a rules or info page in a WebView and offers a dialog for phoning a fixed number. The page
 * source comes from the extras: a non-empty "url" is loaded directly, otherwise a non-empty "code"
 * makes getInfo fetch the entry. That entry either carries HTML content to render in place (type
 * 1) or a URL to load (type 2). In both URL paths, tapped links are reloaded inside the same
 * WebView. The call dialog is built on the first tap of the call button and reused afterwards.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_level_rules)
public class RulesActivity extends BaseActivity {


    @Extra("title")
    String title;
    @Extra("url")
    String url;
    @Extra("code")
    String code;
    Dialog callDialog;
    @ViewById(R.id.activity_level_rules_webview)
    WebView webView;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle(title);
        // JavaScript is switched on before anything loads, so it applies to both the URL path and
        // the HTML path.
        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The mixed-content setting exists only from Lollipop on, hence the version check;
            // compatibility mode lets an HTTPS page load some HTTP resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // url takes precedence over code; when both are empty the WebView stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads the tapped link in this same view and returns the superclass default.
                    view.loadUrl(url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            });
        } else if (!TextUtils.isEmpty(code)) {
            getInfo();
        }

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.fast_statistic)
    void callAction() {
        showCallDialog();
    }

    void showCallDialog() {
        // The dialog and its listeners are created once, and later taps only show it again.
        if (callDialog == null) {
            callDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            callDialog.setCanceledOnTouchOutside(true);
            callDialog.setContentView(view);
            Window dialogWindow = callDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Both dimensions match the parent, so the dialog window spans the whole screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
            ((TextView) view.findViewById(R.id.dialog_show_msg_tv)).setText("010-12345678");
            TextView call = (TextView) view.findViewById(R.id.dialog_exit_cancle);
            call.setText("呼叫");
            TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
            cancle.setText("取消");
            // The view with id dialog_exit_cancle is labelled as the call action, and tapping it
            // closes the dialog before opening the dialer.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callDialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in, and the user
                    // still places the call.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "01012345678"));
                    startActivity(dialIntent);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callDialog.dismiss();
                }
            });
        }
        callDialog.show();
    }


    void getInfo() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getAppRuleInfoByCode(code, AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AppRuleInfoByCodeBean appRuleInfoByCodeBean = (AppRuleInfoByCodeBean) data;
                    if (appRuleInfoByCodeBean.getCode() == 200) {
                        // Type 1 replaces the bar title with the server's title and renders the
                        // returned markup directly, with no base URL.
                        if (appRuleInfoByCodeBean.getData().getType() == 1) {
                            setTitle(appRuleInfoByCodeBean.getData().getTitle());
                            webView.loadDataWithBaseURL(null, appRuleInfoByCodeBean.getData().getContent(), "text/html", "utf-8", null);
                            // SINGLE_COLUMN asks the WebView to lay the content out to fit the
                            // screen width.
                            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                        } else if (appRuleInfoByCodeBean.getData().getType() == 2) {
                            // The fetched URL is stored in the url field; a type other than 1 or 2
                            // leaves the WebView unchanged.
                            url = appRuleInfoByCodeBean.getData().getUrl();
                            webView.loadUrl(url);
                            webView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            });
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(appRuleInfoByCodeBean.getMsg());
                    }
                }
            }
        });
    }
}
