/*
 * Result screen after a borrow attempt: the isWhiteList extra picks which of two result layouts
 * shows, the back controls are hidden and a "完成" label appears on the right.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_nobody_borrow_result)
public class NoBodyBorrowActivity extends BaseActivity{

    @ViewById(R.id.activity_nobody_borrow_result_success_ll)
    LinearLayout whitelist_ll;
    @ViewById(R.id.activity_nobody_borrow_result_nosuccess_ll)
    LinearLayout no_whitelist_ll;

    @Extra("isWhiteList")
    boolean isWhiteList;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("操作结果");
        backImageView.setVisibility(View.GONE);
        leftTextView.setVisibility(View.GONE);
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);

        // Exactly one layout is visible; an absent extra leaves the flag false, which shows the
        // unsuccessful layout.
        if(isWhiteList) {
            whitelist_ll.setVisibility(View.VISIBLE);
            no_whitelist_ll.setVisibility(View.GONE);
        } else {
            whitelist_ll.setVisibility(View.GONE);
            no_whitelist_ll.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Closes this screen and opens the borrowing screen on its second page, the ongoing-borrows
     * list.
     */
    @Click(R.id.activity_nobody_borrow_result_nosuccess_valid)
    protected void Complete(){
        this.finish();
        MyBorrowActivity_.intent(this).extra("position", 1).start();
    }
}
