/*
 * Lets a user enter a spend amount at a partner merchant identified by a scanned code and claim a
 * reward for it. After the views bind, getInfoTask loads the merchant for the code extra into
 * bean. The claim button validates the amount, and getMoneyTask creates an order from bean, the
 * amount and the lat/lon extras. On success a waiting dialog opens, and socketConnectionAction
 * listens over socket.io for the merchant to confirm or cancel that order id, then opens the
 * result screen. onNewIntent and onDestroy disconnect the socket and remove its listeners.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.AppRuleInfoByCodeBean;
import com.obdario.wisdomstudy.bean.wallet.BusinessRewardInfoBean;
import com.obdario.wisdomstudy.bean.wallet.CreateRewardOrderBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.net.URISyntaxException;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_consumepay)
public class ConsumePayActivity extends BaseActivity {
    @ViewById(R.id.activity_consumepay_mname)
    TextView mname;
    @ViewById(R.id.activity_consumepay_bsname)
    TextView bsname;
    @ViewById(R.id.activity_consumepay_et)
    EditText input;
    @ViewById(R.id.activity_consumepay_tv1)
    TextView tv1;
    @ViewById(R.id.activity_consumepay_tv2)
    TextView tv2;

    /**
     * Merchant code from the launching intent; when it is empty no merchant info is loaded, so
     * bean stays null and every claim tap returns early in getMoneyTask.
     */
    @Extra("code")
    String code;
    /**
     * Passed through unchanged as the location fields of the reward order request.
     */
    @Extra("lon")
    String lon;

    @Extra("lat")
    String lat;

    /**
     * Assigned by getInfoTask even when the response code is not 200; getMoneyTask only checks
     * that it and its data are non-null.
     */
    BusinessRewardInfoBean bean;//商家信息
    /**
     * Built lazily and reused; only the socket confirm and cancel handlers dismiss it.
     */
    Dialog getMoneyDialog;//领取成功dialog
    /**
     * Created on the first successful order and reused for later orders while this activity lives.
     */
    Socket socket;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("消费鼓励金");
        setWhiteNavigationForTransparent();
        // Without a code there is nothing to look up, and the name fields keep their layout text.
        if (!TextUtils.isEmpty(code)) {
            getInfoTask();
        }

    }

    @Override
    public void doSomethingOnClick(View view) {
    }

    @Click(R.id.btn_button)
    void getAction() {
        boolean invalid;
        try {
            // Empty text, text Double.parseDouble rejects (for example "abc") or a value equal to
            // zero (for example "0.00") all count as invalid; input such as "12.5" goes on to the
            // order request.
            invalid = TextUtils.isEmpty(input.getText().toString()) || Double.parseDouble(input.getText().toString()) == 0;
        } catch (NumberFormatException e) {
            invalid = true;
        }
        if (invalid) {
            mSVProgressHUD.showInfoWithStatus("请输入正确的金额");
        } else {
            getMoneyTask();
        }

    }
    @Click(R.id.activity_consumepay_tv2)
    void ruleAction(){
        getRuleContent();
    }

    private void showGetMoneyDialog() {
        // The dialog and its window layout are built once and later calls only show it again.
        if (getMoneyDialog == null) {
            getMoneyDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_consumepay, null);
            getMoneyDialog.setContentView(view);
            // Tapping outside does not close it, so the dialog stays up until an order event
            // arrives.
            getMoneyDialog.setCanceledOnTouchOutside(false);
            Window win = getMoneyDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        getMoneyDialog.show();
    }

    /**
     * 获取商家信息
     */
    void getInfoTask() {
        BookRackHttp.getBusinessRewardInfo(code, BusinessRewardInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result leaves the screen unchanged and shows no message.
                if (t != null) {
                    bean = (BusinessRewardInfoBean) t;
                    // The names and rule title are filled in, and the scan event is tracked, only
                    // on a 200 response; any other code shows the server message.
                    if (bean.getCode() == 200) {
                        bsname.setText(bean.getData().getBook_store_name());
                        mname.setText(bean.getData().getBusiness_name());
                        try {
                            JSONObject eventProp = new JSONObject();
                            eventProp.put("商家ID", bean.getData().getBusiness_id());
                            eventProp.put("商家名称", bean.getData().getBusiness_name());
                            ZhugeSDK.getInstance().track(getApplicationContext(), "（异业合作）渠道码识别成功", eventProp);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        tv1.setText(bean.getData().getRule_title());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }

            }
        });
    }

    /**
     * 生成订单
     */
    void getMoneyTask() {
        // Requires merchant info from getInfoTask; without it the tap does nothing.
        if (bean == null || bean.getData() == null)
            return;
        // The amount is sent as the raw input text and the merchant id as a string.
        BookRackHttp.createRewardOrder(input.getText().toString(), String.valueOf(bean.getData().getBusiness_id()), lat, lon, CreateRewardOrderBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    final CreateRewardOrderBean rewardOrderBean = (CreateRewardOrderBean) t;
                    // Only a 200 response leads to the dialog and the socket wait; any other code
                    // shows the server message.
                    if (rewardOrderBean.getCode() == 200) {
                        try {
                            JSONObject eventProp = new JSONObject();
                            eventProp.put("商家ID", bean.getData().getBusiness_id());
                            eventProp.put("商家名称", bean.getData().getBusiness_name());
                            eventProp.put("消费金额", input.getText().toString());
                            eventProp.put("订单号", rewardOrderBean.getData().getOrder_id());
                            ZhugeSDK.getInstance().track(getApplicationContext(), "（消费鼓励金）领取红包", eventProp);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        showGetMoneyDialog();
                        // The new order id is what the socket handlers compare incoming events
                        // against.
                        socketConnectionAction(rewardOrderBean.getData().getOrder_id());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(rewardOrderBean.getMsg());
                    }

                }

            }
        });
    }

    private void socketConnectionAction(final String orderId) {
        try {
            // First order: create the client. Later orders: remove the old listeners, which
            // captured the previous order id so that only the new id matches, then register the
            // new order with init on the existing socket.
            if (socket == null) {
                socket = IO.socket("http://socket.reading-app.example/");
            } else {
                socket.off(Socket.EVENT_CONNECT);
                socket.off("businessOrderConfirm");
                socket.off("businessOrderCancle");
                socket.off(Socket.EVENT_DISCONNECT);
                socket.emit("init", orderId);
            }
            socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d("mjm", "Socket.EVENT_CONNECT");
                    // Sending init with the order id on every connect links this connection to the
                    // order so the server can push its events.
                    socket.emit("init", orderId);
                }

            }).on("businessOrderConfirm", new Emitter.Listener() {
                @Override
                public void call(Object[] objects) {
                    if (objects.length > 0) {
                        Log.d("mjm", "businessOrderConfirm" + objects[0].toString());
                        // Events carrying any other order id are ignored.
                        if (objects[0].toString().equals(orderId)) {
                            ConsumeEncourageActivity_
                                    .intent(ConsumePayActivity.this)
                                    .extra("confirm", true)
                                    .extra("order_id", orderId)
                                    .extra("pay_money",input.getText().toString())
                                    .start();
                            getMoneyDialog.dismiss();
                        }

                    }
                }
            }).on("businessOrderCancle", new Emitter.Listener() {
                @Override
                public void call(Object[] objects) {
                    if (objects.length > 0) {
                        Log.d("mjm", "businessOrderCancle" + objects[0].toString());
                        if (objects[0].toString().equals(orderId)) {
                            ConsumeEncourageActivity_
                                    .intent(ConsumePayActivity.this)
                                    .extra("confirm", false)
                                    .extra("order_id", orderId)
                                    .start();
                            getMoneyDialog.dismiss();
                        }
                    }
                }
            }).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    Log.d("mjm", "Socket.EVENT_DISCONNECT");
                }
            });
            // The listeners are attached before connect, so the connect handler is in place when
            // the connection opens.
            socket.connect();
        } catch (URISyntaxException e) {
            // IO.socket throws this only for a malformed address; no listeners are attached in
            // that case.
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new intent; the socket is torn down so
        // events for the previous order no longer start screens.
        setIntent(intent);
        if (socket != null) {
            socket.disconnect();
            socket.off(Socket.EVENT_CONNECT);
            socket.off("businessOrderConfirm");
            socket.off("businessOrderCancle");
            socket.off(Socket.EVENT_DISCONNECT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disconnecting and removing the listeners stops late order events from starting screens
        // after this activity is gone.
        if (socket != null) {
            socket.disconnect();
            socket.off(Socket.EVENT_CONNECT);
            socket.off("businessOrderConfirm");
            socket.off("businessOrderCancle");
            socket.off(Socket.EVENT_DISCONNECT);
        }
    }

    void getRuleContent() {
        // Fetches the rule text for the fixed code and shows it in the tip dialog.
        BookRackHttp.getAppRuleInfoByCode("A018", AppRuleInfoByCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                // This local bean shadows the merchant field of the same name.
                AppRuleInfoByCodeBean bean = (AppRuleInfoByCodeBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                } else {
                    showDialog(bean.getData().getContent());
                }
            }
        });
    }
    private Dialog tip1Dialog;
    public void showDialog(String msg) {
        // The message text is set only when the dialog is first built, so later calls show the
        // first message again.
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip, null);
            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);
            view.findViewById(R.id.tip_title).setVisibility(View.GONE);
            TextView tip_content = (TextView) view.findViewById(R.id.tip_content);
            tip_content.setGravity(Gravity.LEFT);
            tip_content.setText(msg);
            view.findViewById(R.id.tip_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip1Dialog.dismiss();
                }
            });

            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        tip1Dialog.show();
    }

}
