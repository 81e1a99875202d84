/*
 * Shows the user's invite results as two swipeable pages under a tab bar, with a sliding indicator
 * image and a reward total. doSomethingAfterViews builds the fragments and measures the screen to
 * place the indicator. It then wires the pager and radio group to each other, selects the first
 * tab and requests the counts. A page change clicks the matching radio button, and the check
 * listener moves the pager and animates the indicator from the old index to the new one. The right
 * header button fetches rule text for code A012 and shows it in a dialog that is built once and
 * then reused.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.orderform.MyOrderFormAdapter;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.bean.Me.InviteFriendCountBean;
import com.obdario.wisdomstudy.fragment.me.FriendDetailInviteFragment;
import com.obdario.wisdomstudy.fragment.me.FriendDetailInviteFragment_;
import com.obdario.wisdomstudy.fragment.me.FriendDetailInviteSuccessFragment;
import com.obdario.wisdomstudy.fragment.me.FriendDetailInviteSuccessFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_friend_detail)
public class FriendDetailActivity extends BaseActivity {

    /**
     * List order fixes the page indexes: inviteSuccessFragment is 0 and inviteFragment is 1. The
     * radio group's children and the id mapping in onCheckedChanged must follow the same order.
     */
    List<Fragment> mFragmentList;
    MyOrderFormAdapter adapter;
    @ViewById(R.id.friend_viewpaper)
    ViewPager viewPager;
    @ViewById(R.id.bean_radio_group)
    RadioGroup radioGroup;
    @ViewById(R.id.activity_encourage_total)
    TextView encourage_total;
    @ViewById(R.id.bean_invite_success)
    RadioButton invitesuccess_rb;
    @ViewById(R.id.bean_invite)
    RadioButton invite_rb;
    FriendDetailInviteFragment inviteFragment;
    FriendDetailInviteSuccessFragment inviteSuccessFragment;
    private int width;

    @ViewById(R.id.bean_img_index)
    ImageView imageView;
    private int int_img_offset = 0;
    /**
     * The tab the indicator currently rests on, used as the start of the next animation.
     */
    private int int_current_index = 0;
    private int int_img_width;

    Dialog dialog;

    @Override
    @Click({R.id.activity_friend_back, R.id.activity_friend_right})
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.activity_friend_back:
                finish();
                break;
            case R.id.activity_friend_right:
                // The response content goes to showDialog. A non-200 code shows the server message
                // instead.
                BookRackHttp.getAppRuleInfoByCode("A012", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) t;
                            if (bean.getCode() == 200) {
                                showDialog(bean.getData().getContent());
                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        mFragmentList = new ArrayList<>();
        inviteSuccessFragment = new FriendDetailInviteSuccessFragment_();
        inviteFragment = new FriendDetailInviteFragment_();
        mFragmentList.add(inviteSuccessFragment);
        mFragmentList.add(inviteFragment);
        adapter = new MyOrderFormAdapter(getSupportFragmentManager(), mFragmentList);
        viewPager.setAdapter(adapter);

        DisplayMetrics dmetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dmetrics);
        // Screen width in pixels; each tab slot is a third of it, as the offset below shows.
        width = dmetrics.widthPixels;

        // Reads the drawable's intrinsic width, so the image needs a drawable from the layout
        // before this runs.
        int_img_width = imageView.getDrawable().getIntrinsicWidth();
        // The indicator starts centred in a third of the screen width, e.g. width 1080 and an
        // image width of 60 give an offset of 150.
        int_img_offset = (width / 3 - int_img_width) / 2;
        Matrix matrix = new Matrix();
        // The starting offset is applied as an image matrix translation. Later moves are
        // TranslateAnimations on top of this position.
        matrix.postTranslate(int_img_offset, 0);
        imageView.setImageMatrix(matrix);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        radioGroup = (RadioGroup) findViewById(R.id.bean_radio_group);
        // The listener computes int_one_width in its field initializer, so it must be created
        // here, after int_img_offset and int_img_width are set. Created earlier, it would hold a
        // width of 0.
        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        ((RadioButton) radioGroup.getChildAt(0)).performClick();
        getFriendCount();
    }

    void showDialog(String msg) {
        // The dialog is built only on the first call, and its message is set only then. Later
        // calls show the same dialog with its first text.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_invite, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);

            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView invite_tv = (TextView) view.findViewById(R.id.dialog_invite_content);
            invite_tv.setText(msg);

            // Dismissing keeps the dialog field set, so the next showDialog reuses it.
            view.findViewById(R.id.dialog_invite_invite_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    void getFriendCount() {
        SelfUseHttp.getInviteFriendCount(InviteFriendCountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Failures and non-200 codes are ignored, so the tab labels and total keep their
                // layout text.
                if (t != null) {
                    InviteFriendCountBean bean = (InviteFriendCountBean) t;
                    if (bean.getCode() == 200) {
                        invitesuccess_rb.setText("已借阅(" + bean.getData().getSuccessCount() + ")");
                        invite_rb.setText("已注册(" + bean.getData().getTotalCount() + ")");
                        // The amount is shown divided by 100. With a remainder it is printed as a
                        // double (250 gives "2.5"); otherwise integer division is used (300 gives
                        // "3") so no ".0" appears.
                        if (bean.getData().getAmount() % 100 > 0) {
                            encourage_total.setText(String.valueOf((double) bean.getData().getAmount() / 100));
                        } else {
                            encourage_total.setText(String.valueOf(bean.getData().getAmount() / 100));
                        }
                    }
                }
            }
        });
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Clicking the radio button at the selected index fires onCheckedChanged, which animates
         * the indicator. Its setCurrentItem call then targets the page already shown.
         */
        @Override
        public void onPageSelected(int arg0) {
            ((RadioButton) radioGroup.getChildAt(arg0)).performClick();
        }
    }

    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * One tab's width: a third of the screen, e.g. 150 * 2 + 60 = 360.
         */
        int int_one_width = int_img_offset * 2 + int_img_width;

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id outside the two known buttons falls back to index 0.
            int int_indexId = 0;
            switch (checkedId) {
                case R.id.bean_invite_success:
                    int_indexId = 0;
                    break;
                case R.id.bean_invite:
                    int_indexId = 1;
                    break;
            }
            viewPager.setCurrentItem(int_indexId);
            // Slides from the old slot to the new one in steps of int_one_width; with the numbers
            // above, index 0 to 1 moves 0 to 360 pixels. int_current_index is updated right after,
            // so the next move starts here.
            Animation animation = new TranslateAnimation(int_one_width * int_current_index, int_one_width * int_indexId, 0, 0);
            int_current_index = int_indexId;
            // Keeps the indicator at the end position, since the image matrix itself never
            // changes.
            animation.setFillAfter(true);
            animation.setDuration(300);
            imageView.startAnimation(animation);
        }

    }
}
