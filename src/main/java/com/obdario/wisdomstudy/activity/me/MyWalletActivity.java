/*
 * Shows the user's wallet: it fetches the balances from the server, renders each amount and the
 * deposit state, and routes taps to the top-up, deposit, reward-detail and withdrawal screens.
 * WalletTask is the one refresh path. It runs on every resume, on a RESULT_OK from screens started
 * with request code 100, and when the registered receiver hears a top-up, deposit or withdrawal
 * broadcast. The fields it fills (balan, balance_num, depositNum, rechangDeposit, isRefound)
 * decide what the click handlers do next, so taps before the first response see the initial zeros.
 * Withdrawal first checks the account binding and, if needed, runs WeChat authorization, token
 * exchange and bind in sequence. A one-time overlay guide highlights the balance block once the
 * window gains focus.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.wallet.DepositActivity_;
import com.obdario.wisdomstudy.activity.wallet.DetailsActivity_;
import com.obdario.wisdomstudy.activity.wallet.PromotionMoneyActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadEncourageActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadScholarShipActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadShipActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.activity.wallet.WithdrawSuccessActivity;
import com.obdario.wisdomstudy.activity.wallet.WithdrawWechatActivity_;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.borrow.MyBorrowBean;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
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
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_wallet)
public class MyWalletActivity extends BaseActivity {

    @ViewById(R.id.activity_my_wallet_total_num)
    TextView total_num;

    @ViewById(R.id.balance_wallet)
    TextView balance;

    @ViewById(R.id.balance_readship)
    TextView readship;

    @ViewById(R.id.schoolar_money)
    TextView schoolarship;

    @ViewById(R.id.encourage_money)
    TextView encourage;

    @ViewById(R.id.promotion_money)
    TextView promotion;

    /**
     * Created and registered in registerWechatReceiver, and unregistered in onDestroy.
     */
    WechatReceive wechatReceive;
    /**
     * Built lazily on the first top-up tap made while no deposit is paid, then reused for later
     * taps.
     */
    private Dialog depositDialog;
    Dialog tipDialog;
    Dialog borrowDialog;

    @ViewById(R.id.top_up_deposit)
    TextView deposit;

    @ViewById(R.id.top_up_now)
    Button top_up_now;

    //余额
    double balan = 0;
    //押金
    double depositNum = 0.0d;
    //押金是否需要充值
    boolean rechangDeposit = false;
    //是否正在退款
    boolean isRefound = false;

    /**
     * Authorization code; injected from the launching intent's "code" extra and overwritten by the
     * "sysbindweixin" broadcast just before getWXData sends it.
     */
    @Extra("code")
    String wxCode;

    private Dialog bindWeiXinDialog;

    /**
     * Guards showGuideView within this activity instance, on top of the persisted guide flag.
     */
    boolean isShowGuideView;

    /**
     * Holds the same server balance as balan; this copy is passed to the withdrawal screen as
     * canMoney and is compared against zero in checkUserIsBind.
     */
    double balance_num;

    int[] slocation = new int[2];
    int[] dlocation = new int[2];
    int[] blocation = new int[2];

    /**
     * Full-screen container that the guide overlay is built into; the 知道了 button hides it again.
     */
    @ViewById(R.id.guide_fl)
    RelativeLayout guide_fl;

    /**
     * The balance block the guide highlights; its window position and size drive every guide
     * offset.
     */
    @ViewById(R.id.guide_balance_ll)
    LinearLayout guide_balance_ll;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Registering here pairs with the unregister call in onDestroy.
        registerWechatReceiver();
        ZhugeSDK.getInstance().track(getApplicationContext(), "钱包首页");
    }

    @Override
    @Click(
            {
                    R.id.activity_my_wallet_back,
                    R.id.activity_my_wallet_right,
                    R.id.activity_my_wallet_readship_ll,
                    R.id.balance_scholarship_ll,
                    R.id.withdraw_wallet,
                    R.id.top_up_now,
                    R.id.top_up_deposit,
                    R.id.actiity_mywallet_deposit_ll,
                    R.id.balance_encourage_ll,
                    R.id.balance_promotion_ll
            }
    )
    public void doSomethingOnClick(View view) {
        // Request code 100 is shared by the three screens whose results should refresh the wallet;
        // see onResult.
        switch (view.getId()) {
            case R.id.activity_my_wallet_back:
                finish();
                break;
            case R.id.activity_my_wallet_right:
                DetailsActivity_.intent(this).start();
                break;
            case R.id.activity_my_wallet_readship_ll:
                //阅读奖
                ReadShipActivity_.intent(this).startForResult(100);
                break;
            case R.id.balance_scholarship_ll:
                //阅读奖学金
                ZhugeSDK.getInstance().track(this,"访问阅读奖学金");
                ReadScholarShipActivity_.intent(this).startForResult(100);
                break;
            case R.id.balance_encourage_ll:
                //阅读鼓励金(点击)
                ZhugeSDK.getInstance().track(this,"（钱包）阅读鼓励金点击");
                ReadEncourageActivity_.intent(this).start();
                break;
            case R.id.balance_promotion_ll:
                //阅读推广金(点击)
                ZhugeSDK.getInstance().track(this,"（钱包）阅读推广金点击");
                PromotionMoneyActivity_.intent(this).start();
                break;
            case R.id.withdraw_wallet:
                // Withdrawal first checks the binding; the server's answer decides between a
                // message, the withdrawal screen and the bind dialog.
                checkUserIsBind();
                break;
            case R.id.top_up_now://充值余额按钮
                // Decided from the fields set by the last WalletTask response: no deposit and no
                // refund in progress means a deposit must be paid first, so the deposit dialog
                // replaces top-up. Example: depositNum 0.0 and isRefound false gives the dialog;
                // depositNum 99 and isRefound false falls through to the first-top-up check.
                if (depositNum == 0.0 && !isRefound) {
                    showDepositDialog();
                } else {
                    if (isRefound) {
                        mSVProgressHUD.showInfoWithStatus("正在退款中，暂时无法充值余额");
                        return;
                    }

                    // The stored first-top-up flag is set before the tip dialog is shown, so the
                    // tip appears once and later taps go straight to the top-up screen with the
                    // current balance.
                    if (WisdomStudyApp.getInstance().preferenceUtils.getFirstTopup()) {
                        TopUpActivity_.intent(this).extra("balance", balan).start();
                    } else {
                        WisdomStudyApp.getInstance().preferenceUtils.setFirstTopup(true);
                        showTipDialog();
                    }
                }

                break;
            case R.id.actiity_mywallet_deposit_ll://缴纳押金
                // rechangDeposit is true only when the server reported no deposit and no refund,
                // so the user is sent to pay; otherwise the deposit detail screen gets the amount
                // and can report back through request code 100.
                if (rechangDeposit) {
                    TopupDepositActivity_.intent(this).start();
                } else {
                    DepositActivity_.intent(this).extra("depositNum", depositNum).startForResult(100);
                }
                break;
            // Same routing as the deposit row above.
            case R.id.top_up_deposit://充值押金
                if (rechangDeposit) {
                    TopupDepositActivity_.intent(this).start();
                } else {
                    DepositActivity_.intent(this).extra("depositNum", depositNum).startForResult(100);
                }
                break;
        }
    }

    /**
     * 获取钱包信息
     */
    void WalletTask() {
        // Fills both the text views and the state fields the click handlers read; the HUD is
        // dismissed on every response, before the result is checked.
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                // A null result leaves every field and view at its previous value.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                WalletBean bean = (WalletBean) result;
                // Any code other than 200 is ignored silently, so the previous display stays.
                if (bean.getCode() == 200) {

                    //余额
                    int b = (int) bean.getData().getBalance();
                    // Formatting: the value is truncated to int and compared back, so whole
                    // amounts print without decimals. Example: 30.0 gives b = 30, equal, so the
                    // view shows "30元"; 12.5 gives b = 12, not equal, so it shows "12.5元".
                    balance_num = bean.getData().getBalance();
                    if (bean.getData().getBalance() == b) {
                        balance.setText(String.valueOf(b) + "元");
                    } else {
                        balance.setText(String.valueOf(bean.getData().getBalance()) + "元");
                    }


                    // balan is what the top-up screen receives as its "balance" extra.
                    balan = bean.getData().getBalance();
                    //可提现金额
                    int tn = bean.getData().getTotalAssets();
                    // Because the value is read into an int without a cast, the first branch is
                    // taken and the total prints as a whole number; unlike the other amounts it
                    // gets no 元 suffix.
                    if (bean.getData().getTotalAssets() == tn) {
                        total_num.setText(String.valueOf(tn));
                    } else {
                        total_num.setText(String.valueOf(bean.getData().getTotalAssets()));
                    }


                    //阅读奖
                    int rs = bean.getData().getBonus();
                    // Bonus, scholarship, encouragement and promotion amounts are read into ints
                    // the same way, so each prints as a whole number followed by 元.
                    if (bean.getData().getBonus() == rs) {
                        readship.setText(String.valueOf(rs) + "元");
                    } else {
                        readship.setText(String.valueOf(bean.getData().getBonus()) + "元");
                    }

                    //阅读奖学金
                    int ss = bean.getData().getScholarship();
                    if (bean.getData().getScholarship() == ss) {
                        schoolarship.setText(String.valueOf(ss) + "元");
                    } else {
                        schoolarship.setText(String.valueOf(bean.getData().getScholarship()) + "元");
                    }


                    //阅读鼓励金
                    int es = bean.getData().getReadEncGold();
                    if (bean.getData().getReadEncGold() == es) {
                        encourage.setText(String.valueOf(es) + "元");
                    } else {
                        encourage.setText(String.valueOf(bean.getData().getReadEncGold()) + "元");
                    }

                    //阅读推广金
                    int ps = bean.getData().getPromotionGold();
                    if (bean.getData().getPromotionGold() == ps) {
                        promotion.setText(String.valueOf(ps) + "元");
                    } else {
                        promotion.setText(String.valueOf(bean.getData().getPromotionGold()) + "元");
                    }


                    // Deposit states: a positive deposit means paid (both flags cleared, 已交); zero
                    // with refund "1" means a refund is pending, which blocks balance top-ups;
                    // anything else means unpaid and sets rechangDeposit so deposit taps lead to
                    // payment.
                    depositNum = bean.getData().getDeposit();
                    if (depositNum > 0) {
                        isRefound = false;
                        rechangDeposit = false;
                        deposit.setText("已交");
                    } else {

                        // Refund is compared as a string, and "1" is the only value treated as a
                        // refund in progress.
                        if (bean.getData().getRefund().equals("1")) {
                            isRefound = true;
                            rechangDeposit = false;
                            deposit.setText("押金退款中");
                        } else {
                            rechangDeposit = true;
                            deposit.setText("未交");
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册微信
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        // The actions cover balance top-up, deposit payment and withdrawal success, which all
        // refresh the wallet, plus the bind callback.
        IntentFilter filter = new IntentFilter();
        // Priority only orders delivery among receivers of ordered broadcasts; onReceive never
        // aborts, so other receivers still get them.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(TopUpActivity.TOPUP_ACTION);
        filter.addAction(TopupDepositActivity.DEPOSIT_ACTION);
        //提现成功
        filter.addAction(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);

        // The same action name is stored in preferences just before the authorization request in
        // showbindWeiXinDialog.
        filter.addAction("sysbindweixin");
        registerReceiver(wechatReceive, filter);
    }

    /**
     * Set just before the authorization request is sent and cleared when the code arrives, so a
     * "sysbindweixin" broadcast this screen did not ask for is ignored.
     */
    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * 微信Receiver
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each of the three balance-changing events triggers a full reload rather than
            // adjusting the shown values.
            if (intent.getAction().equals(TopUpActivity.TOPUP_ACTION)
                    || intent.getAction().equals(TopupDepositActivity.DEPOSIT_ACTION)
                    ||intent.getAction().equals(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION)) {
                WalletTask();
            }else if(intent.getAction().equals("sysbindweixin")){
                if (!wxBindPending) {
                    return;
                }
                // Cleared before handling, so a repeated broadcast for the same request does not
                // start a second token exchange.
                wxBindPending = false;
                wxCode = intent.getStringExtra("wxCode");
                getWXData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in doSomethingAfterViews; a receiver left registered makes
        // the platform report a leaked receiver when the activity is destroyed.
        unregisterReceiver(wechatReceive);
    }

    /**
     * 缴纳押金
     */
    void showDepositDialog() {
        // Built once and reused; the listeners refer to the field, so later taps dismiss the same
        // instance.
        if (depositDialog == null) {
            depositDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Wrap-content size, centered vertically, keeps the deposit prompt a small card.
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            // Confirm goes straight to deposit payment; if a DEPOSIT_ACTION broadcast follows, the
            // receiver refreshes the wallet.
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(MyWalletActivity.this).start();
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
     * 返回成功时刷新钱包信息
     *
     * @param resultcode
     */
    @OnActivityResult(100)
    void onResult(int resultcode) {
        // Only RESULT_OK triggers a reload here; onResume also calls WalletTask on return, so a
        // RESULT_OK leads to two requests.
        if (resultcode == RESULT_OK) {
            WalletTask();
        }
    }

    /**
     * 余额充值提示
     */
    void showTipDialog() {
        // Built lazily and reused; it is reached only on the first top-up that passes the deposit
        // and refund checks.
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            tipDialog.setCanceledOnTouchOutside(true);
            tipDialog.setContentView(view);
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            TextView title = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            title.setText("您充值的余额是用来借阅逾期扣费时抵扣！");

            // The view with id dialog_exit_cancle gets the confirm label and the top-up action,
            // and dialog_exit_sure gets the cancel label; showBorrowDialog uses the same pairing.
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_cancle);
            sure.setText("确定");

            TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
            cancle.setText("取消");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts top-up with balan from the last wallet response, then closes the
                    // dialog.
                    TopUpActivity_.intent(MyWalletActivity.this).extra("balance", balan).start();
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

    /**
     * 得到在借书单
     */
    public void getBorrow() {
        // Requests page "1" of the "borrow" list: an empty list only records the refund-request
        // analytics event, while outstanding books open a dialog giving their count.
        SelfUseHttp.getBorrowBookList("1", "borrow", MyBorrowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    MyBorrowBean bean = (MyBorrowBean) result;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getResult().size() == 0) {
                            //申请押金退款
                            ZhugeSDK.getInstance().track(MyWalletActivity.this,"申请押金退款");
                        } else {
                            // Example: three books still borrowed give the text
                            // 当前还有3本书未归还，请您先归还后发起退款！
                            showBorrowDialog(bean.getData().getResult().size());
                        }

                    }
                }
            }
        });
    }

    /**
     * 不能退款
     *
     * @param size
     */
    void showBorrowDialog(int size) {
        // Unlike the other dialogs this one is rebuilt on every call, so its message always
        // carries the current count.
        borrowDialog = new Dialog(this, R.style.dialognew);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
        borrowDialog.setCanceledOnTouchOutside(true);
        borrowDialog.setContentView(view);
        Window win = borrowDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);

        TextView title = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
        title.setText("当前还有" + size + "本书未归还，请您先归还后发起退款！");

        TextView sure = (TextView) view.findViewById(R.id.dialog_exit_cancle);
        sure.setText("去还书");

        TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
        cancle.setText("取消");

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the borrow list with type "return" so the books can be returned.
                MyBorrowActivity_.intent(MyWalletActivity.this).extra("type", "return").start();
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

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so changes made elsewhere show even without a
        // broadcast.
        WalletTask();
    }

    void showbindWeiXinDialog() {
        // Built once; it cannot be closed by touching outside, and the bind action is its only
        // handled view.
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

                    // Without the app installed no request is sent and wxBindPending is left as it
                    // was.
                    if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                        mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    } else {
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");

                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test";
                        // Set before sendReq so the flag is already true when the code broadcast
                        // arrives.
                        wxBindPending = true;
                        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
                    }
                }
            });

        }
        bindWeiXinDialog.show();
    }

    void checkUserIsBind() {
        // The masked HUD blocks further taps until the binding check answers.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.checkUserIsBind("2", CheckUserisBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                CheckUserisBindBean bindBean = (CheckUserisBindBean) result;
                // Result codes: 0 shows the server message; 200 means bound, so withdrawal opens
                // if balance_num is positive; any other code is taken as unbound and starts the
                // bind flow. Example: code 200 with balance_num 0.0 shows 余额不足; with 5.5 the
                // withdrawal screen opens with canMoney 5.5 and transfer_type 1.
                if (bindBean.getCode() == 0) {
                    mSVProgressHUD.showInfoWithStatus(bindBean.getMsg());
                } else if (bindBean.getCode() == 200) {

                    if (balance_num <= 0) {
                        mSVProgressHUD.showInfoWithStatus("余额不足");
                    } else {
                        WithdrawWechatActivity_.intent(MyWalletActivity.this).extra("transfer_type", 1).extra("canMoney", balance_num).start();
                    }

                } else {
                    showbindWeiXinDialog();
                }
            }
        });
    }

    void getWXData() {
        // Second step of binding: trades the code from the broadcast for an openid and access
        // token, then passes both to thirdLoginBind.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                wxCode, "authorization_code", WXBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T result) {
                        mSVProgressHUD.dismissImmediately();
                        if (result == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        WXBean wxBean = (WXBean) result;
                        //用户已经注册了，但没绑定微信，那就提示去绑定（调用bind接口）
                        thirdLoginBind("2", wxBean.getOpenid(), wxBean.getAccess_token());
                    }
                });

    }

    /*
* 绑定第三方账号（type 2 为微信）
* */
    private void thirdLoginBind(String type, String openid, String access_token) {
        // getWXData dismisses its HUD before calling this, so normally a new one is shown; the
        // check keeps a visible HUD from being shown again.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        }
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BindThirdLoginBean loginBean = (BindThirdLoginBean) result;
                // On success it opens the withdrawal screen directly with balance_num as canMoney,
                // using the same extras as checkUserIsBind.
                if (loginBean.getCode() == 200) {
                    WithdrawWechatActivity_.intent(MyWalletActivity.this).extra("transfer_type", 1).extra("canMoney", balance_num).start();

                } else {
                    mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                }
            }
        });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus arrives after the first layout pass, so the position and size of guide_balance_ll
        // that showGuideView reads are already measured; this runs on every focus change, and the
        // persisted flag keeps the guide from being rebuilt.
        super.onWindowFocusChanged(hasFocus);
        showGuideView();
    }

    public void showGuideView(){
        // The persisted flag is set before anything is built, so once it reads true the guide is
        // never built again.
        if(!WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideWallet()){
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideWallet(true);

            if(!isShowGuideView){
                isShowGuideView = true;
            }else{
                return;
            }

            // Consumes every touch that reaches the overlay so taps do not pass through to the
            // wallet views beneath; the 知道了 child still gets its clicks.
            guide_fl.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    return true;
                }
            });
            int location1[] = new int[2];
            // Window coordinates of the balance block: x is used as is, while y has the status bar
            // height subtracted before it serves as a top margin.
            guide_balance_ll.getLocationInWindow(location1);


            // IDs come from generateViewId so the RelativeLayout rules below can refer to the
            // highlight, arrow and text views.
            int ID_View = generateViewId();//高亮view
            int ID_View1 = generateViewId();//放在高亮view的上方
            int ID_View2 = generateViewId();//放在高亮view的左方
            int ID_View3 = generateViewId();//放在高亮view的右方
            int ID_View4 = generateViewId();//放在高亮view的下方
            int ID_JTView = generateViewId();//箭头
            int ID_SMView = generateViewId();//说明


            OvalView view = new OvalView(MyWalletActivity.this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The highlight reaches 25 px left of and above the block and is 70 px wider and 60 px
            // taller. Example: block at window (40, 300), status bar 60, size 300×120 gives
            // topMargin 215, leftMargin 15, size 370×180.
            layoutParams.topMargin = location1[1]- ScreenUtils.getStatusBarHeight(this)-25;
            layoutParams.leftMargin=location1[0]-25;
            layoutParams.width=guide_balance_ll.getWidth()+70;
            layoutParams.height=guide_balance_ll.getHeight()+60;
            view.setLayoutParams(layoutParams);
            view.setId(ID_View);
            guide_fl.addView(view,layoutParams);

            //上面
            View view1=new View(MyWalletActivity.this);
            view1.setId(ID_View1);
            RelativeLayout.LayoutParams lp1=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

            // The four mask views tile the area around the highlight; this one spans the full
            // width from the top down to the highlight's top edge, the same value as the
            // highlight's topMargin.
            lp1.height=location1[1]- ScreenUtils.getStatusBarHeight(this)-25;
            view1.setBackgroundResource(R.color.guide_mask_color);
            guide_fl.addView(view1,lp1);


            //左边
            View view2=new View(MyWalletActivity.this);
            view2.setId(ID_View2);
            RelativeLayout.LayoutParams lp2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);  // 宽， 高

            lp2.addRule(RelativeLayout.ALIGN_TOP,ID_View);  //顶边与 view 相同
            lp2.addRule(RelativeLayout.ALIGN_BOTTOM,ID_View);
            // Left mask width equals the highlight's leftMargin, and ALIGN_TOP and ALIGN_BOTTOM
            // give it the highlight's height.
            lp2.width=location1[0]-25;
            view2.setBackgroundResource(R.color.guide_mask_color);
            guide_fl.addView(view2,lp2);

            //右边
            View view3=new View(MyWalletActivity.this);
            view3.setId(ID_View3);
            RelativeLayout.LayoutParams lp3=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);  // 宽， 高
            // Right mask fills from the highlight's right edge to the parent's edge, at the
            // highlight's height.
            lp3.addRule(RelativeLayout.RIGHT_OF,ID_View);  //位于 view 右侧

            lp3.addRule(RelativeLayout.ALIGN_TOP,ID_View);  //顶边与 view 相同
            lp3.addRule(RelativeLayout.ALIGN_BOTTOM,ID_View);  //底边与 view 相同
            view3.setBackgroundResource(R.color.guide_mask_color);
            guide_fl.addView(view3,lp3);


            //下面
            View view4=new View(MyWalletActivity.this);
            view4.setId(ID_View4);
            RelativeLayout.LayoutParams lp4=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);  // 宽， 高
            // Bottom mask covers the full width below the highlight.
            lp4.addRule(RelativeLayout.BELOW,ID_View);  //位于 view 下方
            view4.setBackgroundResource(R.color.guide_mask_color);
            guide_fl.addView(view4,lp4);

            //箭头
            ImageView jiantou1 = new ImageView(this);
            jiantou1.setId(ID_JTView);
            RelativeLayout.LayoutParams jiantou1layoutParams=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            jiantou1layoutParams.addRule(RelativeLayout.BELOW,ID_View);  //位于 view 下方
            // Places the arrow under the block's center, shifted left by 40 px. Example: x 40 and
            // width 300 give 40 + 150 − 40 = 150.
            jiantou1layoutParams.leftMargin=location1[0]+guide_balance_ll.getWidth()/2-40;
            jiantou1.setImageResource(R.drawable.pic_jiantou_shang);
            jiantou1.setScaleType(ImageView.ScaleType.CENTER);
            guide_fl.addView(jiantou1,jiantou1layoutParams);


            //说明
            ImageView shuoming1 = new ImageView(this);
            shuoming1.setId(ID_SMView);
            RelativeLayout.LayoutParams shuoming1layoutParams=new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The explanation image sits below the arrow and the button below the image, so the
            // three stack downward from the highlight.
            shuoming1layoutParams.addRule(RelativeLayout.BELOW,ID_JTView);
            shuoming1layoutParams.leftMargin=ScreenUtils.dpToPx(this,12);
            shuoming1layoutParams.topMargin=ScreenUtils.dpToPx(this,10);
            shuoming1.setImageResource(R.drawable.zi_01);
            guide_fl.addView(shuoming1,shuoming1layoutParams);


            TextView knowTv=new  TextView(this);
            RelativeLayout.LayoutParams skipParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            skipParams.addRule(RelativeLayout.BELOW,ID_SMView);
            skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            skipParams.width=ScreenUtils.dpToPx(this,200);
            skipParams.height=ScreenUtils.dpToPx(this,40);
            skipParams.topMargin=ScreenUtils.dpToPx(this,30);
            knowTv.setGravity(Gravity.CENTER);
            knowTv.setText("知道了");
            knowTv.setTextSize(15);
            knowTv.setBackgroundResource(R.drawable.nextbg);
            knowTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
            guide_fl.addView(knowTv,skipParams);

            knowTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the container removes the whole overlay at once, including its
                    // touch-blocking listener.
                    guide_fl.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Starts at 1 so 0 is never handed out.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    public static int generateViewId() {
        // Compare-and-set loop: reads the counter, computes the next value, and returns only if no
        // other thread changed the counter meanwhile; otherwise it retries.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            int newValue = result + 1;
            // Keeps IDs within 1..0x00FFFFFF, below app resource IDs, whose top byte is nonzero,
            // so a generated ID cannot match one from a layout. Example: a counter at 0x00FFFFFF
            // returns that value and resets to 1.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
