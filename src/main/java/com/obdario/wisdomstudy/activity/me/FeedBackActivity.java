/*
 * Switches between a feedback-submit fragment and a feedback-list fragment under a two-button
 * RadioGroup. An indicator image slides between two half-screen slots. The checked-change listener
 * shows the chosen fragment through switchFragment and animates the indicator from the previous
 * slot. The starting tab comes from position, so setPosition only takes effect if it is called
 * before doSomethingAfterViews runs. toFeedBackList jumps to the list tab.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.fragment.me.FeedBackFragment;
import com.obdario.wisdomstudy.fragment.me.FeedBackFragment_;
import com.obdario.wisdomstudy.fragment.me.FeedBackListFragment;
import com.obdario.wisdomstudy.fragment.me.FeedBackListFragment_;
import com.obdario.wisdomstudy.utils.DensityUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feedback)
public class FeedBackActivity extends BaseActivity {

    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    private FeedBackFragment feedBackFragment;
    private FeedBackListFragment feedBackListFragment;
    private int width;
    /**
     * Fragment that the next switch hides. It starts as a plain Fragment that is never added, and
     * each switch replaces it with the target fragment.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Starting tab index, 0 for submit and 1 for list; defaults to 0.
     */
    int position;
    /**
     * Width of one tab slot, which is half the screen width.
     */
    private int int_img_offset = 0;       //记录游标的偏移量
    private int int_current_index = 0;


    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("意见反馈");
        feedBackFragment = new FeedBackFragment_();
        feedBackListFragment = new FeedBackListFragment_();
        width = DensityUtil.getScreenWidth(this);
        // Example: a 1080 px screen gives 540 px per slot.
        int_img_offset = (width / 2);
        Matrix matrix = new Matrix();
        matrix.postTranslate(0, int_img_offset * position);
        imageView.setImageMatrix(matrix);
        // Clicking the button at position fires this listener, which adds the matching fragment
        // and moves the indicator.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) (radioGroup.getChildAt(position))).performClick();
        // Animates the indicator from int_current_index to position, using the same timing as the
        // listener.
        Animation animation = new TranslateAnimation(int_img_offset * int_current_index, int_img_offset * position, 0, 0);
        int_current_index = position;
        animation.setFillAfter(true);
        animation.setDuration(300);
        imageView.startAnimation(animation);

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Builds the transaction but does not commit it; callers commit. A fragment not yet added is
     * added to the frame layout, tagged with its class name, after the current one is hidden. An
     * already added fragment is shown while the current one is hidden. Fragments are hidden and
     * never removed here.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.add(R.id.activity_feedback_framelayout, targetFragment, targetFragment.getClass().getName());
        } else {
            transaction.hide(currentFragment).show(targetFragment);
        }
        currentFragment = targetFragment;
        return transaction;
    }

    /**
     * Checking the list button fires MyOnCheckedChangeListener, which switches the fragment and
     * slides the indicator.
     */
    public void toFeedBackList() {
        radioGroup.check(R.id.bean_by_list);
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int int_indexId = 0;
            // An unknown id commits no transaction and slides the indicator to slot 0.
            switch (checkedId) {
                case R.id.bean_by_submit:
                    int_indexId = 0;
                    switchFragment(feedBackFragment).commit();
                    break;
                case R.id.bean_by_list:
                    int_indexId = 1;
                    switchFragment(feedBackListFragment).commit();
                    break;
            }
            // Example: moving from tab 0 to tab 1 on a 1080 px screen slides x from 0 to 540 px,
            // and setFillAfter keeps the indicator there.
            Animation animation = new TranslateAnimation(int_img_offset * int_current_index, int_img_offset * int_indexId, 0, 0);
            int_current_index = int_indexId;
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);

        }
    }
}
