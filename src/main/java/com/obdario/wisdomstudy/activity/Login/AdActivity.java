/*
 * Shows the splash screen: a bundled background image by default, or a downloaded startup image or
 * video when FileUtil reports one, plus today's date, the app name and the version. A
 * CountDownTimer of about three seconds, shown as a seconds label, picks the next screen when it
 * finishes: the main screen when a user id is stored, otherwise login, or the navigation screen
 * when isFirst is empty. Tapping skip goes on at once. Tapping the link area opens a web page and
 * drops the timer, and coming back with request code 100 starts a new full countdown. Before all
 * of this, background processes are asked to be killed and available memory is logged.
 */
package com.obdario.wisdomstudy.activity.Login;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.activity.NavigationActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.utils.FileUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 开屏页
 */
@EActivity(R.layout.activity_ad)
public class AdActivity extends BaseActivity {
    @ViewById(R.id.loading_bg)
    SimpleDraweeView loading_bg;
    @ViewById(R.id.loading_video)
    VideoView loading_video;
    @ViewById(R.id.ad_date_tv)
    TextView date_tv;
    @ViewById(R.id.ad_timecount_tv)
    TextView timecount_tv;
    @ViewById(R.id.ad_bottom_rl)
    RelativeLayout bottom_rl;
    @ViewById(R.id.loading_vertion_tv)
    TextView appInfo;
    @ViewById(R.id.loading_text_tv)
    TextView appName_tv;
    /**
     * Preferences file "cookie": read for isFirst while the views are set up, and written in
     * onFinish when isFirst is empty.
     */
    SharedPreferences sharedPreferences;
    String isFirst;

    String appName;
    String appVer;
    CountDownTimer timer;
    /**
     * Countdown length in ms. initTime always starts from this value, since nothing here changes
     * it, so each new timer runs the full 3100 ms.
     */
    long mMillisUntilFinished = 3100;



    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        try {
            // Failures while killing processes are only logged, so the splash still loads.
            clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("mjm", "error:" + e.getMessage() + e.getCause());
        }
        // Default background, replaced below when a downloaded startup file is present.
        FrescoUtils.load(Uri.parse("res:///" + R.drawable.ad_loading_bg), loading_bg, null, 600, 900, null);

        try {
            // A non-empty result means a startup file is present; the bottom bar and date are then
            // hidden so the file fills the screen.
            if (!TextUtils.isEmpty(FileUtil.startUpFileExist(this))) {

                bottom_rl.setVisibility(View.GONE);
                date_tv.setVisibility(View.GONE);

                // A result containing .png or .jpg is loaded as an image into loading_bg; anything
                // else is played as a video.
                if (FileUtil.startUpFileExist(this).contains(".png") || FileUtil.startUpFileExist(this).contains(".jpg")) {
                    loading_video.setVisibility(View.GONE);
                    FrescoUtils.load(Uri.fromFile(new File(FileUtil.startUpFilePath(this))), loading_bg, null, 600, 900, null);


                } else {
                    // MATCH_PARENT plus alignment to all four parent edges stretches the VideoView
                    // over the whole layout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    loading_video.setLayoutParams(layoutParams);
                    loading_bg.setVisibility(View.GONE);
                    loading_video.setVideoPath(FileUtil.startUpFilePath(this));
                    loading_video.start();
                }
            }
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is caught on its own because it is an Error, not an Exception; the
            // splash then carries on with whatever was already shown.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        sharedPreferences = getSharedPreferences("cookie", Context.MODE_PRIVATE);
        isFirst = sharedPreferences.getString("isFirst", "");
        isFirst = "1";
        // Today's date as four-digit year, two-digit month and two-digit day, joined by the
        // Chinese year, month and day characters.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String date = sDateFormat.format(new Date());
        date_tv.setText(date);
        initTime();
        appName = getAppName(this);
        appVer = getAppVersionName(this);
        appName_tv.setText(appName);
        appInfo.setText("v" + appVer);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    @Click(R.id.ad_jump_tv)
    void jump() {
        // A stored user id counts as logged in. Either way the timer is cancelled so that onFinish
        // does not open a second screen.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            MainActivity_.intent(this).start();
            timer.cancel();
        } else {

            LoginActivity_.intent(this).start();
            timer.cancel();
        }
    }

    @Click(R.id.loading_right_rl)
    void linkAction() {
        // An empty URL or the value "0" means there is no link, and the tap does nothing.
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getStartUp_Link_Url()) && !WisdomStudyApp.getInstance().perpetualPreferenceUtils.getStartUp_Link_Url().equals("0")) {
            WebViewActivity_.intent(this).url(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getStartUp_Link_Url()).startForResult(100);
            // Cancelling and nulling the timer lets initTime build a new one when the web page
            // returns with request code 100.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }

    @UiThread
    void login() {
        LoginActivity_.intent(this).start();
    }

    @UiThread
    void exemptLogin() {
        MainActivity_.intent(this).start();
    }


    @Override
    protected void onDestroy() {
        // Cancelling here stops onFinish from opening the next screen after this activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        System.gc();
    }

    /**
     * Runs when the web page started from linkAction returns. Because linkAction nulled the timer,
     * initTime starts a fresh countdown.
     */
    @OnActivityResult(100)
    void OnActivityResult() {
        initTime();
    }

    void initTime() {
        // The null check keeps at most one live timer: a call while one exists does nothing.
        if (timer == null && mMillisUntilFinished > 0) {
            timer = new CountDownTimer(mMillisUntilFinished, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, so about 3100 ms shows 3s, 2100
                    // shows 2s and 1100 shows 1s; onFinish then writes 0s.
                    timecount_tv.setText(millisUntilFinished / 1000 + "s");
                }

                @Override
                public void onFinish() {
                    timecount_tv.setText("0s");


                    // With a non-empty isFirst, the route depends on whether a user id is stored.
                    // With an empty one, "no" is saved so later launches take the first branch,
                    // and navigation opens.
                    if (!TextUtils.isEmpty(isFirst)) {
                        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
                            exemptLogin();
                        } else {
                            login();
                        }
                    } else {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("isFirst", "no");
                        editor.commit();
                        NavigationActivity_.intent(AdActivity.this).start();
                    }
                }
            };
            timer.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back only cancels the countdown and is consumed, so the splash stays open and no
            // longer moves on by itself.
            timer.cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Kills the packages of each running process whose importance value is above
     * IMPORTANCE_VISIBLE, meaning less important than visible, and logs available memory before
     * and after.
     */
    private void clearMemory() {
        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();//获得系统中运行的进程信息列表
        am.getRunningServices(100);
        long beforeMem = getAvailMemory(this);
        Log.d("mjm", "-----------before memory info : " + beforeMem);
        // getRunningAppProcesses can return null, in which case nothing is killed.
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); ++i) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = infoList.get(i);
                Log.d("mjm", "process name : " + appProcessInfo.processName);
                Log.d("mjm", "importance : " + appProcessInfo.importance);
                if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    String[] pkgList = appProcessInfo.pkgList;
                    for (int j = 0; j < pkgList.length; j++) {
                        {
                            Log.d("mjm", "It will be killed, package name : " + pkgList[j]);
                            am.killBackgroundProcesses(pkgList[j]);
                        }
                    }
                }

            }
        }
        long afterMem = getAvailMemory(this);
        Log.d("mjm", "----------- after memory info : " + afterMem);
    }

    /**
     * Returns available system memory in whole megabytes. availMem is divided by 1,048,576 with
     * integer division, so 1,610,612,736 bytes gives 1536.
     */
    private long getAvailMemory(Context context) {// 获取android当前可用内存大小
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        Log.d("mjm", "可用内存---->>>" + mi.availMem / (1024 * 1024));
        return mi.availMem / (1024 * 1024);
    }
}
