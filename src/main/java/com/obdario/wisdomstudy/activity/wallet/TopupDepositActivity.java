/*
 * Lets the user pay a deposit through a payment channel picked from a server-supplied list. Once
 * the views exist, the screen shows or fetches the amount, shows an optional rule text, and fills
 * the adapter's shared channels list. On commit it checks that WeChat is installed and saves a
 * broadcast action name in preferences. It then asks the server for a charge and hands it to
 * Pingpp.createPayment, whose result comes back through onActivityResult. Whether pro_id is empty
 * selects one of two flows at every step: pay-rule code, broadcast action, charge request and
 * success screen.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.tencent.mm.opensdk.utils.Log;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.wallet.ChannelListAdapter;
import com.obdario.wisdomstudy.bean.wallet.DepositBean;
import com.obdario.wisdomstudy.bean.wallet.ListChannelByPayRuleBean;
import com.obdario.wisdomstudy.bean.wallet.PingPerPayBean;
import com.obdario.wisdomstudy.bean.wallet.PingPerPayForJXJBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_topup_deposit)
public class TopupDepositActivity extends BaseActivity {
    /**
     * Container for the rule text; it is set visible only when the rule extra is non-empty.
     */
    @ViewById(R.id.rule_ly)
    LinearLayout rule_ly;
    @ViewById(R.id.top_up_rule)
    TextView ruleTV;
    @ViewById(R.id.deposit_text)
    TextView deposit;
    @ViewById(R.id.top_up_deposit_channel_rv)
    RecyclerView channel_rv;
    /**
     * Sent as the amount in both charge requests; when no extra is given it stays unset until
     * DepositTask's reply arrives.
     */
    @Extra("deposit")
    String depositValue;
    @Extra("rule")
    String rule;
    ChannelListAdapter adapter;

    /**
     * The same list is passed to the adapter; listChannelByPayRule appends to it and then notifies
     * the adapter, and pingPred indexes it with the adapter's current position.
     */
    List<ListChannelByPayRuleBean.DataBean> channels = new ArrayList<>();
    /**
     * Empty or missing means a plain deposit; any value means the scholarship flow, and the value
     * is also sent with its charge request.
     */
    @Extra("pro_id")
    String pro_id;
    @Extra("borrow_equity")
    String borrow_equity;
    /**
     * Taken from the scholarship charge reply just before payment starts, then read in
     * onActivityResult to build the deposit_num extra.
     */
    int actual_money;
    /**
     * Built on the first showDialog call and reused on later ones.
     */
    private Dialog tipDialog;

    /**
     * The action saved in preferences before payment; the scholarship one is also broadcast when
     * payment succeeds.
     */
    public static String DEPOSIT_ACTION="deposit";
    public static String RSS_DEPOSIT_ACTION="rss_deposit";
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("充押金");
        setNormalNavigationForWhite();
        ZhugeSDK.getInstance().track(getApplicationContext(), "充值押金");
        // A passed-in deposit is shown as given. Otherwise the amount is fetched, and DepositTask
        // sets both the label and depositValue.
        if (!TextUtils.isEmpty(depositValue)) {
            deposit.setText(depositValue + "元");
        } else {
            DepositTask();
        }
        if (!TextUtils.isEmpty(rule)) {
            ruleTV.setText(rule);
            rule_ly.setVisibility(View.VISIBLE);
        }
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        channel_rv.setLayoutManager(layoutManager);
        // The adapter must exist before listChannelByPayRule is called, because its callback
        // notifies it.
        adapter = new ChannelListAdapter(this);
        adapter.setList(channels);
        channel_rv.setAdapter(adapter);
        listChannelByPayRule();
    }

    @Click(R.id.top_up_deposit_commit)
    @Override
    public void doSomethingOnClick(View view) {
        // Without WeChat nothing else runs: no action is saved and no charge is requested.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else {
            if (TextUtils.isEmpty(pro_id)) {
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast(DEPOSIT_ACTION);
            } else {
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast(RSS_DEPOSIT_ACTION);
            }
            pingPred();
        }
    }

    /**
     * Loads the payment channels for a pay-rule code chosen by whether pro_id is empty. A null
     * reply shows a server error, code 200 appends the data, and any other code shows the server's
     * message. Because the data is appended, each call adds its channels to whatever the list
     * already holds.
     */
    private void listChannelByPayRule() {
        JHttp.listChannelByPayRule(TextUtils.isEmpty(pro_id) ? "P002" : "P007", ListChannelByPayRuleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T beans) {
                mSVProgressHUD.dismissImmediately();
                if (beans == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ListChannelByPayRuleBean bean = (ListChannelByPayRuleBean) beans;
                    if (bean.getCode() == 200) {
                        channels.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fetches the deposit amount and, on code 200, stores it in depositValue for later charge
     * requests. Any other code changes nothing and shows no message.
     */
    void DepositTask() {
        JHttp.getDeposit(DepositBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T beans) {
                mSVProgressHUD.dismissImmediately();
                if (beans == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    DepositBean bean = (DepositBean) beans;
                    if (bean.getCode() == 200) {
                        depositValue = String.valueOf(bean.getData());
                        deposit.setText(bean.getData() + "元");

                    }
                }
            }
        });
    }


    /**
     * Requests a charge for the selected channel. It stops with a prompt when no channel is
     * selected (position -1) or the list is empty. The plain flow passes the reply data,
     * serialized to JSON, straight to Pingpp. The scholarship flow first looks at actual_money.
     */
    private void pingPred() {
        if (adapter.getCurPosition()==-1||channels.size()==0){
            mSVProgressHUD.showInfoWithStatus("请选择支付方式");
            return;
        }
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        if (TextUtils.isEmpty(pro_id)) {
            JHttp.walletPred(depositValue, channels.get(adapter.getCurPosition()).getValue(), PingPerPayBean.class,  new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T beans) {
                    mSVProgressHUD.dismissImmediately();
                    if (beans == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        PingPerPayBean bean = (PingPerPayBean) beans;
                        if (bean.getCode() == 200) {
                            Gson gson = new Gson();
                            Pingpp.createPayment(TopupDepositActivity.this, gson.toJson(bean.getData()));
                        } else {
                            mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                        }
                    }
                }
            });
        } else {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            // The scholarship request also sends pro_id, and its reply wraps the charge under
            // getOrder() next to actual_money.
            JHttp.predScholarship(depositValue, channels.get(adapter.getCurPosition()).getValue(), pro_id, PingPerPayForJXJBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T beans) {
                    mSVProgressHUD.dismissImmediately();
                    if (beans == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        PingPerPayForJXJBean bean = (PingPerPayForJXJBean) beans;
                        if (bean.getCode() == 200) {
                            // A negative actual_money opens the refund dialog. Zero means no
                            // payment is needed, so the screen returns result 99 and closes. A
                            // positive value is stored and its order is paid.
                            if (bean.getData().getActual_money() < 0) {
                                showDialog();
                            } else if (bean.getData().getActual_money() == 0) {
                                mSVProgressHUD.showInfoWithStatus("参加成功");
                                setResult(99);
                                finish();
                            } else {
                                Gson gson = new Gson();
                                actual_money = bean.getData().getActual_money();
                                Pingpp.createPayment(TopupDepositActivity.this, gson.toJson(bean.getData().getOrder()));
                            }
                        } else {
                            mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Handles only the Pingpp request code. "success" opens the success screen for the current
     * flow and closes this one. "cancel" and "fail" show fixed messages, "invalid" shows the
     * returned error_msg, and any other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            Log.d("mjm", "errorMsg:" + errorMsg);
            Log.d("mjm", "extra_msg:" + extraMsg);
            if (result.equals("success")) {
                if (!TextUtils.isEmpty(pro_id)) {
                    // The broadcast is sent before the success screen opens.
                    Intent msgIntent = new Intent(RSS_DEPOSIT_ACTION);
                    sendBroadcast(msgIntent);
                    // deposit_num uses integer division, so an actual_money of 2550 becomes "25";
                    // borrow_equity is passed on unchanged.
                    SSPDepositSuccessActivity_.intent(this).extra("deposit_num", String.valueOf(actual_money / 100)).extra("borrow_equity", borrow_equity).start();
                } else {
                    TopupSuccessActivity_.intent(this).start();
                }

                finish();
            } else if (result.equals("cancel")) {
                mSVProgressHUD.showInfoWithStatus("取消支付");
            } else if (result.equals("fail")) {
                mSVProgressHUD.showInfoWithStatus("支付失败");
            } else if (result.equals("invalid")) {
                mSVProgressHUD.showInfoWithStatus(errorMsg);
            }
        }
    }

    /**
     * Shows a centered, wrap-content dialog that a tap outside does not close. Its confirm button
     * closes it and opens the first refund step.
     */
    public void showDialog() {
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_refund, null);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(view);
            view.findViewById(R.id.dialog_refund_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    ApplyRefundStepOneActivity_.intent(TopupDepositActivity.this).start();
                }
            });
            Window win = tipDialog.getWindow();
            android.view.WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        tipDialog.show();

    }
}
