/*
 * Splash screen that shows the app name and version over a background image and copies selected
 * codes and guide flags from one preference store into a second, persistent store. While the
 * persistent store has no channel code, it reports an install to the server. The channel comes
 * from manifest metadata, or from the OpenInstall SDK when that metadata says "openinstall". Each
 * onResume starts a thread that posts a message one second ahead to the handler. The handler opens
 * login, main or the ad screen and finishes this activity. onDestroy clears pending messages so no
 * navigation fires after the activity is gone.
 */
package com.obdario.wisdomstudy.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Login.AdActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.lang.ref.WeakReference;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_loading)
public class LoadingActivity extends BaseActivity {

    @ViewById(R.id.loading_bg)
    SimpleDraweeView qidongye_bg;

    @ViewById(R.id.loading_text_tv)
    TextView appName_tv;

    @ViewById(R.id.loading_vertion_tv)
    TextView appInfo;

    String appName;
    String appVer;

    /**
     * Created with this activity at field initialisation, so it is bound to the main thread's
     * looper and its messages are handled there; it is set to null in onDestroy.
     */
    toAdHandler myhandler = new toAdHandler(this);

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        FrescoUtils.load(Uri.parse("res:///" + R.drawable.loading_bg), qidongye_bg, null, 600, 900, null);

        // Each of these three values is copied only when non-empty, so an empty value in the first
        // store never overwrites what the persistent store already holds.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getChannelCode())) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setChannelCode(WisdomStudyApp.getInstance().preferenceUtils.getChannelCode());
        }

        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getInviteCode())) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setInviteCode(WisdomStudyApp.getInstance().preferenceUtils.getInviteCode());
        }

        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getStartUp_Id())) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setStartUp_Id(WisdomStudyApp.getInstance().preferenceUtils.getStartUp_Id());
        }

        // Channel detection runs only while the persistent store has no channel code; once a
        // channel is saved, by the OpenInstall callback or by a successful installAppForAPK, later
        // launches skip this block.
        if (TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getChannelCode())) {
            ///获取渠道 通过在配置文件中设置
            ApplicationInfo appInfo = null;
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Starts as an empty string, so if the application info lookup fails the empty channel
            // is not "openinstall" and goes to installAppForAPK.
            String channel = "";
            if (appInfo != null) {
                channel = appInfo.metaData.getString("ZHUGE_CHANNEL");
            }
            // For example, metadata "openinstall" asks the SDK for the channel, while any other
            // value such as "abc" is reported to the server as it is.
            if (!channel.equals("openinstall")) {
                installAppForAPK(channel);
            } else {
                getOpenInstallData();
            }
        }

        appName = getAppName(this);
        appVer = getAppVersionName(this);

        appName_tv.setText(appName);
        appInfo.setText("v" + appVer);

        // Guide flags are copied only when true, so this code can set a persistent flag to true
        // but never resets it to false.
        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideMainBR()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideMainBR(true);
        }
        if (WisdomStudyApp.getInstance().preferenceUtils.getGUIDEMain()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGUIDEMain(true);
        }
        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideWallet()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideWallet(true);
        }
        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideRss()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideRss(true);
        }

        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideRs()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideRs(true);
        }

        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideBorrow()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideBorrow(true);
        }

        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideReturn()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideReturn(true);
        }

        if (WisdomStudyApp.getInstance().preferenceUtils.getGuideBorrowDetail()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideBorrowDetail(true);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the handler's getIntent() reads the "push" extra of the
        // latest launch when this activity is reused.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread is made on every resume, and the field keeps only the latest one. The
        // thread does no waiting itself; the one-second delay is applied by the handler's queue on
        // the main thread.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Message code 1 is the only case handleMessage acts on.
                myhandler.sendMessageDelayed(message, 1000);
            }
        });
        thread.start();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    Thread thread;

    @Override
    protected void onDestroy() {

        if (myhandler != null) {
            // Passing null drops every pending message, so a delayed navigation queued by onResume
            // cannot start a screen after destruction.
            myhandler.removeCallbacksAndMessages(null);
            myhandler = null;
        }
        if (thread != null) {
            // The thread normally ends right after posting its message, so the interrupt only
            // matters if it is still running.
            if (thread.isAlive()) {//判断是否存活
                thread.interrupt();//中断这个线程
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes through finishAll instead of just this screen, and returning true consumes
        // the key so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAll();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public class toAdHandler extends Handler {

        WeakReference<LoadingActivity> mActivityReference;

        toAdHandler(LoadingActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been collected, in which case the message
            // is ignored.
            final LoadingActivity activity = mActivityReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        //判断是否推送主页
                        if (getIntent().getBooleanExtra("push", false)) {
                            if (TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
                                LoginActivity_
                                        .intent(activity)
                                        .start();
                            } else {
                                MainActivity_
                                        .intent(activity)
                                        .extra("push", true)
                                        .start();
                            }
                            activity.finish();
                        } else {
                            // Without the push extra the ad screen opens. The transition override
                            // is called right after finish so the custom animations apply to this
                            // exit.
                            AdActivity_
                                    .intent(LoadingActivity.this)
                                    .start();
                            LoadingActivity.this.finish();
                            LoadingActivity.this.overridePendingTransition(R.anim.ap2, R.anim.ap1);
                        }
                        break;
                }
            }
        }
    }

    void getOpenInstallData() {
        // On success the channel code is saved at once, before the bound data is parsed. An SDK
        // error is only logged, so the channel stays empty and detection runs again on the next
        // launch.
        OpenInstall.getInstall(new AppInstallListener() {
            @Override
            public void onInstallFinish(AppData appData, com.fm.openinstall.model.Error error) {
                if (error == null) {
                    if (appData != null) {
                        Log.d("OpenInstall", "getInstall : bindData = " + appData.getData());
                        Log.d("OpenInstall", "getInstall : channelCode = " + appData.getChannel());

                        WisdomStudyApp.getInstance().perpetualPreferenceUtils.setChannelCode(appData.getChannel());
                        //1.如果是邀请链接，获取绑定参数;2.运营统计渠道;3.判断是否执行安装激活操作
                        if (!TextUtils.isEmpty(appData.getData())) {
                            try {
                                JSONObject jsonObject = new JSONObject(appData.getData());
                                // Defaults are kept for absent or null keys and saved anyway. For
                                // example, data {"inviteCode":"A1","inviteType":2} saves invite
                                // code "A1", share type 2 and empty book and order ids, then
                                // reports the install with "A1". If the JSON cannot be parsed,
                                // none of these are saved and no install is reported.
                                int share_type = -1;
                                String book_id = "";
                                String order_id = "";
                                String inviteCode = "";
                                if (!jsonObject.isNull("inviteCode")) {
                                    inviteCode = jsonObject.getString("inviteCode");
                                }
                                if (!jsonObject.isNull("inviteType")) {
                                    share_type = jsonObject.getInt("inviteType");
                                }
                                if (!jsonObject.isNull("inviteBookId")) {
                                    book_id = jsonObject.getString("inviteBookId");
                                }
                                if (!jsonObject.isNull("inviteOrderId")) {
                                    order_id = jsonObject.getString("inviteOrderId");
                                }
                                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setInviteCode(inviteCode);
                                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setBookId(book_id);
                                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setOrderId(order_id);
                                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setShareType(share_type);
                                installApp(inviteCode, appData.getChannel());
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.d("OpenInstall", "e= " + e.getMessage());
                            }

                        } else {
                            // With no bound data, the install is still reported, with a null
                            // invite code.
                            installApp(null, appData.getChannel());
                        }

                    }
                } else {
                    Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                }
            }
        });
    }

    /**
     * Sends the OS version, device model, invite code and channel; the response is ignored, so
     * this path sets no flags whatever the result.
     */
    void installApp(String inviteCode, String channel) {
        String phone_system = SystemUtils.getSystemVersion();
        String phone_type = SystemUtils.getSystemModel();
        BookRackHttp.installApp(inviteCode, phone_system, phone_type, channel, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
            }
        });
    }

    void installAppForAPK(String channel) {
        // The request is skipped once the install flag is set. Its three values are saved only
        // after a response with code 200, so a failed request leaves the channel empty and the
        // report is tried again on the next launch.
        if (!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getChannelInstall()) {
            String phone_system = SystemUtils.getSystemVersion();
            String phone_type = SystemUtils.getSystemModel();
            BookRackHttp.installApp("", phone_system, phone_type, channel, BaseBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t != null) {
                        // The cast relies on BaseBean.class being passed as the expected response
                        // type.
                        BaseBean response = (BaseBean) t;
                        if (response.getCode() == 200) {
                            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setShareType(-1);
                            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setChannelCode(channel);
                            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setChannelInstall(true);
                        }
                    }
                }
            });
        }
    }
}
