/*
 * Reading-finish screen: sets a background, plays an animated image from app resources through
 * Fresco, and records a start timestamp while a one-second Handler loop shows the elapsed seconds.
 * Tapping finish records the end timestamp and sends book_id with both times to the server. Only a
 * 200 reply sets result 0 and closes the screen. The loop keeps reposting itself until onDestroy
 * removes it.
 */
package com.obdario.wisdomstudy.activity.me;

import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_finishreading)
public class FinishReadingActivity extends BaseActivity {

    @Extra("book_id")
    String book_id;

    @ViewById(R.id.activity_finishreading_time)
    TextView time;

    @ViewById(R.id.activity_finishreading_bg)
    RelativeLayout bg;

    @ViewById(R.id.activity_finishreading_finish)
    TextView back;

    @ViewById(R.id.activity_finishreading_sd)
    SimpleDraweeView draweeView;

    Handler handler = new Handler();
    /**
     * Elapsed seconds since the screen opened, raised by one on each tick.
     */
    private long timeCount;

    @ViewById(R.id.activity_finishreading_title)
    TextView titleTV;


    /**
     * Epoch milliseconds as decimal strings, sent unchanged by addReadTime.
     */
    String start_time,end_time;



    @Override
    public void doSomethingAfterInjection() {
        
    }

    @Override
    public void doSomethingAfterViews() {
        bg.setBackgroundResource(R.mipmap.baitianbg);

        Uri uri = Uri.parse("res:///" + R.mipmap.finish_reading_bg);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();

        draweeView.setController(controller);

        //计时器开始
        start_time = String.valueOf(System.currentTimeMillis());
        // The first tick comes after one second and each tick reposts itself, so after 90 ticks
        // timeCount is 90, which DateUtil.getDate formats.
        handler.postDelayed(runnable, 1000);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                timeCount++;
                time.setText(DateUtil.getDate(timeCount));
                // Reposting inside run keeps the loop going; if an exception is thrown before this
                // line, no repost happens and the counter stops.
                handler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Click(R.id.activity_finishreading_finish)
    void backAction(){
        end_time = String.valueOf(System.currentTimeMillis());

        // The counter keeps running while the request is pending; a null result or a non-200 code
        // shows an error and leaves the screen open, so finish can be tapped again.
        BookRackHttp.addReadTime( String.valueOf(book_id),start_time, end_time, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("网络连接发生错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    } else {
                        // The caller receives result code 0 only after the server accepts the
                        // reading time.
                        setResult(0);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the pending tick before destruction stops the loop from updating views of a
        // finished activity.
        handler.removeCallbacks(runnable); // 停止计时器
        super.onDestroy();
    }
}
