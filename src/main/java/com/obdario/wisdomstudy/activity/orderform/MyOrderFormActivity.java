/*
 * Shows the user's orders on four ViewPager pages (all, awaiting payment, awaiting receipt,
 * completed) under a TabPageIndicator. The activity keeps its own reference to each fragment so it
 * can call it directly. Selecting a page refreshes that page's fragment, and results delivered to
 * the activity are forwarded to the fragment on the current page. Tab titles come from
 * MyOrderFormAdapter, and chagen can replace them.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.orderform.AllOFragment;
import com.obdario.wisdomstudy.fragment.orderform.AllOFragment_;
import com.obdario.wisdomstudy.fragment.orderform.CompletedFragment;
import com.obdario.wisdomstudy.fragment.orderform.CompletedFragment_;
import com.obdario.wisdomstudy.fragment.orderform.WaitPayFragment;
import com.obdario.wisdomstudy.fragment.orderform.WaitPayFragment_;
import com.obdario.wisdomstudy.fragment.orderform.WaitTakeGoodsOFFragment;
import com.obdario.wisdomstudy.fragment.orderform.WaitTakeGoodsOFFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myorderform)
public class MyOrderFormActivity extends BaseActivity{

    @ViewById(R.id.activity_myorderform_viewpager)
    ViewPager viewPager;

    @ViewById(R.id.activity_myorderform_indicator)
    TabPageIndicator indicator;

    private List<Fragment> mFragmentList;

    private AllOFragment allOFragment;
    private WaitPayFragment waitPayFragment;
    private WaitTakeGoodsOFFragment waitTakeGoodsOFFragment;
    private CompletedFragment completedFragment;

    MyOrderFormAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("我的订单");

        mFragmentList = new ArrayList<>();
        allOFragment = new AllOFragment_();
        waitPayFragment = new WaitPayFragment_();
        waitTakeGoodsOFFragment = new WaitTakeGoodsOFFragment_();
        completedFragment = new CompletedFragment_();

        // List order sets page order, and the position checks in onPageSelected and
        // onActivityResult assume the same order: 0 all, 1 awaiting payment, 2 awaiting receipt, 3
        // completed.
        mFragmentList.add(allOFragment);
        mFragmentList.add(waitPayFragment);
        mFragmentList.add(waitTakeGoodsOFFragment);
        mFragmentList.add(completedFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        indicator.setVisibility(View.VISIBLE);
        indicator.setViewPager(viewPager);
        // Page-change events are received through the indicator that is bound to the pager.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every selection calls onRefresh on the chosen fragment, including when returning
                // to a page seen before, so swiping back and forth reloads each time.
                if (position == 0){
                    allOFragment.onRefresh();
                }
                if (position == 1){
                    waitPayFragment.onRefresh();
                }
                if (position == 2){
                    waitTakeGoodsOFFragment.onRefresh();
                }
                if (position == 3){
                    completedFragment.onRefresh();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Runs on the UI thread one second after it is called, replacing the titles through the
     * adapter; notifyDataSetChanged makes the indicator rebuild its tabs with them.
     */
    @UiThread(delay = 1000)
    void chagen() {
        String[] TITLE = new String[]{"全部(10)", "待付款(30)", "待收货(12)"};
        adapter.setTITLE(TITLE);
        indicator.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the same request code, result code and data only to the fragment on the current
        // page; the fragments on other pages do not receive the result.
        if (viewPager.getCurrentItem() == 0){
            allOFragment.onActivityResult(requestCode, resultCode,data);
        }
        if (viewPager.getCurrentItem() == 1){
            waitPayFragment.onActivityResult(requestCode, resultCode,data);
        }
        if (viewPager.getCurrentItem() == 2){
            waitTakeGoodsOFFragment.onActivityResult(requestCode, resultCode,data);
        }
        if (viewPager.getCurrentItem() == 3){
            completedFragment.onActivityResult(requestCode, resultCode,data);
        }
    }
}
