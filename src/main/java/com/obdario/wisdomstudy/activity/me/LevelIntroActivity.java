/*
 * Shows a level introduction screen. Avatar, progress ring, level badge and blurred background
 * come from the url, percent and level extras of the launching intent. A level-info request then
 * fills the current level name, next level name and points needed. The header uses the passed-in
 * level, while the text uses the level in the server's response.
 */
package com.obdario.wisdomstudy.activity.me;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.Me.LevelInfoBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.view.MyBlurImageView;
import com.obdario.wisdomstudy.view.roundprogressbar.RoundProgressBarWidthNumber;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_level_intro_new)
public class LevelIntroActivity extends BaseActivity {

    /**
     * Image URL from the intent, used for both the avatar and the blurred background.
     */
    @Extra("url")
    String url;
    /**
     * Progress toward the next level as a fraction; 0.73 is shown as 73.
     */
    @Extra("percent")
    double percent;
    /**
     * Level number used to pick the progress color and badge image.
     */
    @Extra("level")
    int level;

    @ViewById(R.id.activity_level_intro_avatar)
    SimpleDraweeView avatar;
    @ViewById(R.id.activity_level_intro_percent)
    RoundProgressBarWidthNumber percent_rp;
    @ViewById(R.id.activity_level_intro_level)
    ImageView level_img;
    @ViewById(R.id.rl_bg)
    MyBlurImageView blurImageView;
    @ViewById(R.id.activity_level_intro_now_text)
    TextView nowLevel;
    @ViewById(R.id.activity_level_intro_next_text)
    TextView nextLevel;
    @ViewById(R.id.activity_level_intro_need)
    TextView need;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * View.setBackground(Drawable), used for the badge, needs API 16 (Jelly Bean).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void doSomethingAfterViews() {
        avatar.setImageURI(url);
        percent_rp.setReachedBarColor(getResources().getColor(SystemUtils.getLevelColor(level)));
        percent_rp.setProgress((int) (percent * 100));
        level_img.setBackground(getResources().getDrawable(SystemUtils.getLevelImage(level)));
        blurImageView.setBlurImageByUrl(url);
        // Runs after the header is drawn from extras; only the three text fields wait for the
        // response.
        GetLevelInfo();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.activity_level_intro_fanhui)
    void reFinish(){
        finish();
    }

    /**
     * A null result shows a generic server error, a code other than 200 shows the server's
     * message, and only code 200 sets the texts.
     */
    void GetLevelInfo() {
        SelfUseHttp.LevelInfo(
                LevelInfoBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        if (result == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            LevelInfoBean levelInfoBean = (LevelInfoBean) result;
                            if (levelInfoBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(levelInfoBean.getMsg());
                            } else {
                                nowLevel.setText(SystemUtils.getLevelName(levelInfoBean.getData().getCurrent_level()));
                                // The next level is current_level + 1; a user at level 3 sees the
                                // name of level 4.
                                nextLevel.setText(SystemUtils.getLevelName(levelInfoBean.getData().getCurrent_level()+1));
                                // Builds the "points still needed to upgrade" message around
                                // upgrade_bp.
                                need.setText("升级还需"+levelInfoBean.getData().getUpgrade_bp()+"点经验");
                            }
                        }
                    }
                }

        );
    }

}
