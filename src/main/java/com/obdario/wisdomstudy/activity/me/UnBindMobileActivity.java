/*
 * Reads the bound mobile number from the stored preferences once the views are ready, shows it,
 * and can ask the server to send an unbind SMS code to it. It then sends the typed code back for
 * checking, and on success opens ChangeMobileActivity_ with the old number as the extra
 * "old_mobile". Both requests use the mobile field filled in doSomethingAfterViews, so that
 * callback must run before either button is tapped. The get-code button is unclickable while its
 * request is pending; a failure makes it clickable again, while a success starts a countdown on it
 * instead.
 */
package com.obdario.wisdomstudy.activity.me;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * desc：解绑手机号. Checks an SMS code sent to the bound mobile, then opens the screen that moves
 * the account to a new number.
 */
@EActivity(R.layout.activity_unbind_mobile)
public class UnBindMobileActivity extends BaseActivity {

    @ViewById(R.id.activity_unbind_mobile_phone_tv)
    TextView phone_tv;
    @ViewById(R.id.activity_unbind_mobile_code_et)
    EditText code_et;
    @ViewById(R.id.activity_unbind_mobile_getcode)
    TextView getcode_tv;

    /**
     * Filled once in doSomethingAfterViews and null before that; both requests send it exactly as
     * stored.
     */
    String mobile;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("解绑手机号");
        setNormalNavigationForWhite();
        mobile = WisdomStudyApp.getInstance().preferenceUtils.getMobile();
        phone_tv.setText(mobile);
    }

    @Override
    public void doSomethingOnClick(View view) {
    }

    @Click(R.id.activity_unbind_mobile_getcode)
    void getCodeTask() {
        // Disabled before the request so that a second tap cannot ask for another code while this
        // one is pending; each failing branch below turns it back on.
        getcode_tv.setClickable(false);
        SelfUseHttp.getCode(mobile, "unbind_mobile", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is handled as a server failure, not as a reply with a code.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    getcode_tv.setClickable(true);
                } else {
                    BaseBean bean = (BaseBean) t;
                    // Only 200 counts as sent. The 60000 ms span with 1000 ms steps gives 60 ticks
                    // on the button, which stays unclickable here rather than being turned back
                    // on.
                    if (bean.getCode() == 200) {
                        new CountDownTimerUtils(getcode_tv, 60000, 1000).start();
                        mSVProgressHUD.showSuccessWithStatus("已发送");
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        getcode_tv.setClickable(true);
                    }
                }
            }
        });
    }

    @Click(R.id.activity_unbind_mobile_next)
    void checkTask() {
        String code = code_et.getText().toString();
        // An empty code is caught here, so no check request is sent for it.
        if (TextUtils.isEmpty(code)) {
            mSVProgressHUD.showInfoWithStatus("请输入验证码");
            return;
        }
        // The server decides whether the code matches this mobile; only a 200 reply moves on to
        // the next screen.
        BookRackHttp.checkUnbindMobile(mobile, code, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // The old number goes along as the extra "old_mobile" for the
                        // change-number screen.
                        ChangeMobileActivity_.intent(UnBindMobileActivity.this).extra("old_mobile", mobile).start();
                    }
                }
            }
        });
    }
}
