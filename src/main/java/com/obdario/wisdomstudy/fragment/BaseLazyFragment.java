/*
 * Shared-header base like BaseFragment, but built on LazyFragment and without the immersion status
 * bar: afterInject and afterViews forward to the subclass hooks, with the progress HUD created
 * just before doSomethingAfterViews. Clicks on the five header views all reach doSomethingOnClick,
 * and the setters fill header views only when the layout has them. showCouponDialog shows a
 * centred coupon dialog after a short delay, building it once and reusing it.
 */
package com.obdario.wisdomstudy.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.LazyFragment;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.utils.DensityUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseLazyFragment extends LazyFragment {
    /**
     * Null until afterViews creates it, so subclass code that shows progress must run after views
     * are bound.
     */
    public SVProgressHUD mSVProgressHUD;

    public abstract void doSomethingAfterInjection();

    public abstract void doSomethingAfterViews();

    public abstract void doSomethingOnClick(View v);

    public boolean isPrepared;
    /**
     * Each header view is null when the subclass layout has no view with that id; the setters
     * below guard against this.
     */
    @ViewById(R.id.public_bg)
    protected RelativeLayout public_bg;
    @ViewById(R.id.public_back_img)
    protected ImageView backImageView;
    @ViewById(R.id.public_left_tv)
    protected TextView leftTextView;
    @ViewById(R.id.public_right_iv1)
    protected ImageView rightImageView1;
    @ViewById(R.id.public_right_iv2)
    protected ImageView rightImageView2;
    @ViewById(R.id.public_right_tv)
    protected TextView rightTextView;
    @ViewById(R.id.public_title_text)
    protected TextView titleTextView;

    /**
     * Called after field injection and before views exist, so the subclass hook must not touch
     * views.
     */
    @AfterInject
    public void afterInject() {
        doSomethingAfterInjection();
    }
    @AfterViews
    protected void afterViews() {
        // Created before the hook so doSomethingAfterViews can already use the HUD.
        mSVProgressHUD=new SVProgressHUD(getActivity());
        doSomethingAfterViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Click({R.id.public_back_img, R.id.public_right_iv1, R.id.public_left_tv, R.id.public_right_iv2, R.id.public_right_tv})
    protected void publicOnClick(View view) {
        // Every case just breaks, so all five header clicks reach doSomethingOnClick, where the
        // subclass checks the view id.
        switch (view.getId()) {
            case R.id.public_back_img:
                break;
            case R.id.public_left_tv:
                break;
            case R.id.public_right_iv1:
                break;
            case R.id.public_right_tv:
                break;
            case R.id.public_right_iv2:
                break;
        }
        doSomethingOnClick(view);
    }

    public void setTitle(String name) {
        if (titleTextView != null) {
            titleTextView.setText(name);
        }
    }

    public void setRightTitle(String str) {
        if (rightTextView != null) {
            // Shown as well as filled, so the item appears even if the layout starts it hidden or
            // gone.
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(str);
        }
    }

    public void setRightImageView1(int res) {
        if (rightImageView1 != null) {
            rightImageView1.setVisibility(View.VISIBLE);
            rightImageView1.setImageResource(res);
        }
    }

    public void setBackImageView(int res) {
        if (backImageView != null) {
            backImageView.setVisibility(View.VISIBLE);
            backImageView.setImageResource(res);
        }
    }

    public void setRightImageView2(int res) {
        if (rightImageView2 != null) {
            rightImageView2.setVisibility(View.VISIBLE);
            rightImageView2.setImageResource(res);
        }
    }

    /**
     * 弹出Toast消息
     */
    public void ToastMsg(String msg) {
        // getActivity() is dereferenced, so this must only run while the fragment is attached.
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
    //设置普通导航栏样式 白色字体
    public void setNormalNavigationForWhite() {
        // Needs all three header views; when any is missing the style is skipped.
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        leftTextView.setText("返回");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size or
        // the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity().getApplicationContext(), 5));
    }
    //设置普通导航栏样式 深色字体
    public void setNormalNavigationForbrownness() {
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        leftTextView.setText("返回");
        Drawable drawable = getResources().getDrawable(R.drawable.fanhuiheihuang);
        // The icon becomes a square whose side is dip2px(25), with dip2px(5) of padding next to
        // the label.
        drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity().getApplicationContext(), 25), DensityUtil.dip2px(getActivity().getApplicationContext(), 25));
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity().getApplicationContext(), 5));
    }
    //首页
    public void setHomePagerNavigation() {
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        // The home page style only adds the search icon to the first right slot, which
        // setRightImageView1 also makes visible.
        setRightImageView1(R.drawable.baisesearch);
    }

    /**
     * Built by the first showCouponDialog call and kept, so its layout is inflated only once per
     * fragment.
     */
    Dialog couponDialog;

    @UiThread(delay = 500)
    public void showCouponDialog(String value) {
        // The build branch runs once; the amount text is still set on every call below, so a
        // reused dialog shows the latest value.
        if (couponDialog == null) {
            couponDialog = new Dialog(getActivity(), R.style.dialognew);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_coupon, null);
            // Both an outside touch and the close button only dismiss, so the same dialog object
            // can be shown again.
            couponDialog.setCanceledOnTouchOutside(true);
            couponDialog.setContentView(view);
            TextView valuetext = (TextView) view.findViewById(R.id.coupon_volume);
            valuetext.setText(value);
            view.findViewById(R.id.dialog_coupon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponDialog.dismiss();
                }
            });
            Window win = couponDialog.getWindow();
            win.setGravity(Gravity.CENTER);   //位置居中
            WindowManager.LayoutParams lp = win.getAttributes();
            // Wrap-content size with centre gravity keeps the dialog at its layout's size in the
            // middle of the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        ((TextView) couponDialog.findViewById(R.id.coupon_volume)).setText(value);
        couponDialog.show();
    }
}
