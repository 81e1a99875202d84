/*
 * Shows the user's encouragement-gold balance and a paged list of its records, and moves that
 * balance either into the wallet balance or out to WeChat. Setup loads the first page and the
 * balance and registers a receiver. The WeChat path runs as a chain: fetch app config, register
 * with the SDK, then check whether the account is bound. If it is not bound, the bind dialog sends
 * an auth request, and the "sysbindweixin" broadcast returns a code. That code is exchanged for a
 * token, the account is bound, and the withdraw screen opens. The balance lives in the total text
 * view, which the handlers parse back.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.wallet.PayEncourageAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.PayEncourageBean;
import com.obdario.wisdomstudy.bean.wallet.WalletProfitAccountBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.wxapi.WXBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 现金奖励
 */
@EActivity(R.layout.activity_pay_encourage)
public class PayEncourageActivity extends BaseActivity {


    @Override
    public void doSomethingAfterInjection() {
    }

    @ViewById(R.id.pay_encourage_rv)
    RecyclerView recyclerView;

    /**
     * Created in doSomethingAfterViews before the first list request, because that request's
     * callback writes into it.
     */
    PayEncourageAdapter payEncourageAdapter;

    @ViewById(R.id.pay_encourage_tv)
    TextView readship_shuoming;

    @ViewById(R.id.pay_encourage_tip)
    TextView tip;

    @ViewById(R.id.pay_encourage_scan)
    TextView borrow;


    /**
     * Doubles as the balance store. The click handlers and the withdraw screen parse its text as a
     * number, a successful transfer sets it to "0", and WalletTask refreshes it.
     */
    @ViewById(R.id.pay_encourage_total)
    TextView total;

    @ViewById(R.id.scholarship_ll)
    LinearLayout scholarship_ll;
    @ViewById(R.id.value_scholarship_text)
    TextView valueScholarship;
    @ViewById(R.id.more)
    TextView more;

    /**
     * The 1-based page last requested. It pairs with mList, which gathers every page loaded so
     * far, and with isHaveMore, which gates the More button.
     */
    int page = 1;
    List<PayEncourageBean.DataBean> mList = new ArrayList<>();//列表的显示

    boolean isHaveMore = true;

    @Override
    public void doSomethingAfterViews() {
        // The layout manager and adapter are set before the first request, since
        // getListPayEncourageGold's callback uses the adapter. The receiver registered here is
        // unregistered in onDestroy.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        payEncourageAdapter = new PayEncourageAdapter(this);
        recyclerView.setAdapter(payEncourageAdapter);
        getListPayEncourageGold();
        WalletTask();
        registerWechatReceiver();
    }

    @Override
    @Click({R.id.withdraw_ll, R.id.pay_encourage_back, R.id.pay_encourage_right, R.id.more,
            R.id.pay_encourage_scan, R.id.pay_encourage_ll, R.id.go_attend})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_ll://转出微信
                // The balance is read back from the displayed text, so it must hold a number. A
                // value such as "0" or "-1.5" stops here with a notice.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("鼓励金不足");
                    return;
                }
                // A WeChat withdrawal starts by fetching the app config; the rest of the chain
                // runs from getWxApp's callback.
                getWxApp();
                break;
            case R.id.more:
                if (isHaveMore) {
                    // The page number goes up before the request. The callback rolls it back on
                    // failure, so pressing More again retries the same page.
                    page++;
                    getListPayEncourageGold();
                } else {
                    mSVProgressHUD.showInfoWithStatus("没有更多了！");
                }
                break;
            case R.id.pay_encourage_ll://转出余额
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("鼓励金不足");
                    return;
                }
                transfersToWalletBalance();
                break;
            case R.id.pay_encourage_back:
                finish();
                break;

            case R.id.pay_encourage_right:
                RollOutActivity_.intent(this)
                        .extra("type", 5)
                        .start();
                break;
            case R.id.go_attend:
                // Uses the same balance guard as the two transfer buttons before opening the
                // scholarship plan page.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("鼓励金不足");
                    return;
                }
                ScholarshipPlanWebActivity_.intent(this).start();
                break;
        }
    }

    /**
     * 鼓励金转出到余额
     */
    private void transfersToWalletBalance() {
        String type = "3";//鼓励金转出（余额）
        // The blocking HUD is dismissed in the callback. The server message is shown whatever the
        // code, but only code 200 zeroes the local total and broadcasts WALLET_SUCCESS_ACTION to
        // any registered listener.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.platformGoldTransfersToWalletBalance(type, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response != null) {
                    BaseBean baseBean = (BaseBean) response;
                    mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    if (baseBean.getCode() == 200) {//转出成功
                        total.setText("0");
                        Intent intent = new Intent();
                        intent.setAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }

    void getListPayEncourageGold() {
        // Asks for the current page, passing "5" as the second argument; the same number decides
        // below whether more pages exist. On code 200 the new items are appended to mList, and the
        // adapter is bound to the whole list.
        JHttp.listRedBag(page+"", "5", PayEncourageBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                if (response != null) {
                    PayEncourageBean payEncourageBean = (PayEncourageBean) response;
                    if (payEncourageBean.getCode() == 200) {
                        // The adapter briefly holds only the new page before it is pointed at
                        // mList, so what it ends up showing is the gathered list.
                        payEncourageAdapter.setList(payEncourageBean.getData());
                        payEncourageAdapter.notifyDataSetChanged();
                        mList.addAll(payEncourageBean.getData());
                        payEncourageAdapter.setList(mList);
                        payEncourageAdapter.notifyDataSetChanged();
                        // A page with fewer than 5 items counts as the last one. For example, a
                        // full page of 5 keeps More visible; if the next page then returns 0
                        // items, More is hidden and isHaveMore turns false.
                        if (payEncourageBean.getData().size() < 5) {
                            isHaveMore = false;
                            more.setVisibility(View.GONE);
                        } else {
                            isHaveMore = true;
                            more.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On an error code or a null response the page number steps back, but
                        // never below 1. For example, if page 3 fails, page becomes 2, and the
                        // next More asks for 3 again.
                        mSVProgressHUD.showInfoWithStatus(payEncourageBean.getMsg());
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    page--;
                }
            }
        });

    }

    private Dialog depositDialog;

    /**
     * Built once on first use and reused afterwards. Its go button dismisses it and opens the
     * deposit top-up screen.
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
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(PayEncourageActivity.this).start();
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

    //检查权限
    boolean checkJurisdiction() {
        // The camera is checked first, and the method returns false right after asking for it.
        // Location is asked for only once the camera is granted. The result is true only when both
        // are already granted.
        boolean isOk = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 322);
            return isOk;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * 切换到其他界面回来时,返回这个结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The codes 123 and 124 are the ones goToAppSetting passes. On return from system settings
        // the permission is checked again: if it is still denied the same dialog is shown again,
        // and if it is granted the dialog is closed.
        if (requestCode == 123 && Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                showDialogTipUserGoToAppSettting();
            } else {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                mSVProgressHUD.showInfoWithStatus("权限获取成功");
            }
        }
        if (requestCode == 124 && Build.VERSION.SDK_INT >= 23) {
            int checkPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                showCameraDialogTipUserGoToAppSettting();
            } else {
                if (cameraDialog != null && cameraDialog.isShowing()) {
                    cameraDialog.dismiss();
                }
                mSVProgressHUD.showInfoWithStatus("权限获取成功");
            }
        }
    }

    Dialog dialog;
    Dialog cameraDialog;

    /**
     * Built lazily once. Its button opens the app settings with 123, so the return is handled by
     * the location branch of onActivityResult.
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
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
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
     * The camera counterpart of the location dialog. It uses 124, so the return is handled by the
     * camera branch of onActivityResult.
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
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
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

    /**
     * Opens the system app-details page for this package through a "package:" URI. The request
     * code comes back to onActivityResult.
     */
    private void goToAppSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }


    /**
     * 申请权限结果返回处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The codes 321 (location) and 322 (camera) are the ones checkJurisdiction uses; any other
        // code goes to the base class.
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // After a denial, a false rationale means the system will no longer show
                        // the prompt, so the user is pointed to settings instead. If the rationale
                        // is true, nothing is shown.
                        boolean s1 = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!s1) {
                            showDialogTipUserGoToAppSettting();
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean s1 = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!s1) {
                            showCameraDialogTipUserGoToAppSettting();
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Dialog tip1Dialog;

    /**
     * The message is set only when the dialog is first built, so later calls reuse it and show the
     * first text.
     */
    void showTip1Dialog(String msgStr) {
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);
            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip1Dialog.dismiss();
                }
            });
        }
        tip1Dialog.show();
    }

    /**
     * Assigned by regToWx and stays null until getWxApp succeeds. The bind dialog sends its auth
     * request through it.
     */
    public IWXAPI iwxapi;

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in registerWechatReceiver, which runs during view setup.
        super.onDestroy();
        unregisterReceiver(wechatReceive);
    }

    /**
     * 使用微信登录逻辑
     */
    @Extra("value")
    String value;
    // 这个是微信重定向回来之后截取的code值，用于获取用户信息
    @Extra("code")
    String wxCode;

    /**
     * Filled from the server by getWxApp. They are read by regToWx, checkUserIsBind, getWXData and
     * thirdLoginBind.
     */
    String wxApiId;
    String wxSecret;
    int wxAuthType;

    /**
     * Asks the server whether the account is bound for wxAuthType. Code 0 shows the message. Any
     * other code that is not 200 counts as not bound and opens the bind dialog. Code 200 opens the
     * withdraw screen with transfer_type 6 and canMoney parsed from total.
     */
    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {

            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CheckUserisBindBean bean = (CheckUserisBindBean) response;
                    if (bean.getCode() == 0) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else if (bean.getCode() != 200) {//表示没有绑定用户信息
                        showbindWeiXinDialog();
                    } else {
                        WithdrawWechatActivity_.intent(PayEncourageActivity.this)
                                .extra("transfer_type", 6)
                                .extra("canMoney", Double.valueOf(total.getText().toString()))
                                .start();
                    }


                }
            }
        });
    }


    /**
     * Exchanges wxCode, which the bind broadcast sets, together with the app id and secret, for an
     * access token, using the "authorization_code" grant type. The returned openid and token go to
     * thirdLoginBind. A null response ends the chain with an error notice.
     */
    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token(wxApiId, wxSecret, wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WXBean wxBean = (WXBean) response;
                    thirdLoginBind(String.valueOf(wxAuthType), wxBean.getOpenid(), wxBean.getAccess_token());
                }
            }
        });
    }

    private void thirdLoginBind(String auType, String openId, String token) {

        // The HUD is shown only when it is not already visible.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(
                auType,
                openId,
                token,
                BindThirdLoginBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T response) {
                        mSVProgressHUD.dismissImmediately();
                        if (response == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            BindThirdLoginBean bean = (BindThirdLoginBean) response;
                            // Once the account is bound, this goes straight to the same withdraw
                            // screen that checkUserIsBind opens for an already-bound account.
                            if (bean.getCode() == 200) {
                                WithdrawWechatActivity_.intent(PayEncourageActivity.this)
                                        .extra("transfer_type", 6)
                                        .extra("canMoney", Double.valueOf(total.getText().toString()))
                                        .start();
                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Kept as a field so onDestroy can unregister the same instance.
     */
    WechatReceive wechatReceive;
    // 仅在本页发起微信授权后才处理绑定广播
    boolean isWaitingWxBind = false;

    /**
     * Listens for two actions: the bind reply that carries the auth code, and withdrawal success.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("sysbindweixin");
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, filter);
    }

    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The bind broadcast is ignored unless this screen started the auth. The flag is
            // cleared before the token exchange, so a broadcast with no pending request, or a
            // second copy, is dropped.
            if (intent.getAction().equals("sysbindweixin")) {
                if (!isWaitingWxBind) {
                    return;
                }
                isWaitingWxBind = false;
                // Overwrites any value that arrived as the "code" extra.
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            } else if (intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)) {
                WalletTask();//提现成功刷新金额
            }
        }
    }

    private Dialog bindWeiXinDialog;

    /**
     * Built lazily and can be closed only by its buttons. The action button checks that WeChat is
     * installed, records the broadcast action name, and sends a SendAuth request with scope
     * "snsapi_userinfo".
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
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindWeiXinDialog.dismiss();


                    if (!(WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled())) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                        return;
                    }

                    // The action name is recorded through preferenceUtils before the request is
                    // sent.
                    WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
                    //send oauth request
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // Set before sendReq so the flag is already true when the reply broadcast
                    // arrives.
                    isWaitingWxBind = true;
                    // The request goes through this activity's iwxapi, set up in regToWx, while
                    // the install check above uses the application's instance.
                    iwxapi.sendReq(req);
                }
            });
        }
        bindWeiXinDialog.show();
    }


    /**
     * Fetches the wallet accounts and, on code 200, shows getReadBag in total, the value the
     * handlers later parse. It runs at setup and again on each withdrawal-success broadcast.
     */
    void WalletTask() {
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                // Dismisses whatever HUD is showing when this response arrives.
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletProfitAccountBean bean = (WalletProfitAccountBean) response;
                    if (bean.getCode() == 200) {
                        total.setText(bean.getData().getReadBag());
                    }
                }
            }
        });
    }

    void getWxApp() {
        // Requests the WeChat config under "WX002"; only code 200 continues, and anything else
        // ends quietly. regToWx runs before checkUserIsBind, so iwxapi exists by the time the bind
        // dialog can send through it.
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                if (response != null) {
                    WxBean wxBean = (WxBean) response;
                    if (wxBean.getCode() == 200) {
                        wxApiId = wxBean.getData().getApp_id();
                        wxSecret = wxBean.getData().getApp_secret();
                        wxAuthType = wxBean.getData().getAuth_type();
                        regToWx();
                        checkUserIsBind();
                    }
                }
            }
        });
    }

    /**
     * 注册微信
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        /**
         * 第二个参数是指你应用在微信开放平台上的AppId
         */
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        // 将应用的appId注册到微信
        iwxapi.registerApp(wxApiId);
    }
}
