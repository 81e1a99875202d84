/*
 * Pages through a list of image URLs with a ViewPager and keeps a row of dot indicators in step
 * with the page. The list arrives as a Serializable extra and is cast to a list of strings. One
 * dot is built per image, the starting dot is highlighted, and the page callback moves the
 * highlight.
 */
package com.obdario.wisdomstudy.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.ImagePagerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.PageScrolled;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_big_more_image) public class BigMoreImageActivity
        extends BaseActivity {

    @ViewById(R.id.activity_big_more_image_vp) ViewPager viewPager;
    @Extra("images") Serializable data;
    @Extra("position") int position;
    private List<String> images;
    @ViewById(R.id.activity_big_more_image_dot_ll) LinearLayout dot_ll;
    private List<ImageView> mDots;
    @Override public void doSomethingAfterInjection() {

    }

    @Override public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("图片详情");
        // This is an unchecked cast, so the extra must be a List of String with one entry per
        // page.
        images = (List<String>) data;

        // Dots are built before the adapter is set, so mDots is filled before any page callback
        // can use it.
        initDots();

        final ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), images);
        viewPager.setAdapter(mAdapter);
        // position must be a valid index into the list, because initDots also indexes mDots with
        // it.
        viewPager.setCurrentItem(position);
    }

    @Override public void doSomethingOnClick(View v) {

    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            String FRAGMENTS_TAG = "android:support:fragments";
            // Removing the support library's saved fragment state keeps the pager fragments from
            // being restored from the saved bundle.
            outState.remove(FRAGMENTS_TAG);
        }
    }

    //viewPager滑动时点改变
    @PageScrolled(R.id.activity_big_more_image_vp)
    void PageScrolledAction(ViewPager v, int p) {
        // Every dot is reset before the current one is lit, so exactly one dot stays highlighted.
        for (int i = 0; i < images.size(); i++) {
            mDots.get(i).setImageResource(R.drawable.viewpage_pic_dian_2);
        }
        mDots.get(p).setImageResource(R.drawable.viewpage_pic_dian);
    }

    private void initDots() {
        mDots = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            ImageView iv = new ImageView(this);
            // Each dot is 35 by 35 pixels with 5 pixels of padding on every side.
            iv.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
            iv.setPadding(5, 5, 5, 5);
            iv.setImageResource(R.drawable.viewpage_pic_dian_2);
            mDots.add(iv);
            dot_ll.addView(iv);
        }
        //选中当前位置的小圆点
        mDots.get(position).setImageResource(R.drawable.viewpage_pic_dian);
    }
}
