/*
 * Shows a screen titled "提示" whose tip text is visible only when the "ishow" extra is true, using
 * the "msg" extra when given; the complete button closes it.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_activitycancelsucceed)
public class ActivityCancelSucceedActivity extends BaseActivity {

    @ViewById(R.id.activity_activitycancelsucceed_tip)
    TextView tip;

    @Extra("ishow")
    boolean ishow;
    @Extra("msg")
    String msg;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("提示");

        if(ishow) {
            // With ishow true but msg null, the tip keeps the text set in the layout.
            if (msg != null) {
                tip.setText(msg);
            }
            tip.setVisibility(View.VISIBLE);
        } else {
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_activitycancelsucceed_complete)
    void completeAction() {
        finish();
    }
}
