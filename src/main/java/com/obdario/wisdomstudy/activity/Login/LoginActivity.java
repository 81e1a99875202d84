/*
 * login checks that both fields are filled, then LoginTask sends them under a blocking progress
 * mask. On code 200 the reply's user data and the typed mobile and password go into the shared
 * PreferenceUtils and the UserInfoBean singleton, the main screen starts and this one closes. Any
 * other outcome shows a message and stays on this screen.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.bean.LoginBean;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 登录: signs in with mobile and password, keeps the user in the preferences and opens the main
 * screen; also leads to registration and to finding a lost password.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @ViewById(R.id.login_mobile_et)
    EditText mobile_et;
    @ViewById(R.id.login_password_et)
    EditText password_et;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("登录");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.login_btn)
    void login() {
        String mobile = mobile_et.getText().toString();
        String password = password_et.getText().toString();
        // Mobile is checked first, so with both fields empty only the mobile prompt shows.
        if (TextUtils.isEmpty(mobile)) {
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            mSVProgressHUD.showInfoWithStatus("请输入密码");
        } else {
            LoginTask(mobile, password);
        }
    }

    @Click(R.id.login_register_tv)
    void register() {
        RegisterActivity_.intent(this).start();
    }

    @Click(R.id.login_findpsw_tv)
    void findPassword() {
        FindpswActivity_.intent(this).start();
    }

    /**
     * The two strings are sent as typed, without trimming.
     */
    void LoginTask(final String mobile, final String password) {
        mSVProgressHUD.showWithStatus("正在为您登录...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.Login(mobile, password, LoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // The progress HUD is dismissed on every outcome before any message is shown.
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                LoginBean demo = (LoginBean) result;
                if (demo.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    return;
                }
                // The same user record as the automatic login after registration keeps.
                PreferenceUtils preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
                preferenceUtils.setUserName(demo.getData().getUsername());
                preferenceUtils.setMobile(mobile);
                preferenceUtils.setLogin_Type("1");
                preferenceUtils.setUserPasswd(password);
                preferenceUtils.setUser_Id(String.valueOf(demo.getData().getId()));
                preferenceUtils.setAvatar(demo.getData().getAvatar());
                UserInfoBean.DataBean.getInstance().setUsername(demo.getData().getUsername());
                // A nickname already stored is kept; only an empty one takes the user name.
                if (TextUtils.isEmpty(preferenceUtils.getNickName())) {
                    preferenceUtils.setNickName(demo.getData().getUsername());
                }
                // finish removes the login screen from the stack, so going back from the main
                // screen doesn't return here.
                MainActivity_.intent(LoginActivity.this).start();
                finish();
            }
        });
    }
}
