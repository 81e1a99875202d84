/*
 * Shows the level rules in a WebView, loading the url extra or a default rules page when none is
 * given, then requests the user's level data with JHttp.getLevelRuleInfo. The response fills three
 * level slots (front, middle, next) with names, icons and experience thresholds. It also sets one
 * of two progress bars from the returned percentage and anchors a tooltip stating the experience
 * still needed. Which bar and which threshold are used depends on whether current_level is 1. A
 * null response or a non-200 code shows a message through the progress HUD instead.
 */
package com.obdario.wisdomstudy.activity.vipclub;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.GradeRuleBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import it.sephiroth.android.library.tooltip.Tooltip;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_grade_rule)
public class GradeRulesActivity extends BaseActivity {

    @ViewById(R.id.activity_level_rules_webview)
    WebView webView;
    /**
     * Main header showing the current level's name and its icon2.
     */
    @ViewById(R.id.now_level_main)
    SimpleDraweeView nowLevelImageMain;
    @ViewById(R.id.now_level_main_text)
    TextView nowLevelTextMain;


    /**
     * Middle slot image; together with middleLevelText, nowLevelValueText and progressBar it forms
     * the middle level column.
     */
    @ViewById(R.id.now_level)
    SimpleDraweeView middleLevelImage;
    @ViewById(R.id.now_level_text)
    TextView middleLevelText;
    @ViewById(R.id.now_level_value_text)
    TextView nowLevelValueText;
    @ViewById(R.id.now_progress)
    RoundCornerProgressBar progressBar;

    /**
     * Front slot views, with preProgressBar as the bar that moves when current_level is 1.
     */
    @ViewById(R.id.pre_level)
    SimpleDraweeView preLevelImage;
    @ViewById(R.id.pre_level_text)
    TextView preLevelText;
    @ViewById(R.id.pre_level_value_text)
    TextView preLevelValueText;
    @ViewById(R.id.pre_progress)
    RoundCornerProgressBar preProgressBar;

    /**
     * Next slot views; this slot has no progress bar of its own.
     */
    @ViewById(R.id.next_level)
    SimpleDraweeView nextLevelImage;
    @ViewById(R.id.next_level_text)
    TextView nextLevelText;
    @ViewById(R.id.next_level_value_text)
    TextView nextLevelValueText;

    /**
     * Page to show in the WebView; an empty or missing extra falls back to the default rules page.
     */
    @Extra("url")
    String url;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("等级规则");
        setNormalNavigationForBlue();
        webView.getSettings().setJavaScriptEnabled(true);
        if (TextUtils.isEmpty(url))
            url = "https://www.app-site.example/rankRule.html";
        webView.loadUrl(url);
        // Loading the link in this same view and returning true keeps navigation inside the
        // WebView instead of passing links to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // The level data is requested only after view injection, because the callback writes
        // straight into those views.
        MemberRightsCenterTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    public void MemberRightsCenterTask() {
        JHttp.getLevelRuleInfo(GradeRuleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T o) {

                // A null result is reported as a generic server error.
                if (o == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    GradeRuleBean rulesBean = (GradeRuleBean) o;
                    if (rulesBean.getCode() == 200) {
                        nowLevelTextMain.setText("当前等级：" + rulesBean.getData().getCurrent_level_name());
                        // The header and the middle slot use icon2, while the front and next slots
                        // use icon1.
                        nowLevelImageMain.setImageURI(Uri.parse(rulesBean.getData().getCurrent_level_icon2()));

                        preLevelText.setText(rulesBean.getData().getFront_level_name());
                        middleLevelText.setText(rulesBean.getData().getMiddle_level_name());
                        nextLevelText.setText(rulesBean.getData().getNext_level_name());

                        middleLevelImage.setImageURI(Uri.parse(rulesBean.getData().getMiddle_level_icon2()));
                        preLevelImage.setImageURI(Uri.parse(rulesBean.getData().getFront_level_icon1()));
                        nextLevelImage.setImageURI(Uri.parse(rulesBean.getData().getNext_level_icon1()));


                        // Each value label shows its slot's experience threshold (bp); appending
                        // an empty string turns the number into text.
                        nowLevelValueText.setText(rulesBean.getData().getMiddle_level_bp() + "");
                        preLevelValueText.setText(rulesBean.getData().getFront_level_bp() + "");
                        nextLevelValueText.setText(rulesBean.getData().getNext_level_bp() + "");

                        // current_level 1 puts the user in the first slot, so only preProgressBar
                        // moves, and the target is the middle threshold until user_already_bp
                        // reaches it, then the next threshold.
                        if (rulesBean.getData().getCurrent_level() == 1) {
                            // percentage is multiplied by 100, so 0.35 sets progress 35.
                            preProgressBar.setProgress(rulesBean.getData().getPercentage() * 100);
                            if (rulesBean.getData().getUser_already_bp() < rulesBean.getData().getMiddle_level_bp()) {
                                // Remaining experience is target bp minus user_already_bp minus
                                // current_level_bp; for example, middle bp 500, already 120 and
                                // current level bp 100 give 还需280经验. The tooltip uses id 101, sits
                                // above the bar and appears after 100 ms.
                                Tooltip.make(GradeRulesActivity.this,
                                        new Tooltip.Builder(101)
                                                .anchor(preProgressBar, Tooltip.Gravity.TOP)
                                                .showDelay(100)
                                                .withStyleId(R.style.ToolTipLayoutCustomStyleBlue)
                                                .text("还需" + (rulesBean.getData().getMiddle_level_bp() - rulesBean.getData().getUser_already_bp() - rulesBean.getData().getCurrent_level_bp()) + "经验")
                                                .maxWidth(500)
                                                .withArrow(true)
                                                .withOverlay(true)
                                                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                                .build()
                                ).show();
                            } else {
                                // user_already_bp has reached the middle threshold, so the next
                                // threshold becomes the target with the same formula; for example,
                                // next 1000, already 600 and current 100 give 300.
                                Tooltip.make(GradeRulesActivity.this,
                                        new Tooltip.Builder(101)
                                                .anchor(preProgressBar, Tooltip.Gravity.TOP)
                                                .showDelay(100)
                                                .withStyleId(R.style.ToolTipLayoutCustomStyleBlue)
                                                .text("还需" + (rulesBean.getData().getNext_level_bp() - rulesBean.getData().getUser_already_bp() - rulesBean.getData().getCurrent_level_bp()) + "经验")
                                                .maxWidth(500)
                                                .withArrow(true)
                                                .withOverlay(true)
                                                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                                .build()
                                ).show();
                            }
                        } else {
                            // Above the first level the front bar is drawn full and the middle bar
                            // carries the percentage.
                            preProgressBar.setProgress(100);
                            progressBar.setProgress(rulesBean.getData().getPercentage() * 100);

                            // Here the tooltip anchors to the middle bar and always targets the
                            // next threshold.
                            Tooltip.make(GradeRulesActivity.this,
                                    new Tooltip.Builder(101)
                                            .anchor(progressBar, Tooltip.Gravity.TOP)
                                            .showDelay(100)
                                            .withStyleId(R.style.ToolTipLayoutCustomStyleBlue)
                                            .text("还需" + (rulesBean.getData().getNext_level_bp() - rulesBean.getData().getUser_already_bp() - rulesBean.getData().getCurrent_level_bp()) + "经验")
                                            .maxWidth(500)
                                            .withArrow(true)
                                            .withOverlay(true)
                                            .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                                            .build()
                            ).show();
                        }

                    } else {
                        // Non-200 codes show the msg sent by the server as an info message.
                        mSVProgressHUD.showInfoWithStatus(rulesBean.getMsg());
                    }
                }

            }
        });
    }


}
