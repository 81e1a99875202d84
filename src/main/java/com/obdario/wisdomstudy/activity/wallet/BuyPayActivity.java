/*
 * Runs a checkout screen that pays for a single book order through the Ping++ SDK. When the views
 * are ready, it fetches the pending order to show its name and price and loads the payment
 * channels into a list adapter. If the launch extra flags a finished purchase, it also forwards to
 * the result screen. The pay button checks that WeChat is installed and requests a charge for the
 * selected channel. It then either skips payment for a zero-price order or hands the charge JSON
 * to Ping++, whose outcome comes back through onActivityResult. Back, from the key or the header
 * image, goes through a leave-confirmation dialog.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.wallet.ChannelListAdapter;
import com.obdario.wisdomstudy.bean.wallet.ListChannelByPayRuleBean;
import com.obdario.wisdomstudy.bean.wallet.PingPerPayBean;
import com.obdario.wisdomstudy.bean.wallet.WaitPayOrderBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 支付页面
 */
@EActivity(R.layout.activity_pay)
public class BuyPayActivity extends BaseActivity {
    @ViewById(R.id.activity_pay_channel_rv)
    RecyclerView channel_rv;

    @ViewById(R.id.activity_pay_ordername)
    TextView orderName_tv;

    @ViewById(R.id.activity_pay_orderprice)
    TextView orderPrice_tv;

    @ViewById(R.id.activity_pay_money)
    TextView orderMoney_tv;

    //是否购书成功
    @Extra("buycussess")
    boolean buycussess;

    //下单所需
    @Extra("order_id")
    String orderId;

    @Extra("order_name")
    String orderName;

    @Extra("order_price")
    double orderPrice;

    /**
     * Static and not final; the pay click passes it to preferenceUtils.setBroadCast before a
     * charge is requested.
     */
    public static String BUYPAY_ACTION = "buypay";
    Dialog leaveDialog;

    /**
     * Stays null until getWaitPayOrder gets a code-200 reply; pingPrebp uses it to choose between
     * the free path and Ping++.
     */
    WaitPayOrderBean waitPayOrderBean;
    /**
     * The adapter holds this same list, so listChannelByPayRule appends in place and notifies
     * instead of replacing it; the adapter's current position indexes into it.
     */
    List<ListChannelByPayRuleBean.DataBean> channels = new ArrayList<>();
    ChannelListAdapter adapter;
    SharedPreferences sp;

    /**
     * Read from preferences and separate from the orderId extra; only the buycussess path passes
     * it as tradeno.
     */
    String order_id;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("收银台");
        setNormalNavigationForBlue();

        // The order query is sent before the early-exit check, so it goes out even when the
        // activity is about to finish.
        getWaitPayOrder();
        // The key defaults to an empty string when nothing has been stored.
        sp= getSharedPreferences("order_id", MODE_PRIVATE);
        order_id = sp.getString("order_id","");
        // When the extra is true, the result screen is started and finish is called, but the rest
        // of this method still runs, so the list is still set up and channels are still requested.
        if (buycussess){
            Log.e("lxy","order="+orderId);
            PayResultActivity_.intent(this).extra("tradeno",order_id).start();
            finish();
        }

        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channel_rv.setLayoutManager(fullyLinearLayoutManager);
        // The adapter must exist before listChannelByPayRule runs, because that callback calls
        // notifyDataSetChanged on it.
        adapter = new ChannelListAdapter(this);
        adapter.setList(channels);
        channel_rv.setAdapter(adapter);

        listChannelByPayRule();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click({R.id.public_back_img, R.id.activity_pay_tv})
    void Click(View view) {
        switch (view.getId()) {
            case R.id.activity_pay_tv:
                ZhugeSDK.getInstance().track(getApplicationContext(), "确定支付");
                // Payment is attempted only when WeChat is installed, whichever channel is
                // selected; otherwise a hint is shown and nothing is requested.
                if (WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                    WisdomStudyApp.getInstance().preferenceUtils.setBroadCast(BUYPAY_ACTION);
                    pingPrebp();
                }else {
                    mSVProgressHUD.showInfoWithStatus("请先安装微信");
                }
                break;
            case R.id.public_back_img:
                showDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open until the dialog's
        // leave button is pressed; other keys get default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 查询未支付订单
     */
    void getWaitPayOrder() {
        // The reply fills the three text views only when it is non-null with code 200; any other
        // outcome leaves waitPayOrderBean null and the views unchanged, with no message.
        SelfUseHttp.WaitPayOrder(orderId, WaitPayOrderBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    WaitPayOrderBean bean = (WaitPayOrderBean) result;
                    if (bean.getCode() == 200) {
                        waitPayOrderBean = bean;
                        orderName_tv.setText("《" + waitPayOrderBean.getData().getBook_name() + "》");
                        // The price is stored in hundredths, and dividing by 100.00 makes it a
                        // double, so 1990 shows as ￥19.9 and 2000 as ￥20.0.
                        orderPrice_tv.setText("￥" + waitPayOrderBean.getData().getFinally_price() / 100.00);
                        orderMoney_tv.setText("￥" + waitPayOrderBean.getData().getFinally_price() / 100.00);
                    }
                }
            }
        });
    }

    /**
     * 跳转获取Ping++支付码
     */
    private void pingPrebp() {
        // A position of -1 means no row is chosen; the size check covers a channel request that
        // failed or returned nothing.
        if (adapter.getCurPosition() == -1 || channels.size() == 0) {
            mSVProgressHUD.showInfoWithStatus("请选择支付方式");
        } else {
            mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
            // The getValue of the selected channel entry is sent together with the order id.
            SelfUseHttp.PayByWechat(orderId, channels.get(adapter.getCurPosition()).getValue(), PingPerPayBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T result) {
                    // The loading mask is dismissed first so each branch below can show its own
                    // message.
                    mSVProgressHUD.dismissImmediately();
                    if (result == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        PingPerPayBean pingPerPayBean = (PingPerPayBean) result;
                        if (pingPerPayBean.getCode() == 200) {
                            // If the order query has not succeeded yet, this charge reply is
                            // dropped and the order is fetched again, so the user has to tap pay
                            // again after it arrives.
                            if (waitPayOrderBean!=null) {
                                // A final price of zero skips Ping++ and goes straight to the
                                // result screen with orderId.
                                if (waitPayOrderBean.getData().getFinally_price() == 0) {
                                    PayResultActivity_.intent(BuyPayActivity.this).extra("tradeno", orderId).start();
                                    BuyPayActivity.this.finish();
                                } else {
                                    Gson gson = new Gson();
                                    // The data part of the reply is turned back into JSON with
                                    // Gson because createPayment takes a string; the SDK's outcome
                                    // arrives in onActivityResult.
                                    Pingpp.createPayment(BuyPayActivity.this, gson.toJson(pingPerPayBean.getData()));
                                }
                            }else {
                                getWaitPayOrder();
                            }
                        } else {
                            mSVProgressHUD.showInfoWithStatus(pingPerPayBean.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 查询可用支付方式
     */
    private void listChannelByPayRule() {
        // Successful data is appended to channels, so calling this twice would list each channel
        // twice.
        JHttp.listChannelByPayRule("P003", ListChannelByPayRuleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // The mask is dismissed here, which also clears any indicator shown before this
                // reply arrives.
                mSVProgressHUD.dismissImmediately();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ListChannelByPayRuleBean listChannelByPayRuleBean = (ListChannelByPayRuleBean) result;
                    if (listChannelByPayRuleBean.getCode() == 200) {
                        channels.addAll(listChannelByPayRuleBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(listChannelByPayRuleBean.getMsg());
                    }
                }
            }
        });
    }

    // 获得支付的结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // The Ping++ reply carries pay_result, error_msg and extra_msg in the intent extras;
            // only pay_result picks the branch, and the other two are logged.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            Log.d("mjm", "extraMsg：" + extraMsg);
            Log.d("mjm", "errorMsg:" + errorMsg);
            // On success the result screen gets orderId, the extra and not the stored order_id,
            // and this activity closes. Cancel and fail show fixed hints, invalid shows error_msg,
            // and any other value shows nothing.
            if (result.equals("success")) {
                PayResultActivity_.intent(this).extra("tradeno",orderId).start();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void showDialog() {
        // The dialog is built once and cached, so later back presses reuse the same instance and
        // listeners.
        if (leaveDialog == null) {
            leaveDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_leave, null);
            // Touching outside does not close it, so the user must choose leave or continue.
            leaveDialog.setCanceledOnTouchOutside(false);
            leaveDialog.setContentView(view);

            view.findViewById(R.id.dialog_pay_leave_leave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyPayActivity.this.finish();
                }
            });
            view.findViewById(R.id.dialog_pay_leave_goon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    leaveDialog.dismiss();
                }
            });
            TextView textView = (TextView) view.findViewById(R.id.dialog_pay_leave_content);
            // Html.fromHtml renders the font tag, so the 24-hour notice shows in red.
            textView.setText(Html.fromHtml("您的订单在<font color=\"#ff0000\">24小时</font>内未支付将被取消，请尽快完成支付"));

            Window win = leaveDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // WRAP_CONTENT in both directions with centre gravity keeps the dialog sized to its
            // layout in the middle of the screen.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }

        leaveDialog.show();
    }
}
