/*
 * Lets the user edit a job-title string received in the "career" extra and returns the edited text
 * to the caller. The right title-bar text "完成" finishes the screen and puts the field's text back
 * under the same "career" key.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_changecareer)
public class ChangeCareerActivity extends BaseActivity {

    @Extra("career")
    String career;

    @ViewById(R.id.change_career_et)
    EditText career_et;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("修改职位 ");
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);

        // The field starts with the passed value, and the cursor is placed after its last
        // character.
        career_et.setText(career);
        //设置光标位置
        career_et.setSelection(career_et.length());

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Click(R.id.rightTextView)
    void complete(){

        Intent resultintent = new Intent();
        resultintent.putExtra("career",career_et.getText().toString());
        // Result code 0 is the value of RESULT_CANCELED, so the caller must read the "career"
        // extra without checking for RESULT_OK.
        setResult(0, resultintent);
        finish();
    }

}
