/*
 * Shows the user's reading-encouragement balance and a paged list of its records, and lets the
 * user move the balance to the wallet, withdraw it through WeChat, or go borrow a book. Once the
 * views are ready it loads the balance into the total view, requests the first page of records and
 * registers a broadcast receiver. The total view's text is the shared state: click handlers parse
 * it to gate transfers, and the withdraw screen receives it as the amount. Withdrawal runs as a
 * chain: fetch the WeChat config, register the API, check the binding, and if unbound start WeChat
 * authorization. The code it returns arrives by broadcast, is exchanged for a token and bound
 * before the withdraw screen opens.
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

/*
* 阅读鼓励金
* */
@EActivity(R.layout.activity_encourage_read)
public class ReadEncourageActivity extends BaseActivity {

    @ViewById(R.id.scholarship_ll)
    LinearLayout scholarship_ll;
    @ViewById(R.id.value_scholarship_text)
    TextView valueScholarship;

    @ViewById(R.id.activity_encourage_scanll)
    LinearLayout scanll;

    /**
     * Its label picks what the scan button does: text containing the borrow phrase starts the
     * permission and deposit checks, and any other text opens the scholarship plan page.
     */
    @ViewById(R.id.activity_encourage_scan)
    TextView borrow;

    /**
     * Holds the balance as text; click handlers parse it with Float.valueOf and the withdraw flows
     * with Double.valueOf, so after loading it needs to hold a numeric string such as "12.50".
     */
    @ViewById(R.id.activity_encourage_total)
    TextView total;

    @ViewById(R.id.activity_encourage_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.activity_encourage_tip)
    TextView tip;

    @ViewById(R.id.activity_encourage_tv)
    TextView readship_shuoming;
    /**
     * One-based page number for the record list; it is advanced before each "more" request, not
     * after it.
     */
    int page = 1;
    PromotionAdapter reAdapter;
    /**
     * Accumulates every page loaded so far; the adapter is handed this same list after each
     * successful page.
     */
    List<PromotionBean.DataBean> mList = new ArrayList<>();
    /**
     * Cleared once a page comes back with fewer than five records; after that the "more" button
     * only shows a notice.
     */
    boolean isHaveMore = true;
    /**
     * Read from the launching intent's "pay" extra.
     */
    @Extra("pay")
    boolean isPay;


    @Override
    public void doSomethingAfterViews() {
        FullyLinearLayoutManager layoutManager1 = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager1);
        reAdapter = new PromotionAdapter(this);
        recyclerView.setAdapter(reAdapter);
        // The three startup steps are independent: the balance and the first page each come back
        // in their own callback, and the receiver is ready for later broadcasts.
        WalletTask();
        getListReadEncGold();
        // Unregistered in onDestroy, so the receiver lives exactly as long as this activity.
        registerWechatReceiver();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    @Click({R.id.activity_encourage_back, R.id.activity_encourage_right, R.id.encourage_ll, R.id.withdraw_ll,
            R.id.activity_encourage_scan, R.id.more, R.id.go_attend})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_encourage_back:
                finish();
                break;
            case R.id.activity_encourage_right:
                RollOutActivity_.intent(this).extra("type", 3).start();
                break;
            case R.id.encourage_ll://转入钱包余额
                // A balance of zero or less, for example "0.00", stops here with a notice and no
                // request is sent.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("阅读鼓励金不足");
                    break;
                }
                transfersToWalletBalance();
                break;
            case R.id.withdraw_ll://转入提现余额
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("阅读鼓励金不足");
                    break;
                }
                // Withdrawal starts by fetching the WeChat config; that callback then registers
                // the API and runs the binding check.
                getWxApp();
                break;
            case R.id.activity_encourage_scan:
                if (borrow.getText().toString().contains("去借书")) {
                    // Tracked before the permission check. checkJurisdiction returns false
                    // whenever it has to prompt, so after granting, the user taps again to reach
                    // the deposit check.
                    ZhugeSDK.getInstance().track(getApplicationContext(), "扫码借书");
                    //获取权限
                    if (checkJurisdiction())
                        DepositTask();
                } else {
                    ScholarshipPlanWebActivity_.intent(this).start();
                }
                break;
            case R.id.more:
                if (isHaveMore) {
                    // The page is bumped first, so the request asks for the next page and its
                    // results are appended to mList.
                    page++;
                    getListReadEncGold();
                } else {
                    mSVProgressHUD.showInfoWithStatus("没有更多了！");
                }
                break;
            case R.id.go_attend:
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("阅读鼓励金不足");
                    break;
                }
                ScholarshipPlanWebActivity_.intent(this).start();
                break;
            default:
                break;
        }
    }

    /**
     * Moves the whole balance into the wallet balance. On code 200 the displayed total becomes 0
     * and MyWalletNewActivity's success action is broadcast.
     */
    private void transfersToWalletBalance() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.platformGoldTransfersToWalletBalance("1", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                // The spinner is closed first so the server's message can take its place; a null
                // response closes it with no message at all.
                mSVProgressHUD.dismissImmediately();
                if (response != null) {
                    BaseBean rb = (BaseBean) response;
                    mSVProgressHUD.showInfoWithStatus(rb.getMsg());
                    if (rb.getCode() == 200) {
                        total.setText(String.valueOf(0));
                        Intent intent = new Intent();
                        intent.setAction(MyWalletNewActivity.WALLET_SUCCESS_ACTION);
                        sendBroadcast(intent);
                    }
                }
            }
        });
    }

    /**
     * Loads the balance into the total view. It runs at startup and again whenever a
     * withdraw-success broadcast arrives.
     */
    void WalletTask() {//钱包首页接口
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                // This method opens no spinner itself, so it only closes one that is already open.
                // A non-200 code leaves the previous total in place.
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletProfitAccountBean mBean = (WalletProfitAccountBean) response;
                    if (mBean.getCode() == 200) {
                        total.setText(mBean.getData().getReadEncGold());
                    }
                }

            }
        });

    }

    /**
     * Gates borrowing on the deposit. A deposit of zero or less opens the top-up dialog, and a
     * positive one opens the scan screen. A null or non-200 response does nothing.
     */
    void DepositTask() {//判断押金
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                if (response != null && ((WalletBean) response).getCode() == 200) {
                    if (((WalletBean) response).getData().getDeposit() <= 0) {
                        showDepositDialog();
                    } else {
                        BorrowScanActivity_.intent(ReadEncourageActivity.this).start();
                    }
                }
            }
        });
    }

    void getListReadEncGold() {
        // The page number is sent as a string, and the page size "5" matches the end-of-list test
        // below.
        JHttp.getListReadEncGold(page + "", "5", PromotionBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                if (response != null) {
                    PromotionBean mBean = (PromotionBean) response;
                    if (mBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                    } else {
                        // Appends rather than replaces, then redraws the whole list, so earlier
                        // pages stay on screen.
                        mList.addAll(mBean.getData());
                        reAdapter.setList(mList);
                        reAdapter.notifyDataSetChanged();
                        // With 12 records the pages return 5, 5 and 2, and the third page clears
                        // isHaveMore. With exactly 10, a third tap is needed and returns 0 records
                        // before the flag clears.
                        if (mBean.getData().size() < 5) {
                            isHaveMore = false;
                        }
                    }
                }
            }
        });
    }


    /**
     * Built on first use and reused on later calls, so its listeners are attached only once.
     */
    private Dialog depositDialog;

    void showDepositDialog() {

        if (depositDialog == null) {
            depositDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            // Touching outside closes it, just as the cancel button does.
            this.depositDialog.setCanceledOnTouchOutside(true);
            this.depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // The confirm button closes the dialog before opening the deposit top-up screen, so
            // the dialog is gone when the user comes back.
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(ReadEncourageActivity.this).start();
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
     * Checks the camera first, then coarse location, and requests at most one of them per call,
     * using codes 322 and 321, which onRequestPermissionsResult matches. It returns true only when
     * both are already granted.
     */
    boolean checkJurisdiction() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 322);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the code the location dialog passes to goToAppSetting. On return the permission
        // is checked again: if still denied the dialog reopens, and if granted the dialog closes
        // and a notice is shown.
        if (requestCode == 123) {//从应用设置返回后检测定位权限
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
                // PERMISSION_GRANTED is 0, so any other value means the permission is still
                // denied.
                if (permissionCheck != 0) {
                    this.showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing())
                        this.dialog.dismiss();

                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }

        // The camera counterpart of the block above, driven by code 124 from the camera dialog.
        if (requestCode == 124) {//从应用设置返回后检测相机权限
            if (Build.VERSION.SDK_INT >= 23) {
                int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (permissionCheck != 0) {
                    this.showCameraDialogTipUserGoToAppSettting();
                } else {
                    if (cameraDialog != null && cameraDialog.isShowing())
                        this.cameraDialog.dismiss();

                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }


    }


    Dialog dialog;

    /**
     * Shown when location was denied and the system will not prompt again. Its button sends the
     * user to app settings with code 123 so the result is checked on return.
     */
    private void showDialogTipUserGoToAppSettting() {

        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            this.dialog.setContentView(view);
            // The only way out other than the settings button is touching outside; the layout's
            // other controls get no listeners here.
            this.dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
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

    Dialog cameraDialog;

    /**
     * The camera version of the settings prompt. Same layout and flow, but it uses code 124 so
     * onActivityResult checks the camera permission.
     */
    private void showCameraDialogTipUserGoToAppSettting() {

        if (cameraDialog == null) {
            cameraDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_jurisdiction, null);
            this.cameraDialog.setContentView(view);
            this.cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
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
     * Opens the system app-details page for this package through a package: URI. The request code
     * routes the return to the matching check in onActivityResult.
     */
    private void goToAppSetting(int requestCode) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // 321 is the location request and 322 the camera request, as issued by checkJurisdiction.
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // After a denial, a false rationale means the system will no longer show
                        // the prompt, so the user is sent to the settings dialog. When it is true
                        // nothing happens and a later tap asks again.
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            // 提示用户去应用设置界面手动开启权限
                            showDialogTipUserGoToAppSettting();
                        }

                    } else {
                        // Granting only shows a notice; the scan flow is not resumed, and the user
                        // taps the button again.
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            // 提示用户去应用设置界面手动开启权限
                            showCameraDialogTipUserGoToAppSettting();
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                // Codes this activity does not own go to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private Dialog tip1Dialog;

    /**
     * A full-screen message dialog, built once. It can only be closed with its confirm button,
     * since outside touches are disabled.
     */
    void showTip1Dialog(String msgStr) {

        TextView msg, sure;
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            this.tip1Dialog.setCanceledOnTouchOutside(false);
            this.tip1Dialog.setContentView(view);
            msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);
            sure = (TextView) view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tip1Dialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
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
     * 判断是否绑定微信
     */
    void checkUserIsBind() {
        // Spinner with a black mask while the binding status is fetched; every branch of the
        // callback closes it first.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // wxAuthType is set by getWxApp just before this call, so the check uses the fetched auth
        // type.
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");

                } else {
                    CheckUserisBindBean userisBindBean = (CheckUserisBindBean) response;
                    // Code 0 only shows the server's message. Any other non-200 code is treated as
                    // not bound and opens the bind dialog. Code 200 opens the withdraw screen with
                    // transfer type 6 and the displayed balance.
                    if (userisBindBean.getCode() == 0) {
                        mSVProgressHUD.showInfoWithStatus(userisBindBean.getMsg());
                    } else {
                        if (userisBindBean.getCode() != 200) {
                            showbindWeiXinDialog();
                        } else {
                            WithdrawWechatActivity_.intent(ReadEncourageActivity.this).extra("transfer_type", 6).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                        }
                    }

                }

            }
        });
    }

    /**
     * wxApiId, wxSecret and wxAuthType are filled in by getWxApp before any authorization request
     * is sent.
     */
    String wxApiId;// 微信授权参数
    String wxSecret;// 微信授权参数
    int wxAuthType;// 微信授权参数
    /**
     * Starts as the launching intent's "code" extra and is replaced by the code carried in the
     * bind broadcast.
     */
    @Extra("code")
    String wxCode;// 微信授权参数

    /**
     * Exchanges the authorization code for an access token using the "authorization_code" grant,
     * then binds the account with the returned openid and token.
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
                    // The spinner was just closed, so thirdLoginBind finds none open and shows a
                    // new one.
                    thirdLoginBind(String.valueOf(wxAuthType), wxBean.getOpenid(), wxBean.getAccess_token());
                }

            }
        });
    }

    /**
     * 绑定第三方账号
     */
    private void thirdLoginBind(String type, String openid, String access_token) {
        // Reuses a spinner that is already open instead of stacking a second one.
        if (!mSVProgressHUD.isShowing())
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                mSVProgressHUD.dismissImmediately();
                if (response == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BindThirdLoginBean loginBean = (BindThirdLoginBean) response;
                    if (loginBean.getCode() == 200) {
                        // After a fresh binding the withdraw screen opens with transfer type 4,
                        // whereas the already-bound path uses 6.
                        WithdrawWechatActivity_.intent(ReadEncourageActivity.this).extra("transfer_type", 4).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                    }
                }


            }
        });
    }


    private Dialog bindWeiXinDialog;

    /**
     * Asks the user to bind WeChat. Touching outside does not close it; only its action button is
     * wired here.
     */
    void showbindWeiXinDialog() {

        if (bindWeiXinDialog == null) {
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin, null);
            this.bindWeiXinDialog.setContentView(view);
            this.bindWeiXinDialog.setCanceledOnTouchOutside(false);
            Window win = bindWeiXinDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindWeiXinDialog.dismiss();
                    // Authorization needs the WeChat app installed; the check goes through the
                    // application-wide API instance.
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    } else {
                        // Stores the same action name that the receiver filters on.
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");

                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        // Set before sending so that the receiver accepts the code that comes
                        // back.
                        wxBindPending = true;
                        // Uses this activity's instance from regToWx. getWxApp always runs regToWx
                        // before checkUserIsBind, so it is set by the time this dialog can appear.
                        iwxapi.sendReq(req);
                    }
                }
            });
        }
        bindWeiXinDialog.show();
    }

    public IWXAPI iwxapi; //微信

    private WechatReceive wechatReceive;

    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        // Listens for both the WeChat bind result and withdraw success; the high priority only
        // affects ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("sysbindweixin");
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in doSomethingAfterViews.
        unregisterReceiver(wechatReceive);
    }

    /**
     * Guards against bind broadcasts this screen did not ask for, and against a second broadcast
     * for the same request.
     */
    boolean wxBindPending;//已发起微信授权，等待返回 code

    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is cleared before the exchange, so a duplicate broadcast cannot send the
            // same code twice.
            if (intent.getAction().equals("sysbindweixin")) {
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                wxCode = intent.getStringExtra("wxCode");
                getWXData();

            } else if (intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)) {
                // A finished withdrawal changes the balance, so it is loaded again.
                WalletTask();
            }
        }
    }

    /**
     * 获取微信授权配置
     */
    void getWxApp() {
        // A null or non-200 response ends the withdraw chain silently, with no spinner or message.
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T response) {
                if (response != null) {
                    WxBean wxBean = (WxBean) response;
                    if (wxBean.getCode() == 200) {
                        wxApiId = wxBean.getData().getApp_id();
                        wxSecret = wxBean.getData().getApp_secret();
                        // Registration needs the app id and the binding check needs the auth type,
                        // so both calls follow these assignments, with regToWx first.
                        wxAuthType = wxBean.getData().getAuth_type();
                        regToWx();
                        checkUserIsBind();
                    }
                }
            }
        });

    }

    private void regToWx() {
        // Creates the API for the fetched app id with signature checking off, then registers that
        // id; a new instance replaces the old one on each withdraw tap.
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        iwxapi.registerApp(wxApiId);
    }
}
