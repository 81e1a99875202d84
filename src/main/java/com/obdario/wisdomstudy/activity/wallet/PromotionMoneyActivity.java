/*
 * Shows the user's promotion-money balance with a paged list of promotion records, and offers ways
 * to use that balance: transfer it into the wallet balance, withdraw it through WeChat, open the
 * scholarship plan page, or scan to borrow a book. Once the views are injected, it loads the
 * balance, loads the first page and registers a broadcast receiver. Withdrawal is a chain of
 * callbacks: getWxApp fetches the WeChat app settings and registers the app, then checkUserIsBind
 * runs. If the account is unbound, WeChat authorization starts, and its code comes back as a
 * "sysbindweixin" broadcast. getWXData then exchanges that code for an openid and token,
 * thirdLoginBind binds the account, and the withdraw screen opens. The balance label's text
 * doubles as the amount used by the checks and passed to the withdraw screen.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.adapter.wallet.PromotionAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.PromotionBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.bean.wallet.WalletProfitAccountBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.wxapi.WXBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 推广金钱包页面
 */

@EActivity(R.layout.activity_promotion)
public class PromotionMoneyActivity extends BaseActivity {
    /**
     * total 总金额
     * tip 如何赚取红包说明
     * borrow 借书
     * readship 阅读激励计划
     */

    @ViewById(R.id.activity_promotion_tv)
    TextView readship_shuoming;
    @ViewById(R.id.activity_promotion_rv)
    RecyclerView recyclerView;
    /**
     * Balance label. Its text is shown and also parsed back as a number by the click checks,
     * checkUserIsBind and thirdLoginBind, so it must hold a plain numeric string. WalletTask fills
     * it from the server, and a successful transfer sets it to "0".
     */
    @ViewById(R.id.activity_promotion_total)
    TextView total;
    @ViewById(R.id.scholarship_ll)
    LinearLayout scholarship_ll;
    @ViewById(R.id.value_scholarship_text)
    TextView valueScholarship;
    @ViewById(R.id.activity_promotion_tip)
    TextView tip;
    /**
     * The scan button's text picks its action. Text containing "去借书" starts the borrow flow, and
     * any other text opens the scholarship page.
     */
    @ViewById(R.id.activity_promotion_scan)
    TextView borrow;

    @Override
    @Click({R.id.withdraw_ll, R.id.more, R.id.activity_promotion_back, R.id.activity_promotion_right,
            R.id.promotion_ll, R.id.activity_promotion_scan, R.id.go_attend})
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.activity_promotion_back:
                finish();
                break;
            case R.id.withdraw_ll:
                // Float.valueOf parses the displayed balance. For example, "0" after a transfer
                // stops here with a toast, while "12.5" starts the WeChat withdrawal chain through
                // getWxApp.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("推广金不足");
                    return;
                } else {
                    getWxApp();
                }
                break;
            case R.id.more:
                // page is incremented before the request, so getListPromotionGold fetches page N+1
                // and appends it to mList.
                if (isHaveMore) {
                    page++;
                    getListPromotionGold();
                } else {
                    mSVProgressHUD.showInfoWithStatus("没有更多了！");
                }
                break;
            case R.id.activity_promotion_right:
                RollOutActivity_.intent(this).extra("type", 4).start();
                break;
            case R.id.promotion_ll:
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("推广金不足");
                    return;
                } else {
                    transfersToWalletBalance();
                }
                break;
            case R.id.activity_promotion_scan:
                // The Zhuge event is tracked on each tap of the borrow path, even when a
                // permission is still missing.
                if (borrow.getText().toString().contains("去借书")) {//去借书
                    ZhugeSDK.getInstance().track(getApplicationContext(), "扫码借书");
                    // checkJurisdiction returns false while it is requesting a missing permission.
                    // The deposit check therefore runs only once camera and coarse location are
                    // both granted, and the user must tap again after granting.
                    if (checkJurisdiction()) {
                        DepositTask();
                    }
                } else {
                    // 领取励志奖学金(跳到励志奖学金页面)
                    ScholarshipPlanWebActivity_.intent(this).start();
                }
                break;
            case R.id.go_attend:
                // The scholarship page opens from this button only with a positive balance. The
                // scan button's non-borrow branch opens it without this check.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("推广金不足");
                    return;
                } else {
                    ScholarshipPlanWebActivity_.intent(this).start();
                }

                break;
            default:
                break;
        }
    }


    /**
     * 转入到钱包余额
     */
    private void transfersToWalletBalance() {
        // The black-mask HUD blocks input until the callback dismisses it.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // The server message is toasted for any non-null response, success or not. A null result
        // just closes the HUD silently.
        JHttp.platformGoldTransfersToWalletBalance("2", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    // On code 200 the label is zeroed locally instead of being reloaded, and
                    // MyWalletNewActivity.WALLET_SUCCESS_ACTION is broadcast to any receiver
                    // registered for it.
                    if (baseBean.getCode() == 200) {
                        total.setText("0");
                        Intent intent = new Intent();
                        intent.setAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }


    /**
     * Paging state. page is 1-based and each request asks for 5 rows. mList accumulates every page
     * loaded so far. isHaveMore only ever turns false, once a page returns fewer than 5 rows.
     */
    int page = 1;
    List<PromotionBean.DataBean> mList = new ArrayList<>();
    boolean isHaveMore = true;

    @Override
    public void doSomethingAfterViews() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter has to exist before getListPromotionGold runs, because that request's
        // callback writes into promotionAdapter.
        promotionAdapter = new PromotionAdapter(this);
        recyclerView.setAdapter(promotionAdapter);

        WalletTask();
        getListPromotionGold();
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity after its views are ready.
        registerWechatReceiver();
    }

    @Override
    public void doSomethingAfterInjection() {

    }


    /**
     * Loads the promotion-gold amount into the balance label. It runs at start and again when a
     * withdraw-success broadcast arrives. It dismisses any HUD that is showing, though it never
     * shows one itself.
     */
    void WalletTask() {
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                // A null result shows a server-error toast. A non-200 code leaves the label
                // unchanged without any message.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletProfitAccountBean bean = (WalletProfitAccountBean) result;
                    if (bean.getCode() == 200) {
                        total.setText(bean.getData().getPromotionGold());
                    }
                }
            }
        });
    }

    //判断押金
    void DepositTask() {
        // Decides where scan-to-borrow goes from the wallet's deposit. A deposit of 0 or less
        // opens the top-up dialog, otherwise the scanner opens. A null or non-200 response does
        // nothing.
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null && ((WalletBean) result).getCode() == 200) {
                    if (((WalletBean) result).getData().getDeposit() <= 0) {
                        showDepositDialog();
                    } else {
                        BorrowScanActivity_.intent(PromotionMoneyActivity.this).start();
                    }
                }
            }
        });
    }

    PromotionAdapter promotionAdapter;

    void getListPromotionGold() {
        // The page number is sent as a string with a page size of "5". That size must match the 5
        // in the end-of-list check below.
        JHttp.getListPromotionGold(page + "", "5", PromotionBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    PromotionBean bean = (PromotionBean) result;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // The adapter first receives just the new page and is then switched to the
                        // accumulated mList. For example, two loads of 5 and 3 rows leave it
                        // showing 8 rows.
                        promotionAdapter.setList(bean.getData());
                        promotionAdapter.notifyDataSetChanged();
                        mList.addAll(bean.getData());
                        promotionAdapter.setList(mList);
                        promotionAdapter.notifyDataSetChanged();
                        // A short page, such as 3 of 5, marks the end. If the last page is exactly
                        // full, isHaveMore stays true, so the next tap fetches an empty page and
                        // only then sets it false.
                        if (bean.getData().size() < 5) {
                            isHaveMore = false;
                        }
                    }
                }
            }
        });
    }

    private Dialog depositDialog;

    /**
     * The dialog is built once and then reused. Its confirm button closes it and opens the deposit
     * top-up screen, and its cancel button only closes it.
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
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(PromotionMoneyActivity.this).start();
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

    //判断是否开启权限
    boolean checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    322);
            return false;
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                            .ACCESS_COARSE_LOCATION},
                    321);
            return false;
        } else return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 123 comes from the location settings dialog through goToAppSetting. On return the
        // permission is checked again: still denied shows the dialog again, granted closes it.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }
        // Code 124 does the same for the camera dialog. The SDK 23 guard is there because runtime
        // permissions only exist from API 23.
        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (i != PackageManager.PERMISSION_GRANTED) {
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

    Dialog dialog;
    Dialog cameraDialog;

    /**
     * Built once and kept in the dialog field, so onActivityResult can close it after the user
     * grants location in settings.
     */
    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(inflate);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_sure);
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
     * Same layout as the location dialog, with camera text, and its button goes to settings with
     * code 124.
     */
    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(this, R.style.dialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(inflate);
            cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) inflate.findViewById(R.id.dialog_jurisdiction_sure);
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
     * Opens this package's app-details settings page. Using startActivityForResult brings control
     * back to onActivityResult with the given code, which then re-checks the permission.
     */
    private void goToAppSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * A denial for which shouldShowRequestPermissionRationale returns false routes to the matching
     * settings dialog. A denial with rationale shows nothing. A grant only shows a toast, so the
     * user taps scan again to continue.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRequestPermission) {
                            //用户选择了拒绝并且不再提示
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
                        boolean showRequestPermission = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!showRequestPermission) {
                            //用户选择了拒绝并且不再提示
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private Dialog tip1Dialog;

    /**
     * The message text is set only when the dialog is first built. Later calls with a different
     * msgStr show the first text again.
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
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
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

    @ViewById(R.id.activity_promotion_scanll)
    LinearLayout scanll;

    /**
     * Asks the server whether the account is bound for the fetched WeChat auth type. Code 0 toasts
     * the server message, any other non-200 code opens the bind dialog, and 200 opens the withdraw
     * screen with transfer_type 5 and the parsed balance as canMoney.
     */
    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CheckUserisBindBean bean = (CheckUserisBindBean) result;
                    if (bean.getCode() == 0) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else if (bean.getCode() != 200) {
                        showbindWeiXinDialog();
                    } else {
                        WithdrawWechatActivity_.intent(PromotionMoneyActivity.this).extra("transfer_type", 5).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                    }
                }
            }
        });
    }

    /**
     * Exchanges the WeChat authorization code for an openid and access token using the app id and
     * secret fetched by getWxApp. Any non-null result is passed on to thirdLoginBind without
     * checking its fields.
     */
    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token(wxApiId, wxSecret, wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WXBean wxBean = (WXBean) result;
                    thirdLoginBind(String.valueOf(wxAuthType), wxBean.getOpenid(), wxBean.getAccess_token());
                }
            }
        });
    }

    private void thirdLoginBind(String type, String openid, String access_token) {
        // The check avoids putting up a second HUD when the caller's HUD is still showing.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BindThirdLoginBean bindThirdLoginBean = (BindThirdLoginBean) result;
                    // Only a 200 bind result continues to the withdraw screen, with the same
                    // extras as an already-bound account in checkUserIsBind.
                    if (bindThirdLoginBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bindThirdLoginBean.getMsg());
                    } else {
                        WithdrawWechatActivity_.intent(PromotionMoneyActivity.this).extra("transfer_type", 5).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                    }

                }
            }
        });
    }

    private Dialog bindWeiXinDialog;

    /**
     * Cannot be dismissed by touching outside. The action button checks for an installed WeChat
     * through the app-wide API. It then sends the authorization request through this activity's
     * iwxapi, which regToWx has already created, because getWxApp calls regToWx before
     * checkUserIsBind.
     */
    void showbindWeiXinDialog() {
        if (bindWeiXinDialog == null) {
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin, null);
            bindWeiXinDialog.setContentView(inflate);
            bindWeiXinDialog.setCanceledOnTouchOutside(false);
            Window win = bindWeiXinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            inflate.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindWeiXinDialog.dismiss();

                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    } else {
                        // Passes the same action string that WechatReceive filters on.
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
                        final SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        // The flag is set before sendReq so that the reply broadcast is accepted
                        // by the receiver.
                        wxBindPending = true;
                        iwxapi.sendReq(req);
                    }
                }
            });
        }
        bindWeiXinDialog.show();
    }

    private WechatReceive wechatReceive;
    // 注册微信广播
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter iF = new IntentFilter();
        iF.setPriority(1000);
        iF.addAction("sysbindweixin");
        iF.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, iF);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatReceive);
    }

    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * An authorization reply is acted on only when this activity started the request. The flag is
     * cleared before the exchange, so a duplicate broadcast cannot start a second one. A
     * withdraw-success broadcast reloads the balance through WalletTask.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data.getAction().equals("sysbindweixin")) {
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                wxCode = data.getStringExtra("wxCode");
                getWXData();
            }else if(data.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)){
                WalletTask();
            }
        }
    }

    /**
     * Created by regToWx from the fetched app id. It stays null until getWxApp succeeds.
     */
    public IWXAPI iwxapi;
    String wxApiId,wxSecret;
    int wxAuthType;

    /**
     * Fetches the WeChat app id, secret and auth type from the server. A null or non-200 response
     * ends the withdrawal silently. regToWx must run before checkUserIsBind because the bind
     * dialog sends its request through iwxapi.
     */
    void getWxApp() {
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    WxBean bean = (WxBean) result;
                    if (bean.getCode() == 200) {
                        wxApiId = bean.getData().getApp_id();
                        wxSecret = bean.getData().getApp_secret();
                        wxAuthType = bean.getData().getAuth_type();
                        regToWx();
                        checkUserIsBind();
                    }
                }
            }
        });
    }
    /**
     * Builds the WeChat API client for the fetched app id and registers that id with the WeChat
     * app.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(PromotionMoneyActivity.this, wxApiId, false);
        iwxapi.registerApp(wxApiId);
    }

    @Extra("pay")
    boolean isPay;
    /**
     * May arrive preset from the launching intent. It is overwritten by the code delivered in the
     * "sysbindweixin" broadcast before getWXData uses it.
     */
    @Extra("code")
    String wxCode;

}
