/*
 * Runs the settings screen: it sets the title and navigation and sends taps on three items to
 * account binding, feedback or logout. Logout asks the server to end the session through
 * SelfUseHttp. Only after a 200 reply does it clear the stored user id and restart at the login
 * screen.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * desc：系统设置. Account binding, feedback, and logging out.
 */
@EActivity(R.layout.activity_system_setting)
public class SystemSettingActivity extends BaseActivity {

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("设置");
        setNormalNavigationForWhite();
    }

    /**
     * The annotation binds all three items to this method, and the switch sends each id to its own
     * action; any other id does nothing.
     */
    @Click({R.id.activity_system_setting_bind, R.id.activity_system_setting_feedback, R.id.activity_system_setting_exit})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_system_setting_bind:
                AccountBindActivity_.intent(this).start();
                break;
            case R.id.activity_system_setting_feedback:
                FeedBackActivity_.intent(this).start();
                break;
            case R.id.activity_system_setting_exit:
                exitTask();
                break;
            default:
                break;
        }
    }

    /**
     * Logs out on the server; on success the stored user id is cleared and login opens as the
     * only screen.
     */
    void exitTask() {
        // The listener receives the parsed result; its type parameter is cast to BaseBean,
        // matching the class passed in.
        SelfUseHttp.Exit(BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is treated as a failed request and shows a server-error message,
                // with the user left logged in.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    // Any code other than 200 shows the server's own message and keeps the
                    // session, so the user stays signed in after a refused logout.
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Setting the user id to an empty string is how the stored login is
                        // cleared before login opens.
                        WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("");
                        // Clearing the task with a new task leaves login as the only screen, so
                        // the back button cannot return to a signed-in screen.
                        LoginActivity_.intent(SystemSettingActivity.this).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    }
                }
            }
        });
    }
}
