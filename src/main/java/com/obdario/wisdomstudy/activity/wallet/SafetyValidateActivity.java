/*
 * Verifies the user with a code sent to their mobile number before wallet money is moved out. A
 * picture captcha from the server must be solved before the code is requested. The entered code
 * then goes with either a balance transfer or a deposit refund request. The time of each
 * successful send is stored in shared preferences, so the 60 second cooldown on the send button
 * survives leaving and reopening the screen. codeType, chosen in doSomethingAfterViews, goes with
 * both the captcha and the code requests. A successful deposit refund continues to the refund
 * screen under request 100, and its OK result is passed back up before this screen closes.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.GraphicalVerificationCodeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全验证Activity
 */
@EActivity(R.layout.activity_safety)
public class SafetyValidateActivity extends BaseActivity {

    //外部传值
    //转入金额
    @Extra("money")
    String money ;

    //转入的账户类型
    @Extra("transfer_type")
    int transfer_type ;

    //检查是否是押金充值
    @Extra("deposit")
    boolean deposit ;

    //押金订单号列表
    @Extra("orderListStirng")
    ArrayList<String> orderListStirng ;

    //押金转出原因
    @Extra("reason")
    String reason ;

    //用户手机号
    @Extra("mobile")
    String mobile ;

    //ui控件
    @ViewById(R.id.activity_safety_phone_tv)
    TextView phone_tv ;
    @ViewById(R.id.activity_safety_code_et)
    EditText code_et ;
    @ViewById(R.id.activity_safety_getcode)
    TextView getcode_tv ;
    @ViewById(R.id.activity_safety_phone_iv)
    ImageView phone_iv ;
    @ViewById(R.id.activity_safety_pwd_iv)
    ImageView pwd_iv ;
    //下一步按钮
    @ViewById(R.id.activity_safety_next_tv)
    TextView next_tv ;

    //收款人手机号对应的OpenID
    @Extra("identifier")
    String identifier;

    //收款人姓名
    @Extra("name")
    String name;

    /**
     * Opened in doSomethingAfterViews. GetCodeTask writes the last send time into it, so it must
     * exist before a send can succeed.
     */
    SharedPreferences sp;
    /**
     * Millisecond time of the last successful code request, read from preferences; 0 means none
     * was stored.
     */
    long getSafetyValidateCodeTimeLong;
    long currentTimeLong;
    //确认转入界面获取图像验证码对话框
    Dialog verficationCodeDialog;
    @Override
    public void doSomethingAfterInjection() {

    }
    /**
     * Purpose string sent with the captcha and code requests.
     */
    String codeType;

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForBlue();
        setTitle("安全验证");
        sp = getSharedPreferences("sp",MODE_PRIVATE);
        getSafetyValidateCodeTimeLong = sp.getLong("getSafetyValidateTimeString", 0);

        phone_tv.setText(mobile);
        currentTimeLong = System.currentTimeMillis();
        // Resumes a running cooldown. If the last send was 20000 ms ago, 60000 - 20000 = 40000 ms
        // are counted down on the send button. At 60000 ms or more the button is left as laid out.
        if (getSafetyValidateCodeTimeLong != 0) {

            if(currentTimeLong-getSafetyValidateCodeTimeLong<60000){

                getcode_tv.setClickable(false);
                ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                CountTime(60000-(currentTimeLong-getSafetyValidateCodeTimeLong));
            }
        }

        // Maps transfer_type 1 to 7 onto a code purpose. Any other value leaves codeType null
        // unless deposit is set.
        if (transfer_type == 1) {

            codeType = "withdraw_balance";//可提余额
        } else if (transfer_type == 2) {

            codeType = "withdraw_read_reward";//阅读奖励
        } else if (transfer_type == 3) {

            codeType = "withdraw_scholarship_reward";//奖学金奖励
        } else if (transfer_type == 4) {

            codeType = "withdraw_encourage_reward";//激励读书奖励
        } else if (transfer_type == 5) {

            codeType = "withdraw_promote_reward";//推广奖励
        } else if (transfer_type == 6) {

            codeType = "withdraw_consumer_reward";//消费额度奖励
        } else if (transfer_type == 7) {

            codeType = "withdraw_sharered_reward";//赚取分享红包奖励
        }
        // Checked last, so a deposit refund uses its own purpose whatever transfer_type holds.
        if(deposit){

            codeType = "deposit_transfer";
        }
    }

    @Override
    public void doSomethingOnClick(View view) {
    }
    //定时任务
    private void CountTime(long time){

        // The timer drives getcode_tv itself, ticking once per second for the remaining time.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv,time,1000);
        timerUtils.start();
    }
    //验证码输入变化监听
    @AfterTextChange(R.id.activity_safety_code_et)
    void setCodeChange(Editable editable) {

        // The icon only reflects whether anything has been typed.
        if (editable.length() == 0) {

            pwd_iv.setImageResource(R.drawable.ic_yanzhengma);
        } else {

            pwd_iv.setImageResource(R.drawable.ic_yanzhengma_on);
        }
        // Next is enabled only at exactly six characters; five or seven leave it grey and
        // disabled.
        if (editable.length() > 0 && code_et.getText().length()==6) {

            next_tv.setBackgroundResource(R.drawable.bg_conners_bluesolid);
            next_tv.setEnabled(true);
        } else {

            next_tv.setBackgroundResource(R.drawable.bg_conners_graysolid_new);
            next_tv.setEnabled(false);
        }
    }
    //获取验证码
    @Click(R.id.activity_safety_getcode)
    void GetCode(){

        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        //获取图像验证码
        getImageCode(null);
    }

    //确认转入
    @Click(R.id.activity_safety_next_tv)
    void Login(){
        ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // Only an empty code is rejected here; the six-character rule from setCodeChange is not
        // checked again.
        if(TextUtils.isEmpty(code_et.getText().toString())){

            mSVProgressHUD.showInfoWithStatus("请输入验证码");
        }else{

            // The deposit extra picks the refund request. Otherwise the amount goes to the account
            // given by identifier and name.
            if(deposit){

                //押金转出
                userDepositTransfers();
            }else{

                //用户转出请求Http
                userTransfers();
            }
        }
    }

    //获取图像验证码UI
    ImageView codeIcon;
    /**
     * Builds the captcha dialog once and reuses it, so the listeners below are attached only on
     * the first call. Every call then swaps in the new picture and shows the dialog. codeIcon is
     * kept as a field so the change button can hand it to getImageCode.
     */
    void showVerficationCodeDialog(String codeBase64String){

        if(verficationCodeDialog == null){
            verficationCodeDialog = new Dialog(this,R.style.dialog);

            View view = LayoutInflater.from(this).inflate(R.layout.dialog_verificationcode, null);

            verficationCodeDialog.setContentView(view);
            verficationCodeDialog.setCanceledOnTouchOutside(false);

            Window win = verficationCodeDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            codeIcon = (ImageView) view.findViewById(R.id.dialog_verficationcode_icon);

            final EditText codeET = (EditText) view.findViewById(R.id.dialog_verficationcode_input);
            final TextView tipTV = (TextView) view.findViewById(R.id.dialog_verficationcode_tip);
            final TextView submit = (TextView) view.findViewById(R.id.dialog_verficationcode_submit);

            view.findViewById(R.id.dialog_verficationcode_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    verficationCodeDialog.dismiss();
                }
            });

            view.findViewById(R.id.dialog_verficationcode_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passing the image view makes getImageCode replace the picture in place
                    // instead of reopening the dialog.
                    getImageCode(codeIcon);
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks repeat submits while the request runs. GetCodeTask on failure, or the
                    // dismiss listener, turns it back on.
                    submit.setClickable(false);
                    GetCodeTask(submit,tipTV,codeET.getText().toString());
                }
            });

            // Resets the dialog on any close, so the next show starts with a usable submit button
            // and no old message.
            verficationCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                    submit.setClickable(true);
                    tipTV.setText("");
                }
            });
        }

        // The server sends the captcha picture as Base64 text, which is decoded here into a
        // bitmap.
        byte[] decodedString = Base64.decode(codeBase64String, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        codeIcon.setImageBitmap(decodedByte);

        verficationCodeDialog.show();
    }

    //获取图像验证码
    void getImageCode(final ImageView imageView){

        // With a null imageView a good reply opens the dialog; otherwise only that view's picture
        // is replaced. A reply with any code other than 200 shows the server message, and a null
        // reply does nothing.
        BookRackHttp.getGraphicalVerificationCode(mobile, codeType,GraphicalVerificationCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if(data!=null){

                    GraphicalVerificationCodeBean bean = (GraphicalVerificationCodeBean) data;
                    if(bean.getCode() == 200){

                        if(imageView==null){

                            showVerficationCodeDialog(bean.getData());
                        }else{

                            byte[] decodedString = Base64.decode(bean.getData(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            imageView.setImageBitmap(decodedByte);
                        }
                    }else{

                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }


    //点击对话框的提交
    void GetCodeTask(final TextView submit, final TextView tipTV, String codeImage){

        // Sends the typed captcha text together with mobile and codeType. A 200 reply means the
        // captcha was accepted and the code was sent.
        SelfUseHttp.getCodeImage(mobile,codeType,codeImage,BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // No response: both buttons are enabled again so the user can retry.
                if(data==null){

                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    getcode_tv.setClickable(true);
                    submit.setClickable(true);
                }else{

                    BaseBean demo = (BaseBean) data;
                    if(demo.getCode()==200){

                        // On success the dialog closes and the send button locks for a full 60000
                        // ms. The time is saved so that reopening the screen resumes the
                        // countdown.
                        verficationCodeDialog.dismiss();
                        getcode_tv.setClickable(false);
                        tipTV.setVisibility(View.GONE);
                        CountTime(60000);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putLong("getSafetyValidateTimeString", System.currentTimeMillis());
                        // commit writes synchronously, so the time is stored before the success
                        // message shows.
                        editor.commit();
                        mSVProgressHUD.showSuccessWithStatus("已发送");
                    }else{

                        // A rejected captcha keeps the dialog open and shows the server message in
                        // it.
                        getcode_tv.setClickable(true);
                        submit.setClickable(true);

                        tipTV.setVisibility(View.VISIBLE);
                        tipTV.setText(demo.getMsg());
                    }
                }
            }
        });
    }

    //用户转出请求Http
    void userTransfers(){

        // A black mask blocks the screen until the response arrives; the callback dismisses it
        // first on every path.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // transfer_type is sent as text, and the typed code goes along for the server to check.
        JHttp.userTransfers(identifier, name, money, String.valueOf(transfer_type), "", "JSZM",code_et.getText().toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if(data==null){

                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{

                    BaseBean bean = (BaseBean) data;
                    if(bean.getCode() == 200){

                        // Shows the success screen with the amount, then closes with result 101
                        // for the caller.
                        WithdrawSuccessActivity_.intent(SafetyValidateActivity.this).extra("money",money).start();
                        setResult(101);
                        finish();
                    }else{

                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //押金转出
    void userDepositTransfers(){

        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);

        // The body holds code, re_user_name, openid, reason, and out_trade_no as a JSON array of
        // order numbers in list order. If a put fails, the exception is only printed and the
        // partly filled object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code_et.getText().toString());
            jsonObject.put("re_user_name",name);
            jsonObject.put("openid",identifier);
            jsonObject.put("reason",reason);

            JSONArray jsonArray = new JSONArray();
            // Needs the orderListStirng extra; a null list throws here.
            for (int i = 0; i < orderListStirng.size(); i++) {

                jsonArray.put(orderListStirng.get(i));
            }
            jsonObject.put("out_trade_no",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BookRackHttp.depositTransfer(jsonObject.toString(), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if(data==null){

                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{

                    BaseBean bean = (BaseBean) data;
                    if(bean.getCode() == 200){

                        // The refund screen answers under request 100, which onResult handles.
                        RefundApplyForActivity_.intent(SafetyValidateActivity.this).startForResult(100);
                    }else{

                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The int parameter holds the result code of request 100.
     */
    @OnActivityResult(100)
    void onResult(int resultCode){

        // Only RESULT_OK from the refund screen closes this one with OK. Backing out of it returns
        // RESULT_CANCELED and leaves this screen open.
        if(resultCode == RESULT_OK){

            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
