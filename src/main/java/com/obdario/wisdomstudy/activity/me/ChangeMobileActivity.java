/*
 * Lets the user replace the account's mobile number by requesting a code for the newly typed
 * number and then submitting the old number, the new number and the typed code together. The time
 * of a successful code request is saved in the "sp" preferences under "getChangeMobileTimeString".
 * When the screen is reopened within 60 seconds, doSomethingAfterViews resumes the countdown for
 * the time that is left instead of unlocking the button. GetCode and Login each copy phone_et into
 * the shared mobile field right before their network call. The two text listeners only swap input
 * icons between their empty and filled images.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.LoginBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_changemobile)
public class ChangeMobileActivity extends BaseActivity {

    @ViewById(R.id.activity_changemobile_getcode)
    TextView getcode_tv;
    @ViewById(R.id.activity_changemobile_code_et)
    EditText code_et;
    @ViewById(R.id.activity_changemobile_login_tv)
    TextView login_tv;
    @ViewById(R.id.activity_changemobile_pwd_iv)
    ImageView pwd_iv;
    @ViewById(R.id.activity_changemobile_phone_et)
    EditText phone_et;
    @ViewById(R.id.activity_changemobile_phone_iv)
    ImageView phone_iv;
    /**
     * Holds the number read from phone_et by whichever of GetCode or Login ran last. The number
     * Login submits is the field's text at that tap, not necessarily the number the code was sent
     * to.
     */
    String mobile;
    /**
     * The current number, supplied by the screen that opens this one; LoginCodeTask sends it
     * unchanged next to the new number.
     */
    @Extra("old_mobile")
    String old_mobile;

    /**
     * Epoch milliseconds of the last successful code request as stored in preferences; 0 when
     * nothing has been stored yet.
     */
    long getUnBindmobileCodeTimeLong;
    /**
     * Read once when the views are set up. GetCodeTask saves the time the request succeeds as the
     * send time.
     */
    long currentTimeLong;
    /**
     * Opened in doSomethingAfterViews, which runs before any tap can reach GetCodeTask and write
     * to it.
     */
    SharedPreferences sp;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Override
    public void doSomethingAfterViews() {
        setTitle("更换手机号");
        setNormalNavigationForWhite();
        sp = getSharedPreferences("sp", Context.MODE_PRIVATE);
        // The default 0 means no request was ever recorded, and the check below treats it like an
        // expired minute, leaving the button clickable.
        getUnBindmobileCodeTimeLong = sp.getLong("getChangeMobileTimeString", 0);
        currentTimeLong = System.currentTimeMillis();
        // 上次获取验证码不足一分钟时继续倒计时
        if (getUnBindmobileCodeTimeLong == 0 || currentTimeLong - getUnBindmobileCodeTimeLong >= 60000) {
        } else {
            // Reached only when a code went out less than 60000 ms ago, so the button stays locked
            // for what is left of the minute. Example: a code sent 20000 ms ago gives
            // CountTime(60000 - 20000), a 40000 ms countdown.
            getcode_tv.setClickable(false);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(phone_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            CountTime(60000 -(currentTimeLong - getUnBindmobileCodeTimeLong));
        }
    }

    @Click(R.id.activity_changemobile_getcode)
    void GetCode(){
        mobile = phone_et.getText().toString();
        // An empty field stops here with a prompt and leaves the button clickable; the number's
        // format is not checked.
        if (TextUtils.isEmpty(mobile)) {
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // The button is locked before the request so repeated taps cannot fire several
            // requests. GetCodeTask unlocks it again on a null result or a non-200 code.
            getcode_tv.setClickable(false);
            GetCodeTask();
        }
    }
    @Click(R.id.activity_changemobile_login_tv)
    void Login(){
        // The number is read again rather than reused from GetCode, and nothing checks that either
        // field is filled before submitting.
        mobile = phone_et.getText().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        LoginCodeTask();
    }
    @AfterTextChange(R.id.activity_changemobile_code_et)
    void setCodeChange(Editable s){
        // The icon depends only on whether the field is empty, not on the code's length or
        // content.
        if (s.length() == 0) {
            pwd_iv.setImageResource(R.drawable.ic_yanzhengma);
        } else {
            pwd_iv.setImageResource(R.drawable.ic_yanzhengma_on);
        }
    }

    @AfterTextChange(R.id.activity_changemobile_phone_et)
    void setPhoneChange(Editable s){
        if (s.length() == 0) {
            phone_iv.setImageResource(R.drawable.ic_shouji);
        } else {
            phone_iv.setImageResource(R.drawable.ic_shouji_on);
        }
    }

    private void CountTime(long time) {
        // The timer receives the code button, the duration in ms and a 1000 ms step. Each call
        // creates a new timer.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv, time, 1000);
        timerUtils.start();
    }

    void GetCodeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Requests a code for mobile with the purpose string "rebind_mobile". A null result is
        // shown as a server error and the button is unlocked.
        SelfUseHttp.getCode(mobile, "rebind_mobile",BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    getcode_tv.setClickable(true);
                } else {
                    final BaseBean demo = (BaseBean) demo1;
                    // Only code 200 counts as sent: the countdown starts at the full 60000 ms and
                    // the send time is saved for a reopened screen. Any other code shows the
                    // server's message and unlocks the button.
                    if (demo.getCode() == 200) {
                        CountTime(60000);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("getChangeMobileTimeString", System.currentTimeMillis());
                        // commit() writes synchronously, so the time is on disk before the success
                        // message appears.
                        editor.commit();
                        mSVProgressHUD.showSuccessWithStatus("已发送");
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                        getcode_tv.setClickable(true);
                    }
                }
            }
        });
    }

    void LoginCodeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Sends the old number, the new number and the code typed at this moment, and parses the
        // reply as LoginBean.
        BookRackHttp.updateUserMobile(old_mobile,mobile,code_et.getText().toString(),LoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final LoginBean demo = (LoginBean) demo1;
                    if (demo.getCode() == 200) {

                        // The new number is stored locally only after the server has answered 200.
                        WisdomStudyApp_.getInstance().preferenceUtils.setMobile(mobile);
                        // This builds the profile passed to the ZhugeSDK identify call. If a put
                        // throws, the remaining fields are skipped and the stack trace is printed.
                        JSONObject personObject = new JSONObject();
                        try {
                            personObject.put("avatar", WisdomStudyApp.getInstance().preferenceUtils.getAvatar());
                            personObject.put("name", WisdomStudyApp.getInstance().preferenceUtils.getNickName());
                            personObject.put("user_id", WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Identify is skipped for an empty number, because the number is the id
                        // passed to it.
                        if(!TextUtils.isEmpty(mobile)){
                            ZhugeSDK.getInstance().identify(getApplicationContext(), mobile, personObject);
                        }
                        // If SystemSettingActivity is already in the task, CLEAR_TOP finishes the
                        // activities above it, this one included; this screen never calls finish()
                        // itself.
                        SystemSettingActivity_.intent(ChangeMobileActivity.this).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
