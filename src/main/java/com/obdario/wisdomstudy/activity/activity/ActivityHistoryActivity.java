/*
 * Shows the review history for the activity given by the "id" extra in a two-page ViewPager: one
 * page ordered by created_at and one by praise_count. A radio group switches the pages and slides
 * an indicator image under the selected tab. A change flag (dataChange, or either page's
 * getChange) decides whether a page reloads when selected, and whether closing returns RESULT_OK
 * with a "change" extra. "写评价" opens the add-review screen for request 101, and its result is
 * forwarded to the page currently showing.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.activity.ActivityHistoryFragment;
import com.obdario.wisdomstudy.fragment.activity.ActivityHistoryFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 活动的历史评论
 */
@EActivity(R.layout.activity_activity_history)
public class ActivityHistoryActivity extends BaseActivity {

    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    @ViewById(R.id.activity_history_vp)
    ViewPager viewPager;
    @ViewById(R.id.activity_history_rg)
    RadioGroup radioGroup;

    /**
     * Injected from the launching intent; both pages are given this id to query their comments.
     */
    @Extra("id")
    int id;

    //page
    private ActivityHistoryFragment byTimeFragment;
    private ActivityHistoryFragment byHotFragment;
    /**
     * Left offset of the indicator within a tab slot, in pixels; set in doSomethingAfterViews.
     */
    private int int_img_offset = 0;//偏移量
    /**
     * Tab the indicator currently sits under; it is the start point of the next slide animation.
     */
    private int int_current_index = 0;//当前页卡编号
    private int width;//屏幕宽度
    private int int_img_width;//图片宽度
    private List<Fragment> mFragmentList;
    MyOrderFormAdapter viewpagerAdapter;
    /**
     * Set when a review is added from this screen; nothing in this class sets it back to false.
     */
    boolean dataChange  = false;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("历史评论");

        mFragmentList = new ArrayList<>();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("写评价");

        //tag：时间
        byTimeFragment = new ActivityHistoryFragment_();
        // Both pages use the same fragment class; they differ only by the order_by argument and
        // share the same activity id.
        Bundle Timebundle = new Bundle();
        Timebundle.putString("order_by", "created_at");
        byTimeFragment.setArguments(Timebundle);
        byTimeFragment.setId(id);

        //tag：点赞量
        byHotFragment = new ActivityHistoryFragment_();
        Bundle Hotbundle = new Bundle();
        Hotbundle.putString("order_by", "praise_count");
        byHotFragment.setArguments(Hotbundle);
        byHotFragment.setId(id);

        mFragmentList.add(byTimeFragment);
        mFragmentList.add(byHotFragment);

        // The order of mFragmentList fixes the ViewPager positions (0 by time, 1 by praise), which
        // onCheckedChanged and onResult rely on.
        viewpagerAdapter = new MyOrderFormAdapter(getSupportFragmentManager(),mFragmentList);
        viewPager.setAdapter(viewpagerAdapter);

        DisplayMetrics dmetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        // Needs the indicator ImageView to have a drawable set in the layout, or getDrawable
        // returns null here.
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // Half of a third of the screen width; for example, a 1080 px screen gives 180.
        int_img_offset = (width / 3 / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);
        // Must run after int_img_offset and int_img_width are set, because the listener computes
        // int_one_width once, when it is constructed.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton)radioGroup.getChildAt(0)).performClick();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /* 设置单选按钮的选中监听 */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Distance the indicator moves per tab. For example, offset 180 and image width 60 give
         * 420, so going from tab 0 to tab 1 animates X from 0 to 420.
         */
        int int_one_width = int_img_offset*2 + int_img_width;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedid) {
            int int_indexId = 0;
            switch (checkedid) {
                case R.id.activity_history_new:
                    int_indexId = 0;
                    // Only the page being switched to reloads, and only when a change is flagged;
                    // otherwise it keeps its loaded list.
                    if (dataChange || byTimeFragment.getChange() || byHotFragment.getChange()){
                        byTimeFragment.dataFresh();
                    }
                    break;
                case R.id.activity_history_hot:
                    int_indexId = 1;
                    if (dataChange || byTimeFragment.getChange() || byHotFragment.getChange()){
                        byHotFragment.dataFresh();
                    }
                    break;
                default:
                    break;
            }

            viewPager.setCurrentItem(int_indexId);

            Animation animation = new TranslateAnimation(
                    int_one_width * int_current_index,//动画开始时的X轴坐标
                    int_one_width * int_indexId,//动画结束时的X轴坐标
                    0, 0);

            // Updated before the animation starts, so the next switch begins from this tab's
            // position. setFillAfter keeps the image at the end point.
            int_current_index = int_indexId;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    /**
     * The left header text acts as back: when any review changed, it returns RESULT_OK with a
     * "change" extra before finishing. The right text opens the add-review screen with request
     * code 101.
     */
    @Click({R.id.public_left_tv, R.id.public_right_tv})
    void Click(View v) {
        switch (v.getId()) {
            case R.id.public_left_tv:
                Log.e("lxy", "change");
                if (dataChange || byTimeFragment.getChange() || byHotFragment.getChange()){
                    Intent intent = new Intent();
                    intent.putExtra("change", "change");
                    setResult(RESULT_OK, intent);
                    finish();
                    Log.e("lxy", "change");
                }else {
                    finish();
                }
                break;
            case R.id.public_right_tv:
                //tag:添加评论
                ActivityAddReviewActivity_.intent(this).extra("id",id).startForResult(101);
                break;
        }
    }



    //for 屏蔽返回键 or 改变回退值
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the left header text and consumes the
        // event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dataChange || byTimeFragment.getChange() || byHotFragment.getChange()){
                Intent intent = new Intent();
                intent.putExtra("change", "change");
                setResult(RESULT_OK, intent);
                finish();
                Log.e("lxy", "change");
            }else {
                finish();
            }

            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Ignores results that are not RESULT_OK or carry no data. Otherwise it flags the change and
     * forwards the data, with code 1, to whichever page is on screen.
     */
    @OnActivityResult(101)
    void onResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data!= null) {
            dataChange = true;
            if (viewPager.getCurrentItem() == 0){
                byTimeFragment.onActivityResult(1,data);
            }else {
                byHotFragment.onActivityResult(1,data);
            }
        }
    }
}
