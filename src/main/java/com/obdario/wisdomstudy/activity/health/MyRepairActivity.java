/*
 * Declares an activity bound to the activity_myrepair layout whose setup and click hooks are all
 * empty, so it only shows that layout.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

/**
 * 功能:(我的修课)
 *
 */
@EActivity(R.layout.activity_myrepair)
public class MyRepairActivity extends BaseActivity {


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
