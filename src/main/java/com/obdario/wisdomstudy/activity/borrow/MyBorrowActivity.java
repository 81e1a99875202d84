/*
 * Shows the user's borrowing screen: a two-page ViewPager (borrow requests first, ongoing borrows
 * second) paired with a RadioGroup whose indicator image slides between the tabs. A swipe calls
 * performClick on the matching radio button, and the checked-change listener then sets the page
 * and animates the indicator from int_current_index, so both paths end in one place and share that
 * index. Setup in doSomethingAfterViews has to measure the screen and the indicator before that
 * listener is built, because the listener fixes its step width when it is constructed. Overlays
 * shown only once are a touch-blocking mask and a two-step spotlight guide, built in code when the
 * second tab is shown with a borrowed item. The screen also loads rule text from the server and
 * forwards results and resumes to both fragments.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.fragment.borrow.BorrowedFragment;
import com.obdario.wisdomstudy.fragment.borrow.BorrowedFragment_;
import com.obdario.wisdomstudy.fragment.borrow.ToBorrowFragment;
import com.obdario.wisdomstudy.fragment.borrow.ToBorrowFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.OvalView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的借阅
 */
@EActivity(R.layout.activity_my_borrow)
public class MyBorrowActivity extends BaseActivity {

    @ViewById(R.id.bean_to_borrow)
    RadioButton toborrow;
    @ViewById(R.id.bean_borrowed)
    RadioButton borrowed;
    /**
     * Tab indicator; it is moved by TranslateAnimation with fillAfter, so its drawn position, not
     * its layout position, follows the selected tab.
     */
    @ViewById(R.id.bean_img_index)
    ImageView imageView;// 动画图片
    private int int_img_width;// 动画图片宽度
    /**
     * Left inset of the indicator, set in doSomethingAfterViews to half of one third of the screen
     * width; e.g. a 1080 px screen gives 1080 / 3 / 2 = 180.
     */
    private int int_img_offset = 0;// 动画图片偏移量
    /**
     * Page index the indicator currently rests on; each animation starts from it and only then
     * overwrites it.
     */
    private int int_current_index = 0;// 当前页卡编号
    private int width;//屏幕宽度
    /**
     * Page to open: 0 for requests, 1 for ongoing borrows; it is 0 when the extra is absent, and
     * any other value leaves the first page selected.
     */
    @Extra("position")
    int position;//跳转  去向
    //借阅进行中
    BorrowedFragment borrowedFragment;
    //借阅申请
    ToBorrowFragment toBorrowFragment;
    @ViewById(R.id.activity_my_borrow_rl)
    RelativeLayout mask_rl;
    @ViewById(R.id.activity_my_borrow_complete)
    TextView mask_complete;
    //我的订单-fragment集合
    private List<Fragment> mFragmentList;
    //我的订单适配器
    MyOrderFormAdapter adapter;
    @ViewById(R.id.activity_my_borrow_bottom_ll)
    LinearLayout bookstore_ll;
    private LocationUtil mLocationUtil;
    @ViewById(R.id.borrow_viewpaper)
    ViewPager viewPager;
    private String lon;
    private String lat;
    Integer cardTime;

    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_pic)
    SimpleDraweeView bookstore_pic;//书店头像
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_name)
    TextView bookstore_name;//书店名字
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_distance)
    TextView bookstore_distance;//书店距离
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_next)
    TextView bookstore_next;//下一站
    @ViewById(R.id.activity_my_borrow_three)
    TextView borrow_info;

    @ViewById(R.id.guide_fl)
    RelativeLayout guide_fl;

    SharedPreferences sp;

    boolean isShowGuideView;
    String str;
    boolean isShowBottom;
    int bookstroeid;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {

        setTitle("我的借阅");

        setNormalNavigationForWhite();

        // This order fixes the index mapping used throughout: index 0 is the request list and
        // index 1 the ongoing list, matching the radio group's child order.
        mFragmentList = new ArrayList<>();
        borrowedFragment = new BorrowedFragment_();
        toBorrowFragment = new ToBorrowFragment_();
        mFragmentList.add(toBorrowFragment);
        mFragmentList.add(borrowedFragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // 获取动画图片宽度
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // Worked case: a 1080 px screen and a 120 px indicator give offset 180 and a per-tab step
        // of 180 * 2 + 120 = 480 px in the listeners.
        int_img_offset = width / 3 / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(int_img_offset, 0);// 将图片水平平移到偏移位置
        imageView.setImageMatrix(matrix);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        // The listener must be created here, after both indicator measurements, because it
        // computes its step width once in a field initializer.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(0)).performClick();

        showMask();

        getInfo();

        Log.e("MyBorrowActivity", "positio+++" + position);

        // Checking a button in the group also fires the checked-change listener, which switches
        // the page and moves the indicator.
        if (position == 0) {
            viewPager.setCurrentItem(0);
            toborrow.setChecked(true);
            Log.e("MyBorrowActivity", "positio000+++" + position);
            borrowed.setChecked(false);
        } else if (position == 1) {
            viewPager.setCurrentItem(1);
            Log.e("MyBorrowActivity", "positio1111+++" + position);
            toborrow.setChecked(false);
            borrowed.setChecked(true);
        }
    }

    /**
     * Shows the blocking mask only on the first visit: the stored flag is set as soon as the mask
     * is shown, so later launches skip it even if it is never dismissed.
     */
    private void showMask() {
        if (WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideBorrow()) {
            mask_rl.setVisibility(View.GONE);
        } else {
            mask_rl.setVisibility(View.VISIBLE);
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideBorrow(true);
            // 监听触摸事件
            mask_rl.setOnTouchListener (new View.OnTouchListener() {

                // Returning true consumes every touch on the mask so nothing beneath it reacts; it
                // is hidden through the activity_my_borrow_complete click.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Runs when this activity is reused for a new launch; setIntent makes getIntent return the new
     * Intent, so the check below reads the latest extras. A type extra of "return" switches to the
     * ongoing-borrows page and slides the indicator there.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")) && getIntent().getStringExtra("type").equals("return")) {
            int int_indexId = 1;
            // 设置当前显示的页卡为选中的页卡
            viewPager.setCurrentItem(int_indexId);

            // Same step width as the radio listener; e.g. offset 180 and image 120 give 480 px, so
            // moving from page 0 to 1 animates from 0 to 480.
            int int_one_width = int_img_offset * 2 + int_img_width;
            Animation animation = new TranslateAnimation(int_current_index * int_one_width, int_one_width * int_indexId, 0, 0);
            int_current_index = int_indexId;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);
            // 当从归还界面回到来之后就直接跳转到借阅进行中界面
        }
    }

    // 判断界面是否获取到焦点
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


    /**
     * PageChangedListener
     *
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Swipes go through the radio button at the same index, so the checked-change listener
         * does the page switch and animation; the group's children must be RadioButtons in page
         * order or this cast fails.
         */
        @Override
        public void onPageSelected(int i) {
            ((RadioButton) radioGroup.getChildAt(i)).performClick();
        }

        @Override
        public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * RadioButtonClickListener
     *
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        /**
         * Evaluated once when the listener is constructed, from the indicator measurements taken
         * earlier; later changes to those fields are not seen here.
         */
        int int_one_width = int_img_offset * 2 + int_img_width;

        /**
         * Maps the checked button to a page index, switches the page and slides the indicator from
         * the old index to the new one. Selecting the ongoing tab also tries to show the return
         * guide; an unmatched id falls back to page 0.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_to_borrow:
                    int_indexId = 0;
                    break;
                case R.id.bean_borrowed:
                    showGuideView();
                    int_indexId = 1;
                    break;
            }
            // When a swipe triggered this, the pager is already on this page, so the call leaves
            // it unchanged.
            viewPager.setCurrentItem(int_indexId);
            Log.e("MyBorrowActivity", "positio333+++" + position);
            // The start offset reads int_current_index before the same line overwrites it; e.g.
            // going from 1 to 0 with a 480 px step animates from 480 to 0.
            Animation animation = new TranslateAnimation(int_one_width * int_current_index, int_one_width * int_indexId, 0, 0); int_current_index = int_indexId;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            imageView.startAnimation(animation);

        }
    }

    /**
     * Only the fragment of the visible page receives the result from this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager.getCurrentItem() == 0) {
            toBorrowFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (viewPager.getCurrentItem() == 1) {
            borrowedFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Both lists are reloaded on every resume, not only the visible one.
     */
    @Override
    public void onResume() {
        super.onResume();
        borrowedFragment.onRefresh();
        toBorrowFragment.onRefresh();
    }

    /**
     * The next-stop button opens the bookstore screen with bookstroeid as the "id" extra, and the
     * complete button hides the mask; a click on the bottom bar does nothing.
     */
    @Click({R.id.activity_my_borrow_bottom_bookstore_next, R.id.activity_my_borrow_complete, R.id.activity_my_borrow_bottom_ll})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.activity_my_borrow_bottom_bookstore_next:
                BSBRActivity_.intent(this).extra("id",bookstroeid).start();
                break;
            case R.id.activity_my_borrow_complete:
                mask_rl.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shared counter for generateViewId; it is static, so ids keep advancing across every instance
     * of this activity.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Returns the current counter value and advances it atomically, and compareAndSet retries if
     * another thread moved it first. Values stay in 1..0x00FFFFFF and wrap back to 1 after the
     * top, so 0 and negative values are never returned.
     */
    public static int generateViewId() {
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * Builds the return guide in code on guide_fl, only when the ongoing list has items, its first
     * item's status is "borrow" and the stored return-guide flag is unset. The flag is stored
     * before building, so the guide appears once across launches, and isShowGuideView stops a
     * rebuild within this activity. Step one leaves an oval on the left uncovered by mask views;
     * "下一步" moves the opening to a right-side oval; the second tap or "跳过" hides the whole guide.
     */
    public void showGuideView() {
        if (borrowedFragment.mlist.size() != 0) {
            if (borrowedFragment.mlist.get(0).getStatus().equals("borrow") && !WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideReturn()) {
                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideReturn(true);
                if (!isShowGuideView) {
                    isShowGuideView = true;
                    final View view;
                    final View view1;
                    final View view2;
                    final OvalView rightview;
                    final View view3;
                    final View view4;
                    final View view5;
                    final View view6;
                    final RelativeLayout.LayoutParams jiantou1layoutParams;
                    final RelativeLayout.LayoutParams shuoming1layoutParams;
                    final TextView nextTv;
                    final TextView skipTv;
                    final RelativeLayout.LayoutParams lp1;
                    final RelativeLayout.LayoutParams lp2;
                    final RelativeLayout.LayoutParams lp3;
                    final RelativeLayout.LayoutParams lp4;
                    final RelativeLayout.LayoutParams lp5;
                    final RelativeLayout.LayoutParams lp6;
                    final  RelativeLayout.LayoutParams rightlayoutParams;
                    final RelativeLayout.LayoutParams skipParams;
                    final RelativeLayout.LayoutParams nextParams;
                    final ImageView jiantou1 ;
                    // 监听触摸事件
                    guide_fl.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                    final ImageView shuoming1;
                    // Oval size and vertical position, given in dp and converted to pixels; the
                    // oval row starts 308 dp down and is HEIGHT tall.
                    int WIDTH = ScreenUtils.dpToPx(this, 166);
                    int HEIGHT = ScreenUtils.dpToPx(this, 56);
                    int topMargin = ScreenUtils.dpToPx(this, 308);

                    // Ids let RelativeLayout rules refer to views added here; ID_View5 (arrow) and
                    // ID_View6 (skip) anchor the explanation image and the next button.
                    final int ID_View = generateViewId();
                    int ID_View1 = generateViewId();
                    int ID_View2 = generateViewId();
                    int ID_View3 = generateViewId();
                    int ID_View4 = generateViewId();
                    int ID_View5 = generateViewId();
                    int ID_View6 = generateViewId();
                    int ID_View7 = generateViewId();

                    // First-step oval, 166 x 56 dp, 20 dp from the left and 308 dp from the top;
                    // the mask pieces around it leave its area open.
                    view = new OvalView(this);
                    lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    lp1.topMargin = topMargin;
                    lp1.width = WIDTH;
                    lp1.height = HEIGHT;
                    lp1.leftMargin = ScreenUtils.dpToPx(this, 20);
                    view.setLayoutParams(lp1);
                    view.setId(ID_View);
                    guide_fl.addView(view, lp1);

                    // Second-step oval, hidden until "下一步"; it sits at the parent's right edge
                    // with a 12 dp margin, after view3.
                    rightview = new OvalView(this);
                    rightlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rightlayoutParams.topMargin = topMargin;

                    // Mask across the full width above the oval row; its 308 dp height makes its
                    // bottom meet the oval's top.
                    view1 = new View(this);
                    view1.setId(ID_View1);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp.height = topMargin;
                    view1.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view1, lp);

                    // Mask filling the oval row to the right of the first oval.
                    view2 = new View(this);
                    view2.setId(ID_View2);
                    lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp2.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    lp2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    lp2.addRule(RelativeLayout.RIGHT_OF, ID_View);
                    view2.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view2, lp2);

                    // Second-step mask over the oval row from the left edge to the first oval's
                    // right edge; hidden at first.
                    view3 = new View(this);
                    view3.setId(ID_View3);
                    lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp3.addRule(RelativeLayout.ALIGN_RIGHT, ID_View);
                    lp3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    lp3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    view3.setVisibility(View.GONE);
                    view3.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view3, lp3);

                    rightlayoutParams.width = WIDTH;
                    rightlayoutParams.height = HEIGHT;
                    rightlayoutParams.rightMargin = ScreenUtils.dpToPx(this, 12);
                    rightlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    rightlayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_View3);
                    rightview.setVisibility(View.GONE);
                    rightview.setLayoutParams(rightlayoutParams);
                    rightview.setId(ID_View7);
                    guide_fl.addView(rightview, rightlayoutParams);

                    // Mask over everything below the oval row.
                    view4 = new View(this);
                    view4.setId(ID_View4);
                    lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp4.addRule(RelativeLayout.BELOW, ID_View);
                    view4.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view4, lp4);

                    // Mask for the 20 dp strip left of the first oval, matching its left margin;
                    // with no horizontal rule it sits at the parent's left edge.
                    view5 = new View(this);
                    lp5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp5.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    lp5.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    lp5.width = ScreenUtils.dpToPx(this, 20);
                    view5.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view5, lp5);

                    // Second-step mask for the 12 dp strip right of the second oval, matching that
                    // oval's right margin; hidden at first.
                    view6 = new View(this);
                    lp6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    lp6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lp6.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                    lp6.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    lp6.width = ScreenUtils.dpToPx(this, 12);
                    view6.setVisibility(View.GONE);
                    view6.setBackgroundResource(R.color.guide_mask_color);
                    guide_fl.addView(view6, lp6);

                    //箭头1
                    jiantou1 = new ImageView(this);
                    jiantou1.setId(ID_View5);
                    jiantou1layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    jiantou1layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                    // A bottom margin of HEIGHT on a bottom-aligned view lifts the arrow's bottom
                    // from the oval's bottom edge to its top edge.
                    jiantou1layoutParams.bottomMargin = HEIGHT;
                    jiantou1layoutParams.width = WIDTH;
                    jiantou1.setImageResource(R.drawable.pic_jiantou_xia);
                    jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                    guide_fl.addView(jiantou1, jiantou1layoutParams);
                    //说明1
                    shuoming1 = new ImageView(this);
                    // Explanation image stacked above the arrow; the second step changes its
                    // picture and moves it to the right side.
                    shuoming1layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    shuoming1layoutParams.addRule(RelativeLayout.ABOVE, ID_View5);
                    shuoming1layoutParams.leftMargin = ScreenUtils.dpToPx(this, 21);
                    shuoming1.setImageResource(R.drawable.guide_goumai);
                    guide_fl.addView(shuoming1, shuoming1layoutParams);

                    //跳过按钮
                    skipTv = new TextView(this);
                    skipTv.setId(ID_View6);
                    // Skip sits 30 dp above the bottom, centred; its id anchors the next button
                    // above it.
                    skipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    skipParams.bottomMargin = ScreenUtils.dpToPx(this, 30);
                    skipTv.setText("跳过");
                    skipTv.setTextSize(15);
                    skipTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                    guide_fl.addView(skipTv, skipParams);
                    skipTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Hides the container, masks included; the added views stay in it.
                            guide_fl.setVisibility(View.GONE);

                        }
                    });
                    //下一步按钮
                    nextTv = new TextView(this);
                    nextParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    nextParams.addRule(RelativeLayout.ABOVE, ID_View6);
                    nextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    nextParams.bottomMargin = ScreenUtils.dpToPx(this, 20);
                    nextParams.width = ScreenUtils.dpToPx(this, 200);
                    nextParams.height = ScreenUtils.dpToPx(this, 40);
                    nextTv.setText("下一步");
                    nextTv.setBackgroundResource(R.drawable.nextbg);
                    nextTv.setGravity(Gravity.CENTER);
                    nextTv.setTextSize(15);
                    nextTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                    guide_fl.addView(nextTv, nextParams);
                    nextTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The label tracks the step: "下一步" means step one, so this tap
                            // switches to step two and relabels the button; any other label means
                            // the last step and closes the guide.
                            if (nextTv.getText().equals("下一步")) {
                                view.setVisibility(View.INVISIBLE);
                                view2.setVisibility(View.GONE);
                                skipTv.setVisibility(View.INVISIBLE);
                                view5.setVisibility(View.GONE);
                                view3.setVisibility(View.VISIBLE);
                                view6.setVisibility(View.VISIBLE);
                                rightview.setVisibility(View.VISIBLE);
                                // These params are already attached to their views, so editing
                                // them in place moves the arrow and explanation to the right at
                                // the next layout.
                                jiantou1layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                shuoming1layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                shuoming1layoutParams.rightMargin = ScreenUtils.dpToPx(MyBorrowActivity.this, 20);
                                shuoming1.setImageResource(R.drawable.guide_haishu);
                                nextTv.setText("完成");
                            } else {
                                guide_fl.setVisibility(View.GONE);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Loads the rule text for code "A002" into borrow_info as HTML. A null result shows a
     * server-error message, a bean with code 200 fills the text, and any other code shows the
     * bean's msg.
     */
    void getInfo(){
        BookRackHttp.getAppRuleInfoByCode("A002", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) t;
                    if (bean.getCode() == 200) {
                        borrow_info.setText(Html.fromHtml(bean.getData().getContent()));
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
