/*
 * Runs the second step of the deposit refund: the user picks a reason, confirms, and the reason
 * and the trade numbers from the launching intent are posted as JSON. Preset buttons store a fixed
 * reason. The apply button requires one and opens a confirmation dialog, while the free-text
 * dialog checks its own input. When the timeout extra is true, this screen subscribes to two
 * sticky events, the refund entry and the user's binding data, and confirming opens
 * SafetyValidateActivity with those values instead of posting. A 200 reply opens
 * RefundApplyForActivity, and an OK result from either screen finishes this one with OK, which in
 * turn closes step one.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//申请退押金
@EActivity(R.layout.activity_apply_refund)
public class ApplyRefundStepTwoActivity extends BaseActivity{

    /**
     * Set only when timeout is true, since only then is this activity registered; it is read only
     * on the timeout path of the confirmation dialog.
     */
    ListPreDepositRefundBean.DataBean mDataBean;
    //退款原因
    String reason;
    @Extra("depositNum")
    double depositNum;
    /**
     * ApplyDepositTask iterates this list to build out_trade_no, so the launcher must supply it.
     */
    @Extra("orderListStirng")
    ArrayList<String> orderListStirng;
    @Extra("tipinfo")
    String tipinfo;
    /**
     * Each dialog is built on its first show and reused after that, so its views and listeners are
     * set up only once.
     */
    Dialog backDialog,cancleDialog;
    @ViewById(R.id.activity_applydrawback_apply)
    TextView apply;
    @ViewById(R.id.activity_return_step_two_tip)
    TextView tip_tv;
    /**
     * Decides both whether the sticky events are received and whether confirming posts the refund
     * or goes to safety validation.
     */
    @Extra("timeout")
    boolean timeout;
    @Extra("name")
    String name;
    /**
     * Supplies the identifier and mobile passed to safety validation; it is filled from a sticky
     * event only when timeout is true.
     */
    CheckUserisBindBean bindBean;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForBlue();
        setTitle("申请退押金");
        tip_tv.setText(tipinfo);
        // mDataBean and bindBean are read only on the timeout path, so events are needed only
        // then.
        if (timeout) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Each preset option overwrites reason, so the last tap wins. "Other" instead opens a
     * free-text dialog whose confirm button submits directly, without the confirmation dialog,
     * except when timeout is set, where it opens the confirmation dialog for safety validation.
     */
    @Override
    @Click({R.id.activity_rb_next,R.id.activity_rb_depensive,R.id.activity_rb_bother,
            R.id.activity_rb_nobook,R.id.activity_rb_bug,R.id.activity_rb_safety,R.id.rb_other,R.id.activity_applydrawback_apply})
    public void doSomethingOnClick(View view) {
        switch (view.getId()){
            case R.id.activity_rb_next:
                //下次再交
                reason = "下次借书时再交";
                break;
            case R.id.activity_rb_depensive:
                //押金有点贵
                reason = "押金有点贵";
                break;
            case R.id.activity_rb_bother:
                //操作太麻烦
                reason = "操作太麻烦";
                break;
            case R.id.activity_rb_nobook :
                //借不到自己想看的书
                reason = "借不到自己想看的书";
                break;
            case R.id.activity_rb_bug:
                //产品会出现小问题。体验不好
                reason = "产品会出现小问题，体验不好";
                break;
            case R.id.activity_rb_safety:
                //安全考虑，不想把押金放平台
                reason = "安全考虑，不想把押金放平台";
                break;
            case R.id.rb_other:
                //其它
                showDeleteDialog();
                break;
            case R.id.activity_applydrawback_apply:
                //申请
                if (TextUtils.isEmpty(reason)){
                    mSVProgressHUD.showInfoWithStatus("请选择退款原因");
                }else {
                    showCancelDialog();
                }
                break;
        }
    }

    void showDeleteDialog(){
        // Later calls just reshow the same dialog, so the EditText keeps any text typed earlier.
        if (backDialog == null) {
            backDialog = new Dialog(this, R.style.dialognew);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_drawback_reason, null);
            backDialog.setCanceledOnTouchOutside(true);
            backDialog.setContentView(view);
            final EditText reason_et = (EditText) view.findViewById(R.id.dialog_drawback_et);
            Window win = backDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.CENTER);
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_drawback_cancel).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    backDialog.dismiss();
                }
            });

            view.findViewById(R.id.dialog_drawback_sure).setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // reason is assigned only after the checks below, so rejected text keeps any
                    // preset chosen earlier.
                    String input = reason_et.getText().toString();
                    if (TextUtils.isEmpty(input)){
                        Toast.makeText(ApplyRefundStepTwoActivity.this,"请输入退款原因",Toast.LENGTH_SHORT).show();
                    }else {
                        // The limit counts UTF-16 chars, so 250 Chinese characters pass and 251
                        // fail. Both rejections return before the dismiss, which leaves the dialog
                        // open for editing.
                        if (input.length() > 250){
                            Toast.makeText(ApplyRefundStepTwoActivity.this,"超过输入限制250字",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        reason = input;
                        if (timeout) {
                            showCancelDialog();
                        } else {
                            ApplyDepositTask();
                        }
                        backDialog.dismiss();
                    }
                }
            });
        }
        backDialog.show();
    }



    /**
     * Posts a body of the form {"reason": ..., "out_trade_no": [...]} with every trade number in
     * order; two numbers give a two-element array. A JSONException is only printed, and the
     * request still goes out with the fields put before it.
     */
    void ApplyDepositTask(){
        mSVProgressHUD.showWithStatus("加载中...",SVProgressHUD.SVProgressHUDMaskType.Black);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("reason",reason);
            JSONArray jsonArray = new JSONArray();
            for (int i =0;i < orderListStirng.size();i++){
                jsonArray.put(orderListStirng.get(i));
            }
            jsonObject.put("out_trade_no",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NovateHttp.HttpResultListener httpResultListener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The HUD is dismissed on every reply first; a null reply then shows nothing and
                // the user stays here.
                mSVProgressHUD.dismissImmediately();
                if (t != null){
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200){
                     // Request code 100 is shared with SafetyValidateActivity, so one onResult
                     // handles both screens.
                     RefundApplyForActivity_.intent(ApplyRefundStepTwoActivity.this).startForResult(100);
                    }else {
                        // A non-200 code shows the server's msg and leaves the user on this screen
                        // to retry.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        };
        SelfUseHttp.ReturnDepositNew(jsonObject.toString(), BaseBean.class, httpResultListener);
    }

    @OnActivityResult(100)
    void onResult(int resultCode){
        if (resultCode == RESULT_OK){
            Intent intent1 = new Intent();
            setResult(RESULT_OK,intent1);
            finish();
        }
    }


    /**
     * Reused after its first build; MATCH_PARENT on both axes makes it fill the window.
     */
    void showCancelDialog() {
        if (cancleDialog == null) {
            cancleDialog = new Dialog(this, R.style.dialognew);
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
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
                    // On the timeout path the dialog stays open. The safety screen gets the
                    // entry's trade numbers rather than the orderListStirng extra, along with the
                    // binding identifier and mobile, the name extra and the reason as it is at tap
                    // time.
                    if (timeout){
                        SafetyValidateActivity_.intent(ApplyRefundStepTwoActivity.this)
                                .stringArrayListExtra("orderListStirng", (ArrayList<String>) mDataBean.getTrade_no_arr())
                                .extra("deposit",true).extra("identifier",bindBean.getData().getIdentifier()).extra("mobile",bindBean.getData().getMobile())
                                .extra("name",name).extra("reason",reason)
                                .startForResult(100);
                    }else {
                        // Without timeout the refund is posted from here and the dialog is
                        // dismissed.
                        ZhugeSDK.getInstance().track(ApplyRefundStepTwoActivity.this,"确定退款");
                        ApplyDepositTask();
                        cancleDialog.dismiss();
                    }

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



    /**
     * Sticky delivery lets an event posted before this screen registered still arrive; a null
     * event is ignored and keeps the earlier value.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(ListPreDepositRefundBean.DataBean dataBean){
        if (dataBean != null){
            mDataBean = dataBean;
        }
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onEvent(CheckUserisBindBean dataBean){
        if (dataBean != null){
            bindBean = dataBean;
        }
    }

    @Override
    public void onStop() {
        // Removing both sticky events keeps later screens from reading this flow's data. This
        // happens only when registered, that is, only when timeout was true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().removeStickyEvent(ListPreDepositRefundBean.DataBean.class);
            EventBus.getDefault().removeStickyEvent(CheckUserisBindBean.class);
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
    }
}
