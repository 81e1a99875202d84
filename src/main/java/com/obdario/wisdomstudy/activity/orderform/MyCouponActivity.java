/*
 * Lists the user's coupons on three ViewPager pages, one CouponFragment each, with a RadioGroup as
 * the tab strip and an image that slides under the checked tab. Pages and tabs drive each other:
 * selecting a page clicks the matching radio button, and checking a button sets the pager item and
 * animates the indicator from the previous tab to the new one. A separate request fetches the
 * count for each status and writes it into the three button labels. The indicator geometry must be
 * computed before MyOnCheckedChangeListener is created, because that listener takes its tab width
 * when it is constructed.
 */
package com.obdario.wisdomstudy.activity.orderform;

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
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.bean.wallet.CouponStatusBean;
import com.obdario.wisdomstudy.fragment.wallet.CouponFragment;
import com.obdario.wisdomstudy.fragment.wallet.CouponFragment_;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_coupon)
public class MyCouponActivity extends BaseActivity {

    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;

    @ViewById(R.id.bean_used)
    RadioButton used_rb;

    @ViewById(R.id.bean_outtime)
    RadioButton outtime_rb;

    @ViewById(R.id.bean_nouse)
    RadioButton nouse_rb;

    @ViewById(R.id.bean_img_index)
    ImageView imageView;

    @ViewById(R.id.my_coupon_viewpaper)
    ViewPager viewPager;

    /**
     * Screen width in pixels; each of the three tabs is treated as one third of it.
     */
    private int width;

    private int int_img_offset = 0;
    /**
     * Tab index where the indicator currently rests; it is the start point of the next slide
     * animation.
     */
    private int int_current_index = 0;
    private int int_img_width;

    private List<Fragment> mFragmentList;

    CouponFragment usedFragment;
    CouponFragment outtimeFragment;
    CouponFragment nouseFragment;

    MyOrderFormAdapter adapter;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("优惠券列表");
        setNormalNavigationForWhite();

        mFragmentList = new ArrayList<>();
        nouseFragment =  new CouponFragment_();
        // Each fragment gets its own status value, and its position in mFragmentList sets its
        // page: unused 0, used 1, expired 2, matching the switch in MyOnCheckedChangeListener.
        nouseFragment.setStatus(2);
        usedFragment =  new CouponFragment_();
        usedFragment.setStatus(3);
        outtimeFragment =  new CouponFragment_();
        outtimeFragment.setStatus(4);

        mFragmentList.add(nouseFragment);
        mFragmentList.add(usedFragment);
        mFragmentList.add(outtimeFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dmetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;

        // Needs the ImageView to already have a drawable; with none, this call throws.
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // Half the space left in one tab beside the image: on a 1080px screen a tab is 360px and,
        // with a 180px image, the offset is 90px.
        int_img_offset = ((width / 3) - int_img_width) / 2;

        Matrix m = new Matrix();
        m.postTranslate(int_img_offset, 0);
        // Applies the offset as the image matrix, so the indicator starts under the first tab when
        // the view draws with a matrix scale type.
        imageView.setImageMatrix(m);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        // The listener is created only after the offset and image width are set, because its tab
        // width is computed in a field initializer.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(0)).performClick();
        // Counts arrive asynchronously and only replace the button labels; a null result or a
        // non-200 code leaves the labels unchanged.
        getCouponStatusTask();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
    @Click(R.id.page_titleLayout_title_right)
    void rightAction() {
    }

    void getCouponStatusTask(){
        SelfUseHttp.getCouponStatusCount(String.valueOf(1), CouponStatusBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    CouponStatusBean bean = (CouponStatusBean)result;
                    if (bean.getCode() == 200) {
                        nouse_rb.setText("未使用" + "(" + bean.getData().getNoUseCouponCount() + ")");
                        used_rb.setText("已使用" + "(" + bean.getData().getUsedCouponCount() + ")");
                        outtime_rb.setText("已过期" + "(" + bean.getData().getExpireCouponCount() + ")");
                    }
                }
            }
        });
    }
    /**
     * 页卡切换监听
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ((RadioButton) radioGroup.getChildAt(position)).performClick();

        }
    }
    /**
     * 监听单选框
     */
    private class MyOnCheckedChangeListener implements
            RadioGroup.OnCheckedChangeListener {

        /**
         * Distance between tab positions: twice the offset plus the image width, one third of the
         * screen; in the 1080px example, 90 × 2 + 180 = 360px.
         */
        int int_one_width = int_img_offset * 2 + int_img_width;

        @SuppressWarnings("deprecation")
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checked id matching no case leaves index at 0, so the pager shows the first page.
            int index = 0;
            switch (checkedId) {
                case R.id.bean_nouse:
                    index = 0;
                    break;
                case R.id.bean_used:
                    index = 1;
                    break;
                case R.id.bean_outtime:
                    index = 2;
                    break;
            }
            viewPager.setCurrentItem(index);

            // Slides from the old tab to the new one: going from tab 0 to tab 2 with 360px tabs
            // animates x from 0 to 720px.
            Animation animation = new TranslateAnimation(int_one_width
                    * int_current_index, int_one_width * index, 0, 0);
            // Stored after the animation is built, so the animation starts from the previous
            // index.
            int_current_index = index;
            animation.setFillAfter(true);// true表示图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }
}
