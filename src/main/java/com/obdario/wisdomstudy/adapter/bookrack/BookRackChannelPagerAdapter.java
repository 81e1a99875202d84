package com.obdario.wisdomstudy.adapter.bookrack;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the bookshelf channel, in the order of the home tiles that open it: elite, bookstore,
 * special topics, activities.
 */
public class BookRackChannelPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"精英", "书店", "专题", "活动"};
    private List<Fragment> mFragmentList;

    public BookRackChannelPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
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
        return TITLES[position];
    }
}
