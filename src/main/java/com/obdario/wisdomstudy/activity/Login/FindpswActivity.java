/*
 * Handles the first step of password recovery: it takes a phone number and either requests a reset
 * code or, if a code was sent less than 60 seconds ago, goes straight to ResetpswActivity_. Next
 * checks the input and the stored send time. GetCodeTask calls SelfUseHttp.getCode with
 * "reset_password" and, on success, stores the current time and calls gotoNext. next_tv is
 * disabled while a request is pending and re-enabled on failure or in gotoNext.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 找回密码
 * 手机号-->修改密码
 */
@EActivity(R.layout.activity_findpsw)
public class FindpswActivity extends BaseActivity {

    @ViewById(R.id.find_psw_next_tv)
    TextView next_tv;
    @ViewById(R.id.find_psw_phone_et)
    EditText phone_et;
    @ViewById(R.id.find_psw_phone_iv)
    ImageView phone_iv;

    /**
     * Set by Next and read later by GetCodeTask and gotoNext.
     */
    private String phone;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("找回密码");
        leftTextView.setText("返回");
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.find_psw_next_tv)
    void Next() {
        phone = phone_et.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        } else {
            // Milliseconds since the last successful send. For example, a code sent 20,000 ms ago
            // gives 20000 < 60000, so no new code is requested and 20000 is passed as "second".
            long time = System.currentTimeMillis() - WisdomStudyApp.getInstance().preferenceUtils.getFpwTime();
            if(time < 60000){
                ResetpswActivity_.intent(this).extra("phone", phone).extra("second",time).start();
            }else {
                // Disabling the button stops repeated taps from sending a second request while
                // this one is pending.
                next_tv.setClickable(false);
                this.GetCodeTask();
            }
        }
    }

    void GetCodeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.getCode(phone, "reset_password", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    next_tv.setClickable(true);
                } else {
                    BaseBean demo = (BaseBean) result;
                    if (demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("已发送");
                        // The time is recorded only after a successful send, so the 60-second
                        // check in Next measures from that moment.
                        WisdomStudyApp.getInstance().preferenceUtils.setFpwTime(System.currentTimeMillis());
                        gotoNext();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                        next_tv.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread one second after it is called, after the "sent" status has already
     * been shown.
     */
    @UiThread(delay = 1000)
    void gotoNext() {
        next_tv.setClickable(true);
        // This path passes no "second" extra, unlike the shortcut in Next.
        ResetpswActivity_.intent(this).extra("phone", phone).start();
    }


}
