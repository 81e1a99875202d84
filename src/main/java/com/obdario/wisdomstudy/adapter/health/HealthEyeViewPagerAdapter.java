/*
 * Serves eye report fragments by position from a list held by reference; FragmentStatePagerAdapter
 * may destroy off-screen pages and restore them from saved state.
 */
package com.obdario.wisdomstudy.adapter.health;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page an eye report fragment; setFragments swaps the pages in.
 */
public class HealthEyeViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public HealthEyeViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * Only swaps the list. No notifyDataSetChanged is made here, so the caller must make that call
     * before the pager shows the new pages.
     */
    public void setFragments(List<Fragment> fragments) {
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
