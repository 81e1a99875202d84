/*
 * Runs the reading-bonus screen, which shows the bonus balance and a paged history list, and
 * offers moving the balance into the wallet, withdrawing it to WeChat, or starting a
 * scan-to-borrow flow. Setup after view injection binds the adapter to mList and starts the
 * balance, history and rule-text requests, then registers a receiver. The receiver drives the
 * WeChat withdrawal chain: fetch app config, register the SDK, check the binding, and if needed
 * authorize, exchange the code for a token and bind the account. Scanning first needs camera then
 * coarse location permission, then a positive deposit. A one-time overlay highlights the rules
 * button when the window gets focus.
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
import android.text.Html;
import android.text.TextUtils;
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
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.BonusListBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_readship)
public class ReadShipActivity extends BaseActivity {

    @ViewById(R.id.readship_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_readship_total)
    TextView total;
    @ViewById(R.id.activity_readship_scanll)
    LinearLayout scanll;
    @ViewById(R.id.activity_readship_shuoming)
    TextView readship_shuoming;
    @ViewById(R.id.guide_fl)
    RelativeLayout guide_fl;
    @ViewById(R.id.activity_readship_more)
    TextView more;



    /**
     * Created in doSomethingAfterViews and handed mList; getBonusList appends to mList and calls
     * notifyDataSetChanged on this adapter.
     */
    ReadScholarShipAdapter adapter;
    /**
     * Accumulates every page fetched so far; pages are appended, never replaced, so the list grows
     * with each tap on "more".
     */
    List<BonusListBean.DataBeanX.DataBean> mList = new ArrayList<>();
    /**
     * One-based page index sent to getBonusList; moreAction increments it before each fetch, so
     * the first tap requests page 2.
     */
    int page = 1;
    /**
     * Location-permission settings prompt, built lazily by showDialogTipUserGoToAppSettting and
     * dismissed in onActivityResult once the permission is granted.
     */
    Dialog dialog;
    /**
     * Camera-permission counterpart of dialog, built by showCameraDialogTipUserGoToAppSettting and
     * dismissed on request code 124.
     */
    Dialog cameraDialog;
    private Dialog depositDialog;
    /**
     * HTML rule text loaded by getInfo; stays null until that request succeeds, and tipAction does
     * nothing while it is empty.
     */
    private String readShipRuleInfo;
    private Dialog tip1Dialog;

    @Click(R.id.activity_readship_out)
    void outAction() {
        RollOutActivity_.intent(this).extra("type", 1).start();
    }

    @Click(R.id.activity_readship_tobalance)
    void tobalanceAction() {
        // Parses the displayed balance text, so the check uses whatever WalletTask or
        // transfersToWalletBalance last wrote; for example "0.00" parses to 0 and only shows the
        // insufficient-funds message.
        if (Float.valueOf(total.getText().toString()) <= 0) {
            mSVProgressHUD.showInfoWithStatus("阅读金不足");
        } else {
            transfersToWalletBalance();
        }

    }
    @Click(R.id.activity_readship_withdraw_deposit)
    void withdraw_depositAction() {
        // Same balance gate as the transfer button; a positive balance starts the WeChat chain
        // through getWxApp, which loads the app id and secret that every later step needs.
        if (Float.valueOf(total.getText().toString()) <= 0) {
            mSVProgressHUD.showInfoWithStatus("阅读金不足");
        } else {
            getWxApp();
        }

    }

    @Click(R.id.activity_readship_more)
    void moreAction() {
        // The increment must happen before getBonusList, which reads page when building the
        // request.
        page++;
        getBonusList();
    }

    @Click(R.id.activity_readship_tip)
    void tipAction() {
        // Only opens the dialog after getInfo has stored rule text.
        if (!TextUtils.isEmpty(readShipRuleInfo))
            showTip1Dialog(readShipRuleInfo);
    }

    @Click(R.id.activity_readship_back)
    void backAction() {
        finish();
    }
    @Click(R.id.activity_readship_scan)
    void scanAction() {
        // Records an analytics event for the scan button before any permission check runs.
        ZhugeSDK.getInstance().track(getApplicationContext(),"扫码借书");
        // checkJurisdiction requests at most one missing permission per tap, so with both missing
        // the user taps three times: camera, then location, then the deposit check.
        if (checkJurisdiction()) {
            DepositTask();
        }
    }

    /**
     * Last deposit amount returned by checkBalance; only DepositTask reads it.
     */
    double deposit;

    //判断押金
    void DepositTask() {
        // A null result or a non-200 code leaves the screen unchanged, with no message. With a
        // deposit of 0 or less the top-up dialog opens, otherwise the borrow scanner starts.
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null && ((WalletBean) t).getCode() == 200) {
                    deposit = ((WalletBean) t).getData().getDeposit();
                    if (deposit <= 0) {
                        showDepositDialog();
                    }  else {
                        BorrowScanActivity_.intent(ReadShipActivity.this).start();
                    }
                }
            }
        });
    }

    /**
     * Camera is checked first with request code 322, then coarse location with 321; true is
     * returned only when both are already granted, and any request started here returns false and
     * finishes in onRequestPermissionsResult.
     */
    boolean checkJurisdiction() {
        boolean flag = false;
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    322);
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    321);
        } else {
            flag = true;
        }
        return flag;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 is the return from app settings opened by the location dialog; the permission
        // is checked again because the user may have left settings without changing it.
        if (requestCode == 123) {
            // Runtime permissions exist only from API 23, so on older devices returning from
            // settings does nothing here.
            if (Build.VERSION.SDK_INT >= 23) {
                int locationPermission = ContextCompat
                        .checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }
        // Code 124 is the camera counterpart, started from showCameraDialogTipUserGoToAppSettting.
        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= 23) {
                int cameraPermission = ContextCompat
                        .checkSelfPermission(this, Manifest.permission.CAMERA);
                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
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


    private void showDialogTipUserGoToAppSettting() {
        // The dialog is inflated once and reused, so repeated denials call show() on the same
        // instance instead of stacking new dialogs.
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
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 123 routes the settings return back to the location branch of
                    // onActivityResult.
                    goToAppSetting(123);
                }
            });
        }
        dialog.show();
    }

    private void showCameraDialogTipUserGoToAppSettting() {
        // Built once and reused, like the location dialog.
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
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Request code 124 routes the settings return to the camera branch of
                    // onActivityResult.
                    goToAppSetting(124);
                }
            });
        }
        cameraDialog.show();
    }

    //跳转至应用设置页面
    private void goToAppSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Answer to the location request from checkJurisdiction. If it is denied and the
            // system no longer offers a rationale (the request will not be shown again), the user
            // is sent toward app settings.
            case 321:
                // An empty grantResults means the request was interrupted, so nothing is shown.
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            // Answer to the camera request; same logic as 321 but opens the camera settings
            // dialog.
            case 322:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                // Any other request code is left to the base activity.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The adapter is bound to mList before the requests start so that getBonusList's callback
        // can append and notify right away.
        adapter = new ReadScholarShipAdapter(this);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setList(mList);
        WalletTask();
        getBonusList();
        getInfo();
        // Registered here and unregistered in onDestroy; both WeChat callbacks and
        // withdraw-success refreshes reach the screen only while this registration is active.
        registerWechatReceiver();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void WalletTask() {
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Dismisses any HUD still showing, so a spinner left by another request also goes
                // away when this reply arrives.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletProfitAccountBean bean = (WalletProfitAccountBean) t;
                    if (bean.getCode() == 200) {
                        // The server's bonus string becomes the text that the transfer and
                        // withdraw buttons parse later.
                        total.setText(bean.getData().getBonus());
                    }
                }
            }
        });
    }

    //阅读金转入余额
    private void transfersToWalletBalance() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // The first argument "1" is a transfer-type parameter sent as-is to the server; the server
        // message is shown for any non-null reply, success or not.
        BookRackHttp.transfersToWalletBalance("1", TransfersToWalletBalanceBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t != null) {
                    TransfersToWalletBalanceBean bean = (TransfersToWalletBalanceBean) t;
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    if (bean.getCode() == 200) {
                        // The displayed balance is zeroed locally instead of being fetched again,
                        // and WALLET_SUCCESS_ACTION is broadcast so any receiver registered for it
                        // can react to the changed wallet.
                        total.setText("0");
                        Intent intent = new Intent();
                        intent.setAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }

    void showDepositDialog() {
        // Built once; both buttons dismiss it, and only the "go" button opens the deposit top-up
        // screen.
        if (depositDialog == null) {
            depositDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(ReadShipActivity.this).start();
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    depositDialog.dismiss();
                }
            });
        }
        depositDialog.show();
    }

    void getBonusList() {
        // Requests the current page with a page size of "100". The appended data decides whether
        // the empty-state scan layout or the list is visible: if the first page returns no rows,
        // scanll shows and the RecyclerView hides.
        BookRackHttp.getBonusList(String.valueOf(page), "100", BonusListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    BonusListBean bean = (BonusListBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Appends rather than replaces, which matches moreAction's page increment;
                        // a null data list from the server would fail here.
                        mList.addAll(bean.getData().getData());
                        adapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            scanll.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            scanll.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    void showTip1Dialog(String msgStr) {
        // Created on first use only, so the HTML message set on that first call stays; later calls
        // show the same text even if a different string is passed.
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);
            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            // The rule text is HTML from the server, rendered through Html.fromHtml.
            msg.setText(Html.fromHtml(msgStr));
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // MATCH_PARENT in both dimensions makes the dialog window fill the screen, and it
            // cannot be closed by touching outside, only by the confirm button.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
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


    //微信
    public IWXAPI iwxapi; //微信api

    /**
     * Filled from the launching intent's "code" extra if present, then overwritten by
     * WechatReceive with the authorization code returned from WeChat.
     */
    @Extra("code")
    String wxCode;
    /**
     * App id, secret and auth type come from getWxApp; getWXData and regToWx read them, so they
     * are set before any WeChat request.
     */
    String wxApiId;
    String wxSecret;
    int wxAuthType;
    /**
     * Held so onDestroy can unregister the same instance registered in registerWechatReceiver.
     */
    private WechatReceive wechatReceive;


    void showbindWeiXinDialog() {
        // This dialog is reached only from checkUserIsBind, which runs after regToWx in getWxApp,
        // so iwxapi is already created when the bind button calls sendReq.
        if (bindWeiXinDialog == null) {
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin, null);
            bindWeiXinDialog.setContentView(view);
            bindWeiXinDialog.setCanceledOnTouchOutside(false);
            Window win = bindWeiXinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindWeiXinDialog.dismiss();
                    // Checks installation through the application-wide API instance, but sends the
                    // request through this activity's iwxapi created in regToWx.
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    } else {
                        // Stores the "sysbindweixin" action name in preferences; WechatReceive
                        // listens for that same action to receive the auth code.
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        // The flag is set before sendReq so the receiver accepts the broadcast
                        // that answers this request; a "sysbindweixin" broadcast with no pending
                        // request is ignored.
                        wxBindPending = true;
                        iwxapi.sendReq(req);
                    }
                }
            });
        }
        bindWeiXinDialog.show();
    }

    private Dialog bindWeiXinDialog;

    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts; the filter covers the auth-code action and the
        // withdraw-success action.
        filter.setPriority(1000);
        filter.addAction("sysbindweixin");
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerWechatReceiver in doSomethingAfterViews; that method must have run
        // first, or there is no receiver to unregister.
        unregisterReceiver(wechatReceive);
        super.onDestroy();
    }

    /**
     * Set only by the bind dialog and cleared on the first matching broadcast, so duplicate auth
     * broadcasts start getWXData at most once per request.
     */
    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * Inner, non-static receiver so it can reach the activity's fields and start its network calls
     * directly.
     */
    public class WechatReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sysbindweixin")) {
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                // Reads the authorization code from the "wxCode" extra, then swaps it for an
                // access token in getWXData.
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            } else if (intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)) {
                // After a withdrawal succeeds elsewhere, the balance is fetched again so the
                // buttons' balance check sees the new amount.
                WalletTask();
            }



        }
    }

    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Sends the auth type from getWxApp. Code 0 only shows the server message; any other
        // non-200 code is treated as not bound and opens the bind dialog; 200 goes straight to the
        // WeChat withdraw screen with the current balance.
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CheckUserisBindBean bindBean = (CheckUserisBindBean) t;
                    if (bindBean.getCode() == 0) {
                        mSVProgressHUD.showInfoWithStatus(bindBean.getMsg());
                    } else if (bindBean.getCode() != 200) {
                        showbindWeiXinDialog();
                    } else {
                        // transfer_type 2 and canMoney, parsed from the displayed balance, are
                        // passed to the withdraw screen; thirdLoginBind starts the same screen
                        // after a successful bind.
                        WithdrawWechatActivity_.intent(ReadShipActivity.this).extra("transfer_type", 2).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                    }
                }

            }
        });
    }

    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Exchanges the auth code for an access token and openid using the app id and secret from
        // getWxApp, with grant type "authorization_code"; the reply feeds thirdLoginBind directly.
        BookRackHttp.getWXAccess_token(wxApiId, wxSecret, wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WXBean wxBean = (WXBean) t;
                    thirdLoginBind(String.valueOf(wxAuthType), wxBean.getOpenid(), wxBean.getAccess_token());
                }
            }
        });
    }

    private void thirdLoginBind(String type, String openid, String token) {
        // getWXData dismisses its HUD before calling here, so a new spinner is shown only when
        // none is already visible.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        // Binds the openid and token to the account under the configured auth type; success ends
        // in the same withdraw screen that an already-bound user reaches from checkUserIsBind.
        BookRackHttp.bindThirdLogin(type, openid, token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BindThirdLoginBean loginBean = (BindThirdLoginBean) t;
                    if (loginBean.getCode() == 200) {
                        WithdrawWechatActivity_.intent(ReadShipActivity.this).extra("transfer_type", 2).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * In-memory guard that stops the overlay from being built twice while this activity instance
     * lives.
     */
    boolean isShowGuideView;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change; showGuideView's persistent flag limits the overlay to one
        // showing. By the time focus arrives the views have been laid out, so getLocationInWindow
        // and getWidth return real values.
        showGuideView();
    }


    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Returns a view id not used by a generated resource id and never 0. The compare-and-set loop
     * retries if another thread advanced the counter between get and set. Example: when the
     * counter holds 0x00FFFFFF, newValue becomes 0x01000000, is reset to 1, and 0x00FFFFFF is
     * returned.
     */
    public static int generateViewId() {

        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range
            // under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    //首次进入时显示引导遮罩，突出说明按钮
    public void showGuideView() {
        // The flag is saved before the overlay is built, so the guide does not appear on later
        // launches even if this one is closed without tapping the button.
        if (!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideRs()) {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideRs(true);
            if (!isShowGuideView) {
                isShowGuideView = true;

                // Consumes every touch on the overlay so the screen underneath cannot be used
                // until the button hides guide_fl.
                guide_fl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });

                int[] location = new int[2];
                // Window coordinates of the rules button; location[1] is its top edge, used to
                // place the highlight.
                readship_shuoming.getLocationInWindow(location);


                // Ids are needed because the mask pieces, arrow, text image and button are placed
                // with RelativeLayout rules relative to one another.
                final int ID_View = generateViewId();
                final int ID_View1 = generateViewId();
                final int ID_View2 = generateViewId();
                final int ID_View3 = generateViewId();
                final int ID_View4 = generateViewId();
                final int ID_JTView = generateViewId();
                final int ID_SMView = generateViewId();
                OvalView view = new OvalView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts the window y to a margin inside guide_fl by subtracting the status bar
                // height and 45 px. Example: top at 600 px with a 60 px status bar gives a 495 px
                // margin.
                layoutParams.topMargin = location[1] - ScreenUtils.getStatusBarHeight(this) - 45;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                // The highlight is 100 px wider and taller than the button; a 200×80 button gets a
                // 300×180 oval.
                layoutParams.width = readship_shuoming.getWidth() + 100;
                layoutParams.height = readship_shuoming.getHeight() + 100;

                view.setLayoutParams(layoutParams);
                view.setId(ID_View);
                guide_fl.addView(view, layoutParams);


                View view1 = new View(this);
                view1.setId(ID_View1);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Top mask strip ends where the oval starts, using the same margin formula.
                lp1.height = location[1] - ScreenUtils.getStatusBarHeight(this) - 45;
                view1.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view1, lp1);


                View view2 = new View(this);
                view2.setId(ID_View2);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // Left and right strips share the oval's top and bottom edges, and the bottom
                // strip fills everything below, so together the four pieces mask the screen except
                // the oval's rectangle.
                lp2.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                lp2.addRule(RelativeLayout.LEFT_OF, ID_View);
                view2.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view2, lp2);


                View view3 = new View(this);
                view3.setId(ID_View3);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp3.addRule(RelativeLayout.RIGHT_OF, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                view3.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view3, lp3);

                View view4 = new View(this);
                view4.setId(ID_View4);
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp4.addRule(RelativeLayout.BELOW, ID_View);
                view4.setBackgroundResource(R.color.guide_mask_color);

                guide_fl.addView(view4, lp4);


                ImageView jiantou1 = new ImageView(this);
                jiantou1.setId(ID_JTView);
                RelativeLayout.LayoutParams jiantou1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The arrow sits 10 dp below the oval, the explanatory image 10 dp below the
                // arrow, and the dismiss button 30 dp below the image, each centered horizontally.
                jiantou1layoutParams.addRule(RelativeLayout.BELOW, ID_View);
                jiantou1layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                jiantou1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                jiantou1.setImageResource(R.drawable.pic_jiantou_shang);
                jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                guide_fl.addView(jiantou1, jiantou1layoutParams);


                ImageView shuoming1 = new ImageView(this);
                shuoming1.setId(ID_SMView);
                RelativeLayout.LayoutParams shuoming1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shuoming1layoutParams.addRule(RelativeLayout.BELOW, ID_JTView);
                shuoming1layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                shuoming1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                shuoming1.setImageResource(R.drawable.readship_text);
                guide_fl.addView(shuoming1, shuoming1layoutParams);


                TextView knowTv = new TextView(this);
                RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                skipParams.addRule(RelativeLayout.BELOW, ID_SMView);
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
                knowTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding the whole container removes the masks and the touch-blocking
                        // listener together.
                        guide_fl.setVisibility(View.GONE);
                    }
                });


            }
        }
    }

    void getInfo() {
        // Rule code "A001" selects the text shown by the tip button; a failed request leaves
        // readShipRuleInfo null, so tipAction stays inert.
        BookRackHttp.getAppRuleInfoByCode("A001", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) t;
                    if (bean.getCode() == 200) {
                        readShipRuleInfo = bean.getData().getContent();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });


    }


    void getWxApp(){
        // Loads the WeChat app configuration for key "WX002". regToWx must run before
        // checkUserIsBind because the bind dialog sends its auth request through the iwxapi
        // created there; a null or non-200 reply stops the withdrawal with no message.
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    WxBean bean = (WxBean) t;
                    if (bean.getCode() == 200) {
                        wxApiId = bean.getData().getApp_id();
                        wxSecret=bean.getData().getApp_secret();
                        wxAuthType=bean.getData().getAuth_type();
                        regToWx();
                        checkUserIsBind();
                    }
                }
            }
        });
    }


    private void regToWx() {
        // Creates this activity's API instance with the fetched app id and registers that id,
        // replacing any instance from an earlier withdraw tap.
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        iwxapi.registerApp(wxApiId);
    }
}
