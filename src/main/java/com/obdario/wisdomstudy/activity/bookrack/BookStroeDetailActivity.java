/*
 * Shows the page given by the "url" extra in a WebView titled as bookstore detail. Zoom,
 * JavaScript and a wide viewport are turned on, and on Lollipop and newer, mixed http/https
 * content is allowed in compatibility mode. Links tapped in the page open in the same view.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookstore_webview)
public class BookStroeDetailActivity extends BaseActivity {
    @ViewById(R.id.activity_bookstore_webview)
    WebView webView;

    @Extra("url")
    String url;
    @Extra("id")
    int id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书店详情");
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so it is guarded by the SDK check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(url);
        // The client is attached after loadUrl has started. It loads each tapped link into this
        // same view and returns the superclass's result.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
}
