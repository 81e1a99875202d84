/*
 * Once the views are ready, sets blue navigation and a title and loads a fixed web page into the
 * WebView; the top-up button opens TopupDepositActivity_.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The web page on the income a deposit brings (opened from its banner), with the way to pay the
 * deposit.
 */
@EActivity(R.layout.activity_depositweb)
public class DepositWebActivity extends BaseActivity {

    @ViewById(R.id.activity_depositweb_webview)
    WebView webView;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("押金收益");
        // Without a WebViewClient, links tapped on the page would leave the app for a browser;
        // this keeps them in the view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.studyapp.example/rechargeIncome.html");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.activity_depositweb_topup)
    void topupAction() {
        // Starts the top-up screen without finishing this one, so going back returns to the page.
        TopupDepositActivity_.intent(this).start();
    }
}
