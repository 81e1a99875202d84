/*
 * Serves fragments by position and titles the tabs from a string array. setTITLE can replace the
 * array; it also calls notifyDataSetChanged so the tab strip picks up the new titles.
 */
package com.obdario.wisdomstudy.adapter.orderform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a tabbed screen, one fragment a page; the titles are the order form tabs.
 */
public class MyOrderFormAdapter extends FragmentPagerAdapter {
    private String[] TITLE = new String[]{"全部", "待付款", "待收货", "已完成"};
    private List<Fragment> mFragmentList;

    public MyOrderFormAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    public void setTITLE(String[] TITLE) {
        this.TITLE = TITLE;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Pages past the end of the titles get an empty title. For example, a fifth fragment with
        // the four default titles shows an empty tab.
        return position < TITLE.length ? TITLE[position] : "";
    }
}
