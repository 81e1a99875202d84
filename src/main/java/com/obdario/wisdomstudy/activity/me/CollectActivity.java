/*
 * Shows three collection fragments in a ViewPager and keeps a RadioGroup tab bar and a sliding
 * indicator image in step with it. Page swipes click the matching radio button. The checked-change
 * listener then sets the pager page and slides the indicator from the old tab slot to the new one.
 * The indicator geometry is measured in doSomethingAfterViews before the checked-change listener
 * is built, because the listener reads those values when it is constructed. On resume, the
 * fragment on the third page is asked to reload its list.
 */
package com.obdario.wisdomstudy.activity.me;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.me.CollectActivityFragment;
import com.obdario.wisdomstudy.fragment.me.CollectActivityFragment_;
import com.obdario.wisdomstudy.fragment.me.CollectArticleFragment;
import com.obdario.wisdomstudy.fragment.me.CollectArticleFragment_;
import com.obdario.wisdomstudy.fragment.me.CollectBookstroeFragment;
import com.obdario.wisdomstudy.fragment.me.CollectBookstroeFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect)
public class CollectActivity extends BaseActivity {

    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    /**
     * Intrinsic width of the indicator drawable, read in doSomethingAfterViews.
     */
    private int int_img_width;               //图片的宽度
    private List<Fragment> mFragmentList;
    private CollectBookstroeFragment collectBookstroeFragment;            //书店
    private CollectArticleFragment collectArticleFragment;
    private CollectActivityFragment collectActivityFragment;              //活动
    MyOrderFormAdapter adapter;
    /**
     * Horizontal inset of the indicator inside one tab slot: a quarter of a third of the screen
     * width.
     */
    private int int_img_offset = 0;       //记录游标的偏移量
    /**
     * Index of the tab the indicator currently sits under; the next slide animation starts from
     * here.
     */
    private int int_current_index = 0;
    private int width;


    @ViewById(R.id.collect_viewpaper)
    ViewPager viewPager;

    @Override
    public void doSomethingAfterViews() {
        setTitle("收藏");
        setNormalNavigationForWhite();
        mFragmentList = new ArrayList<Fragment>();
        collectBookstroeFragment = new CollectBookstroeFragment_();
        collectArticleFragment = new CollectArticleFragment_();
        collectActivityFragment = new CollectActivityFragment_();

        // This order fixes the page indices that onResume and the radio mapping use: 0 is the
        // activity fragment, 1 the article fragment and 2 the bookstore fragment.
        mFragmentList.add(collectActivityFragment);
        mFragmentList.add(collectArticleFragment);
        mFragmentList.add(collectBookstroeFragment);


        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // Example: on a 1080 px wide screen, (1080 / 3) / 4 = 90 px.
        int_img_offset = (width / 3) / 4;
        Matrix matrix = new Matrix();
        // Shifts the drawable right by the inset so the indicator starts inside the first tab
        // slot.
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        // Must come after int_img_width and int_img_offset are set, since the listener computes
        // its step width from them when it is created. The click that follows then checks the
        // first button, which selects page 0.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) (radioGroup.getChildAt(0))).performClick();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("lxy", "code=" + viewPager.getCurrentItem());
        // Only page 2, the bookstore fragment, is reloaded when the activity comes back to the
        // front.
        if (viewPager.getCurrentItem() == 2) {
            collectBookstroeFragment.getCollectBookStore();
        }
    }

    /**
     * Forwards page swipes to the tab bar by clicking the button at the same index. The pager and
     * the radio buttons therefore share one index space, so the child order of the tab bar must
     * match the fragment order.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) (radioGroup.getChildAt(position))).performClick();

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Distance between two tab slots, fixed when the listener is constructed. Example: a 180
         * px drawable with a 90 px inset gives 180 + 2 * 90 = 360 px, one third of a 1080 px
         * screen.
         */
        int int_one_width = int_img_width + 2 * int_img_offset;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int int_indexId = 0;
            // An id not listed leaves the index at 0, so the pager goes to the first page.
            switch (checkedId) {
                case R.id.bean_by_time:
                    int_indexId = 0;
                    break;
                case R.id.bean_unuse:
                    int_indexId = 1;
                    break;
                case R.id.bean_activity:
                    int_indexId = 2;
                    break;
            }
            viewPager.setCurrentItem(int_indexId);
            // Slides from the old slot to the new one. From tab 0 to tab 2 with a 360 px step, x
            // moves from 0 to 720 px.
            Animation animation = new TranslateAnimation(
                    int_one_width * int_current_index,
                    int_one_width * int_indexId,
                    0,
                    0
            );
            int_current_index = int_indexId;
            // Keeps the image at the end position after the animation, because a view animation
            // does not move the view itself.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

}
