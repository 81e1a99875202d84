/*
 * Shows an introduction page for a person, bookstore or topic in a WebView, with the title and
 * back destination chosen by the type extra. Links inside the page open in the same WebView. The
 * back action either closes the screen, when it was opened from an introduction, or starts the
 * matching detail screen with owner_id and related extras.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_figure_intro)
public class FigureIntroActivity extends BaseActivity {

    /**
     * When true, the back action only finishes, returning to whatever opened this screen.
     */
    @Extra("isFromIntro")
    boolean isFromIntro;

    @Extra("owner_id")
    int owner_id;
    @Extra("type")
    String type;
    @Extra("url")
    String url;
    @Extra("title")
    String title;

    @ViewById(R.id.fullWebView)
    WebView webView;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        // type is matched against "0", "1" and "2"; any other value sets no title here.
        if (type.equals("0"))
            setTitle("人物介绍");
        if (type.equals("1"))
            setTitle("书店介绍");
        if (type.equals("2"))
            setTitle("专题介绍");

        setNormalNavigationForWhite();

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            // Loading the link here and returning true keeps navigation inside this WebView; each
            // followed link also sets the initial scale to 25 percent.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                view.loadUrl(url);
                view.setInitialScale(25);
                return true;
            }
        });
        WebSettings webSettings=webView.getSettings();
        webSettings.setSupportZoom(true);          //支持缩放
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Outside the intro case this screen is not finished, and a type other than 0, 1 or 2 starts
     * nothing.
     */
    @Click(R.id.public_back_tv)
    void goToBookRack() {
        if (isFromIntro){
            finish();
        }
        else {
            // Type 0 opens the user's rack, type 1 the bookrack detail with type, and type 2 the
            // special detail, which also needs title.
            if (type.equals("0"))
                UserBRActivity_.intent(this)
                        .extra("owner_id", owner_id)
                        .start();
            if (type.equals("1"))
                BookRackDetailActivity_.intent(this)
                        .extra("type", type)
                        .extra("owner_id", owner_id)
                        .start();
            if (type.equals("2"))
                SpecialBookRackDetailActivity_.intent(this)
                        .extra("type", type)
                        .extra("owner_id", owner_id)
                        .extra("title", title)
                        .start();
        }
    }
}
