/*
 * Drives the wallet screen: it fetches balance, total assets, accumulated profit and deposit state
 * from the server, shows them, and routes taps to the top-up, deposit, income, detail and
 * withdrawal screens depending on that state. WalletTask fills the shared fields depositNum,
 * isRefound, rechangDeposit, balan and balance_num, which the click handler and the withdrawal
 * chain later read, so their values only mean something after a response has arrived. A broadcast
 * receiver, registered once views are ready, re-runs the fetch on success actions and resumes
 * WeChat binding when an authorization code arrives. Withdrawal is a chain of callbacks: fetch
 * WeChat config, register the API, check binding, optionally authorize and bind, then open the
 * withdrawal screen.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.WalletNewBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.OvalView;
import com.obdario.wisdomstudy.wxapi.WXBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_wallet_new)
public class MyWalletNewActivity extends BaseActivity {
  @ViewById(R.id.top_up_now) Button top_up_now;
    @ViewById(R.id.balance_wallet) TextView balance;
    @ViewById(R.id.allincome_wallet) TextView allIncome;
    @ViewById(R.id.activity_my_wallet_total_num) TextView total_num;
    /**
     * Last fetched balance, passed to the top-up screen as the balance extra; it stays 0.00 until
     * the first successful response.
     */
    double balan = 0.00;
    /**
     * Same parsed balance, read by the withdrawal chain, where a value of 0 or below blocks
     * withdrawal with an insufficient-balance message.
     */
    double balance_num;
    @ViewById(R.id.top_up_deposit) TextView deposit;
    Dialog tipDialog;
    /**
     * Action the receiver listens for; any broadcast carrying it that reaches the receiver
     * triggers a fresh WalletTask.
     */
    public static String WALLET_SUCCESS_ACTION="walletSuccess";
    @ViewById(R.id.guide_balance_ll)
    LinearLayout guide_balance_ll;
    @ViewById(R.id.guide_fl) RelativeLayout guide_fl;
    /**
     * Guards showGuideView so the overlay views are added at most once per activity instance.
     */
    boolean isShowGuideView;

    /**
     * Deposit amount from the server; 0.00 together with isRefound false makes the top-up button
     * ask for a deposit first.
     */
    double depositNum = 0.00;
    /**
     * True only when no deposit is held and no refund is pending; it sends deposit taps to the
     * deposit top-up screen instead of the deposit/refund screen.
     */
    boolean rechangDeposit = false;
    /**
     * True while the server reports a deposit refund in progress; it blocks balance top-up.
     */
    boolean isRefound = false;

    /**
     * Authorization code, first taken from the launching intent's code extra and later replaced by
     * the wxCode extra of the binding broadcast.
     */
    @Extra("code")
    String wxCode;
    /**
     * App id and secret from the config fetched in getWxApp; both are null until that call
     * succeeds, and getWXData sends them along with the code.
     */
    String wxApiId,wxSecret;
    /**
     * Auth type from the same config, sent as a string to the binding check and to the bind
     * request.
     */
    int wxAuthType;
    private Dialog bindWeiXinDialog;
    /**
     * Per-activity WeChat API instance created in regToWx; the bind dialog's sendReq relies on it,
     * and that dialog is only reached after getWxApp has called regToWx.
     */
    public IWXAPI iwxapi;
    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // activity's whole lifetime, including while other wallet screens are on top.
        registerWechatReceiver();
        ZhugeSDK.getInstance().track(getApplicationContext(), "钱包首页");
    }
    /**
     * Creates the API for the fetched app id and registers it; wxApiId must already be set, which
     * getWxApp ensures by calling this only in its success branch.
     */
    private void regToWx() {
        iwxapi = WXAPIFactory.createWXAPI(this, wxApiId, false);
        iwxapi.registerApp(wxApiId);
    }

    @Override
    @Click({R.id.activity_my_wallet_back, R.id.activity_my_wallet_right, R.id.withdraw_wallet,R.id.top_up_now,R.id.actiity_mywallet_deposit_ll,R.id.top_up_deposit,R.id.all_inncome_ll})
    public void doSomethingOnClick(View view){
        switch (view.getId()){
            case R.id.activity_my_wallet_back:
                finish();
                break;
            case R.id.activity_my_wallet_right://明细
                DetailsActivity_.intent(this).start();
                break;
            case R.id.withdraw_wallet:
                getWxApp();
                break;
            case R.id.top_up_now:// 余额充值
                // Example: depositNum 0.00 with no refund shows the deposit prompt; 0.00 with a
                // refund pending shows the refund message; any positive deposit goes on to top-up.
                // A tap before the first response sees depositNum 0.00 and so behaves as if no
                // deposit were held.
                if(depositNum == 0.00 && !isRefound){
                    showDepositDialog();
                }else{
                    if(isRefound){
                        mSVProgressHUD.showInfoWithStatus("正在退款中，暂时无法充值余额");
                    }else{
                        //第一次充值显示充值说明弹窗
                        if( WisdomStudyApp.getInstance().preferenceUtils.getFirstTopup()){
                            TopUpActivity_.intent(this).extra("balance",balan).start();
                        }else{
                            WisdomStudyApp.getInstance().preferenceUtils.setFirstTopup(true);
                            showTipDialog();
                        }

                    }

                }

                break;
            case R.id.actiity_mywallet_deposit_ll://充值押金or审请退款
                // rechangDeposit true means no deposit and no refund, so the user goes to pay one;
                // otherwise the deposit screen opens with the current amount.
                if(rechangDeposit){
                    TopupDepositActivity_.intent(this).start();
                }else{
                    DepositActivity_.intent(this).extra("depositNum",depositNum).startForResult(100);
                }

                break;
            case R.id.top_up_deposit://充值押金or审请退款
                // Same routing as the deposit row above, so both views lead to the same screen for
                // the same state.
                if(rechangDeposit){
                    TopupDepositActivity_.intent(this).start();
                }else{
                    DepositActivity_.intent(this).extra("depositNum",depositNum).startForResult(100);
                }
                break;
            case R.id.all_inncome_ll://累计收益
                IncomeAccountActivity_.intent(this).startForResult(100);
                break;
        }
    }

    /**
     * 获取余额数据
     */
    void  WalletTask(){
        // Asynchronous balance fetch whose callback updates the views and the shared state fields;
        // it runs on every onResume and on each success broadcast, and a null result means the
        // request failed.
        JHttp.checkBalance(WalletNewBean.class, new  NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Clears any HUD still shown by an earlier step before reporting this result.
                mSVProgressHUD.dismissImmediately();
                if(t == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{
                    WalletNewBean bean = (WalletNewBean) t;
                    // Responses with any other code are ignored without a message, leaving the
                    // previous values on screen.
                    if(bean.getCode() == 200){
                        // Double.valueOf throws on a null or non-numeric balance string, so a
                        // number is required here; the raw string is displayed unchanged with the
                        // currency suffix.
                        balance_num = Double.valueOf(bean.getData().getBalance());
                        balance.setText(bean.getData().getBalance() + "元");
                        balan = Double.valueOf(bean.getData().getBalance());

                        total_num.setText(bean.getData().getTotalAssets());//总资产

                        depositNum = Double.valueOf(bean.getData().getDeposit());//押金

                        allIncome.setText(bean.getData().getTotalProfit()+ "元");//累计收益
                        // Deposit state sets the label and both flags: a positive deposit means
                        // paid; otherwise refund flag 1 means a refund is pending; otherwise the
                        // deposit is unpaid.
                        if (depositNum > 0.00){
                            isRefound = false;
                            rechangDeposit = false;
                            deposit.setText("已交");
                        }else{
                            if(bean.getData().getRefund() == 1){//1-正在退款
                                isRefound = true;
                                rechangDeposit = false;
                                deposit.setText("押金退款中");
                            }else{
                                rechangDeposit = true;
                                deposit.setText("未交");
                            }
                        }

                    }
                }
            }
        });

    }
    /**
     * 接收充值、押金、提现成功及微信绑定的广播
     */
    WechatReceive wechatReceive;
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter intentFilter = new IntentFilter();
        // Priority only affects ordered broadcasts; normal broadcasts reach every matching
        // receiver regardless.
        intentFilter.setPriority(1000);
        intentFilter.addAction(TopUpActivity.TOPUP_ACTION);
        intentFilter.addAction(TopupDepositActivity.DEPOSIT_ACTION);
        intentFilter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        intentFilter.addAction(WALLET_SUCCESS_ACTION);
        intentFilter.addAction("syswallaetbindweixin");
        // API 33 added the export flag for runtime receivers; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent by this app, and older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wechatReceive,intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wechatReceive,intentFilter);
        }
    }

    /**
     * Inner class so it can call the activity's fetch and binding methods directly; onReceive runs
     * on the main thread.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // getAction() is dereferenced without a null check; an intent with no action cannot
            // match a filter that lists actions, so it is non-null here.
            if (intent.getAction().equals(WALLET_SUCCESS_ACTION) || intent.getAction().equals(TopUpActivity.TOPUP_ACTION)
                    || intent.getAction().equals(TopupDepositActivity.DEPOSIT_ACTION)
                    || intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)){//充值或者支付成功
                WalletTask();
            }else if(intent.getAction().equals("syswallaetbindweixin")){
                // Overwrites the code injected from the launching intent before it is exchanged
                // for an access token.
                wxCode = intent.getStringExtra("wxCode");
                getWXData();//绑定微信
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWechatReceiver; unregistering a receiver that was never registered
        // throws IllegalArgumentException, so registration in doSomethingAfterViews must have
        // happened.
        unregisterReceiver(wechatReceive);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, which also picks up changes made in the screens
        // started from the click handler.
        WalletTask();
    }
    /**
     * 充值押金
     */
    private Dialog depositDialog;

    void  showDepositDialog(){
        // Built once and reused; later calls only show the existing dialog again.
        if(depositDialog == null){
            depositDialog = new Dialog(this, R.style.dialognew);
            View  view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // Confirm closes the prompt and opens deposit payment; the cancel button below only
            // closes it.
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(MyWalletNewActivity.this).start();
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


    /**
     * 提示弹窗
     */
    void  showTipDialog(){
        // Built lazily once and then reused, so the message and button texts are set only on the
        // first call.
        if(tipDialog == null){
            tipDialog = new Dialog(this, R.style.dialognew);
            View  view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setContentView(view);
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // The window fills the screen; the inflated layout positions the message and buttons
            // inside it.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            TextView txt = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            txt.setText("您充值的余额是用来借阅逾期扣费时抵扣！");
            // The dialog_exit_cancle view acts as the confirm button and dialog_exit_sure as
            // cancel, so the texts and listeners set here, not the ids, define each role.
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_cancle);
            sure.setText("确定");
            TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
            cancle.setText("取消");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads balan when tapped, not when the dialog was built, because the
                    // anonymous class reads the field itself.
                    TopUpActivity_.intent(MyWalletNewActivity.this).extra("balance",balan).start();
                    tipDialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });
        }
        tipDialog.show();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    //view唯一标识
    public static int generateViewId() {
        // Lock-free counter: it reads the current id, computes the next, and retries if another
        // thread changed it in between, so each caller gets a distinct id. Ids stay within
        // 1..0x00FFFFFF; when the counter holds 0x00FFFFFF that value is returned and the counter
        // moves on to 1.
        for (;;) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }


    /**
     * Static, so ids keep increasing across instances of this activity; it starts at 1.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Shows the guide once, as recorded by the guide preference, which is set before building so
     * it will not repeat. It builds a spotlight over guide_balance_ll: an oval on the balance
     * area, four mask strips around it, then an arrow, an explanation image and a dismiss button
     * beneath.
     */
    public void showGuideView(){
        if(!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideWallet()){
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideWallet(true);
            if(!isShowGuideView){
                isShowGuideView = true;
                //屏蔽touch
                guide_fl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
                //获取在窗口中的位置
                int[] location1 = new int[2];
                // Window coordinates, and the width and height read below, are only valid after
                // layout; before it they are all 0.
                guide_balance_ll.getLocationInWindow(location1);
                //高亮View
                int ID_View = generateViewId();
                //遮罩的四个ID
                int ID_View1 = generateViewId();
                int ID_View2 = generateViewId();
                int ID_View3 = generateViewId();
                int ID_View4 = generateViewId();
                //箭头和说明ID
                int ID_JTView = generateViewId();
                int ID_SMView = generateViewId();
                //显示余额位置的底
                OvalView view = new OvalView(this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Example: a balance area at window y 300 with a 60 px status bar gives topMargin
                // 300 - 60 - 25 = 215; with leftMargin x - 25 and width + 70 the oval extends 25
                // px left and 45 px right of the area, and 25 px above and 35 px below it.
                layoutParams.topMargin = location1[1] - ScreenUtils.getStatusBarHeight(this) - 25;//减状态栏高度
                layoutParams.leftMargin = location1[0] - 25;
                layoutParams.width = guide_balance_ll.getWidth() + 70;
                layoutParams.height = guide_balance_ll.getHeight() + 60;
                view.setLayoutParams(layoutParams);
                view.setId(ID_View);
                guide_fl.addView(view, layoutParams);
                //遮罩上左右下

                //上
                View up = new View(this);
                up.setId(ID_View1);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Same top value as the oval, so the top strip ends exactly where the oval begins.
                lp.height = location1[1] - ScreenUtils.getStatusBarHeight(this) - 25;
                up.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(up, lp);
                //左
                View left = new View(this);
                left.setId(ID_View2);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The left and right strips align with the oval's top and bottom; the left one is
                // as wide as the oval's left margin.
                lp2.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                lp2.width = location1[0] - 25;
                left.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(left, lp2);
                //右
                View right = new View(this);
                right.setId(ID_View3);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Fills from the oval's right edge to the container's right edge.
                lp3.addRule(RelativeLayout.RIGHT_OF, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                right.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(right, lp3);
                //下
                View down = new View(this);
                down.setId(ID_View4);
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Fills everything below the oval, so together the four strips leave only the
                // oval's region unmasked.
                lp4.addRule(RelativeLayout.BELOW, ID_View);
                down.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(down, lp4);

                //知道+箭头
                //up箭头和说明
                ImageView jiantou1 = new ImageView(this);
                jiantou1.setId(ID_JTView);
                RelativeLayout.LayoutParams jiantou1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                jiantou1layoutParams.addRule(RelativeLayout.BELOW, ID_View);
                // Places the arrow directly below the oval, starting 40 px left of the balance
                // area's horizontal centre.
                jiantou1layoutParams.leftMargin = location1[0] + guide_balance_ll.getWidth() / 2 - 40;
                jiantou1.setImageResource(R.drawable.pic_jiantou_shang);
                jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                guide_fl.addView(jiantou1, jiantou1layoutParams);

                ImageView shuoming1 = new ImageView(this);
                shuoming1.setId(ID_SMView);
                RelativeLayout.LayoutParams shuoming1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The explanation image stacks below the arrow, and the dismiss button below it,
                // chained through the generated ids.
                shuoming1layoutParams.addRule(RelativeLayout.BELOW, ID_JTView);
                shuoming1layoutParams.leftMargin = ScreenUtils.dpToPx(this, 12);
                shuoming1layoutParams.topMargin = ScreenUtils.dpToPx(this, 10);
                shuoming1.setImageResource(R.drawable.zi_01);
                guide_fl.addView(shuoming1, shuoming1layoutParams);

                //知道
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
                    public void onClick(View view) {
                        // Hides the whole overlay container; the added views stay attached but
                        // invisible.
                        guide_fl.setVisibility(View.GONE);
                    }
                });
            }

        }
    }

    void getWxApp(){//获取微信配置信息
        // First step of withdrawal: fetches the WeChat config for this key; a null result or a
        // non-200 code ends the chain with no message.
        SelfUseHttp.getWxInfo("WX002",WxBean.class,new  NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if(t != null){
                    WxBean bean = (WxBean) t;
                    if(bean.getCode() == 200){
                        wxApiId = bean.getData().getApp_id();
                        wxSecret = bean.getData().getApp_secret();
                        wxAuthType = bean.getData().getAuth_type();
                        regToWx();
                        // The binding check runs only after registration, so a later bind dialog
                        // has iwxapi ready.
                        checkUserIsBind();//初始化之后判断是否绑定

                    }
                }
            }
        });
    }

    void showbindWeiXinDialog() {
        if (bindWeiXinDialog == null) {
            bindWeiXinDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_bindweixin, null);
            bindWeiXinDialog.setContentView(view);
            // Outside taps do not close this dialog, unlike the deposit and tip dialogs.
            bindWeiXinDialog.setCanceledOnTouchOutside(false);
            Window window = bindWeiXinDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            view.findViewById(R.id.dialog_bindweixin_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    bindWeiXinDialog.dismiss();
                    //判断是否安装了微信
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    } else {
                        // Stores the action name in preferences before sending the request;
                        // binding resumes when a broadcast with this action and a wxCode extra
                        // reaches WechatReceive.
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("syswallaetbindweixin");
                        final SendAuth.Req req = new SendAuth.Req();
                        // The snsapi_userinfo scope requests an authorization code that getWXData
                        // later exchanges for an openid and access token.
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        iwxapi.sendReq(req);
                    }


                }
            });

        }
        bindWeiXinDialog.show();
    }

    void checkUserIsBind() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Code 0 shows the server message; any other non-200 code is treated as not bound; 200
        // means bound and leads to withdrawal if the balance is positive.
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
                    } else {
                        if (bindBean.getCode() != 200) {
                            //未绑定
                            showbindWeiXinDialog();
                        } else {
                            //已绑定
                            if (balance_num <= 0) {
                                mSVProgressHUD.showInfoWithStatus("余额不足");
                            } else {
                                WithdrawWechatActivity_.intent(MyWalletNewActivity.this).extra("transfer_type", 1).extra("canMoney", balance_num).start();
                            }
                        }
                    }
                }
            }
        });
    }

    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Exchanges wxCode for a token using the app id and secret from getWxApp with grant type
        // authorization_code, then passes the response's openid and token straight to
        // thirdLoginBind.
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

    private void thirdLoginBind(String type, String openid, String access_token) {
        // getWXData's callback dismisses the HUD just before calling this, so it is normally shown
        // again here; the check avoids a second HUD if one is already up.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BindThirdLoginBean loginBean = (BindThirdLoginBean) t;
                    // Success opens withdrawal with the current balance_num as canMoney; any other
                    // code shows the server message.
                    if (loginBean.getCode() == 200) {
                        WithdrawWechatActivity_.intent(MyWalletNewActivity.this).extra("transfer_type",1).extra("canMoney",balance_num).start();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                    }
                }

            }
        });
    }


}
