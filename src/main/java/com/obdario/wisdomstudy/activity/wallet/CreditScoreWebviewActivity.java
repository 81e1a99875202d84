/*
 * Once the views are ready, sets white navigation and a title, then loads a fixed web page into
 * the WebView.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The web page that explains how the credit score is made up.
 */
@EActivity(R.layout.activity_credit_score_webview)
public class CreditScoreWebviewActivity extends BaseActivity {

    @ViewById(R.id.activity_credit_score_webview)
    WebView webView;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("信用值详情");
        // A plain WebViewClient keeps any links the page follows inside this WebView instead of
        // handing them to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://www.reading-app.example/creditScore.html");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
