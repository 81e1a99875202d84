/*
 * Wallet top-up screen: the user picks one of three preset amounts or types a custom whole amount,
 * chooses a payment channel loaded from the server, and pays through the Ping++ SDK. After the
 * views are bound it loads the current balance and the channel list in two independent requests,
 * each of which dismisses the progress HUD when it answers. Tapping the pay button runs pingPrebp.
 * That method turns the shared state presetType, recharge and the adapter's selected position into
 * a charge request and hands the server's charge to Pingpp.createPayment. The SDK's answer comes
 * back in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT. A successful payment refreshes the
 * balance and opens the success screen.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.wallet.ChannelListAdapter;
import com.obdario.wisdomstudy.bean.wallet.ListChannelByPayRuleBean;
import com.obdario.wisdomstudy.bean.wallet.PingPerPayBean;
import com.obdario.wisdomstudy.bean.wallet.WalletNewBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_top_up)
public class TopUpActivity extends BaseActivity {
    /**
     * Saved through preferenceUtils.setBroadCast just before a payment request is sent.
     */
    public static String TOPUP_ACTION = "topup";
    @ViewById(R.id.top_up_channel_rv)
    RecyclerView channel_rv;
    /**
     * The same list object is handed to the adapter, so appending to it and calling
     * notifyDataSetChanged is enough to refresh the rows. The adapter's current position indexes
     * into this list.
     */
    List<ListChannelByPayRuleBean.DataBean> channels = new ArrayList<>();
    ChannelListAdapter adapter;
    /**
     * Shown until checkBalance answers. A double concatenated with "元" prints its Java form, for
     * example 12.5 gives "12.5元" and the default gives "0.0元".
     */
    @Extra("balance")
    double balance = 0.00;
    @ViewById(R.id.balance_topup)
    TextView balance_topup;
    /**
     * The code of the chosen preset: rb100 is 1, rb50 is 2 and rb10 is 3. The default of 1 is
     * rb100's code.
     */
    int presetType = 1;
    @ViewById(R.id.rb_100)
    RadioButton rb100;
    @ViewById(R.id.rb_50)
    RadioButton rb50;
    @ViewById(R.id.rb_10)
    RadioButton rb10;
    @ViewById(R.id.rb_custom)
    RadioButton rbCustom;
    /**
     * Built once by showTopupDialog and reused, so valuetext keeps its last text between openings.
     */
    Dialog topupDialog;
    EditText valuetext;
    /**
     * This holds the confirmed custom amount as typed digits. While it is non-empty it takes over
     * from presetType in pingPrebp. Clicking a preset resets it to "".
     */
    String recharge;
    @ViewById(R.id.tip_ly)
    LinearLayout tipLy;//提示信息

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("余额充值");
        ZhugeSDK.getInstance().track(getApplicationContext(), "充值余额");

        // The tip stays visible on the first visit and the flag is then stored, so later visits
        // hide it; tapping close_tip stores the same flag.
        if (WisdomStudyApp.getInstance().preferenceUtils.getCloseTip()) {
            tipLy.setVisibility(View.GONE);
        } else {
            WisdomStudyApp.getInstance().preferenceUtils.setCloseTip(true);
        }

        // Each of the four checked-change listeners unchecks the other three, so only one option
        // stays checked. Unchecking fires the others' listeners with false, which do nothing. The
        // custom listener leaves presetType alone, so it keeps the last preset code while recharge
        // is in use.
        rbCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb100.setChecked(false);
                    rb50.setChecked(false);
                    rb10.setChecked(false);
                }
            }
        });

        // Every tap on the custom option opens the amount dialog, even when a custom amount is
        // already confirmed.
        rbCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTopupDialog();
            }
        });

        rb10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb100.setChecked(false);
                    rb50.setChecked(false);
                    rbCustom.setChecked(false);
                    presetType = 3;
                }
            }
        });

        // The click listeners, not the checked-change listeners, clear recharge, so a tap on a
        // preset is what makes the preset win in pingPrebp. For example, with recharge "30",
        // tapping rb50 gives presetType 2 and recharge "", so the request sends m "2" and v "".
        rb10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presetType = 3;
                recharge = "";
            }
        });

        rb50.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb100.setChecked(false);
                    rb10.setChecked(false);
                    rbCustom.setChecked(false);
                    presetType = 2;
                }
            }
        });


        rb50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presetType = 2;
                recharge = "";
            }
        });

        rb100.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    rb50.setChecked(false);
                    rb10.setChecked(false);
                    rbCustom.setChecked(false);
                    presetType = 1;
                }
            }
        });


        rb100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presetType = 1;
                recharge = "";
            }
        });

        // Shows the balance passed in the extra right away; WalletTask later replaces it with the
        // server value.
        balance_topup.setText(balance + "元");
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        channel_rv.setLayoutManager(layoutManager);
        adapter = new ChannelListAdapter(this);
        adapter.setList(channels);
        channel_rv.setAdapter(adapter);

        // The two requests run independently and may answer in either order. Each callback
        // dismisses the HUD on its own.
        WalletTask();
        listChannelByPayRule();
    }

    @Click({R.id.top_up_now, R.id.go_xieyi, R.id.close_tip})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.top_up_now:
                // This check comes before any other, whichever channel is selected.
                if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                    mSVProgressHUD.showInfoWithStatus("请先安装微信");
                    return;
                }
                // With custom checked but no confirmed amount, the dialog opens instead of a
                // payment request being sent.
                if (rbCustom.isChecked() && TextUtils.isEmpty(recharge)) {
                    showTopupDialog();
                } else {
                    WisdomStudyApp.getInstance().preferenceUtils.setBroadCast(TOPUP_ACTION);

                    pingPrebp();
                }

                break;
            case R.id.close_tip:
                WisdomStudyApp.getInstance().preferenceUtils.setCloseTip(true);
                tipLy.setVisibility(View.GONE);
                break;
            case R.id.go_xieyi:
                RechargeAgreementActivity_.intent(this).start();
                break;
        }
    }

    /**
     * 钱包余额显示
     */
    void WalletTask() {
        JHttp.checkBalance(WalletNewBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    WalletNewBean walletBean = (WalletNewBean) t;
                    if (walletBean.getCode() == 200) {
                        // The text is only updated on code 200; any other code leaves the earlier
                        // text without a message.
                        balance_topup.setText(walletBean.getData().getBalance() + "元");
                    }
                }
            }
        });
    }

    /**
     * @Description: 支付请求
     */
    private void pingPrebp() {
        // -1 means no channel row has been chosen. An empty list also stops here, which happens
        // before the channel request has answered.
        if (adapter.getCurPosition() == -1 || channels.size() == 0) {
            mSVProgressHUD.showInfoWithStatus("请选择支付方式");
            return;
        }
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Exactly one of m and v is non-empty. A preset sends its code, for example m "1" and v
        // "". A confirmed custom amount sends m "" and the amount times 100, for example recharge
        // "25" gives v "2500".
        String m = String.valueOf(presetType);
        String v = "";
        if (!TextUtils.isEmpty(recharge)) {
            m = "";
            v = String.valueOf(Integer.valueOf(recharge) * 100);
        }
        JHttp.walletPrebp(
                m,
                v,
                channels.get(adapter.getCurPosition()).getValue(), PingPerPayBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override

                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            PingPerPayBean ppbp = (PingPerPayBean) t;
                            if (ppbp.getCode() == 200) {
                                //生成charge成功,拉起ping++ 支付控件
                                Gson gson = new Gson();
                                // The charge data returned by the server is turned back into JSON
                                // for the SDK, which reports the outcome through onActivityResult.
                                Pingpp.createPayment(TopUpActivity.this, gson.toJson(ppbp.getData()));
                            } else {
                                mSVProgressHUD.showInfoWithStatus(ppbp.getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取支付渠道列表
     */
    private void listChannelByPayRule() {

        // "P001" is the pay rule code sent as is. Results are appended without clearing channels
        // first, so calling this again would list each channel twice.
        JHttp.listChannelByPayRule("P001", ListChannelByPayRuleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ListChannelByPayRuleBean bean = (ListChannelByPayRuleBean) t;
                    if (bean.getCode() == 200) {
                        //获取支付渠道成功
                        channels.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        //获取支付渠道失败
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Only the payment request code is handled. The result string decides the action: "success"
     * refreshes the balance and opens the success screen, "cancel" and "fail" show fixed messages,
     * and "invalid" shows the SDK's error_msg. Any other value does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg");
            String extraMsg = data.getExtras().getString("extra_msg");
            Log.d("mjm", "extraMsg：" + extraMsg);
            Log.d("mjm", "errorMsg:" + errorMsg);
            if (result.equals("success")) {
                //支付成功
                WalletTask();
                TopupSuccessActivity_.intent(this).start();
            } else if (result.equals("cancel")) {
                //取消支付
                mSVProgressHUD.showInfoWithStatus("取消支付");
            } else if (result.equals("fail")) {
                //支付失败
                mSVProgressHUD.showInfoWithStatus("支付失败");
            } else if (result.equals("invalid")) {
                //异常问题
                mSVProgressHUD.showInfoWithStatus(errorMsg);
            }
        }

    }

    /**
     * The dialog, its text watcher and its buttons are built only on the first call; later calls
     * just show the dialog again and request the keyboard.
     */
    public void showTopupDialog() {
        if (topupDialog == null) {
            topupDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_topup_custom, null);
            topupDialog.setCanceledOnTouchOutside(true);
            topupDialog.setContentView(view);
            valuetext = (EditText) view
                    .findViewById(R.id.dialog_custom_et);
            valuetext.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                    // Keeps the text as it was before each edit, so afterTextChanged can put it
                    // back.
                    price = valuetext.getText().toString();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // An edit that pushes the number above 100 is undone. For example, typing
                        // "1" after "10" gives "101", so the text is reset to "10" with the cursor
                        // at the end. The reset fires the watcher again, but "10" passes, so it
                        // does not repeat.
                        if (Integer.valueOf(s.toString()) > 100) {
                            valuetext.setText(price);
                            valuetext.setSelection(valuetext.getText().length());
                        }
                    }
                }
            });
            view.findViewById(R.id.dialog_custom_cancel).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            topupDialog.dismiss();
                        }
                    });
            view.findViewById(R.id.dialog_custom_sure).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Checks run in order: empty text, then the isInteger pattern, then
                            // the 100 limit. Only input that passes all three closes the dialog
                            // and is stored.
                            String value = valuetext.getText().toString();
                            if (TextUtils.isEmpty(value)) {
                                Toast.makeText(TopUpActivity.this, "请输入！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (!isInteger(value)) {
                                    Toast.makeText(TopUpActivity.this, "请输入整数金额！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (Integer.valueOf(value) > 100) {
                                    Toast.makeText(TopUpActivity.this, "充值金额不能超过100元！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                topupDialog.dismiss();
                                // Parsing normalises the label, so "050" is shown as "50元".
                                rbCustom.setText(Integer.valueOf(value) + "元");
                                // The raw typed text is stored, so "050" stays "050" here and
                                // pingPrebp parses it again to 50, sending 5000.
                                recharge = value;
                            }
                        }
                    });
            Window win = topupDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        topupDialog.show();
        // valuetext is always set by the time this runs, because the first call builds the dialog
        // above.
        showInput(valuetext);
    }

    Dialog payTypeDialog;
    /**
     * Written by the text watcher's beforeTextChanged and read back when an edit goes over the
     * limit.
     */
    String price;

    /**
     * The annotation runs this method on the UI thread 200 ms after the call, so it takes effect
     * after show() has returned.
     */
    @UiThread(delay = 200)
    void showInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    public static boolean isInteger(String str) {

        // The anchors make find() match only the whole string: an optional sign followed by one or
        // more digits. For example, "+12" and "-3" pass, while "1.5", " 7" and "" do not. The
        // number of digits is not limited.
        Pattern pattern = Pattern.compile("^[+-]?[0-9]+$");

        Matcher mer = pattern.matcher(str);
        return mer.find();

    }
}
