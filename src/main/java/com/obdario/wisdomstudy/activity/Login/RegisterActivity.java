/*
 * Registration screen that collects nickname, phone, SMS code, password and an optional invite
 * code, then creates the account and logs it in automatically. A 60-second resend cooldown is
 * measured from the time of the last successful code request, which is saved in the private
 * preferences file "sp" under "getCodeTimeString". doSomethingAfterViews resumes an unfinished
 * countdown from that time, and GetCode compares against the value read on entry. The Register
 * button runs validation and then RegisterTask; on success registerApp reports the signup, and one
 * second later LoginTask logs in, stores the account in preferences and opens
 * ReadingDemandActivity.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.fm.openinstall.OpenInstall;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.ReadingDemandActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.LoginBean;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;
import com.obdario.wisdomstudy.utils.PreferenceUtils;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 注册
 */

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewById(R.id.register_mobile_et)
    EditText mobile_et;
    @ViewById(R.id.register_code_et)
    EditText code_et;
    @ViewById(R.id.register_invite_et)
    EditText invite_et;
    @ViewById(R.id.register_password_et)
    EditText password_et;
    @ViewById(R.id.register_nickname_et)
    EditText nickname_et;
    @ViewById(R.id.register_mobile_iv)
    ImageView mobili_iv;
    @ViewById(R.id.register_code_iv)
    ImageView code_iv;
    @ViewById(R.id.register_invite_iv)
    ImageView invite_iv;
    @ViewById(R.id.register_password_iv)
    ImageView password_iv;
    @ViewById(R.id.register_nickname_iv)
    ImageView nickname_iv;
    @ViewById(R.id.register_cb)
    CheckBox checkBox;
    @ViewById(R.id.register_getcode_tv)
    TextView getcode_tv;

    /**
     * Text snapshots taken when a button is clicked; LoginTask reuses mobile and password after
     * registration, so it depends on Register having set them.
     */
    private String mobile;
    private String password;
    private String code;
    private String invite_code;
    private String nickname;

    private PreferenceUtils preferenceUtils;

    /**
     * Agreement flag toggled by RegisterCheckBox and read by Register; it starts true, so
     * registration is allowed until the first click on the checkbox.
     */
    boolean isCheck = true;

    SharedPreferences sp;

    /**
     * Stays 0 (the getLong default) when no code has been sent, which switches the cooldown checks
     * off.
     */
    long getCodeTimeLong; // 点击发送验证码时的时间
    /**
     * Refreshed on entry and on each code request; GetCodeTask saves this value, taken before the
     * request, as the send time.
     */
    long currentTimeLong;


    @Override
    public void doSomethingAfterViews() {
        setTitle("快速注册");
        leftTextView.setText("返回");

        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;

        sp = getSharedPreferences("sp", Context.MODE_PRIVATE);
        getCodeTimeLong = sp.getLong("getCodeTimeString", 0);

        currentTimeLong = System.currentTimeMillis();
        Log.e("lxy","time="+currentTimeLong);
        // Resumes only the remaining part of the 60,000 ms cooldown: a code sent 20,000 ms ago
        // gives a 40,000 ms countdown with 1,000 ms ticks.
        if (getCodeTimeLong != 0 && currentTimeLong - getCodeTimeLong < 60000) {
            CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv, 60000 - (currentTimeLong - getCodeTimeLong), 1000);
            timerUtils.start();
        }

    }

    @Click(R.id.register_getcode_tv)
    void GetCode() {
        mobile = mobile_et.getText().toString();

        if (TextUtils.isEmpty(mobile)) {
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        } else {
            currentTimeLong = System.currentTimeMillis();
            Log.e("lxy","time="+currentTimeLong);

            // Inside the 60 s window only a wait message is shown and no request is made.
            if (getCodeTimeLong != 0 && currentTimeLong - getCodeTimeLong < 60000) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mobile_et.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                // 已过去的整秒数
                String middleString = String.valueOf((currentTimeLong - getCodeTimeLong) / 1000);
                // Elapsed whole seconds are rounded down, so the wait is rounded up: 23,400 ms
                // elapsed gives "23" and a wait of 60 - 23 = 37 s.
                String watiString = String.valueOf(60 - Integer.valueOf(middleString));

                mSVProgressHUD.showInfoWithStatus("请等待" + watiString + "s重新获取验证码");
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(code_et.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                //诸葛统计
                ZhugeSDK.getInstance().track(getApplicationContext(),
                        "(注册登录)点击发送验证码按钮");
                // Disabled before the request so repeated taps cannot send duplicates; GetCodeTask
                // re-enables it only when the request fails.
                getcode_tv.setClickable(false);
                GetCodeTask();

            }

        }
    }


    /**
     * Validates in the order nickname, phone, code, password, password length, agreement and shows
     * only the first failure; the invite code is not checked and may be empty.
     */
    @Click(R.id.register_btn)
    void Register() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(password_et.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        mobile = mobile_et.getText().toString();
        code = code_et.getText().toString();
        password = password_et.getText().toString();
        nickname = nickname_et.getText().toString();
        invite_code = invite_et.getText().toString();


        if (TextUtils.isEmpty(nickname)) {
            mSVProgressHUD.showInfoWithStatus("请输入昵称");
        } else if (TextUtils.isEmpty(mobile)) {
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            mSVProgressHUD.showInfoWithStatus("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            mSVProgressHUD.showInfoWithStatus("请设置密码");
        } else if (password.length() < 6 || password.length() > 12) {
            mSVProgressHUD.showInfoWithStatus("密码长度为6-12位");
        } else if (isCheck) {
            RegisterTask();
        }
        else{
            mSVProgressHUD.showInfoWithStatus("请阅读并同意用户协议");
        }
    }

    /**
     * Requests a code for purpose "signup" behind a blocking HUD. A null result counts as a server
     * error and a non-200 code shows the server message; both re-enable the button. On 200 the
     * full countdown starts and the send time is persisted.
     */
    void GetCodeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.getCode(mobile, "signup", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    getcode_tv.setClickable(true);
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {


                        CountTime();

                        SharedPreferences.Editor editor = sp.edit();
                        // commit writes synchronously, so the send time is stored before the
                        // success message appears and is still there after leaving the screen.
                        editor.putLong("getCodeTimeString", currentTimeLong);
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

    /**
     * Sends the form values behind a blocking HUD; only a 200 response leads on to registerApp and
     * the automatic login, otherwise the server message or an error is shown and the user stays
     * here.
     */
    void RegisterTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.Register(invite_code, mobile, password, code, nickname, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        //诸葛统计
                        ZhugeSDK.getInstance().track(getApplicationContext(),
                                "(注册登录)成功完成注册");

                        mSVProgressHUD.showSuccessWithStatus("注册成功");
                        registerApp(mobile);

                        // LoginTask is @UiThread(delay = 1000), so login starts one second after
                        // the success message is shown.
                        LoginTask();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Runs one second after being called; opens the login screen with isRegister set to true and
     * finishes this screen so Back does not return to it.
     */
    @UiThread(delay = 1000)
    void jumpToLogin() {

        LoginActivity_.intent(this)
                .extra("isRegister", true)
                .start();
        finish();

    }

    /**
     * Full 60,000 ms countdown on the get-code label in 1,000 ms steps, used after a fresh
     * successful send.
     */
    private void CountTime() {
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv, 60000, 1000);
        timerUtils.start();
    }


    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingOnClick(View view) {
    }

    /**
     * Flips isCheck on each click; Register reads this flag rather than the CheckBox state.
     */
    @Click(R.id.register_checkbox)
    void RegisterCheckBox() {
        if (isCheck) {
            isCheck = false;
        } else {
            isCheck = true;
        }
    }

    @Click(R.id.register_protocol_tv)
    void protocolAction(){
        RegisterProtocolActivity_.intent(this)
                .start();
    }


    /**
     * Same pattern in each of these handlers: the plain icon while the field is empty, the _on
     * icon once it holds at least one character.
     */
    @AfterTextChange(R.id.register_nickname_et)
    void setNicknameChange(Editable s) {
        if (s.length() == 0) {
            nickname_iv.setImageResource(R.drawable.ic_nicheng);
        } else {
            nickname_iv.setImageResource(R.drawable.ic_nicheng_on);
        }
    }

    @AfterTextChange(R.id.register_mobile_et)
    void setMoblileChange(Editable s) {
        if (s.length() == 0) {
            mobili_iv.setImageResource(R.drawable.ic_shouji);
        } else {
            mobili_iv.setImageResource(R.drawable.ic_shouji_on);
        }
    }

    @AfterTextChange(R.id.register_code_et)
    void setCodeChange(Editable s) {
        if (s.length() == 0) {
            code_iv.setImageResource(R.drawable.ic_yanzhengma);
        } else {
            code_iv.setImageResource(R.drawable.ic_yanzhengma_on);
        }
    }

    @AfterTextChange(R.id.register_password_et)
    void setPasswordChange(Editable s) {
        if (s.length() == 0) {
            password_iv.setImageResource(R.drawable.ic_mima);
        } else {
            password_iv.setImageResource(R.drawable.ic_mima_on);
        }
    }

    @AfterTextChange(R.id.register_invite_et)
    void setInviteChange(Editable s) {
        if (s.length() == 0) {
            invite_iv.setImageResource(R.drawable.ic_yaoqingma);
        } else {
            invite_iv.setImageResource(R.drawable.ic_yaoqingma_on);
        }
    }

    /**
     * 自动登录
     */
    @UiThread(delay = 1000)
    void LoginTask() {
        mSVProgressHUD.showWithStatus("正在为您登录...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Logs in with the phone and password just registered. On 200 the name, phone, login type
        // "1", password, id and avatar go to preferences and the username to the object from
        // UserInfoBean.DataBean.getInstance(); otherwise the server message is shown.
        SelfUseHttp.Login(mobile, password, LoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    LoginBean demo = (LoginBean) result;
                    if (demo.getCode() == 200) {
                        preferenceUtils.setUserName(demo.getData().getUsername());
                        preferenceUtils.setMobile(mobile);
                        preferenceUtils.setLogin_Type("1");
                        preferenceUtils.setUserPasswd(password);
                        // The numeric id is stored as text.
                        preferenceUtils.setUser_Id(String.valueOf(demo.getData().getId()));
                        preferenceUtils.setAvatar(demo.getData().getAvatar());


                        UserInfoBean.DataBean.getInstance().setUsername(demo.getData().getUsername());
                        // An existing stored nickname is kept; only when none is stored does the
                        // username fill it.
                        if (TextUtils.isEmpty(WisdomStudyApp_.getInstance().preferenceUtils.getNickName())) {
                            WisdomStudyApp_.getInstance().preferenceUtils.setNickName(demo.getData().getUsername());
                        }
                        // Opens ReadingDemandActivity with type "0" and finishes, so Back does not
                        // lead to the registration form.
                        ReadingDemandActivity_
                                .intent(RegisterActivity.this)
                                .extra("type", "0")
                                .start();
                        finish();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Reports the registration through OpenInstall and sends OS version, device model, channel
     * code and the phone to the server. The invite code sent here is read from the persistent
     * preferences, not from invite_et.
     */
    void  registerApp(String mobile){

        OpenInstall.reportRegister();

        String phone_system = SystemUtils.getSystemVersion();
        String phone_type = SystemUtils.getSystemModel();
        String inviteCode = WisdomStudyApp.getInstance().perpetualPreferenceUtils.getInviteCode();
        String channel =  WisdomStudyApp.getInstance().perpetualPreferenceUtils.getChannelCode();
        // The listener is empty, so the result, including a failure, does not affect the
        // registration flow.
        BookRackHttp.registerApp(inviteCode, phone_system, phone_type, channel, mobile, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
            }
        });
    }
}
