/*
 * Declares the exchange screen's tab indicator and ViewPager, injected from the fragment_exchange
 * layout. It also holds fields for a fragment list, two pager adapters and FollowFragment and
 * TodayFragment instances. None of its three overridden hooks has a body, so nothing here assigns
 * those fields or connects the pager to the indicator.
 */
package com.obdario.wisdomstudy.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.Exchange.ExchangePagerAdapter;
import com.obdario.wisdomstudy.adapter.MainPagerAdapter;
import com.obdario.wisdomstudy.fragment.Exchange.FollowFragment;
import com.obdario.wisdomstudy.fragment.Exchange.TodayFragment;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_exchange)
public class ExchangeFragment extends BaseFragment {
    private List<Fragment> mList;
    private MainPagerAdapter mainPagerAdapter;
    private ExchangePagerAdapter pageAdapter;

    private FollowFragment followFragment;
    private TodayFragment todayFragment;

    @ViewById(R.id.fragment_exchange_indicator)
    TabPageIndicator indicator;
    @ViewById(R.id.fragment_exchange_pager)
    ViewPager viewPager;

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }
}
