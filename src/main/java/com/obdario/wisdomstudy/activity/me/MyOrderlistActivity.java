/*
 * Shows the user's orders as three swipeable pages (the all, waitpay and paybuy fragments) in a
 * ViewPager that is kept in step with a RadioGroup, and slides an indicator image under the chosen
 * tab. Swiping a page clicks the matching radio button. Checking a button sets the page and
 * animates the indicator from int_current_index to the new index, and both paths share that index.
 * The indicator geometry must be computed before MyOnCheckedChangeListener is created. An intent
 * extra type equal to "return" opens the second page, both at creation and when a new intent
 * arrives.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistAllFragment;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistAllFragment_;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistPaybuyFragment;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistPaybuyFragment_;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistWaitpayFragment;
import com.obdario.wisdomstudy.fragment.orderform.OrderlistWaitpayFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 描述:我的订单
 */
@EActivity(R.layout.activity_my_orderlist)
public class MyOrderlistActivity extends BaseActivity {

    /**
     * The order of this list fixes the page index used everywhere: 0 is all, 1 is waitpay, 2 is
     * paybuy.
     */
    private List<Fragment> mFragmentList;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    @ViewById(R.id.my_orderlist_viewpaper)
    ViewPager viewPager;

    MyOrderFormAdapter adapter;//适配
    OrderlistAllFragment allFragment;
    @ViewById(R.id.bean_waitpay)
    RadioButton waitpay_rb;//待支付

    OrderlistPaybuyFragment paybuyFragment;
    @ViewById(R.id.bean_paybuy)
    RadioButton paybuy_rb;

    OrderlistWaitpayFragment waitpayFragment;
    @ViewById(R.id.bean_all)
    RadioButton all_rv;//所有
    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    private int width;//当前手机分辨率宽度
    private int int_img_offset = 0;//动画图片偏移量
    /**
     * Intrinsic width of the indicator drawable, read once in doSomethingAfterViews.
     */
    private int int_img_width;
    /**
     * The tab index the indicator sits at now; each animation starts from it and then overwrites
     * it.
     */
    private int int_current_index = 0;//当前页卡编号

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("我的订单");
        setNormalNavigationForBlue();
        mFragmentList = new ArrayList<>();
        allFragment = new OrderlistAllFragment_();
        waitpayFragment = new OrderlistWaitpayFragment_();
        paybuyFragment = new OrderlistPaybuyFragment_();

        mFragmentList.add(allFragment);
        mFragmentList.add(waitpayFragment);
        mFragmentList.add(paybuyFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;

        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // Each tab is a third of the screen, and the indicator is centred in it. A 1080px width and
        // a 180px image give (360 - 180) / 2 = 90px, with integer division.
        int_img_offset = (width / 3 - int_img_width) / 2;

        /**
         * 设置动画图片的初始偏移
         */
        Matrix matrix = new Matrix();
        // The matrix shifts the drawn image right by the centring offset, so the
        // TranslateAnimation deltas below count from the first tab's centred position.
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());//设置VIewPager的ChangeListener

        radioGroup = (RadioGroup) findViewById (R.id.bean_radio_group);
        // The listener is created here, after the geometry is known, because it captures int_one
        // in a field initializer; built earlier, it would hold 0.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        ((RadioButton)radioGroup.getChildAt(0)).performClick();//默认选中第一个RadioButton

        // Only the exact string "return" selects the second page; an absent or empty extra keeps
        // page 0.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))&&getIntent().getStringExtra("type").equals("return")){
            viewPager.setCurrentItem(1);//设置页卡
            // One tab step: with a 1080px screen and a 180px image this is 2 × 90 + 180 = 360px.
            int int_one = int_img_offset * 2 + int_img_width;
            int int_indexId = 1;
            Animation animation = new TranslateAnimation(int_current_index * int_one, int_indexId * int_one, 0, 0);
            int_current_index = 1;
            // Fill-after keeps the image where the 300ms animation ends; without it the image
            // would jump back to its start.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so that the getIntent calls below read the new extras and not
        // the launch intent.
        setIntent(intent);
        if(!TextUtils.isEmpty(getIntent().getStringExtra("type"))&&getIntent().getStringExtra("type").equals("return")){
            viewPager.setCurrentItem(1);//设置页卡
            int int_one = int_img_offset * 2 + int_img_width;
            int int_indexId = 1;
            Animation animation = new TranslateAnimation(int_current_index * int_one, int_indexId * int_one, 0, 0);
            int_current_index = 1;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The position picks the child by index, so this relies on the RadioGroup's children being
         * in page order.
         */
        public void onPageSelected(int position) {
            ((RadioButton) radioGroup.getChildAt(position)).performClick();
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * The pixel step per tab, captured once when the listener is built; for example 360px on a
         * 1080px screen.
         */
        int int_one = 2 * int_img_offset + int_img_width;

        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id not matched below falls through to index 0, the all page.
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_all:
                    int_indexId = 0;
                    break;
                case R.id.bean_waitpay:
                    int_indexId = 1;
                    break;
                case R.id.bean_paybuy:
                    int_indexId = 2;
                    break;
                default:
                    break;
            }
            viewPager.setCurrentItem(int_indexId);//设置页卡

            // The indicator slides from the old tab to the new one; going from 0 to 2 with int_one
            // at 360 moves it from 0 to 720px.
            Animation animation = new TranslateAnimation(int_one * int_current_index, int_one * int_indexId, 0, 0);
            int_current_index = int_indexId;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }
}
