/*
 * Shows four bookrack fragments as tabbed pages and opens on the tab chosen by the "page" extra.
 * After view injection, doSomethingAfterViews builds the fragments, gives them to the pager
 * adapter, and only then links the indicator, because the indicator reads the pager's adapter when
 * it is attached. Every key event passes through dispatchKeyEvent, which sends Enter on the first
 * page to a listener set through setDispatchKeyEventListener. On destroy, the book shop fragment's
 * marker bitmaps are recycled.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookRackChannelPagerAdapter;
import com.obdario.wisdomstudy.fragment.bookrack.ActivityFragment;
import com.obdario.wisdomstudy.fragment.bookrack.ActivityFragment_;
import com.obdario.wisdomstudy.fragment.bookrack.BookShopFragment;
import com.obdario.wisdomstudy.fragment.bookrack.BookShopFragment_;
import com.obdario.wisdomstudy.fragment.bookrack.EliteBRFragment;
import com.obdario.wisdomstudy.fragment.bookrack.EliteBRFragment_;
import com.obdario.wisdomstudy.fragment.bookrack.SpecialFragment;
import com.obdario.wisdomstudy.fragment.bookrack.SpecialFragment_;
import com.obdario.wisdomstudy.listener.DispatchKeyEventListener;
import com.obdario.wisdomstudy.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookrackchannel)
public class BookRackChannelActivity extends BaseActivity {

    /**
     * Start tab index, used after the pages are added; without the extra it stays 0, the first
     * page.
     */
    @Extra("page")
    int page;
    @ViewById(R.id.activity_bookrackchannel_ulpi)
    TabPageIndicator indicator;
    @ViewById(R.id.activity_bookrackchannel_viewpager)
    NoScrollViewPager viewPager;
    private BookRackChannelPagerAdapter adapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private BookShopFragment bookShopFragment;
    private EliteBRFragment eliteBRFragment;
    /**
     * Stays null until a page registers itself; while null, Enter on page 0 is still consumed but
     * nothing runs.
     */
    private DispatchKeyEventListener dispatchKeyEventListener;
    private SpecialFragment specialFragment;
    private ActivityFragment activityFragment;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("更多书房");
        setNormalNavigationForWhite();
        bookShopFragment = new BookShopFragment_();
        eliteBRFragment = new EliteBRFragment_();
        specialFragment = new SpecialFragment_();
        activityFragment = new ActivityFragment_();
        // List order fixes the page indexes, in the order of the home tiles that send "page":
        // 0 elite, 1 book shop, 2 special topics, 3 activities. The index check in
        // dispatchKeyEvent relies on this.
        mFragmentList.add(eliteBRFragment);
        mFragmentList.add(bookShopFragment);
        mFragmentList.add(specialFragment);
        mFragmentList.add(activityFragment);
        adapter = new BookRackChannelPagerAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);
        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        // Selecting the tab also moves the pager, so page = 2 opens the special fragment, the
        // third entry in the list.
        indicator.setCurrentItem(page);
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    // Enter is consumed here and forwarded to the listener while the elite page is shown
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = true;
        // Enter returns true on the elite page only, so other pages pass it to super. The
        // listener runs on key down only.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && viewPager.getCurrentItem() == 0) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (dispatchKeyEventListener != null) {
                    dispatchKeyEventListener.dispatchKeyEvent();
                }
            }
        } else {
            // Every other key, including Enter on pages 1 to 3, gets the activity's normal
            // handling.
            flag = super.dispatchKeyEvent(event);
        }
        return flag;
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and passing null stops the
     * forwarding.
     */
    public void setDispatchKeyEventListener(DispatchKeyEventListener dispatchKeyEventListener) {
        this.dispatchKeyEventListener = dispatchKeyEventListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bookShopFragment is only assigned in doSomethingAfterViews, so this relies on the views
        // having been set up; null entries in the list are skipped.
        if (bookShopFragment.mMarkerBitmapList.size() > 0) {
            for (Bitmap bitmap : bookShopFragment.mMarkerBitmapList) {
                if (bitmap != null)
                    bitmap.recycle();
            }
        }
    }
}
