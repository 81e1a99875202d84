/*
 * Runs the enrollment confirmation screen for one event: it shows the contact name, phone, address
 * and price, loads the payment channels, and submits the enrollment. Setup after view injection
 * starts two requests: one fills in the contact fields and one fills the channel list that the
 * adapter reads. The confirm click checks the name and phone, records an analytics event, and
 * calls JoinTask with the selected channel. A free event ends at once with result 101. A paid
 * event passes the returned charge to Ping++, and its outcome comes back through onActivityResult,
 * which also ends with 101 on success.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.activity.ActivityTimeAdapter;
import com.obdario.wisdomstudy.adapter.wallet.ChannelListAdapter;
import com.obdario.wisdomstudy.bean.activity.ActivityTimeBean;
import com.obdario.wisdomstudy.bean.wallet.ListChannelByPayRuleBean;
import com.obdario.wisdomstudy.bean.wallet.PingPerPayBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_confirm_enter)
public class ConfirmEnterActivity extends BaseActivity implements ActivityTimeAdapter.OnActivityTimeSelectClickListener {
    public static String ACTIVITY_ACTION = "activity_action";
    @ViewById(R.id.ticket_list)
    RecyclerView ticketList;
    /**
     * Last id reported by onTimeClick; stays -1 until the time adapter reports a selection.
     */
    int timeId = -1;


    @ViewById(R.id.name_confirm)
    TextView name;

    @ViewById(R.id.phone_confirm)
    TextView phone;

    @ViewById(R.id.address_confirm_enter)
    TextView address;

    @ViewById(R.id.price_confirm_enter)
    TextView priceTv;

    @ViewById(R.id.pay_ll)
    LinearLayout pay_ll;

    @ViewById(R.id.price_pay_num)
    TextView pricePay;
    /**
     * Backs the channel RecyclerView. It starts empty, and listChannelByPayRule appends the
     * server's channels to it. JoinTask looks up the chosen entry by the adapter's current
     * position.
     */
    List<ListChannelByPayRuleBean.DataBean> channels = new ArrayList();
    @ViewById(R.id.confirm_enter_channel_rv)
    RecyclerView channel_rv;

    ChannelListAdapter adapter;

    @Extra("activity_name")
    String activity_name;

    /**
     * Event id; it is sent as a string to both the time-data request and the join request.
     */
    @Extra("id")
    int id;
    @Extra("address")
    String addresss;

    /**
     * Fee in the smallest currency unit (hundredths). Zero marks a free event and changes both the
     * price display and the join flow.
     */
    @Extra("dues")
    int dues;

    @Extra("set_meal_id")
    int set_meal_id;

    /**
     * Name and phone captured at confirm time; JoinTask sends these, not the live text views.
     */
    String names, phones;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("确认报名");


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        ticketList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);

        // The contact fields are first filled from stored preferences. getActivityTimeData then
        // runs asynchronously and overwrites them with server values if it returns code 200.
        address.setText(addresss);
        getActivityTimeData();

        //信息初始化
        name.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName());
        phone.setText(WisdomStudyApp.getInstance().preferenceUtils.getMobile());

        if (dues == 0) {
            pay_ll.setVisibility(View.GONE);
            priceTv.setText("免费");
        } else {
            pay_ll.setVisibility(View.VISIBLE);
            // Whole amounts use integer division to avoid a decimal point, e.g. 1500 gives "￥15".
            // Other amounts use double division, e.g. 1550 gives "￥15.5".
            if (dues % 100 == 0) {
                priceTv.setText("￥" + dues / 100);
                pricePay.setText("￥" + dues / 100);
            } else {
                priceTv.setText("￥" + dues / 100.00);
                pricePay.setText("￥" + dues / 100.00);
            }
        }

        //支付方式
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        channel_rv.setLayoutManager(manager);
        adapter = new ChannelListAdapter(this);
        adapter.setList(channels);
        channel_rv.setAdapter(adapter);

        // Channels arrive asynchronously, so until this request returns the list is empty and no
        // channel can be chosen.
        listChannelByPayRule();
    }

    @Click({R.id.name_confirm, R.id.confirm_enter, R.id.address_confirm_enter})
    @Override
    public void doSomethingOnClick(View v) {

        switch (v.getId()) {
            case R.id.name_confirm:

                // Opens the edit dialog; its confirm button writes straight into the name view.
                shownameDialog();
                break;
            case R.id.confirm_enter:
                // Values are read from the views at click time, so edits made through the dialog
                // are included.
                names = name.getText().toString();
                if (TextUtils.isEmpty(names)) {
                    mSVProgressHUD.showInfoWithStatus("请输入姓名");
                    return;
                }
                phones = phone.getText().toString();
                if (TextUtils.isEmpty(phones)) {
                    mSVProgressHUD.showInfoWithStatus("请输入联系电话！");
                    return;
                }

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("活动ID", id);
                    properties.put("活动名称", activity_name);
                    // Always "免费" when dues is zero, otherwise "收费"; the same rule is repeated in
                    // both success tracking calls.
                    properties.put("活动类型", dues == 0 ? "免费" : "收费");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（活动）点击确认报名", properties);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                JoinTask();
                break;

        }
    }

    public void getActivityTimeData() {
        JHttp.activityTime(id + "", ActivityTimeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ActivityTimeBean bean = (ActivityTimeBean) t;
                    // Only a code of 200 replaces the fields; any other code shows the server
                    // message and keeps the preference values.
                    if (bean.getCode() == 200) {
                        name.setText(bean.getData().getUser().getUsername());
                        phone.setText(bean.getData().getUser().getMobile());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //报名活动，收费活动需发起支付
    public void JoinTask() {
        // A channel must be selected before any request is sent, because its value is a required
        // argument and the index is used in channels.get below.
        if (adapter.getCurPosition() == -1) {
            mSVProgressHUD.showInfoWithStatus("请选择支付方式");
            return;
        }

        // The loading indicator stays until the callback dismisses it, whatever the outcome.
        mSVProgressHUD.showWithStatus("加载中...");
        // Arguments go in this order: event id, set meal id, phone, name, channel value. The
        // response is parsed as a Ping++ charge bean.
        JHttp.joinActivity(String.valueOf(id), String.valueOf(set_meal_id), phones,
                names, channels.get(adapter.getCurPosition()).getValue(), PingPerPayBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            PingPerPayBean bean = (PingPerPayBean) t;
                            if (bean.getCode() == 200) {
                                // For a free event, a 200 response already means enrolled, so the
                                // activity closes with 101 without any payment step.
                                if (dues == 0) {

                                    try {
                                        JSONObject properties = new JSONObject();
                                        properties.put("活动ID", id);
                                        properties.put("活动名称", activity_name);
                                        properties.put("活动类型", dues == 0 ? "免费" : "收费");
                                        ZhugeSDK.getInstance().track(getApplicationContext(), "（活动）活动报名成功", properties);
                                    } catch (JSONException exception) {
                                        exception.printStackTrace();
                                    }

                                    setResult(101);
                                    finish();
                                } else {
                                    Gson gson = new Gson();
                                    // The charge data is serialized back to JSON because
                                    // createPayment takes a string. The payment result arrives
                                    // later in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                                    Pingpp.createPayment(ConfirmEnterActivity.this, gson.toJson(bean.getData()));
                                }

                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the UI thread 500 ms after it is called, then closes the screen with RESULT_OK
     * instead of 101.
     */
    @UiThread(delay = 500)
    void back() {

        setResult(RESULT_OK);
        finish();
    }


    @Override
    public void onTimeClick(int timeId) {
        // Callback from ActivityTimeAdapter; it only records the id.
        this.timeId = timeId;
    }

    private void listChannelByPayRule() {
        // Asks for the channels allowed under the fixed rule code "P006".
        JHttp.listChannelByPayRule(
                "P006",
                ListChannelByPayRuleBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            ListChannelByPayRuleBean bean = (ListChannelByPayRuleBean) t;
                            if (bean.getCode() == 200) {
                                // Appends without clearing, so each call adds to whatever the list
                                // already holds.
                                channels.addAll(bean.getData());
                                // Redraws the adapter that setList received in setup, so the new
                                // channels become selectable.
                                adapter.notifyDataSetChanged();
                            } else {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Ping++ reports the outcome as one of "success", "cancel", "fail" or "invalid" under
            // "pay_result"; error and extra messages are logged.
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Log.d("mjm", "extraMsg：" + extraMsg);
            Log.d("mjm", "errorMsg:" + errorMsg);
            if (result.equals("success")) {
                //成功

                try {
                    JSONObject properties = new JSONObject();
                    properties.put("活动ID", id);
                    properties.put("活动名称", activity_name);
                    properties.put("活动类型", dues == 0 ? "免费" : "收费");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（活动）活动报名成功", properties);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                // Uses the same 101 result as the free path, so the caller gets one code for a
                // successful enrollment whether or not it was paid.
                setResult(101);
                finish();
            } else if (result.equals("cancel")) {
                //取消
                mSVProgressHUD.showInfoWithStatus("取消支付");
            } else if (result.equals("fail")) {
                //失败
                mSVProgressHUD.showInfoWithStatus("支付失败");
            } else if (result.equals("invalid")) {
                // For an invalid payment, Ping++'s own error message is shown, since there is no
                // fixed text for that case.
                mSVProgressHUD.showInfoWithStatus(errorMsg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Built on first use and reused afterwards; nameContent belongs to this dialog's layout.
     */
    Dialog nameDialog;
    EditText nameContent;

    public void shownameDialog() {

        // Building the dialog only once keeps one set of listeners and one window setup.
        if (nameDialog == null) {
            nameDialog = new Dialog(this, R.style.dialognew);
            View mainView = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null);
            // Touching outside does not close the dialog, so it ends only through cancel or sure.
            nameDialog.setCanceledOnTouchOutside(false);
            nameDialog.setContentView(mainView);
            ((TextView) mainView.findViewById(R.id.dialog_edittext_title)).setText("修改姓名");
            nameContent = (EditText) mainView.findViewById(R.id.dialog_edittext_content);
            nameContent.setHint("请填写联系人姓名");
            mainView.findViewById(R.id.dialog_edittext_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    nameDialog.dismiss();
                }
            });

            mainView.findViewById(R.id.dialog_edittext_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the text even when it is empty. An empty name is then rejected when
                    // confirm is pressed.
                    name.setText(nameContent.getText().toString());
                    nameDialog.dismiss();
                }
            });
            Window win = nameDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Writing the attributes back makes the window wrap its content and sit centered.
            win.setAttributes(lp);
            nameDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    // Clears the input on every dismissal, cancel or sure, so each opening starts
                    // with an empty field.
                    nameContent.setText("");
                }
            });
        }

        nameDialog.show();
    }

}
