/*
 * Shows two fragments in a ViewPager under a two-button RadioGroup, with a bar below that slides
 * to the chosen tab. doSomethingAfterViews builds the fragment list, sizes the bar to half the
 * screen width and wires both listeners. Swiping to a page clicks the matching radio button, and
 * checking a button sets the pager's page and animates the bar, so both controls meet in
 * MyOnCheckedChangeListener. int_current_index holds the tab the bar last moved to and is read by
 * each new animation.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.fragment.health.HealthfilesFragment;
import com.obdario.wisdomstudy.fragment.health.HealthfilesFragment_;
import com.obdario.wisdomstudy.fragment.health.RepairRecordFragment;
import com.obdario.wisdomstudy.fragment.health.RepairRecordFragment_;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_health_files)
public class HealthFilesActivity extends BaseActivity {

    @ViewById(R.id.health_radio_group)
    RadioGroup radioGroup;

    @ViewById(R.id.health_files_viewpager)
    ViewPager viewPager;

    @ViewById(R.id.bean_img_index)
    ImageView imageView;

    private List<Fragment> mFragmentList;
    HealthfilesFragment healthfilesFragment;
    RepairRecordFragment repairRecordFragment;
    private int width;

    @ViewById(R.id.rb_report)
    RadioButton rb_report;
    @ViewById(R.id.rb_repair)
    RadioButton rb_repair;

    private int int_img_width;
    private int int_img_offset = 0;
    private int int_current_index = 0;

    MyOrderFormAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("健康档案");
        setNormalNavigationForBlue();

        // List order is page order: index 0 is HealthfilesFragment_ and index 1 is
        // RepairRecordFragment_, matching the indexes set in onCheckedChanged.
        mFragmentList = new ArrayList<Fragment>();

        healthfilesFragment = new HealthfilesFragment_();// 体检档案
        repairRecordFragment = new RepairRecordFragment_();//维修记录

        mFragmentList.add(healthfilesFragment);
        mFragmentList.add(repairRecordFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        // The bar is half the screen wide and 10 pixels high, so it spans one of the two tabs; on
        // a 1080-pixel screen it is 540 wide.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 2, 10);
        imageView.setLayoutParams(lp);
        imageView.setBackgroundColor(getResources().getColor(R.color.blue));

        // The intrinsic width of the indicator image is read here.
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // A third of half the screen, e.g. 1080 / 2 / 3 = 180 pixels, used as the horizontal shift
        // of the image matrix below.
        int_img_offset = width / 2 / 3;

        Matrix matrix = new Matrix();
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // This listener must be created after the width is set, because it computes
        // its step when constructed.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        /**
         * Relies on the radio group's children sitting at index 0 and 1 in page order; the click
         * routes a swipe through onCheckedChanged so bar and page stay in step.
         */
        @Override
        public void onPageSelected(int position) {
            ((RadioButton) radioGroup.getChildAt(position)).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    /**
     * Turns the checked button into a page index, shows that page and slides the bar from the
     * previous tab to the new one.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Step per tab is half the screen, one indicator width, e.g. 1080 / 2 = 540. It is
         * fixed once, when the listener is built.
         */
        int int_one_width = width / 2;

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // Any id other than the two buttons leaves index 0, the first page.
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.rb_report:
                    int_indexId = 0;
                    break;
                case R.id.rb_repair:
                    int_indexId = 1;
                    break;

            }
            viewPager.setCurrentItem(int_indexId);


            // Moving from tab 0 to tab 1 with a 540 step runs from 0 to 540; moving back runs from
            // 540 to 0.
            Animation animation = new TranslateAnimation(
                    int_one_width * int_current_index,
                    int_one_width * int_indexId, 0, 0);

            // Updated only after the animation is built, so its start uses the old tab.
            int_current_index = int_indexId;

            // Fill-after holds the bar at the end position once the 300 ms run is over.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

}
