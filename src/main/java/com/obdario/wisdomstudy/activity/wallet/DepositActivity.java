/*
 * Shows the user's deposit and runs the deposit-refund application as a chain of asynchronous
 * requests. Apply validates with the server, then refuses if books are still borrowed, then loads
 * refund info. Refund type 1 goes straight to one refund screen. Any other type fetches WeChat app
 * settings and checks whether the account is bound. An unbound account is bound through WeChat
 * OAuth: the returned code arrives by broadcast and is exchanged for an openid and token, bound to
 * the account, and the bind is checked again. The next screen receives data as sticky EventBus
 * events, and a successful result under request code 100 closes this screen with RESULT_OK.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.borrow.MyBorrowBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.wxapi.WXBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 押金
 */
@EActivity(R.layout.activity_deposit)
public class DepositActivity extends BaseActivity {

    @ViewById(R.id.acticity_deposit_apply) Button apply;
    @ViewById(R.id.acticity_deposit_num) TextView deposit_num;
    /**
     * The amount is shown on screen and forwarded unchanged to whichever refund screen is started.
     */
    @Extra("depositNum")
    double  depositNum;
    /**
     * This starts from the launching intent and is overwritten by the code carried in the WeChat
     * bind broadcast before getWXData reads it.
     */
    @Extra("code")
    String wxCode;
    /**
     * This is set by listPreDepositRefund and read again in checkUserIsBind, so that method relies
     * on refund info having loaded first, as the apply flow ensures.
     */
    ListPreDepositRefundBean listPreDepositRefundBean;
    private Dialog bindWeiXinDialog;
    public IWXAPI iwxapi;
    CheckUserisBindBean bindBean;

    /**
     * These three values are filled by getWxApp and later used to register the WeChat API, check
     * binding and exchange the OAuth code.
     */
    String wxApiId;
    String wxSecret;
    int wxAuthType;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("押金");
        deposit_num.setText(String.valueOf(depositNum));
        // The receiver registered here is unregistered in onDestroy, so the two calls must stay
        // paired.
        registerWechatReceiver();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wechatReceive);
    }

    @Click({R.id.acticity_deposit_apply,R.id.acticity_deposit_more})
    void onClick(View view){

        switch (view.getId()){
            case R.id.acticity_deposit_more:
                ScholarshipPlanWebActivity_.intent(DepositActivity.this).start();
                break;
            case R.id.acticity_deposit_apply:
                // Apply starts the chain at validatePreRefund, not at the refund list.
                validatePreRefund();
                break;
        }

    }

    /**
     * Request code 100 matches both startForResult(100) calls, so a successful refund screen from
     * either path finishes this one.
     */
    @OnActivityResult(100)
    void onResult(int resultcode){
        if(resultcode == RESULT_OK){
            Intent resultIntent = new Intent();
            setResult(RESULT_OK,resultIntent);
            finish();
        }
    }

    /**
     * This requests page "1" of the borrow list. An empty result continues to
     * listPreDepositRefund, and a non-empty one shows the count in a dialog. A null or non-200
     * response ends the flow silently.
     */
    public void getBorrow() {
        SelfUseHttp.getBorrowBookList("1", "borrow", MyBorrowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    MyBorrowBean myBorrowBean = (MyBorrowBean) data;
                    if (myBorrowBean.getCode() ==200) {
                        if(myBorrowBean.getData().getResult().size()==0) {
                            listPreDepositRefund();
                        }else {
                            showBorrowDialog(myBorrowBean.getData().getResult().size());
                        }
                    }
                }
            }

        });
    }

    /**
     * Only a 200 response moves on to the borrow check. Any other code shows the server's message,
     * and a null response does nothing.
     */
    public void validatePreRefund(){
        BookRackHttp.validatePreRefund(BaseBean.class,new NovateHttp.HttpResultListener(){
            @Override
            public <T> void httpResult(T data) {
                if(data != null){
                    BaseBean baseBean = (BaseBean) data;
                    if(baseBean.getCode()==200){
                        getBorrow();
                    }else{
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    }
                }
            }
        });
    }

    Dialog borrowDialog;
    /**
     * A new dialog is built on each call and stored in borrowDialog, which the button listeners
     * dismiss.
     */
    void showBorrowDialog(int size) {

        //dialog
        borrowDialog = new Dialog(this, R.style.dialognew);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
        borrowDialog.setCanceledOnTouchOutside(true);
        borrowDialog.setContentView(view);
        Window win = borrowDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        // 设置控件;
        TextView title = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
        title.setText("当前还有"+size+"本书未归还，请您先归还后发起退款！");
        // The view with the dialog_exit_cancle id is labelled to send the user to return books. It
        // opens the borrow screen with position 1.
        TextView sure = (TextView) view.findViewById(R.id.dialog_exit_cancle);
        sure.setText("去还书");
        TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
        cancle.setText("取消");

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyBorrowActivity_.intent(DepositActivity.this).extra("position",1).start();
                borrowDialog.dismiss();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                borrowDialog.dismiss();
            }
        });

        borrowDialog.show();
    }
    WechatReceive wechatReceive;
    /**
     * The receiver listens only for the "syswallaetbindweixin" action, which is the same string
     * stored in preferences just before the WeChat request is sent.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter orderintentFilter = new IntentFilter();
        //设置广播优先级
        orderintentFilter.setPriority(1000);
        orderintentFilter.addAction("syswallaetbindweixin");
        //注册广播
        registerReceiver(wechatReceive, orderintentFilter);
    }

    /**
     * This is set to true right before the auth request and cleared on the first matching
     * broadcast. Broadcasts that arrive with no pending request are ignored, so each request's
     * code is handled at most once.
     */
    boolean wxBindPending;//已发起微信授权，等待返回 code

    public class WechatReceive extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            //收到广播执行操作

            if(intent.getAction().equals("syswallaetbindweixin")){
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            }

        }
    }

    private void regToWx() {
        // The API is created with the app id fetched from the server, so it only exists after
        // getWxApp succeeds. That always happens before the bind dialog can be shown.
        iwxapi = WXAPIFactory.createWXAPI(this,wxApiId,false);
        iwxapi.registerApp(wxApiId);
    }

    void showbindWeiXinDialog(){

        // The dialog and its click listener are built on the first call only, and the same dialog
        // is shown again on later calls.
        if(bindWeiXinDialog == null){
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin,null);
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
                public void onClick(View view) {

                    bindWeiXinDialog.dismiss();

                    // The install check uses the application-wide WeChat API, while the request
                    // itself is sent through this activity's instance from regToWx.
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    }else {
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("syswallaetbindweixin");
                        // send oauth request
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        wxBindPending = true;
                        iwxapi.sendReq(req);
                    }
                }
            });
        }

        bindWeiXinDialog.show();
    }

    void listPreDepositRefund(){

        // The loading overlay stays up until the callback dismisses it, which happens before any
        // result handling.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.listPreDepositRefund(ListPreDepositRefundBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();

                if(data == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                listPreDepositRefundBean = (ListPreDepositRefundBean)data;

                if(listPreDepositRefundBean.getCode() != 200){
                    mSVProgressHUD.showInfoWithStatus(listPreDepositRefundBean.getMsg());
                    return;
                }

                // Refund type 1 uses ApplyRefundStepOneActivity. Every other type goes through the
                // WeChat binding path, which ends at ApplyRefundWithdrawStepOneActivity.
                if(listPreDepositRefundBean.getData().getRefund_type() == 1){
                    // The data is posted sticky so the activity started next can receive it after
                    // it registers.
                    EventBus.getDefault().postSticky(listPreDepositRefundBean.getData());
                    ApplyRefundStepOneActivity_.intent(DepositActivity.this).extra("depositNum",depositNum).startForResult(100);
                }else{
                    getWxApp();
                }

            }
        });
    }

    void getWxApp(){
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if(data != null){
                    WxBean wxBean = (WxBean) data;

                    // On success the app id, secret and auth type are stored for later steps. A
                    // null or non-200 response ends the flow with no message.
                    if(wxBean.getCode() == 200){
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

    void checkUserIsBind(){

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind(String.valueOf(wxAuthType),CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();

                if(data == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                bindBean = (CheckUserisBindBean)data;

                // Code 0 shows the message and stops, any other non-200 code is treated as not
                // bound and opens the bind dialog, and only 200 continues to the refund screen.
                if(bindBean.getCode() == 0){
                    mSVProgressHUD.showInfoWithStatus(bindBean.getMsg());
                    return;
                }else if(bindBean.getCode() != 200){
                    showbindWeiXinDialog();
                    return;
                }

                //诸葛埋点
                ZhugeSDK.getInstance().track(DepositActivity.this,"申请押金退款");

                // The refund info and the bind result are posted as two separate sticky events for
                // the withdraw refund screen.
                EventBus.getDefault().postSticky(listPreDepositRefundBean.getData());
                EventBus.getDefault().postSticky(bindBean);
                ApplyRefundWithdrawStepOneActivity_.intent(DepositActivity.this).extra("depositNum",depositNum).startForResult(100);

            }
        });
    }

    void getWXData(){

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // This exchanges the OAuth code for an access token and openid, using the fetched app id
        // and secret with the "authorization_code" grant type.
        BookRackHttp.getWXAccess_token(this.wxApiId, this.wxSecret, this.wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {

                mSVProgressHUD.dismissImmediately();

                if(data == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                WXBean wxBean = (WXBean) data;

                thirdLoginBind(String.valueOf(wxAuthType),wxBean.getOpenid(),wxBean.getAccess_token());
            }
        });
    }

    private void thirdLoginBind(String wechatType,String wechatId,String wechatToken) {

        // The overlay is shown only if it is not already visible, to avoid stacking a second one.
        if (!mSVProgressHUD.isShowing())
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);

        BookRackHttp.bindThirdLogin(wechatType, wechatId, wechatToken,BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                BindThirdLoginBean bindThirdLoginBean = (BindThirdLoginBean) data;

                if (bindThirdLoginBean.getCode() == 200) {

                    // A successful bind goes back to checkUserIsBind. When that now returns 200
                    // the refund screen opens, and otherwise the bind dialog is offered again.
                    checkUserIsBind();

                } else {
                    mSVProgressHUD.showInfoWithStatus(bindThirdLoginBean.getMsg());
                }

            }
        });

    }
}
