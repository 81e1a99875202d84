/*
 * Opens the web page of one success case, chosen by the "id" extra, inside a WebView with
 * JavaScript turned on.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * One success case of the health corner, shown as its web page.
 */
@EActivity(R.layout.activity_health_success_example)
public class HealthSuccessExampleActivity extends BaseActivity {

    @ViewById(R.id.activity_health_success_example_webview)
    WebView webView;

    /**
     * Appended as the page's id query value when the page loads.
     */
    @Extra("id")
    String id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("成功案例");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.bookstore.example/caseDetail.html?id=" + id);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
