/*
 * Shows the member growth screen: a two-tab pager of honor fragments with a sliding indicator, and
 * a bar chart of membership levels built from a server response. doSomethingAfterViews wires the
 * pager and the tabs, then starts the request. The request callback fills levelListBeen and only
 * then calls initAllViews, which reads that list to place the avatar and the bars. Tab clicks and
 * page swipes drive each other through the two listeners. int_current_index remembers the tab the
 * indicator last moved to, so the next animation starts from there.
 */
package com.obdario.wisdomstudy.activity.vipclub;

import android.graphics.Color;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.bean.vipclub.MemberGrowthCenterBean;
import com.obdario.wisdomstudy.fragment.vipclub.GrowUpHonorFragment;
import com.obdario.wisdomstudy.fragment.vipclub.GrowUpHonorFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.HistogramView;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.ViewpagerForScrollview;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Vip成长体系
 */
@EActivity(R.layout.activity_vip_growup)
public class VipGrowUpActivity extends BaseActivity {
    @ViewById(R.id.activity_vip_growup_viewpaper)
    ViewpagerForScrollview viewPager;                        //页卡内容
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;                  //选项卡切换
    @ViewById(R.id.bean_img_index)
    ImageView imageView;                    //动画图片
    @ViewById(R.id.activity_vip_growup_info)
    TextView level_info;
    @ViewById(R.id.chart_head)
    SimpleDraweeView head;
    /**
     * Screen width in pixels, read in doSomethingAfterViews; half of it is the indicator step.
     */
    private int width;
    GrowUpHonorFragment borrowfragment;
    GrowUpHonorFragment buyfragment;
    List<Fragment> fragments = new ArrayList<>();
    MyOrderFormAdapter adapter;
    private int int_img_offset = 0;       //动画图片偏移量
    private int int_current_index = 0;    //当前页卡编号
    @ViewById(R.id.chart_rl)
    RelativeLayout chart_rl;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForBlue();
        setTitle("成长体系");
        // The request is asynchronous, so levelListBeen stays empty until its callback runs and
        // nothing below may read it.
        memberGrowthCenter();
        borrowfragment = new GrowUpHonorFragment_();
        // The two fragments differ only by type 0 and 1, matching the page indexes 0 and 1 that
        // the tab listener maps to.
        borrowfragment.setType(0);
        buyfragment = new GrowUpHonorFragment_();
        buyfragment.setType(1);

        fragments.add(borrowfragment);
        fragments.add(buyfragment);

        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);


        // 获取分辨率
        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        width = dmetrics.widthPixels;
        // Each tab takes half the screen, so the indicator moves one half-width per tab; on a 1080
        // px screen the step is 540 px.
        int_img_offset = width / 2;

        Matrix matrix = new Matrix();
        // Shifts the indicator image content right by one step; the slide animation later moves
        // the view itself.
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        // Registered before the click below, so clicking the first tab runs this listener, selects
        // page 0 and starts the indicator at offset 0.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(0)).performClick();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.activity_vip_growup_info)
    void levelInfoAction() {
        ZhugeSDK.getInstance().track (getApplicationContext(),"进入等级规则页面");
        GradeRulesActivity_.intent(this).start();
    }

    /**
     * Keeps the tab row in step with swiping: selecting a page clicks the radio button at the same
     * index, which re-enters onCheckedChanged; that call sets the page already shown, so the loop
     * ends there.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            ((RadioButton) radioGroup.getChildAt(position)).performClick();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /***
     * 按钮点击
     */

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Maps the checked button to a page index, with any other id falling back to 0, then
         * animates the indicator from the previous tab's x offset to the new one. With a 540 px
         * step, going from tab 0 to tab 1 slides from 0 to 540 px over 300 ms.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_borrow:
                    int_indexId = 0;
                    break;

                case R.id.bean_buy:
                    int_indexId = 1;
                    break;
            }
            viewPager.setCurrentItem(int_indexId);
            Animation animation = new TranslateAnimation(int_img_offset * int_current_index, int_img_offset * int_indexId, 0, 0);
            // Updated only after the animation's start point was computed from the old value;
            // updating it earlier would make the indicator start from the target.
            int_current_index = int_indexId;
            // Keeps the indicator at the end position after the animation; without it the view
            // would snap back.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }
    }

    List<MemberGrowthCenterBean.DataBean.LevelListBean> levelListBeen = new ArrayList<>();

    /**
     * Requests the growth data; a null result shows a server error, and a code other than 200
     * shows the server message and stops.
     */
    void memberGrowthCenter() {
        BookRackHttp.memberGrowthCenter(MemberGrowthCenterBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    MemberGrowthCenterBean data = (MemberGrowthCenterBean) t;
                    if (data.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(data.getMsg());
                        return;
                    }
                    // Remaining points are level_diff_bp minus user_already_bp; for example 500
                    // and 320 give "还需180经验值升级到" followed by the next level name.
                    level_info.setText("还需" + (data.getData().getLevel_diff_bp() - data.getData().getUser_already_bp()) + "经验值升级到" + data.getData().getNext_level_name());
                    // Appends, so the list would keep rows from earlier responses if this ran more
                    // than once.
                    levelListBeen.addAll(data.getData().getLevelList());
                    // current_level is 1-based and is turned into a 0-based index into levelList.
                    // This runs after the code check, so the chart is drawn only when code is
                    // 200.
                    initAllViews(data.getData().getCurrent_level() - 1, data.getData().getAvatar());
                }
            }
        });
    }


    /**
     * 线程安全地生成递增的View Id，超过0x00FFFFFF后从1重新开始
     */

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        // If another caller advanced the counter between get and compareAndSet, the swap fails and
        // the loop reads again, so one counter value is never handed out twice.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * Lays out one column and one name label per level inside chart_rl, side by side from the
     * left, plus the avatar over the column at position.
     */
    void initAllViews(int position, String avatar) {
        final float width = 1;
        // width and space are ratios: each column is five times as wide as the gap between
        // columns.
        final float space = 0.2f;
        int allWidth = DensityUtil.getScreenWidth(this) - ScreenUtils.dpToPx(this, 20);
        float size = (width / space) * levelListBeen.size();
        // n columns and n-1 gaps must fill allWidth: n*5s + (n-1)*s = (6n-1)*s, so s =
        // allWidth/(6n-1). For example, allWidth 1040 px and 5 levels give s of about 35.9 px and
        // columns of about 179.3 px.
        float spaceWidth = allWidth / (levelListBeen.size() - 1 + size);
        float columbWidth = spaceWidth / space;
        // x of the current column; with the numbers above, position 2 gives 2*(179.3+35.9), about
        // 430 px.
        float left = (position) * columbWidth + (position) * spaceWidth;
        // Centers a 50 dp wide avatar over the column by subtracting half the width difference;
        // the margin below then adds 30 px.
        float headX = left - (ScreenUtils.dpToPx(this, 50) - columbWidth) / 2;

        RelativeLayout.LayoutParams headlayoutParams = (RelativeLayout.LayoutParams) head.getLayoutParams();
        headlayoutParams.leftMargin = (int) headX + 30;
        // The ratio is the current level's getLeft over the last level's getLeft, with * 1.0
        // forcing floating division. The margin is 150 dp scaled by one minus that ratio, less 25
        // dp, clamped at 0, so it is positive only while the ratio is below 5/6. For example,
        // ratio 0.4 at 3x density gives 450 - 180 - 75 = 195 px.
        if (ScreenUtils.dpToPx(this, 150) - ((levelListBeen.get(position).getLeft() * 1.0 / (levelListBeen.get(levelListBeen.size() - 1).getLeft())) * ScreenUtils.dpToPx(this, 150)) - ScreenUtils.dpToPx(this, 25) > 0) {
            headlayoutParams.topMargin = ((int) ((ScreenUtils.dpToPx(this, 150) - ((levelListBeen.get(position).getLeft() * 1.0 / (levelListBeen.get(levelListBeen.size() - 1).getLeft())) * ScreenUtils.dpToPx(this, 150)))) - ScreenUtils.dpToPx(this, 25));
        } else
            headlayoutParams.topMargin = 0;

        head.setLayoutParams(headlayoutParams);
        head.setImageURI(avatar);
        for (int i = 0; i < levelListBeen.size(); i++) {

            HistogramView histogramView = new HistogramView(this);
            // Only the column at position gets the orange highlight; every other column uses the
            // light blue bar and gray text.
            if (i == position) {
                histogramView.setTextColor(Color.parseColor("#FD6A48"));
                histogramView.setmColor(Color.parseColor("#FD6A48"));
            } else {
                histogramView.setmColor(Color.parseColor("#B5E2FF"));
                histogramView.setTextColor(Color.parseColor("#999999"));
            }
            // The last level's value is passed as the maximum for every column.
            histogramView.setData(levelListBeen.get(i).getLeft(), levelListBeen.get(levelListBeen.size() - 1).getLeft());
            RelativeLayout.LayoutParams histogramlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Same expression as the avatar check: when it is negative the bars go below the
            // avatar, otherwise they start 30 dp down. At exactly zero the avatar margin is 0 and
            // the bars still take the 30 dp margin.
            if (ScreenUtils.dpToPx(this, 150) - ((levelListBeen.get(position).getLeft() * 1.0 / (levelListBeen.get(levelListBeen.size() - 1).getLeft())) * ScreenUtils.dpToPx(this, 150)) - ScreenUtils.dpToPx(this, 25) < 0) {
                histogramlayoutParams.addRule(RelativeLayout.BELOW, head.getId());
            } else
                histogramlayoutParams.topMargin = ScreenUtils.dpToPx(this, 30);

            histogramlayoutParams.leftMargin = (int) ((i) * columbWidth + (i) * spaceWidth);
            histogramlayoutParams.width = (int) columbWidth;
            histogramlayoutParams.height = ScreenUtils.dpToPx(this, 150);
            // Each column needs its own id so its label can be placed BELOW it.
            int viewId=generateViewId();
            histogramView.setId(viewId);
            chart_rl.addView(histogramView, histogramlayoutParams);

            TextView xName = new TextView(this);
            RelativeLayout.LayoutParams namelayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            namelayoutParams.addRule(RelativeLayout.BELOW, histogramView.getId());
            namelayoutParams.topMargin = ScreenUtils.dpToPx(this, 5);
            namelayoutParams.width = (int) columbWidth;
            // The (columbWidth - columbWidth)/2 term is zero, so the label starts 10 px left of
            // its column.
            namelayoutParams.leftMargin = (int) ((i) * columbWidth + (i) * spaceWidth - (columbWidth - columbWidth) / 2 - 10);
            xName.setText(levelListBeen.get(i).getName());
            xName.setTextColor(Color.parseColor("#2c2c2c"));
            xName.setTextSize(11);
            xName.setGravity(Gravity.CENTER);
            chart_rl.addView(xName, namelayoutParams);


        }
    }
}
