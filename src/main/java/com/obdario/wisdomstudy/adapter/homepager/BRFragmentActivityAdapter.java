/*
 * Serves the home page's activity fragments by position from a list held by reference; as a
 * FragmentStatePagerAdapter, it may destroy off-screen pages and rebuild them later.
 */
package com.obdario.wisdomstudy.adapter.homepager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The home page's activity pager, one activity fragment a page; setFragments swaps the pages in.
 */
public class BRFragmentActivityAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;

    public BRFragmentActivityAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    /**
     * Replaces the list only; the pager keeps its old pages until notifyDataSetChanged is called
     * on this adapter.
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
