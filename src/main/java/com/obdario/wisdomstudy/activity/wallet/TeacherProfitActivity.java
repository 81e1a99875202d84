/*
 * Shows a teacher's share-profit balance with a paged list of profit entries, and lets the user
 * move that balance into the wallet or withdraw it through WeChat. View setup starts loading the
 * first page and the balance, and registers a broadcast receiver that stays registered until
 * onDestroy. Withdrawal is a chain of asynchronous calls: WeChat settings are fetched, the WeChat
 * API object is registered, and the binding state is checked. If the account is unbound, a WeChat
 * authorization is sent; its code returns by broadcast, is exchanged for an openid and token, and
 * is bound before the withdraw screen opens. The balance text in total is shared state, read by
 * both money actions and passed to the withdraw screen; permission helpers and settings-redirect
 * dialogs for camera and coarse location are kept here too.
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
import com.obdario.wisdomstudy.adapter.wallet.TeacherProfitAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.TeacherProfitBean;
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

@EActivity(R.layout.activity_teacher_profit)
public class TeacherProfitActivity extends BaseActivity {
    @ViewById(R.id.teacher_profit_scan)
    TextView borrow;/*参加课项*/
    @ViewById(R.id.teacher_profit_total)
    TextView total;/*总金额*/
    @ViewById(R.id.teacher_profit_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.teacher_profit_tip)
    TextView tip;/*提示*/
    @ViewById(R.id.teacher_profit_tv)
    TextView readship_shuoming;/*说明*/
    @ViewById(R.id.more)
    TextView more;/*加载更多*/
    TeacherProfitAdapter teacherProfitAdapter;
    /**
     * Current 1-based page of the profit list; it is raised before a load-more request and lowered
     * again if that request fails, so the next tap asks for the same page.
     */
    int page = 1;
    /**
     * Accumulates every loaded page in order; the adapter is handed this same list after each
     * append.
     */
    List<TeacherProfitBean.DataBean> mList = new ArrayList<TeacherProfitBean.DataBean>();
    /**
     * True while the last page came back full (five entries); it decides whether a tap on more
     * loads another page or only shows a tip.
     */
    boolean isHaveMore = true;
    boolean isRollOut;

    @ViewById(R.id.value_scholarship_text)
    TextView valueScholarship;/*这是参加做任务可以接收到的钱*/
    @ViewById(R.id.scholarship_ll)
    LinearLayout scholarship_ll;/*参加获赚内容*/

    @Extra("value")
    String value;/*任务里做任务收益传过来的金额*/

    @Override
    public void doSomethingAfterInjection() {
        //整个Activity完成Bean注入后执行此方法，在doSomethingAfterViews()方法之前执行
    }

    @Override
    public void doSomethingAfterViews() {
        FullyLinearLayoutManager layoutManager1 = new FullyLinearLayoutManager(TeacherProfitActivity.this);
        recyclerView.setLayoutManager(layoutManager1);
        //创建适配器
        teacherProfitAdapter = new TeacherProfitAdapter(this);
        //为mRecyclerView设置适配器
        recyclerView.setAdapter(teacherProfitAdapter);

        // Three independent starts: first page of entries, the balance, and the receiver; the
        // receiver has to be registered here because onDestroy unregisters it unconditionally.
        getListPayEncourageGold();
        WalletTask();
        registerWechatReceiver();
    }

    @Click({R.id.withdraw_ll, R.id.teacher_profit_back, R.id.teacher_profit_right, R.id.more,
            R.id.teacher_profit_scan, R.id.teacher_profit_ll, R.id.go_attend})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.withdraw_ll:
                // The balance text is parsed as a number and the withdraw chain starts only when
                // it is above zero, so "0" or "0.00" shows the insufficient-balance tip instead.
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("红包不足");
                } else {
                    getWxApp();
                }
                break;
            case R.id.more:
                if (isHaveMore) {
                    // The page is advanced before the request; getListPayEncourageGold rolls it
                    // back if the load fails.
                    page++;
                    getListPayEncourageGold();
                } else {
                    mSVProgressHUD.showInfoWithStatus("没有更多了！");
                }
                break;
            case R.id.teacher_profit_ll://转至余额
                if (Float.valueOf(total.getText().toString()) <= 0) {
                    mSVProgressHUD.showInfoWithStatus("红包不足");
                } else {
                    transfersToWalletBalance();
                }

                break;
            case R.id.go_attend:
                //做任务
                ScholarshipPlanWebActivity_.intent(TeacherProfitActivity.this).start();
                break;

            case R.id.teacher_profit_back:
                finish();
                break;
            case R.id.teacher_profit_right:
                //说明
                RollOutActivity_.intent(this).extra("type", 6).start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWechatReceiver, called from doSomethingAfterViews.
        unregisterReceiver(wechatReceive);
    }

    /**
     * Asks the server to transfer the balance to the wallet, passing type "4"; the HUD is
     * dismissed before the server message is shown, whatever the code.
     */
    private void transfersToWalletBalance() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        JHttp.platformGoldTransfersToWalletBalance("4", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data != null) {
                    BaseBean bean = (BaseBean) data;
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    if (bean.getCode() == 200) {
                        // On success the shown balance is zeroed locally rather than reloaded, and
                        // WALLET_SUCCESS_ACTION is broadcast so any receiver of that action can
                        // refresh.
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
     * 获得红包明细
     */
    void getListPayEncourageGold() {
        // Requests the current page with "5", the same count used below to decide whether more
        // pages exist.
        JHttp.listShareRedProfit(page + "", "5", TeacherProfitBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    TeacherProfitBean bean = (TeacherProfitBean) data;
                    if (bean.getCode() == 200) {
                        // Pages are appended, never replaced, so the list grows across load-more
                        // taps and the adapter is refreshed with the whole of mList.
                        mList.addAll(bean.getData());
                        teacherProfitAdapter.setList(mList);
                        teacherProfitAdapter.notifyDataSetChanged();

                        // A short page marks the end: page 3 returning 2 entries sets isHaveMore
                        // false and hides more; exactly 5 keeps more visible, so the following tap
                        // may return fewer and hide it then.
                        if (bean.getData().size() < 5) {
                            isHaveMore = false;
                            more.setVisibility(View.GONE);
                        } else {
                            isHaveMore = true;
                            more.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        // Undoes the increment from the more tap so the same page is requested
                        // next time; page 1 is never lowered.
                        if (page > 1)
                            page--;
                    }
                } else if (page > 1) {
                    // A null result rolls the page back the same way but shows no message.
                    page--;
                }
            }
        });
    }

    private Dialog depositDialog;//押金对话框

    /**
     * Builds the deposit dialog once and reuses it; its confirm button closes it and opens the
     * deposit top-up screen, the cancel button only closes it.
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
                    TopupDepositActivity_.intent(TeacherProfitActivity.this).start();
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
     * Requests one permission per call, camera first (code 322) then coarse location (code 321),
     * and returns true only when both are already granted; after a grant, a later call is needed
     * to reach the next permission or the true result.
     */
    boolean checkJurisdiction() {
        boolean isJurisdiction = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    322);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    321);
        } else {
            isJurisdiction = true;
        }

        return isJurisdiction;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 123 and 124 are the returns from the settings screen opened by goToAppSetting from
        // the location and camera prompts; the permission is re-checked because the user may or
        // may not have changed it there, and below API 23 nothing is checked.
        if (requestCode == 123) {
            if (Build.VERSION.SDK_INT >= 23) {
                //判断是否具有权限
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    // Still denied: the same location prompt is shown again.
                    showDialogTipUserGoToAppSettting();
                } else {
                    //弹框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }

        }
        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= 23) {
                //判断是否具有权限
                int i = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showCameraDialogTipUserGoToAppSettting();
                } else {
                    //弹框
                    if (cameraDialog != null && cameraDialog.isShowing()) {
                        cameraDialog.dismiss();
                    }

                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }

        }
    }

    /**
     * Settings prompts for location and camera, each built on first need and then reused.
     */
    Dialog dialog;
    Dialog cameraDialog;

    /**
     * Builds the location prompt once; its button opens app settings with request code 123, which
     * onActivityResult checks on return.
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
     * Builds the camera prompt once; its button opens app settings with request code 124, which
     * onActivityResult checks on return.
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
     * 跳转到APP设置界面
     */
    private void goToAppSetting(int requestCode) {
        // Targets this app's own details page in system settings; the request code tells
        // onActivityResult which permission to re-check.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",
                getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Codes 321 and 322 come from checkJurisdiction. A denial leads to the settings prompt only
     * when shouldShowRequestPermissionRationale is false, which after a denial means the user
     * chose not to be asked again, so the system dialog can no longer appear.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321:
                // grantResults can be empty when the request is interrupted, hence the length
                // check before reading index 0.
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        //判断是否勾选禁止后不再询问
                        boolean b2 = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b2) {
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
                        //判断是否勾选禁止后不再询问
                        boolean b2 = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b2) {
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }

                break;
            default:
                // Any other request code is passed to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private Dialog tip1Dialog;//提示对话框

    /**
     * The message is applied only on the first call, when the dialog is built; later calls show
     * the same dialog without changing its text.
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
     * WeChat app id, secret and auth type filled by getWxApp; regToWx, checkUserIsBind and
     * getWXData read them, so they are set before any of those runs in the withdraw chain.
     */
    String wxApiId;
    String wxSecret;
    int wxAuthType;

    /**
     * Asks the server whether the account has a WeChat binding of type wxAuthType. Code 0 shows
     * the server message; any code other than 0 or 200 is treated as unbound and opens the bind
     * dialog; 200 opens the withdraw screen with transfer_type 7 and the balance text parsed as
     * canMoney.
     */
    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType), CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                CheckUserisBindBean data1 = (CheckUserisBindBean) data;
                if (data1.getCode() == 0) {
                    mSVProgressHUD.showInfoWithStatus(data1.getMsg());
                } else if (data1.getCode() != 200) {
                    showbindWeiXinDialog();
                } else {
                    WithdrawWechatActivity_.intent(TeacherProfitActivity.this).extra("transfer_type", 7).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                }

            }
        });

    }

    /**
     * Can come from a launching extra, and is overwritten by the receiver with the code from the
     * authorization broadcast before getWXData uses it.
     */
    @Extra("code")
    String wxCode;//微信返回 code

    /**
     * Exchanges the authorization code for an access token and openid using the app id and secret
     * from getWxApp and grant type authorization_code, then binds them through thirdLoginBind.
     */
    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token(wxApiId, wxSecret, wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                WXBean data1 = (WXBean) data;
                thirdLoginBind(String.valueOf(wxAuthType), data1.getOpenid(), data1.getAccess_token());
            }
        });
    }

    /**
     * Binds the openid and token to the account under the given type; on 200 it opens the same
     * withdraw screen a bound user reaches from checkUserIsBind. The HUD is shown only if it is
     * not already up, so no second spinner is started.
     */
    private void thirdLoginBind(String type, String openid, String access_token) {
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BindThirdLoginBean loginBean = (BindThirdLoginBean) data;
                if (loginBean.getCode() == 200) {
                    WithdrawWechatActivity_.intent(TeacherProfitActivity.this).extra("transfer_type", 7).extra("canMoney", Double.valueOf(total.getText().toString())).start();
                } else {
                    mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                }

            }
        });
    }

    private Dialog bindWeiXinDialog;//绑定微信登录的 dialog

    /**
     * Set by regToWx and used by the bind dialog to send the authorization request; the dialog is
     * only shown from checkUserIsBind, which getWxApp calls after regToWx, so this is set by then.
     */
    public IWXAPI iwxapi;

    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * Handles two actions: the WeChat bind result, which carries wxCode, and a withdraw-success
     * notice, which reloads the balance.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sysbindweixin")) {
                // Ignores bind results this screen did not ask for; clearing the flag before
                // handling means a second broadcast for the same request is dropped.
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            } else if (intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)) {
                WalletTask();
            }

        }
    }

    WechatReceive wechatReceive;

    /**
     * Listens for the bind-result action and the withdraw-success action; onDestroy unregisters
     * this receiver.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("sysbindweixin");
        intentFilter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        registerReceiver(wechatReceive, intentFilter);
    }

    /**
     * Builds the bind prompt once and reuses it; it cannot be dismissed by touching outside, and
     * its action button starts a WeChat authorization.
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
                    // Installation is checked through the app-wide API object, while the request
                    // itself goes through this screen's iwxapi.
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                        return;
                    }
                    // Stores "sysbindweixin" in preferences, the same action name this screen's
                    // receiver listens for.
                    WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_demo_test";
                    // Set before sending so the receiver accepts the reply when it arrives.
                    wxBindPending = true;
                    iwxapi.sendReq(req);

                }
            });
        }
        bindWeiXinDialog.show();
    }

    /**
     * Loads the share-gold amount into total; it runs at view setup and again on each
     * withdraw-success broadcast. It dismisses the HUD on every return, including a HUD shown by
     * another request still running.
     */
    void WalletTask() {
        JHttp.listWalletProfitAccount(WalletProfitAccountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                WalletProfitAccountBean bean = (WalletProfitAccountBean) data;
                if (bean.getCode() == 200) {
                    total.setText(bean.getData().getShareGold());
                }
            }
        });
    }

    void getWxApp() {
        // Fetches WeChat settings for key "WX002"; only on code 200 does it store them, register
        // the API and check binding, so a null or non-200 result ends the withdraw attempt without
        // a message.
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    WxBean bean = (WxBean) data;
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
     * Creates this screen's WeChat API object for wxApiId and registers that id, so the SendAuth
     * request from the bind dialog goes out under it.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        iwxapi.registerApp(wxApiId);
    }
}
