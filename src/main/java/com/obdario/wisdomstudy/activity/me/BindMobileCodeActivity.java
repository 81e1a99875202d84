/*
 * Second step of binding a phone number: shows the number passed in as the mobile extra, starts a
 * 60-second countdown on the get-code button at once, and takes the SMS code as input. The confirm
 * button is clickable only while the input is not empty. Asking for a new code and confirming both
 * hide the keyboard, show a blocking progress indicator, call the server, and dismiss the
 * indicator when the reply arrives. A successful bind saves the returned username in the shared
 * user info, uses it as the nickname if none is saved, and opens the main screen.
 */
package com.obdario.wisdomstudy.activity.me;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindMobileBean;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_binding_code_input)
public class BindMobileCodeActivity extends BaseActivity {

    /**
     * Phone number from the caller; both the code request and the bind request send it unchanged.
     */
    @Extra("mobile")
    String mobile;

    @ViewById(R.id.bind_mobile_code_mobile_tv)
    TextView mobile_tv;

    @ViewById(R.id.bind_mobile_code_input_et)
    EditText code_et;
    @ViewById(R.id.bind_mobile_code_sure_tv)
    TextView confirm;

    @ViewById(R.id.bind_mobile_code_get_tv)
    TextView getcode_tv;

    /**
     * Read from the input when confirm is pressed, so the bind request uses exactly what was typed
     * at that moment.
     */
    String code; //短信验证码

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("绑定手机");
        mobile_tv.setText(mobile);

        // The countdown starts as soon as the screen opens, before this screen has made any code
        // request.
        CountTime();
    }

    private void CountTime() {
        // Counts down 60000 ms in 1000 ms steps on the get-code TextView; each call creates and
        // starts a new timer.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv,60000,1000);
        timerUtils.start();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 监听输入框字符改变，改变按钮状态
     */
    @AfterTextChange(R.id.bind_mobile_code_input_et)
    void setCodeChange(Editable s) {
        // Grey and not clickable when empty, blue and clickable from the first character; no
        // length or digit check is made.
        if (s.length() == 0) {
            confirm.setBackgroundResource(R.drawable.bg_conners_graysolid);
            confirm.setClickable(false);
        } else {
            confirm.setBackgroundResource(R.drawable.bg_conners_bluesolid);
            confirm.setClickable(true);
        }
    }

    @Click(R.id.bind_mobile_code_get_tv)
    void getCode(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window token of the focused view before the request starts.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        GetCodeTask();
    }


    @Click(R.id.bind_mobile_code_sure_tv)
    void bindMobile(){

        code = code_et.getText().toString();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        BindMobileTask();

    }


    /**
     * 获取手机验证码
     */
    void GetCodeTask() {

        // The black mask covers the screen until the response callback dismisses it.
        mSVProgressHUD.showWithProgress("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Asks for a code for the same mobile with the type string "signup" and parses the reply
        // as BaseBean.
        SelfUseHttp.getCode(mobile, "signup", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a network error; code 200 reports the code as sent
                // and restarts the countdown, and any other code shows the server message.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("发送成功");
                        CountTime();
                    } else {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }


    /**
     * 绑定手机
     */
    void BindMobileTask(){
        mSVProgressHUD.showWithProgress("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Sends the mobile and the typed code; a 200 reply carries the bound username in its data.
        SelfUseHttp.BindMobile(mobile, code, BindMobileBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
                } else {
                    BindMobileBean bean = (BindMobileBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("绑定成功");
                        // Writes the username into the shared user info singleton so other screens
                        // read the new value.
                        UserInfoBean.DataBean.getInstance().setUsername(bean.getData().getUsername());

                        // Fills the saved nickname only when it is empty, so an existing nickname
                        // is kept.
                        if (TextUtils.isEmpty(WisdomStudyApp_.getInstance().preferenceUtils.getNickName())){
                            WisdomStudyApp_.getInstance().preferenceUtils.setNickName(bean.getData().getUsername());
                        }
                        // Opens the main screen; this activity does not call finish here.
                        MainActivity_.intent(BindMobileCodeActivity.this).start();
                    } else {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }


}
