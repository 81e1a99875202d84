/*
 * Shows a 确认报名 screen with a white navigation bar and a 完成 right title; it loads no data and
 * handles no clicks in this class.
 */
package com.obdario.wisdomstudy.activity.health;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_applyaffirm)
public class ApplyAffirmActivity extends BaseActivity {
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("确认报名");
        setRightTitle("完成");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
