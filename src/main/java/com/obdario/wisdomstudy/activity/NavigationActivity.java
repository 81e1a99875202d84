package com.obdario.wisdomstudy.activity;

import android.text.TextUtils;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 引导页, shown on the first start: its button leads on to the main screen, or to login when no
 * user is signed in.
 */
@EActivity(R.layout.activity_navigation)
public class NavigationActivity extends BaseActivity {

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.navigation_start_tv)
    void start() {
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            MainActivity_.intent(this).start();
        } else {
            LoginActivity_.intent(this).start();
        }
        finish();
    }
}
