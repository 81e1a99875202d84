package com.obdario.wisdomstudy.adapter.me;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obdario.wisdomstudy.bean.Me.MyVipRightBean;

import java.util.List;

/**
 * Pages of the VIP rights screen, one fragment a level; each tab is titled with its level's name.
 * The context is not needed by the pages.
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private List<MyVipRightBean.DataBean.LevelListBean> mLevelList;

    public TabFragmentAdapter(List<Fragment> fragmentList, List<MyVipRightBean.DataBean.LevelListBean> levelList,
                              FragmentManager fm, Context context) {
        super(fm);
        this.mFragmentList = fragmentList;
        this.mLevelList = levelList;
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
        return mLevelList.get(position).getName();
    }
}
