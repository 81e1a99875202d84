/*
 * Loads the address from the "url" extra into a WebView with JavaScript on. Links clicked in the
 * page load in that same view, and the screen title follows each title the page reports.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows the page at the "url" extra (banners, pushes, notifications, the start-up link); the
 * title follows the page's own title and links open in the same view.
 */
@EActivity(R.layout.activity_webview)
public class WebViewActivity extends BaseActivity {

    @Extra("url")
    String url;

    @ViewById(R.id.activity_webview_wv)
    WebView webView;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the clicked address here and returning true keeps navigation inside this WebView
        // rather than handing the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each title the page reports replaces the screen title, so a page that reports a
                // new title changes it again.
                setTitle(title);
            }
        });
        // The first load comes after both clients are set, so the starting page already gets link
        // handling and title updates.
        webView.loadUrl(url);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
