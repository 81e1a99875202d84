/*
 * Abstract base for the app's screens: concrete subclasses implement three hooks that the
 * annotation-driven lifecycle calls, after injection, after view binding and on clicks in the
 * shared header. Every screen registers itself in one static list once its views are bound and
 * leaves it in onDestroy; finishAll, getCurrentActivity and exitApp read that list through copies
 * taken under its lock. The same view-binding step creates the progress HUD, publishes this screen
 * as the static network listener and checks the network, which can show a no-network message. It
 * also styles the shared header, forwards results to nested fragments and shows a reusable coupon
 * dialog.
 */
package com.obdario.wisdomstudy;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.NetBroadcastReceiver;
import com.obdario.wisdomstudy.utils.NetUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Concrete screens extend this and supply the three doSomething hooks; the annotations below bind
 * the header views and clicks in each annotated subclass.
 */
@EActivity
public abstract class BaseActivity extends FragmentActivity implements
        NetBroadcastReceiver.NetEvevt {

    /**
     * 屏幕管理器
     */
    private static final List<BaseActivity> mActivities = new LinkedList<BaseActivity>();
    /**
     * Per instance, so it holds this activity between onResume and onPause and null at all other
     * times.
     */
    private BaseActivity mForegroundActivity = null;

    /**
     * Header views are looked up by fixed ids, so a subclass layout without them leaves these
     * fields null and the header setters below throw.
     */
    @ViewById(R.id.public_back_img)
    protected ImageView backImageView;
    @ViewById(R.id.public_title_text)
    protected TextView titleTextView;
    @ViewById(R.id.public_right_tv)
    protected TextView rightTextView;
    @ViewById(R.id.public_left_tv)
    protected TextView leftTextView;
    @ViewById(R.id.public_right_iv1)
    protected ImageView rightImageView1;
    @ViewById(R.id.public_right_iv2)
    protected ImageView rightImageView2;

    /**
     * Created in afterViews, or lazily by isNetConnect if that runs first.
     */
    public SVProgressHUD mSVProgressHUD;


    //网络监听变量
    private int netMobile;
    /**
     * Cleared in onDestroy only when it still points at the dying activity, so a newer screen's
     * registration is kept.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;


    /**
     * The back image and left text close the screen; the right text and both right icons are
     * passed to the subclass hook.
     */
    @Click({R.id.public_back_img, R.id.public_left_tv, R.id.public_right_tv, R.id.public_right_iv1, R.id.public_right_iv2})
    protected void publicOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_back_img:
            case R.id.public_left_tv:
                this.finish();
                this.overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_right_out);
                break;
            default:
                doSomethingOnClick(v);
                break;
        }
    }

    /**
     * The screens' receivers listen for the app's own plain-named actions, so from API 33 they are
     * registered as not exported, and no other installed app can send them one.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        // The RECEIVER_NOT_EXPORTED constant only exists from API 33, so older systems use the
        // flag-less overload.
        return super.registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        mForegroundActivity = this;
        super.onResume();
        // Analytics is initialised again on every resume and flushed in onDestroy.
        ZhugeSDK.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        ZhugeSDK.getInstance().flush(getApplicationContext());
        ImmersionBar.with(this).destroy();
        // Locked because finishAll and getCurrentActivity copy the list under the same lock.
        synchronized (mActivities) {
            mActivities.remove(this);
        }
        if (evevt == this) {
            evevt = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mForegroundActivity = null;
        super.onPause();
    }

    /**
     * Runs before views are bound, so the subclass hook must not touch the header fields.
     */
    @AfterInject
    public void afterInject() {
        doSomethingAfterInjection();
    }

    @AfterViews
    protected void afterViews() {
        // The HUD exists before inspectNet, which may show it; the subclass hook runs before
        // registration, so during doSomethingAfterViews getCurrentActivity does not yet return
        // this screen.
        ImmersionBar.with(this).init();
        mSVProgressHUD = new SVProgressHUD(this);
        // The static listener points at the most recently built activity until it is destroyed,
        // not at the foreground one.
        evevt = this;
        inspectNet();
        FrescoUtils.imageResume();
        doSomethingAfterViews();
        mActivities.add(this);
    }


    public abstract void doSomethingAfterViews();

    /**
     * 实现按钮的点击
     */
    public abstract void doSomethingOnClick(View v);

    public abstract void doSomethingAfterInjection();

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        // Only the header text view changes; a String argument picks this overload over
        // Activity.setTitle(CharSequence).
        titleTextView.setText(title);
    }

    /**
     * 设置title 文本颜色
     */
    @Override
    public void setTitleColor(int color_id) {
        // color_id is a colour resource id, resolved here before it is applied to the header text.
        titleTextView.setTextColor(getResources().getColor(color_id));
    }

    /**
     * 设置右 标题
     */
    public void setRightTitle(String title) {
        // Unlike setLeftTitle, this also makes the view visible.
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(title);
    }


    /**
     * 设置左 标题
     */
    public void setLeftTitle(String title) {
        leftTextView.setText(title);
    }


    /**
     * 获取title内容
     */
    public String getTitleTV() {

        return titleTextView.getText().toString();
    }

    /**
     * 设置右 标题 文本颜色
     */
    public void setRightTitleColor(int color_id) {
        rightTextView.setTextColor(getResources().getColor(color_id));
    }

    /**
     * 设置右 图标
     */
    public void setRightImageView1(int resourceId) {
        // Makes the icon visible as well as setting its image.
        rightImageView1.setVisibility(View.VISIBLE);
        rightImageView1.setImageResource(resourceId);
    }

    /**
     * 设置右 图标
     */
    public void setRightImageView2(int resourceId) {
        rightImageView2.setVisibility(View.VISIBLE);
        rightImageView2.setImageResource(resourceId);
    }

    /**
     * 屏幕返回事件监控
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always reported handled and closes through the overridden finish(), so the slide
        // transition plays; other keys get default handling.
        boolean isHandle = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    @Override
    public void finish() {
        // Overriding finish means every close path, finishAll included, plays the same slide
        // transition.
        super.finish();
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_right_out);
    }

    /**
     * 退出所有Activity
     */
    public void finishAll() {
        List<BaseActivity> copy;
        // mActivities同步被修改时，删除时foreach造成报错
        synchronized (mActivities) {
            // finish() does not destroy at once; the list only shrinks later in each onDestroy,
            // while this loop runs over the copy.
            copy = new ArrayList<BaseActivity>(mActivities);
        }

        for (BaseActivity activity : copy) {
            // With screens A, B and C registered, all three are asked to finish, and each leaves
            // the list in its own onDestroy.
            activity.finish();
        }
    }

    /**
     * 退出除了XX以外的所有Activity
     */
    public void finishAll(BaseActivity except) {
        List<BaseActivity> copy;
        // mActivities同步被修改时，删除时foreach造成报错
        synchronized (mActivities) {
            copy = new ArrayList<BaseActivity>(mActivities);
        }

        for (BaseActivity activity : copy) {
            // Compared by reference; a null except finishes every screen, as finishAll() does.
            if (activity != except) {
                activity.finish();
            }
        }
    }

    /**
     * 判断Activity是否存在
     */
    public boolean hasActivity() {
        // Counts every registered screen, this one included; false only after all have been
        // destroyed.
        return mActivities.size() > 0;
    }

    /**
     * 获取前台Activity（onResume时设置，onPause时清空）
     */
    public BaseActivity getForegroundActivity() {
        return mForegroundActivity;
    }

    /**
     * 获取当前Activity（栈中最后一个压入的）
     */
    public BaseActivity getCurrentActivity() {
        List<BaseActivity> copy;
        synchronized (mActivities) {
            copy = new ArrayList<BaseActivity>(mActivities);
        }
        int size = copy.size();
        // Last registered means the latest to bind its views, not necessarily the one in front;
        // for [A, B] this returns B, for an empty list null.
        return size > 0 ? copy.get(size - 1) : null;
    }

    /**
     * 退出应用
     */
    public void exitApp() {
        // The finish calls are only queued; the process is killed right after, so their onDestroy
        // may never run.
        this.finishAll();


        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void ToastMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置白色样式的导航条
     */
    public void setNormalNavigationForWhite() {
        // Blanks in the left text leave only the back icon visible.
        public_bg.setBackgroundResource(R.drawable.bg_nav);
        leftTextView.setText("      ");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        // setCompoundDrawables uses the drawable's bounds, so they must be set first or the icon
        // draws with zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        // DensityUtil turns 5 dp into pixels for this screen's density.
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));

    }

    /**
     * 设置蓝色样式的导航条
     */
    public void setNormalNavigationForBlue() {
        public_bg.setBackgroundResource(R.drawable.bg_nav);
        leftTextView.setText("      ");
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));

    }

    /**
     * 设置蓝色样式的导航条（不带返回按钮）
     */
    public void setNormalNavigationForBlueNotBack() {
        public_bg.setBackgroundResource(R.drawable.bg_nav);
    }

    /**
     * 设置棕色样式的导航条
     */
    public void setNormalNavigationForbrownness() {
        // This style keeps the current background and shows a text label beside its own back icon.
        leftTextView.setText("返回");
        Drawable drawable = getResources().getDrawable(R.drawable.fanhuiheihuang);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));

    }

    /**
     * 设置透明背景导航条
     */
    public void setWhiteNavigationForTransparent() {
        // These two styles also set the left text colour.
        public_bg.setBackgroundResource(R.color.transparent);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));
        leftTextView.setTextColor(getResources().getColor(R.color.item_selected));
    }

    /**
     * Used by the navigation setters above; the layout must contain the public_bg id.
     */
    @ViewById(R.id.public_bg)
    protected RelativeLayout public_bg;

    /**
     * 设置黑色样式的导航条
     */
    public void setWhiteNavigationForBlack() {
        public_bg.setBackgroundResource(R.color.normal_topbg);
        Drawable drawable = getResources().getDrawable(R.drawable.ic_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftTextView.setCompoundDrawables(drawable, null, null, null);
        leftTextView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));
        leftTextView.setTextColor(getResources().getColor(R.color.item_selected));
    }


    /**
     * Activity结果回调，将结果分发给嵌套的fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A fragment's request code carries its index plus one in bits 16 and up: index 2 asking
        // with 5 gives (3 << 16) + 5 = 196613, and 196613 >> 16 = 3, so the index becomes 2.
        FragmentManager fm = getSupportFragmentManager();
        // 取高16位，得到 fragment的索引(从1开始为第一个fragment)
        int index = requestCode >> 16;
        // Zero in the high bits means no fragment index was encoded, so nothing is forwarded.
        if (index != 0) {
            index--;
            // The list may be null or shorter than the encoded index, and then the result is
            // dropped.
            if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
                return;
            }
            Fragment frag = fm.getFragments().get(index);
            if (frag != null) {
                handleResult(frag, requestCode, resultCode, data);
            }
        }
    }

    /**
     * 递归调用，对所有的requestCode取低16位还原并分配到所有子Fragment中
     */
    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // The low 16 bits give back the fragment's code: 196613 & 0xffff = 5.
        frag.onActivityResult(requestCode & 0xffff, resultCode, data); // requestCode低16位原值分发给下级Fragment
        // 获取子fragment的列表
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            // Every nested child at every depth gets the same result, not only the one that asked;
            // null entries are skipped.
            for (Fragment f : frags) {
                if (f != null) {
                    // 递归设置包括孙子Fragment
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    public String getAppVersionName(Context context) {
        // Returns "" when the lookup throws or the version name is null or empty; exceptions are
        // swallowed.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
        }
        return versionName;
    }

    public String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            // The label comes from this activity's application info; the context only supplies the
            // package manager.
            appName = getApplicationInfo().loadLabel(packageManager).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    Dialog couponDialog;

    /**
     * Callable from any thread; the body runs on the main thread 500 ms later.
     */
    @UiThread(delay = 500)
    public void showCouponDialog(String value) {

        // The dialog is built once per activity. Later calls show it again with their own value.
        if (couponDialog == null) {
            couponDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
            couponDialog.setCanceledOnTouchOutside(true);
            couponDialog.setContentView(view);
            TextView valuetext = (TextView) view.findViewById(R.id.coupon_volume);

            valuetext.setText(value);

            // The close button only dismisses, so the same instance can be shown again.
            view.findViewById(R.id.dialog_coupon_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    couponDialog.dismiss();

                }
            });


            Window win = couponDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Centred and sized to its content.
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

        }
        ((TextView) couponDialog.findViewById(R.id.coupon_volume)).setText(value);
        couponDialog.show();
    }


    /**
     * 检测网络状态
     */
    public boolean inspectNet() {
        // Stores the code from NetUtil, then lets isNetConnect decide and possibly show the HUD.
        netMobile = NetUtil.getNetWorkState(this);
        return isNetConnect();
    }

    /**
     * 网络状态切换时调用
     */
    @Override
    public void onNetChange(int netMobile) {
        // Keeps the stored code current for later isNetConnect calls; its return value is ignored
        // here.
        this.netMobile = netMobile;
        isNetConnect();
    }

    /**
     * 判断有无网络
     *
     * @return true 有网, false 没有网络.
     */
    public boolean isNetConnect() {
        // Codes 1 and 0 count as connected, -1 shows the HUD and returns false, and any other code
        // returns false without a message.
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else if (netMobile == -1) {
            if (mSVProgressHUD == null)
                mSVProgressHUD = new SVProgressHUD(this);
            // Shown only when not already showing, so repeated network changes do not stack
            // messages.
            if (!mSVProgressHUD.isShowing())
                mSVProgressHUD.showInfoWithStatus("世界上最遥远的距离就是没有网，\n请检查您的网络设置");
            return false;
        } else {
            return false;
        }
    }

    public void toLogin(BaseBean bean) {

        // A 401 code opens login with a cleared task, so back cannot reach the old screens; any
        // other code does nothing, and bean must not be null.
        if(bean.getCode()==401){
            LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TASK |Intent.FLAG_ACTIVITY_NEW_TASK).start();
        }
    }


}
