/*
 * Collects a reason for a deposit refund and submits it. Fixed-reason clicks store a preset text
 * in reason. The "other" option opens a text dialog whose accepted input replaces reason and is
 * submitted at once. The apply button needs a non-empty reason and asks for confirmation before
 * submitting. A successful submission opens the refund result screen with request code 100, and
 * onResult passes RESULT_OK back to this screen's caller.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 申请退押金
 */
@EActivity(R.layout.activity_applydrawback)
public class ApplyDrawbackActivity extends BaseActivity {
    @ViewById(R.id.activity_applydrawback_num)
    TextView deposit;
    /**
     * Filled from the intent extra; a value of 99.0 shows as "99.0元".
     */
    @Extra("depositNum")
    double depositNum;//押金金额
     @ViewById(R.id.activity_applydrawback_apply)
    TextView apply;
    /**
     * Holds the last chosen or typed reason; it stays null until a choice is made, which the apply
     * button checks.
     */
    String reason;
    /**
     * Both dialogs are built on first use and reused afterwards, so their listeners are set once
     * and typed text stays in the field between openings.
     */
    Dialog backDialog;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("申请退押金");
        leftTextView.setText("");
        ZhugeSDK.getInstance().track(getApplicationContext(), "申请退押金");
        deposit.setText(depositNum + "元");
    }

    /**
     * One handler covers all reason buttons and the apply button; each reason click overwrites the
     * previous choice.
     */
    @Click({R.id.activity_rb_next, R.id.activity_rb_test, R.id.activity_rb_depensive, R.id.activity_rb_safety, R.id.rb_other, R.id.activity_rb_bother, R.id.activity_rb_nobook, R.id.activity_rb_bug, R.id.activity_applydrawback_apply})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            //下次借书时再交
            case R.id.activity_rb_next:
                reason = "下次借书时再交";
                break;
            //押金有点贵
            case R.id.activity_rb_depensive:
                reason = "押金有点贵";
                break;
            //操作太麻烦
            case R.id.activity_rb_bother:
                reason = "操作太麻烦";
                break;
            //借不到自己想看的书
            case R.id.activity_rb_nobook:
                reason = "借不到自己想看的书";

                break;
            //产品会出现小问题，体验不好
            case R.id.activity_rb_bug:
                reason = "产品会出现小问题，体验不好";

                break;
            //安全考虑，不想把押金放平台
            case R.id.activity_rb_safety:
                reason = "安全考虑，不想把押金放平台";

                break;
            //其他原因，弹窗输入
            case R.id.rb_other:
                showDeleteDialog();
                break;
            case R.id.activity_applydrawback_apply:
                // isEmpty covers both the initial null and an empty string.
                if (TextUtils.isEmpty(reason))
                    mSVProgressHUD.showInfoWithStatus("请选择退款原因");
                else
                   showCancelDialog();

                break;
            //试一试能否退款
            case R.id.activity_rb_test:
                reason = "试一试能否退款";
                break;
        }

    }

    Dialog cancleDialog;

    void showDeleteDialog() {
        if (backDialog == null) {
            backDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_drawback_reason, null);
            backDialog.setCanceledOnTouchOutside(true);
            backDialog.setContentView(view);
            final EditText reason_et = (EditText) view.findViewById(R.id.dialog_drawback_et);
            Window win = backDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.CENTER);
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_drawback_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_drawback_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reason is replaced only after validation, so rejected input keeps an
                    // earlier choice. An empty input is rejected the same way.
                    String input = reason_et.getText().toString();
                    if (TextUtils.isEmpty(input)) {//是否是空值
                        Toast.makeText(ApplyDrawbackActivity.this, "请输入退款原因", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (input.length() > 250) {//设置最大字数
                        Toast.makeText(ApplyDrawbackActivity.this, "超过输入限制250字", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        reason = input;
                        // This path submits directly, without the confirmation dialog that the
                        // apply button shows.
                        ApplyDepositTask();//执行申请退款任务
                        backDialog.dismiss();
                    }

                }
            });
        }
        backDialog.show();
    }

    /**
     * Shows a blocking HUD, sends reason, and hides the HUD when a result arrives. A null result
     * ends there with no message, and a code other than 200 shows the server message.
     */
    void ApplyDepositTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.ReturnMoney(reason, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
               
                if (t != null) {
                    BaseBean basedata = (BaseBean) t;
                    // Only code 200 moves on; request code 100 ties the answer to onResult.
                    if (basedata.getCode() == 200)
                        RefundApplyForActivity_.intent(ApplyDrawbackActivity.this).startForResult(100);
                    else mSVProgressHUD.showInfoWithStatus(basedata.getMsg());
                }
            }
        });

    }
    @OnActivityResult(100)
    void onResult(int resultCode){
        Log.e("ApplyDrawback","applycode="+resultCode);
        // Any other result code leaves this screen open, so another reason can be sent.
        if(resultCode == RESULT_OK){
            Intent data = new Intent();
            // Passes success on to the screen that opened this one before closing.
            setResult(RESULT_OK, data);
            Log.e("ApplyDrawback","applydraw");
            finish();
        }
    }

    void showCancelDialog() {
        // The confirmation dialog fills the whole window, and its texts are set once when it is
        // built.
        if (cancleDialog == null) {
            cancleDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            cancleDialog.setCanceledOnTouchOutside(true);
            cancleDialog.setContentView(view);
            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            TextView msg2 = (TextView) view.findViewById(R.id.dialog_show_msg2_tv);
            msg2.setVisibility(View.VISIBLE);
            msg.setText("确认退款？");
            msg2.setText("退款后如果想借阅图书需再次充值");
            Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the stored reason; the request call is made before the dialog closes.
                    ApplyDepositTask();
                    cancleDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleDialog.dismiss();
                }
            });
        }
        cancleDialog.show();
    }
}
