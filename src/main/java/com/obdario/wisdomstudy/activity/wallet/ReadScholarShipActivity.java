/*
 * Shows the user's reading-scholarship balance and joined plans, and offers three actions on them:
 * move the balance into the wallet, withdraw it through WeChat, or go borrow a book. Once views
 * are bound it loads the balance into `total`, loads the plan list (whose size decides which
 * section is visible), and registers a broadcast receiver. The text of `total` is shared state:
 * click handlers parse it as a number before transferring or withdrawing. Withdrawal runs
 * getWxApp, then regToWx and checkUserIsBind; if the account is unbound, the bind dialog sends an
 * auth request and sets wxBindPending, and the receiver then runs getWXData and thirdLoginBind
 * before opening the withdraw screen. Borrowing needs camera and then coarse-location permission,
 * and then a deposit check.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.adapter.wallet.SchoolarPlanAdapter;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.SchoolarPlanBean;
import com.obdario.wisdomstudy.bean.wallet.TransfersToWalletBalanceBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.bean.wallet.WalletProfitAccountBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.OvalView;
import com.obdario.wisdomstudy.wxapi.WXBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 我的奖学金
 */
@EActivity(R.layout.activity_readscholarship)
public class ReadScholarShipActivity extends BaseActivity {

    /**
     * Built lazily by showCameraDialogTipUserGoToAppSettting and reused. It is dismissed in
     * onActivityResult when the user comes back from settings with code 124 and camera access
     * granted.
     */
    Dialog cameraDialog;
    /**
     * Nothing is needed here, because all setup depends on bound views and runs in
     * doSomethingAfterViews.
     */
    @Override
    public void doSomethingAfterInjection() {

    }

    @ViewById(R.id.activity_readscholarship_tip)
    TextView tip;
    /**
     * Serves both as the display and as the balance value. The click handlers read it with
     * Float.valueOf, and the withdraw paths pass it on as canMoney, so it needs numeric text: the
     * server's scholarship string, or "0" after a successful transfer.
     */
    @ViewById(R.id.activity_readscholarship_total)
    TextView total;
    @ViewById(R.id.activity_readscholarship_rv)
    RecyclerView recyclerView;
    /**
     * Empty-state block; showPlanRV shows it only when the plan list has no items.
     */
    @ViewById(R.id.activity_readscholarship_scanll)
    LinearLayout scanll;
    @ViewById(R.id.activity_readscholarship_tv)
    TextView readship_shuoming;
    @ViewById(R.id.scholarship_ll)
    LinearLayout scholarship_ll;
    @ViewById(R.id.value_scholarship_text)
    TextView valueScholarship;

    /**
     * Its label decides what a click on it does: text containing the borrow wording starts the
     * scan path, and any other text opens the plan web page.
     */
    @ViewById(R.id.activity_readscholarship_scan)
    TextView borrow;

    @ViewById(R.id.plan_readscholarship_rv)
    RecyclerView planRv;

    @Extra("pay")
    boolean isPay;
    /**
     * Created in doSomethingAfterViews; getSchoolarPlan fills it and showPlanRV reads its item
     * count.
     */
    SchoolarPlanAdapter planAdapter;
    /**
     * The adapter must be attached before getSchoolarPlan is called, because that request's
     * callback calls setList and showPlanRV on it. The receiver registered here is unregistered in
     * onDestroy.
     */
    @Override
    public void doSomethingAfterViews() {
        FullyLinearLayoutManager layoutManager1= new FullyLinearLayoutManager(this);
        planRv.setLayoutManager(layoutManager1);
        planAdapter=new SchoolarPlanAdapter(this);
        planRv.setAdapter(planAdapter);

        WalletTask();
        getSchoolarPlan();
        registerWechatReceiver();
    }
    /**
     * One handler serves every listed view id; the switch below dispatches on the clicked id.
     */
    @Click({R.id.activity_readscholarship_back,R.id.activity_readscholarship_right,R.id.scholarship_ll,R.id.plan_ll,R.id.activity_readscholarship_scan,R.id.go_attend,R.id.activity_readscholarship_scan})
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()){
            case R.id.activity_readscholarship_back:
                finish();
                break;
            case R.id.activity_readscholarship_right:
                RollOutActivity_.intent(this).extra("type",2).start();
                break;
            case R.id.scholarship_ll:
                // Guards against an empty balance before any network call. For example, "0" parses
                // to 0.0, which is ≤ 0, so a message is shown and the handler returns; "12.5"
                // passes the guard.
                if(Float.valueOf(total.getText().toString())<=0){
                    mSVProgressHUD.showInfoWithStatus("阅读奖学金不足");
                    return;
                }
                transfersToWalletBalance();
                break;
            case R.id.plan_ll://参与计划
                // Same guard as the transfer branch. A positive balance starts the withdraw chain,
                // which fetches WeChat config first and then checks binding.
                if(Float.valueOf(total.getText().toString())<=0){
                    mSVProgressHUD.showInfoWithStatus("阅读奖学金不足");
                    return;
                }
                getWxApp();
                break;
            case R.id.activity_readscholarship_scan:
                // When the plan list is empty, showPlanRV sets the label to "我要参加 >", so the join
                // wording lands in the else branch and opens the plan page. Only the borrow
                // wording reaches the scan path.
                if(borrow.getText().toString().contains("去借书")){
                    ZhugeSDK.getInstance().track(getApplicationContext(), "扫码借书");
                    // checkJurisdiction returns true only when both permissions are already
                    // granted; otherwise it issues a request and returns false. The permission
                    // callbacks never call DepositTask, so the user has to tap again after
                    // granting.
                    if(checkJurisdiction()){
                        DepositTask();
                    }
                }else {
                    ScholarshipPlanWebActivity_.intent(this).start();
                }
                break;
            case R.id.go_attend:
                ScholarshipPlanWebActivity_.intent(this).start();
                break;
        }
    }

    //阅读奖学金转换到余额
    private void transfersToWalletBalance() {
        // The HUD uses a black mask while the request runs; the callback dismisses it before doing
        // anything else.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.transfersToWalletBalance("2", TransfersToWalletBalanceBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T iResultf) {
                mSVProgressHUD.dismissImmediately();
                // A null reply only dismisses the HUD, with no error message and no change to the
                // balance.
                if(iResultf==null){
                    return;
                }
                TransfersToWalletBalanceBean wb= (TransfersToWalletBalanceBean) iResultf;
                // The server message is shown whatever the code. Only code 200 zeroes the local
                // balance and broadcasts WALLET_SUCCESS_ACTION, so receivers of that action, named
                // by MyWalletNewActivity, can refresh.
                mSVProgressHUD.showInfoWithStatus(wb.getMsg());
                if(wb.getCode()==200){
                    total.setText("0");
                    Intent intent = new Intent();
                    intent.setAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
                    sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * Overlay container; showGuideView fills it with mask views and a dismiss button.
     */
    @ViewById(R.id.guide_fl)
    /*引导层*/            RelativeLayout guide_fl;

    /**
     * Runs after the plan list loads. The plan list is always shown and the other list always
     * hidden, and then the item count picks the state. Zero items re-shows the scan block with the
     * join label; otherwise the scan block and its button are hidden and the plan link is shown.
     * scanll is first hidden unconditionally, and the empty branch makes it visible again.
     */
    void showPlanRV(){
        if(planRv.getVisibility()==View.GONE){
            planRv.setVisibility(View.VISIBLE);
        }

        if(recyclerView.getVisibility()==View.VISIBLE){
            recyclerView.setVisibility(View.GONE);
        }
        if(scanll.getVisibility()==View.VISIBLE){
            scanll.setVisibility(View.GONE);
        }
        if (planAdapter.getItemCount() == 0) {
            scanll.setVisibility(View.VISIBLE);
            borrow.setVisibility(View.VISIBLE);
            borrow.setText("我要参加 >");
            tip.setText("读书享收益，赶快参加阅读奖学金计划");
            go_attend.setVisibility(View.GONE);
        }else {
            scanll.setVisibility(View.GONE);
            borrow.setVisibility(View.GONE);
            go_attend.setVisibility(View.VISIBLE);
        }
    }

    @ViewById(R.id.go_attend) TextView go_attend;//查看参与计划

    /**
     * Runs at setup and again when a withdraw-success broadcast arrives. It dismisses the shared
     * HUD on any reply, including one it did not show itself. A code other than 200 leaves the
     * previous text in `total`.
     */
    void WalletTask(){
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T wfaresult) {
                mSVProgressHUD.dismissImmediately();
                if(wfaresult==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                WalletProfitAccountBean prb= (WalletProfitAccountBean) wfaresult;
                if(prb.getCode()==200){
                    total.setText(prb.getData().getScholarship());
                }
            }
        });
    }

    //判断押金
    void DepositTask(){
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T wbresult) {
                if(wbresult!=null && ((WalletBean) wbresult).getCode()==200){
                    if(((WalletBean) wbresult).getData().getDeposit()<=0){
                        showDepositDialog();
                    }else {
                        BorrowScanActivity_.intent(ReadScholarShipActivity.this).start();
                    }
                }
            }
        });
    }

    /**
     * Asks for the plan list with the fixed arguments "1" and "100". A null reply is ignored. A
     * non-200 reply shows the server message and leaves visibility as the layout set it. Success
     * replaces the adapter data and then recomputes visibility.
     */
    void getSchoolarPlan(){
        JHttp.getMyProfitProjectList("1", "100", SchoolarPlanBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T sbresult) {
                if(sbresult==null){
                    return;
                }
                SchoolarPlanBean srb= (SchoolarPlanBean) sbresult;
                if(srb.getCode()!=200){
                    mSVProgressHUD.showInfoWithStatus(srb.getMsg());
                    return;
                }else {
                    planAdapter.setList(srb.getData());
                    planAdapter.notifyDataSetChanged();
                    showPlanRV();
                }
            }
        });
    }

    private Dialog depositDialog;
    /**
     * The dialog is built on the first call and reused afterward, so its listeners are attached
     * only once. Both buttons dismiss it; the confirm button also opens the deposit top-up screen.
     */
    void showDepositDialog() {
        if (depositDialog == null) {
            depositDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(ReadScholarShipActivity.this).start();
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                }
            });
        }
        depositDialog.show();
    }

    /**
     * Checks camera first and asks for location only when camera is already granted, so each call
     * makes at most one request. Request codes 322 (camera) and 321 (location) are matched in
     * onRequestPermissionsResult. For example, with camera granted and location denied, it
     * requests location with code 321 and returns false.
     */
    boolean checkJurisdiction(){
        boolean isTrue = false;
        int checkCAMX = ContextCompat.checkSelfPermission(ReadScholarShipActivity.this,
                Manifest.permission.CAMERA);

        if (checkCAMX != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ReadScholarShipActivity.this, new String[]{Manifest.permission.CAMERA}, 322);
        } else {
            int checkCA = ContextCompat.checkSelfPermission(ReadScholarShipActivity.this,
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCA != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ReadScholarShipActivity.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
            } else {
                isTrue = true;
            }
        }
        return  isTrue;
    }
    /**
     * Location settings dialog, built lazily in showDialogTipUserGoToAppSettting.
     */
    Dialog dialog;
    /**
     * 从应用设置界面返回后重新检查权限
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCA = ContextCompat.checkSelfPermission(ReadScholarShipActivity.this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                boolean b = (checkCA != PackageManager.PERMISSION_GRANTED);
                // Still denied, so the same reused dialog is shown again, giving the user another
                // way back into settings.
                if (b) {
                    //权限仍然被拒绝
                    showDialogTipUserGoToAppSettting();
                } else {
                    // Tapping the settings button does not dismiss the dialog, so it is closed
                    // here once the permission is granted.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }


        }
        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int checkCA = ContextCompat.checkSelfPermission(ReadScholarShipActivity.this,
                        Manifest.permission.CAMERA);
                boolean b = (checkCA != PackageManager.PERMISSION_GRANTED);
                if (b) {
                    //权限仍然被拒绝
                    showCameraDialogTipUserGoToAppSettting();
                } else {
                    if (cameraDialog != null && cameraDialog.isShowing()) {
                        cameraDialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }


        }
    }

    /**
     * The dialog is built once and reused. Its button opens app settings with code 123 and leaves
     * the dialog open; onActivityResult decides whether to close it or keep prompting.
     */
    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
            TextView title = view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = view.findViewById(R.id.dialog_jurisdiction_sure);

            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(123);
                }
            });

        }

        dialog.show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting(int reCode) {
        // Opens the system details screen for this package. reCode comes back as requestCode in
        // onActivityResult, which routes location versus camera.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, reCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request asks for a single permission, so only the first entry in grantResults is
        // checked. An empty array, which can come from an interrupted request, is skipped.
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                    boolean b;
                    // 弹框提示用户手动开启
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // A false rationale after a denial means the system will not show the
                        // prompt again, so the user is sent toward settings. If the rationale is
                        // true, nothing is shown, and the next tap requests the permission again.
                        b = shouldShowRequestPermissionRationale(permissions[0]);

                        if (!b) {
                            //提示用户去应用设置界面手动开启权限
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                    boolean b;
                    // 弹框提示用户手动开启
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        b = shouldShowRequestPermissionRationale(permissions[0]);

                        if (!b) {
                            //提示用户去应用设置界面手动开启权限
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                // Codes other than 321 and 322 go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

        }
    }


    /**
     * Camera version of the settings prompt. It uses code 124, so onActivityResult rechecks CAMERA
     * rather than location.
     */
    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(view);
            cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);
            TextView title = view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = view.findViewById(R.id.dialog_jurisdiction_sure);

            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(124);
                }
            });

        }

        cameraDialog.show();
    }


    private Dialog tip1Dialog;

    /**
     * The dialog is built on the first call only, so msgStr is applied just once; later calls show
     * the first message again. It fills the window and does not close on an outside touch, only
     * through its confirm button.
     */
    void showTip1Dialog(String msgStr) {
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);
            TextView msg = view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);
            TextView sure = view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tip1Dialog.dismiss();
                }
            });
        }
        tip1Dialog.show();
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The guide needs laid-out views for real coordinates and sizes, which exist once the
        // window has focus. This fires on every focus change, but showGuideView's two flags limit
        // the build to one time.
        super.onWindowFocusChanged(hasFocus);
        showGuideView();
    }

    /**
     * Starts at 1 and is static, so it is shared by every instance; ids never repeat until the
     * counter rolls over.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * 生成一个用于动态添加视图的 id，不与 aapt 生成的 R.id 冲突
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // A compare-and-set loop: if another thread changes the counter between get and
        // compareAndSet, the attempt fails and is retried with the new value, so no two callers
        // receive the same id.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // For example, when result is 0x00ffffff, newValue becomes 0x01000000, which is over
            // the limit, so 1 is stored and 0x00ffffff is returned.
            if (newValue > 0x00ffffff) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    boolean isShowGuideView;
    public void showGuideView() {
        // The stored flag is set before the overlay is built, so once it reads true the guide is
        // never built again. isShowGuideView guards against repeats within this instance.
        if (!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideRss()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideRss(true);
            if (!isShowGuideView) {
                isShowGuideView = true;
                // Returning true consumes every touch on the overlay, so taps do not reach the
                // screen underneath while the guide is visible.
                guide_fl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                int[] location1 = new int[2];
                readship_shuoming.getLocationInWindow(location1); //获取在当前窗口内的绝对坐标
                // The RelativeLayout rules below refer to sibling ids, and views made in code have
                // none, so each one gets a generated id.
                final int ID_View = generateViewId();
                final int ID_View1 = generateViewId();
                final int ID_View2 = generateViewId();
                final int ID_View3 = generateViewId();
                final int ID_View4 = generateViewId();

                final int ID_JTView = generateViewId();

                final int ID_SMView = generateViewId();

                final OvalView view = new OvalView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The oval sits 45 px above the text, measured in the container's coordinates,
                // which start below the status bar. For example, a text y of 400 with a 60 px
                // status bar gives a margin of 295. The oval is 100 px wider and taller than the
                // text, and centred horizontally.
                layoutParams.topMargin = location1[1] - ScreenUtils.getStatusBarHeight(this)-45;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                layoutParams.width =readship_shuoming.getWidth()+100;
                layoutParams.height =readship_shuoming.getHeight()+100;
                view.setLayoutParams(layoutParams);
                view.setId(ID_View);
                guide_fl.addView(view, layoutParams);

                View view1 = new View(this);
                view1.setId(ID_View1);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Top mask band, full width, with height equal to the oval's top margin so that it
                // ends exactly where the oval begins.
                lp1.height = location1[1] - ScreenUtils.getStatusBarHeight(this)-45;

                view1.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view1, lp1);

                View view2 = new View(this);
                view2.setId(ID_View2);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Left band: spans the oval's height and fills from the left edge up to the oval.
                lp2.addRule(RelativeLayout.ALIGN_TOP, ID_View); //与顶部对齐
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View); //与底部对齐
                lp2.addRule(RelativeLayout.LEFT_OF, ID_View); //在左边
                view2.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view2, lp2);

                View view3 = new View(this);
                view3.setId(ID_View3);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Right band: same height as the oval, filling from the oval to the right edge.
                // Together with the top, left and bottom bands it masks everything except the
                // oval's box.
                lp3.addRule(RelativeLayout.RIGHT_OF, ID_View); //在最右边
                lp3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                view3.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view3, lp3);

                View view4 = new View(this);
                view4.setId(ID_View4);
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Bottom band: covers from below the oval down to the bottom of the container.
                lp4.addRule(RelativeLayout.BELOW, ID_View); //在下方
                view4.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view4, lp4);

                final ImageView jiantou1 = new ImageView(this);
                jiantou1.setId(ID_JTView);
                RelativeLayout.LayoutParams jiantou1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The arrow sits 10 dp below the oval, and the explanation image below that; each
                // position is chained through the previous view's id.
                jiantou1layoutParams.addRule(RelativeLayout.BELOW, ID_View);
                jiantou1layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                jiantou1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                jiantou1.setImageResource(R.drawable.pic_jiantou_shang);
                jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                guide_fl.addView(jiantou1, jiantou1layoutParams);

                final ImageView shuoming1 = new ImageView(this);
                shuoming1.setId(ID_SMView);
                RelativeLayout.LayoutParams shuoming1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shuoming1layoutParams.addRule(RelativeLayout.BELOW, ID_JTView);
                shuoming1layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                shuoming1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                shuoming1.setImageResource(R.drawable.jiangxuejindaoqi);
                guide_fl.addView(shuoming1, shuoming1layoutParams);
                //                知道了
                TextView knowTv = new TextView(this);
                RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                skipParams.addRule(RelativeLayout.BELOW,  ID_SMView);
                skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                skipParams.width = ScreenUtils.dpToPx(this, 200);
                skipParams.height = ScreenUtils.dpToPx(this, 40);
                skipParams.topMargin = ScreenUtils.dpToPx(this, 30);
                knowTv.setGravity(Gravity.CENTER);
                knowTv.setText("知道了");
                knowTv.setTextSize(15);
                knowTv.setBackgroundResource(R.drawable.nextbg);
                knowTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                guide_fl.addView(knowTv, skipParams);
                // Hides the whole overlay. The views stay attached, and the stored flag stops them
                // from being rebuilt.
                knowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                           guide_fl.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Starts as the "code" extra and is overwritten by the receiver when a bind authorisation
     * returns a new code.
     */
    @Extra("code")
    String wxCode;//微信code
    //协议获取code
    String wxApiId, wxSecret;
    int wxAuthType;

    /**
     * Created in regToWx. The bind dialog sends its auth request through this instance, and that
     * dialog is reached only through checkUserIsBind, which getWxApp calls after regToWx.
     */
    public IWXAPI iwxapi;

    //检查微信是否绑定
    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T obj) {
                mSVProgressHUD.dismissImmediately();
                if (obj == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                CheckUserisBindBean result = (CheckUserisBindBean) obj;

                if (result.getCode() == 0) {
                    mSVProgressHUD.showInfoWithStatus( result.getMsg());
                } else if (result.getCode() != 200) {
                    showbindWeiXinDialog();
                }
                else {
                    WithdrawWechatActivity_.intent(ReadScholarShipActivity.this).extra("transfer_type", 3).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                }
            }
        });
    }


    //通过code获取请求微信的openid和access_token
    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token(wxApiId, wxSecret, wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T wxresult) {
                mSVProgressHUD.dismissImmediately();
                if (wxresult == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                WXBean wb = (WXBean) wxresult;
                thirdLoginBind(String.valueOf(wxAuthType), wb.getOpenid(), wb.getAccess_token());
            }
        });
    }

    private void thirdLoginBind(String wx_type, String openid_bean, String access_token_bean) {
        // Shows the HUD only if none is visible, so being called right after another request does
        // not stack a second HUD.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(wx_type, openid_bean, access_token_bean, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T lgresult) {
                mSVProgressHUD.dismissImmediately();
                if (lgresult == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BindThirdLoginBean lb = (BindThirdLoginBean) lgresult;
                // A successful bind goes straight to the withdraw screen with the same extras as
                // the already-bound path in checkUserIsBind.
                if (lb.getCode() == 200) {
                    WithdrawWechatActivity_.intent(ReadScholarShipActivity.this).extra("transfer_type", 3).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                } else {
                    mSVProgressHUD.showInfoWithStatus(lb.getMsg());
                }
            }
        });
    }

    private Dialog bindWeiXinDialog;

    /**
     * Built once and reused; an outside touch does not close it. The action button dismisses the
     * dialog before checking that WeChat is installed, so a missing app leaves only the info
     * message on screen.
     */
    void showbindWeiXinDialog() {
        if (bindWeiXinDialog == null) {
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin, null);
            bindWeiXinDialog.setContentView(view);
            bindWeiXinDialog.setCanceledOnTouchOutside(false);
            Window win = bindWeiXinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindWeiXinDialog.dismiss();
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                        return;
                    }

                    // Stores the same action name that the receiver filters on, then sets the
                    // pending flag before sending, so the broadcast that follows is accepted.
                    WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    wxBindPending = true;
                    iwxapi.sendReq(req);
                }
            });
        }
        bindWeiXinDialog.show();
    }

    //=================微信回调================
    private WechatReceive wechatReceive;

    /**
     * Registered once, from doSomethingAfterViews, and paired with unregisterReceiver in
     * onDestroy. One receiver handles both the bind code and withdraw-success actions.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();

        filter.setPriority(1000);
        filter.addAction("sysbindweixin");
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatReceive);
    }

    /**
     * Makes a "sysbindweixin" broadcast count only after this screen sent an auth request. It is
     * cleared before the token exchange, so each code is used once.
     */
    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * An inner, non-static class, so onReceive can read and write the activity's fields and call
     * its request methods directly.
     */
    public class WechatReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("sysbindweixin")){
                // Ignores bind broadcasts that this screen's bind dialog did not start.
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            }else if(intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)){//提现成功，更新余额
                // Reloads the balance after a withdrawal, since the server now holds the new
                // amount.
                WalletTask();
            }
        }
    }
    //========跳向参与计划===========
    void getWxApp() {
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T iResult) {
                if (iResult != null) {
                    WxBean infoBean = (WxBean) iResult;
                    if (infoBean.getCode() == 200) {
                        wxApiId = infoBean.getData().getApp_id();
                        wxSecret = infoBean.getData().getApp_secret();
                        wxAuthType = infoBean.getData().getAuth_type();
                        regToWx();
                        checkUserIsBind();
                    }
                }
            }
        });
    }

    //向微信注册
    private void regToWx() {
        //通过WXAPIFactory工厂,获取iwXAPI的实例
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        //将应用的appid注册到微信
        iwxapi.registerApp(wxApiId);
    }
}
