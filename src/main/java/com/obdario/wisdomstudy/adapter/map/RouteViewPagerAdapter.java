/*
 * Serves route fragments by position from a list held by reference; off-screen pages may be
 * destroyed and restored by FragmentStatePagerAdapter.
 */
package com.obdario.wisdomstudy.adapter.map;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page a route fragment; setFragments swaps the pages in.
 */
public class RouteViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public RouteViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * Swaps the list without notifying the pager, so the caller has to call notifyDataSetChanged
     * for the new routes to appear.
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
