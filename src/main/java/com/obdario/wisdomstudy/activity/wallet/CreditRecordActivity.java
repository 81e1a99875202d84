/*
 * Shows credit records on two swipeable pages, all records and negative records, with a radio
 * group for tabs and an indicator image that slides under the selected tab. The position extra
 * picks the starting page. A page swipe clicks the matching radio button, and the checked-change
 * listener sets the pager item and animates the indicator from int_current_index to the new index,
 * then stores that index.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.wallet.AllCreditFragment;
import com.obdario.wisdomstudy.fragment.wallet.AllCreditFragment_;
import com.obdario.wisdomstudy.fragment.wallet.NegativeCreditFragment;
import com.obdario.wisdomstudy.fragment.wallet.NegativeCreditFragment_;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * @link_name 信用分记录
 */
@EActivity(R.layout.activity_creditrecord)
public class CreditRecordActivity extends BaseActivity {

    /**
     * Page order is fixed: index 0 is all records, index 1 is negative records, matching the radio
     * indices.
     */
    private List<Fragment> mFragmentList;
    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    /**
     * Starting page; callers pass 0 for all records and 1 for negative records.
     */
    @Extra("position")
    int position;

    @ViewById(R.id.activity_creditrecord_viewpaper)
    ViewPager viewPager;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    MyOrderFormAdapter adapter;


    private AllCreditFragment allCreditFragment;
    private NegativeCreditFragment negativeCreditFragment;
    private int width;    //屏幕的分辨率
    private int int_img_offset = 0;   //移动条图片的偏移量
    private int int_img_width;
    /**
     * Page index the indicator currently rests at; each animation starts from it.
     */
    private int int_current_index = 0;


    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("信用记录清单");
        ZhugeSDK.getInstance().track(getApplicationContext(), "信用记录清单");
        setNormalNavigationForWhite();
        mFragmentList = new ArrayList<>();
        allCreditFragment = new AllCreditFragment_();
        negativeCreditFragment = new NegativeCreditFragment_();

        mFragmentList.add(allCreditFragment);
        mFragmentList.add(negativeCreditFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        //获取分辨率
        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        int_img_width = imageView.getDrawable().getIntrinsicWidth();//图片的宽度

        int_current_index = position;
        // The indicator is inset by half of a third of the screen width; on a 1080 px screen the
        // offset is 180 px.
        int_img_offset = width / 3 / 2;//移动条图片的偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        if (position == 0) {
            radioGroup.getChildAt(0).performClick();
        } else {
            // One tab step is twice the offset plus the image width; with a 1080 px screen and a
            // 60 px image the step is 420 px.
            int int_one_width = int_img_offset * 2 + int_img_width;
            // int_current_index already equals position here, so both ends of the animation are
            // position times the step; for position 1 in the example the bar lands at 420 px.
            Animation animation = new TranslateAnimation(int_current_index * int_one_width, position * int_one_width, 0, 0);
            //记录上次选中的位置
            int_current_index = position;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // Any non-zero position opens the second page.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Computed when the listener is constructed, after the offset and image width have been
         * set.
         */
        int int_one_width = int_img_offset * 2 + int_img_width;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_by_all:
                    int_indexId = 0;
                    break;
                case R.id.bean_negative:
                    int_indexId = 1;
                    break;
            }
            viewPager.setCurrentItem(int_indexId);
            // The animation moves from the stored index to the new one, and fill-after keeps the
            // bar at the destination.
            Animation animation = new TranslateAnimation(int_one_width * int_current_index, int_one_width * int_indexId, 0, 0);
            int_current_index = int_indexId;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            ((RadioButton) radioGroup.getChildAt(position)).performClick();
        }

    }
}
