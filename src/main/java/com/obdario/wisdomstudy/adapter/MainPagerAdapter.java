/*
 * Serves the given fragments by position; both the pages and their count come straight from the
 * list.
 */
package com.obdario.wisdomstudy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a main tab, one fragment a page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so changes the caller makes to the list show up once the pager is told to
     * refresh.
     */
    private List<Fragment> mList;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
