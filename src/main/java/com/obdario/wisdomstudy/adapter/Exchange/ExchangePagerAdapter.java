/*
 * Serves the caller's fragment list as pages by position. The list is kept by reference, so the
 * page count follows its current size.
 */
package com.obdario.wisdomstudy.adapter.Exchange;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the exchange tab, one fragment a page.
 */
public class ExchangePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    public ExchangePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Asking for a position past the end of the list throws, so the pager's count and this
        // list must agree.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
