/*
 * Displays the text passed in the "summary" extra, under a blue navigation bar and a fixed title.
 */
package com.obdario.wisdomstudy.activity.book;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookdetail_summary)
public class BookDetailSummaryActivity extends BaseActivity {

    @ViewById(R.id.activity_bookdetail_summary_tv)
    TextView summary_tv;

    @Extra("summary")
    String summaryString;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("书籍简介");

        // A null extra leaves the TextView blank, because setText treats null as empty text.
        summary_tv.setText(summaryString);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

}
