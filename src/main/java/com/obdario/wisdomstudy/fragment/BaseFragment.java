/*
 * Base for fragments whose layouts include a shared header bar: AndroidAnnotations calls
 * afterInject and then afterViews, which forward to the abstract hooks that subclasses fill in.
 * Every click on the five header views is routed to doSomethingOnClick. afterViews sets up the
 * immersion status bar and the progress HUD before the subclass hook runs, so subclasses can
 * already use mSVProgressHUD there. The setters and navigation styles only touch header views that
 * were found in the layout, and toLogin sends the user to the login screen when a response carries
 * code 401.
 */
package com.obdario.wisdomstudy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.utils.DensityUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public abstract class BaseFragment extends Fragment {
    /**
     * Progress HUD shared with subclasses; it is null until afterViews creates it, so callbacks
     * that use it must run after views are bound.
     */
    public SVProgressHUD mSVProgressHUD;

    public abstract void doSomethingAfterInjection();

    public abstract void doSomethingAfterViews();

    public abstract void doSomethingOnClick(View v);

    /**
     * Set by initImmersionBar and released in onDestroy; it stays null when isImmersionBarEnabled
     * returns false or ImmersionBar.with threw.
     */
    protected ImmersionBar mImmersionBar;

    /**
     * Coupon dialog used by subclasses in this package, such as BookCircleFragment, which builds
     * it on first use.
     */
    Dialog couponDialog;

    /**
     * Header views injected by id; each one is null when the subclass layout lacks that id, which
     * is why the setters below check for null first.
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
     * Runs once the generated subclass has injected its fields, before any view exists, so
     * doSomethingAfterInjection must not touch views.
     */
    @AfterInject
    public void afterInject() {
        doSomethingAfterInjection();
    }
    /**
     * The status bar and the HUD are set up first so that doSomethingAfterViews can already show
     * progress or rely on the styled bar.
     */
    @AfterViews
    protected void afterViews() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        mSVProgressHUD=new SVProgressHUD(getActivity());
        doSomethingAfterViews();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mImmersionBar is null when immersion was disabled or failed, so destroy is only called
        // on a bar that was created.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with hide/show are not recreated, so the bar is applied again each
        // time this one becomes visible.
        if (!hidden && mImmersionBar != null) {
            mImmersionBar.init();
        }
    }

    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     * Immersion bar enabled boolean.
     *
     * @return the boolean
     */
    protected boolean isImmersionBarEnabled() {
        return true;
    }
    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    protected void initImmersionBar() {
        try {
            mImmersionBar = ImmersionBar.with(this);
            // keyboardEnable(true) lets the library adjust the layout for the soft keyboard; any
            // exception is only printed, so the fragment keeps working without the styled bar.
            mImmersionBar.keyboardEnable(true)
                    .navigationBarWithKitkatEnable(false) //有导航栏的情况下,activity是否内容需要上移(4.4和emui3.0以下除外)
                    .init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Click({R.id.public_back_img, R.id.public_right_iv1, R.id.public_left_tv, R.id.public_right_iv2, R.id.public_right_tv})
    protected void publicOnClick(View view) {
        // Every case just breaks, so each of the five header clicks ends up in doSomethingOnClick,
        // where the subclass tells them apart by view id.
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
            // The view is made visible as well as filled, so it appears even if the layout starts
            // it hidden or gone.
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
        // Uses the application context, but getActivity() is dereferenced first, so this must only
        // be called while the fragment is attached.
        Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
    //设置普通导航栏样式 白色字体
    public void setNormalNavigationForWhite() {
        // All three header views must exist; otherwise the style is skipped without any error.
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        leftTextView.setText("返回");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        // setCompoundDrawables draws at the drawable's bounds, so they are set to its minimum size
        // first; without bounds the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity().getApplicationContext(), 5));
    }
    //设置普通导航栏样式 蓝色背景
    public void setNormalNavigationForBlue() {
        public_bg.setBackgroundResource(R.drawable.bg_nav);
    }
    //设置普通导航栏样式 深色字体
    public void setNormalNavigationForbrownness() {
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        leftTextView.setText("返回");
        Drawable drawable = getResources().getDrawable(R.drawable.fanhuiheihuang);
        // Here the icon is sized to a square whose side is dip2px(25) rather than its own size,
        // with dip2px(5) of padding between icon and label.
        drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity().getApplicationContext(), 25), DensityUtil.dip2px(getActivity().getApplicationContext(), 25));
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(getActivity().getApplicationContext(), 5));
    }
    //首页
    public void setHomePagerNavigation() {
        if (public_bg == null || leftTextView == null || titleTextView == null) {
            return;
        }
        // The home page style only shows the search icon in the first right slot;
        // setRightImageView1 also makes that slot visible.
        setRightImageView1(R.drawable.baisesearch);
    }
    public void toLogin(BaseBean bean) {
        // Only code 401 triggers the jump; NEW_TASK is needed because the start uses the
        // application context, and CLEAR_TASK empties the task so back does not return here.
        if (bean.getCode() == 401) {
            LoginActivity_.intent(getActivity().getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).start();
        }
    }
}
