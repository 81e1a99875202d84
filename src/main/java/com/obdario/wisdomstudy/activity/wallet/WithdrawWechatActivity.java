/*
 * Withdraws a balance to the user's bound WeChat account. Setup labels the available balance by
 * transfer_type, then getWxApp fetches an auth type and CheckWechatTask uses it to load the
 * binding into checkBean. Tapping next disables the button and runs a server pre-check, then
 * requires a bound identifier in checkBean. After that, WithdrawTask validates the name and amount
 * and opens SafetyValidateActivity for result 100. A result of 101 closes this screen.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.WxBean;
import com.obdario.wisdomstudy.bean.wallet.CheckBindBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_withdraw_wechat)
public class WithdrawWechatActivity extends BaseActivity {
    @ViewById(R.id.account_withdraw)
    TextView account_withdraw;
    @ViewById(R.id.name_withdraw)
    EditText nameEt;
    @ViewById(R.id.money_withdraw)
    EditText moneyEt;

    @ViewById(R.id.next)
    TextView next;

    /**
     * Set only by CheckWechatTask. validatePreTransfer goes on only when it is non-null with code
     * 200, so a tap before it arrives just re-enables the button.
     */
    CheckBindBean checkBean;
    int wxAuthType;
    @ViewById(R.id.balance_available)
    TextView balance_available;
    /**
     * Highest amount allowed. WithdrawTask refuses anything above it, and the all-withdraw button
     * copies it into the amount field.
     */
    @Extra("canMoney")
    double canMoney;
    /**
     * Selects the balance label and is passed on to SafetyValidateActivity.
     */
    @Extra("transfer_type")
    int transfer_type;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("提现到微信");
        setNormalNavigationForBlue();
        // Types 1 to 7 each get their own label; any other value leaves the label as laid out.
        if (transfer_type == 1) {
            balance_available.setText("阅读账户余额" + canMoney + "元");
        } else if (transfer_type == 2) {
            balance_available.setText("阅读金收益" + canMoney + "元");
        } else if (transfer_type == 3) {
            balance_available.setText("奖学金计划收益" + canMoney + "元");
        } else if (transfer_type == 4) {
            balance_available.setText("阅读鼓励金收益" + canMoney + "元");
        } else if (transfer_type == 6) {
            balance_available.setText("消费鼓励金收益" + canMoney + "元");
        } else if (transfer_type == 5) {
            balance_available.setText("推广金收益" + canMoney + "元");
        } else if (transfer_type == 7) {
            balance_available.setText("分润红包" + canMoney + "元");
        }
        getWxApp();
    }

    @Click({R.id.next, R.id.all_withdraw})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                // Disabled so taps cannot start overlapping checks. The validatePreTransfer
                // callback turns it back on as soon as a reply arrives.
                next.setClickable(false);
                validatePreTransfer();
                break;
            case R.id.all_withdraw:
                // Fills the field only when canMoney is 200 or less. For example, 150.0 fills
                // "150.0", while 250.0 only shows the over-limit message.
                if (Double.valueOf(canMoney) > 200) {
                    mSVProgressHUD.showInfoWithStatus("当前提现金额已超过单次200元，请重新填写提现金额");
                } else {
                    moneyEt.setText("" + canMoney);
                }
                break;
        }
    }


    void CheckWechatTask() {
        Log.d("mjm", "CheckWechatTask");
        JHttp.checkUserIsBindWechat(String.valueOf(wxAuthType), CheckBindBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T beans) {
                mSVProgressHUD.dismissImmediately();
                if (beans == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    checkBean = (CheckBindBean) beans;
                    // Code 0 shows the server's message, code 200 shows the bound nickname, and
                    // any other code is ignored.
                    if (checkBean.getCode() == 0) {
                        mSVProgressHUD.showInfoWithStatus(checkBean.getMsg());
                    } else if (checkBean.getCode() == 200) {
                        account_withdraw.setText(checkBean.getData().getNickname());
                    }
                }
            }
        });
    }

    void WithdrawTask() {
        String name = nameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            next.setClickable(true);
            mSVProgressHUD.showInfoWithStatus("请填写真实姓名");
            return;
        }
        String money = moneyEt.getText().toString();
        // Checks run in this order: empty or not a number, below 1, above 200, above canMoney. So
        // 200 passes and 200.01 is refused.
        if (TextUtils.isEmpty(money) || !isNumber(money)) {
            next.setClickable(true);
            mSVProgressHUD.showInfoWithStatus("请填写提现金额");
            return;
        } else if (Double.valueOf(money) < 1) {
            next.setClickable(true);
            mSVProgressHUD.showInfoWithStatus("提现金额至少1元");
            return;
        } else if (Double.valueOf(money) > 200) {
            next.setClickable(true);
            mSVProgressHUD.showInfoWithStatus("提现金额要小于200元");
            return;
        } else if (Double.valueOf(money) > canMoney) {
            next.setClickable(true);
            mSVProgressHUD.showInfoWithStatus("超出可提金额，请重新填写");
            return;
        }
        // The request code 100 here matches the @OnActivityResult(100) handler below.
        SafetyValidateActivity_.intent(this).extra("identifier", checkBean.getData().getIdentifier()).extra("mobile", checkBean.getData().getMobile()).extra("name", name).extra("money", money).extra("transfer_type", transfer_type).startForResult(100);
    }

    /**
     * Accepts anything Double.valueOf parses, so "1e2" counts as a number and later compares as
     * 100.
     */
    private boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Only result code 101 closes the screen; any other result keeps it open for another try.
     */
    @OnActivityResult(100)
    void OnActivityResult(int resultCode) {
        if (resultCode == 101) {
            finish();
        }
    }

    /**
     * Gets the auth type for "WX002" and, on code 200, starts the binding check. A null reply or
     * other codes fail silently, so checkBean stays null and withdrawal cannot start.
     */
    void getWxApp() {
        SelfUseHttp.getWxInfo("WX002", WxBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T beans) {
                if (beans != null) {
                    WxBean bean = (WxBean) beans;
                    if (bean.getCode() == 200) {
                        wxAuthType = bean.getData().getAuth_type();
                        CheckWechatTask();
                    }
                }

            }
        });
    }

    /**
     * 提现到账号之前的信息前置校验
     */
    void validatePreTransfer() {
        // Server pre-check before withdrawal. A non-200 code shows its message. On 200, it needs a
        // loaded binding with a non-empty identifier before calling WithdrawTask; without one it
        // asks the user to bind WeChat.
        BookRackHttp.validatePreTransfer(BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T beans) {
                next.setClickable(true);
                if (beans != null) {
                    BaseBean bean = (BaseBean) beans;
                    if (bean.getCode() == 200) {
                        if (checkBean != null && checkBean.getCode() == 200) {
                            if (TextUtils.isEmpty(checkBean.getData().getIdentifier())) {
                                next.setClickable(true);
                                mSVProgressHUD.showErrorWithStatus("你还没有绑定微信哦！");
                            } else {
                                WithdrawTask();
                            }
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
