/*
 * Password-reset screen for a phone number passed in as an extra: the user enters the SMS code and
 * a new password, and the phone, password and code are sent to the reset request. A resend
 * countdown starts on entry, shortened by the "second" extra, and GetCode can request a new code
 * with purpose "reset_password" for the same phone. After a successful reset the login screen
 * opens one second later and this screen closes.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 忘记密码--重设密码
 */

@EActivity(R.layout.activity_resetpsw)
public class ResetpswActivity extends BaseActivity {

    @ViewById(R.id.reset_psw_et)
    EditText psw_et;
    @ViewById(R.id.reset_psw_iv)
    ImageView psw_iv;
    @ViewById(R.id.reset_psw_code_et)
    EditText code_et;
    @ViewById(R.id.reset_psw_getcode_tv)
    TextView get_code_tv;
    @ViewById(R.id.reset_psw_code_iv)
    ImageView code_iv;

    private String password;
    private String code;

    /**
     * There is no phone field here, so every request uses the number supplied by the caller.
     */
    @Extra("phone")
    String phone;
    /**
     * CountTime subtracts it from 60,000, so it is read as milliseconds of the cooldown already
     * used; a missing extra leaves 0 and a full countdown.
     */
    @Extra("second")
    long second;

    @Override
    public void doSomethingAfterViews() {
        setTitle("重置密码");
        leftTextView.setText("返回");

        CountTime();

    }

    @Click(R.id.reset_psw_getcode_tv)
    void GetCode() {
        // Disabled at once so repeated taps cannot send duplicates; GetCodeTask re-enables it only
        // when the request fails.
        get_code_tv.setClickable(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(psw_et.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        GetCodeTask();
    }

    @Click(R.id.complete_btn)
    void Complete() {
        password = psw_et.getText().toString();
        code = code_et.getText().toString();

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(psw_et.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);

        // Stops at the first failure: empty code, empty password, then a length outside 6–12
        // characters (5 is rejected, 6 accepted).
        if (TextUtils.isEmpty(code_et.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            mSVProgressHUD.showInfoWithStatus("请输入密码");
        } else if (password.length() < 6 || password.length() > 12) {
            mSVProgressHUD.showInfoWithStatus("密码长度为6-12位");
        } else {
            CompleteTask();
        }
    }

    /**
     * A blocking HUD shows while the request runs; null is reported as a server error, and a
     * non-200 code shows the server message and leaves the user here to retry.
     */
    void CompleteTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.ResetPsw(phone, password, code, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {

                        mSVProgressHUD.showSuccessWithStatus("修改成功");
                        gotoLogin();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs one second after being called, so the success message is shown first; opens the login
     * screen without extras and closes this one.
     */
    @UiThread(delay = 1000)
    void gotoLogin() {
        LoginActivity_.intent(this).start();
        finish();
    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View view) {
    }

    /**
     * 重新计时60s
     */
    private void CountTime() {

        // For example, second = 15,000 gives a 45,000 ms countdown. Resetting second to 0 makes
        // the countdown after each later successful resend run the full 60,000 ms.
        long s = 60000 - second;
        second = 0;
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(get_code_tv, s, 1000);
        timerUtils.start();

    }

    void GetCodeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.getCode(phone, "reset_password", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                mSVProgressHUD.dismissImmediately();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    get_code_tv.setClickable(true);
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("已发送");
                        CountTime();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                        get_code_tv.setClickable(true);
                    }
                }
            }
        });
    }
}
