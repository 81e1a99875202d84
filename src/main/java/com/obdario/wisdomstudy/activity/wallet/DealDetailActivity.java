/*
 * Shows the expense details and top-up details fragments in a swipeable pager, with a row of tab
 * buttons and an indicator image that slides under the selected tab. Checking a tab moves the
 * pager and animates the indicator. Swiping the pager clicks the matching tab, which sends control
 * back through the same checked-change listener. That keeps tabs, pages and indicator in step
 * through the shared currentIndex. The right-hand title opens a rules page in RulesActivity.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.wallet.ExpendDetailsFragment;
import com.obdario.wisdomstudy.fragment.wallet.ExpendDetailsFragment_;
import com.obdario.wisdomstudy.fragment.wallet.TopupDetailFragment;
import com.obdario.wisdomstudy.fragment.wallet.TopupDetailFragment_;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_deal_detail)
public class DealDetailActivity extends BaseActivity {

    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    @ViewById(R.id.borrow_viewpaper)
    ViewPager viewPager;
    //动画偏移量
    private int imageOffset = 0;
    /**
     * 动画图片宽度
     */
    private int imageWidth;
    //当前页卡编号
    private int currentIndex = 0;
    /**
     * 手机屏幕的宽度
     */
    private int width;

    /**
     * The order of this list is the page order: index 0 is the expense fragment and index 1 is the
     * top-up fragment, which must match the indices the checked-change listener assigns to the tab
     * ids.
     */
    private List<Fragment> mFragmentList;

    MyOrderFormAdapter adapter;

    ExpendDetailsFragment expendDetailsFragment;
    TopupDetailFragment topupDetailFragment;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        //诸葛埋点
        ZhugeSDK.getInstance().track(getApplicationContext(),"交易明细");

        setTitle("明细");
        setRightTitle("扣费说明");

        setNormalNavigationForWhite();

        mFragmentList = new ArrayList<Fragment>();
        expendDetailsFragment = new ExpendDetailsFragment_();
        topupDetailFragment = new TopupDetailFragment_();

        mFragmentList.add(expendDetailsFragment);
        mFragmentList.add(topupDetailFragment);

        // The adapter gets the support FragmentManager, so the pager's fragments are managed by
        // this activity.
        adapter = new MyOrderFormAdapter((getSupportFragmentManager()), mFragmentList);

        viewPager.setAdapter(adapter);
        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        imageWidth = imageView.getDrawable().getIntrinsicWidth();

        // The gap on each side of the indicator is one twentieth of the screen width, so a 1080 px
        // wide screen gives a 54 px offset.
        imageOffset = width / 20;
        Matrix matrix = new Matrix();
        matrix.postTranslate(5, 0);//5是滑动条位置的修正
        imageView.setImageMatrix(matrix);

        // This listener and the checked-change listener call each other: a page swipe clicks a
        // tab, and a tab check sets the page.
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(0)).performClick();
    }

    @Override
    @Click({R.id.public_right_tv})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_right_tv:
                RulesActivity_.intent(DealDetailActivity.this)
                        .extra("url","http://www.lending.example/borrowRule.html")
                        .extra("title","扣费说明")
                        .start();
                break;
        }
    }


    /**
     * 顶部RadioGroup更改事件监听器
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * This is computed once, when the listener is created, from the offset and width set
         * earlier. For example, a 54 px offset and a 100 px image give a 208 px step between tab
         * positions.
         */
        int oneWidth = imageOffset * 2 + imageWidth;

        @Override
        public void onCheckedChanged(RadioGroup arg0, int indexId) {
            int index = 0;
            switch (indexId) {
                case R.id.bean_by_time://支出明细页面
                    index = 0;
                    break;
                case R.id.bean_unuse://充值明细页面
                    index = 1;
                    break;
                // An unknown id leaves index at 0, so the first page is shown.
                default:
                    break;
            }
            viewPager.setCurrentItem(index);
            // The animation runs from the indicator's old tab to the new one. Going from tab 0 to
            // tab 1 with a 208 px step translates it from 0 to 208 px.
            Animation animation = new TranslateAnimation(oneWidth * currentIndex,
                    oneWidth * index, 0, 0);
            // currentIndex must be updated after the animation is built, because the old value is
            // its start position.
            currentIndex = index;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);

            imageView.startAnimation(animation);
        }

    }

    /**
     * viewpage改变监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // This assumes the radio group's children are in page order. Clicking the button
            // re-enters onCheckedChanged only when the button was not already checked.
            android.widget.RadioButton rb = (android.widget.RadioButton) radioGroup.getChildAt(index);
            rb.performClick();
        }


    }

}
