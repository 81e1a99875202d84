/*
 * Links a phone number to the current account in two checks: a picture captcha in a dialog, then
 * an SMS code typed on this screen. The get-code tap fetches a Base64 captcha through
 * getImageCode, which builds the dialog once and reuses it after that. Submitting the captcha runs
 * GetCodeTask; if the server returns 200, a 60-second countdown starts and the send time is saved,
 * so reopening the screen resumes the countdown. The bind tap runs BindMobileTask, which saves
 * name and role data, then registerApp reports the registration and opens the main screen.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.fm.openinstall.OpenInstall;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.GraphicalVerificationCodeBean;
import com.obdario.wisdomstudy.bean.Me.BindMobileBean;
import com.obdario.wisdomstudy.bean.UserInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CountDownTimerUtils;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_binding_phone_input)
public class BindMobileActivity extends BaseActivity {

    @ViewById(R.id.login_phone_et)
    EditText phone_et;
    @ViewById(R.id.login_code_et)
    EditText code_et;
    @ViewById(R.id.login_getcode)
    TextView getcode_tv;
    @ViewById(R.id.bind_mobile_sure)
    TextView confirm;
    @ViewById(R.id.login_phone_iv)
    ImageView phone_iv;
    @ViewById(R.id.login_pwd_iv)
    ImageView pwd_iv;

    /**
     * Captcha image inside the dialog; it is assigned when the dialog is first built and reused by
     * the change button and by later showVerficationCodeDialog calls.
     */
    ImageView codeIcon;

    /**
     * Preferences file "sp"; its key getbindCodeTimeString holds the epoch millis of the last
     * successful SMS send for binding.
     */
    SharedPreferences sp;

    String mobile;

    /**
     * Both times are only read in doSomethingAfterViews to work out how much of the countdown is
     * left.
     */
    long currentTimeLong;
    long getLoginCodeTimeLong;

    /**
     * Built on the first successful captcha fetch and kept after that; only the dialog's submit
     * leads to GetCodeTask, so the dialog already exists when GetCodeTask dismisses it.
     */
    Dialog verficationCodeDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("绑定手机");

        sp = getSharedPreferences("sp", MODE_PRIVATE);
        // 0 is the default when no send was ever saved, so the check below reads 0 as never sent.
        getLoginCodeTimeLong = sp.getLong("getbindCodeTimeString", 0);
        currentTimeLong = System.currentTimeMillis();
        // The countdown resumes only if the last send was under 60 s ago, for example sent 45,000
        // ms ago gives CountTime(60,000 − 45,000) = 15,000 ms left.
        if (getLoginCodeTimeLong != 0 && (currentTimeLong - getLoginCodeTimeLong) < 60 * 1000) {
            getcode_tv.setClickable(false);
            //隐藏输入键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(phone_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            CountTime(60 * 1000 - (currentTimeLong - getLoginCodeTimeLong));
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * On each edit the code field's icon switches between an empty and a filled version; a length
     * of 0 gives the plain icon.
     */
    @AfterTextChange(R.id.login_code_et)
    void setCodeChange(Editable s){
        if (s.length() == 0){
            pwd_iv.setImageResource(R.drawable.ic_yanzhengma);
        }else {
            pwd_iv.setImageResource(R.drawable.ic_yanzhengma_on);
        }

    }

    /**
     * Same empty and filled icon switch as the code field, for the phone field.
     */
    @AfterTextChange(R.id.login_phone_et)
    void setPhoneChange(Editable s){
        if (s.length() == 0){
            phone_iv.setImageResource(R.drawable.denglu_nicheng_1);
        }else {
            phone_iv.setImageResource(R.drawable.nicheng_2);
        }

    }

    /**
     * 获取验证码
     */
    @Click(R.id.login_getcode)
    void GetCode(){

        // mobile is assigned here and again when bind is tapped. BindMobileTask and registerApp
        // send this value, as phone_et held it when bind was tapped.
        mobile = phone_et.getText().toString();
        // Only an empty number is rejected and the number is sent as typed; otherwise the keyboard
        // hides and getImageCode(null) asks for a captcha, where null means open the dialog rather
        // than refresh an existing image.
        if (TextUtils.isEmpty(mobile)){
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        }else {
            //隐藏输入键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(code_et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // 获取图形验证码
            getImageCode(null);
        }


    }

    /**
     * 绑定
     */
    @Click(R.id.bind_mobile_sure)
    void lonin(){
        mobile = phone_et.getText().toString();
        // Phone is checked first, then the SMS code; both must be non-empty before the bind
        // request is sent.
        if (TextUtils.isEmpty(mobile)){
            mSVProgressHUD.showInfoWithStatus("请输入手机号");
        }else if (TextUtils.isEmpty(code_et.getText().toString())){
            mSVProgressHUD.showInfoWithStatus("请输入验证码");
        }else {
            BindMobileTask();
        }

    }

    /**
     * Sends the typed captcha answer with the phone number and scene "bind_mobile"; submit and
     * tipTV are the dialog's views, passed in so the callback can enable them again and show the
     * server's message.
     */
    void GetCodeTask(final TextView submit, final TextView tipTV, String codeImage){
        SelfUseHttp.getCodeImage(mobile, "bind_mobile", codeImage, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                // A null result re-enables both the get-code view and the dialog's submit so the
                // user can try again.
                if (result == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    getcode_tv.setClickable(true);
                    submit.setClickable(true);
                }else {
                    BaseBean baseBean = (BaseBean) result;
                    if (baseBean.getCode() == 200){
                        // Dismissing runs the dialog's dismiss listener, which enables submit
                        // again and clears the tip text.
                        verficationCodeDialog.dismiss();

                        // 将按钮设置为不可点击
                        getcode_tv.setClickable(false);
                        CountTime(60 * 1000);
                        SharedPreferences.Editor editor = sp.edit();
                        // The send time is stored only after success, so a failed attempt does not
                        // start a restored countdown.
                        editor.putLong("getbindCodeTimeString", System.currentTimeMillis());
                        // commit writes synchronously, so the time is saved before the success HUD
                        // appears.
                        editor.commit();

                        mSVProgressHUD.showSuccessWithStatus("已发送");
                    }else {
                        // Any other code keeps the dialog open and shows the server message under
                        // the captcha.
                        getcode_tv.setClickable(true);
                        submit.setClickable(true);
                        tipTV.setVisibility(View.VISIBLE);
                        tipTV.setText(baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 倒计时
     */
    private void CountTime(long millisInFuture) {
        // Each call creates a new timer bound to getcode_tv that ticks every 1000 ms;
        // millisInFuture is 60,000 after a fresh send, or the remaining time when the countdown is
        // restored.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(getcode_tv, millisInFuture, 1000);
        timerUtils.start();
    }

    /**
     * 绑定手机任务
     */
    void BindMobileTask(){
        // The black mask blocks input while the request runs; the callback dismisses it before
        // showing any result.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.BindMobile(mobile, code_et.getText().toString(), BindMobileBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                mSVProgressHUD.dismissImmediately();

                if (result == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    BindMobileBean bindMobileBean = (BindMobileBean) result;
                    if (bindMobileBean.getCode() == 200){

                        // A "new" account with a stored invite code records the
                        // invite-registration event with the code and phone number; every other
                        // success records the third-party bind event.
                        if (bindMobileBean.getData().getIsnew().equals("new") && !TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getInviteCode())){

                            try {
                                JSONObject eventObject = new JSONObject();
                                eventObject.put("邀请码", WisdomStudyApp.getInstance().perpetualPreferenceUtils.getInviteCode());
                                eventObject.put("注册者手机号", mobile);

                                // 注册用户
                                ZhugeSDK.getInstance().track(getApplicationContext(),"（红包分享）注册用户", eventObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else {
                            // 第三方登录成功绑定手机号
                            ZhugeSDK.getInstance().track(getApplicationContext(),"(注册登录)第三方登录成功绑定手机号");
                        }

                        mSVProgressHUD.showSuccessWithStatus("绑定成功");
                        // 存储name、mobile
                        UserInfoBean.DataBean.getInstance().setUsername(bindMobileBean.getData().getUsername());
                        WisdomStudyApp_.getInstance().preferenceUtils.setMobile(mobile);
                        // 存储RoleId、RoleCode、RoleMsg
                        WisdomStudyApp_.getInstance().preferenceUtils.setRoleId(bindMobileBean.getData().getRoleId());
                        WisdomStudyApp_.getInstance().preferenceUtils.setRoleCode(bindMobileBean.getData().getRoleCode());
                        WisdomStudyApp_.getInstance().preferenceUtils.setRoleMsg(bindMobileBean.getData().getRoleMsg());

                        // 如果姓名为空，则将第三方用户名字保存
                        if (TextUtils.isEmpty(WisdomStudyApp_.getInstance().preferenceUtils.getNickName())){
                            WisdomStudyApp_.getInstance().preferenceUtils.setNickName(bindMobileBean.getData().getUsername());
                        }

                        // This runs only after a 200 bind; moving to the main screen happens
                        // inside registerApp, so if registration does not return 200 the user
                        // stays on this screen.
                        registerApp(mobile);

                    }else {
                        mSVProgressHUD.showInfoWithStatus(bindMobileBean.getMsg());
                    }
                }

            }
        });
    }

    //注册参数上传
    void registerApp(String mobile){

        // OpenInstall's registration report is sent before the server upload and whatever that
        // upload returns.
        OpenInstall.reportRegister();
        String phone_system = SystemUtils.getSystemVersion();
        String phone_type = SystemUtils.getSystemModel();
        // Invite and channel codes come from the persistent preference store; the device version
        // and model come from SystemUtils.
        String inviteCode = WisdomStudyApp.getInstance().perpetualPreferenceUtils.getInviteCode();
        String channel = WisdomStudyApp.getInstance().perpetualPreferenceUtils.getChannelCode();
        BookRackHttp.registerApp(inviteCode, phone_system, phone_type, channel, mobile, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A null result does nothing; a 200 saves the number as the channel mobile and
                // then starts the main screen.
                if(result != null) {
                    BaseBean baseBean = (BaseBean) result;
                    if(baseBean.getCode() == 200) {

                        WisdomStudyApp.getInstance().perpetualPreferenceUtils.setChannelMobile(mobile);

                        MainActivity_.intent(BindMobileActivity.this).start();

                    } else {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Builds the dialog only on the first call; every call, including later ones, decodes the new
     * Base64 image into codeIcon and shows the dialog.
     */
    void showVerficationCodeDialog(String codeBase64String){
        if (verficationCodeDialog == null){
            verficationCodeDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_verificationcode, null);
            verficationCodeDialog.setContentView(view);
            // Touching outside does not close the dialog; the close view dismisses it.
            verficationCodeDialog.setCanceledOnTouchOutside(false);
            Window win = verficationCodeDialog.getWindow();

            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // The window wraps its content and is centred on screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            codeIcon = (ImageView) view.findViewById(R.id.dialog_verficationcode_icon);
            EditText codeET = (EditText) view.findViewById(R.id.dialog_verficationcode_input);
            TextView tipTV = (TextView) view.findViewById(R.id.dialog_verficationcode_tip);
            TextView submit = (TextView) view.findViewById(R.id.dialog_verficationcode_submit);

            view.findViewById(R.id.dialog_verficationcode_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    verficationCodeDialog.dismiss();
                }
            });

            // Passing codeIcon makes getImageCode replace the image in place instead of reopening
            // the dialog.
            view.findViewById(R.id.dialog_verficationcode_change).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getImageCode(codeIcon);
                }
            });

            // Submit is disabled while the request is in flight; GetCodeTask's failure paths or a
            // dismiss enable it again.
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 发送短信获取数字验证码
                    submit.setClickable(false);

                    ZhugeSDK.getInstance().track(getApplicationContext(),"(注册登录)点击发送验证码按钮");

                    GetCodeTask(submit, tipTV, codeET.getText().toString());
                }
            });

            // Every dismiss resets submit and clears the tip, so the next opening starts with no
            // old error.
            verficationCodeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    submit.setClickable(true);
                    tipTV.setText("");
                }
            });
        }
        // The image is decoded from the Base64.DEFAULT string and then into a bitmap on each call.
        byte[] decodedString = Base64.decode(codeBase64String, Base64.DEFAULT);
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        codeIcon.setImageBitmap(decodedByte);
        verficationCodeDialog.show();
    }


    /**
     * Requests a captcha for the current mobile with scene "bind_mobile"; a null imageView opens
     * the dialog, and a non-null one only has its bitmap replaced; a non-200 code shows the server
     * message and a null result is ignored.
     */
    void getImageCode(final ImageView imageView){
        BookRackHttp.getGraphicalVerificationCode(mobile, "bind_mobile", GraphicalVerificationCodeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                if (result != null){
                    GraphicalVerificationCodeBean graphicalVerificationCodeBean = (GraphicalVerificationCodeBean) result;
                    if (graphicalVerificationCodeBean.getCode() == 200){

                        if (imageView == null){
                            showVerficationCodeDialog(graphicalVerificationCodeBean.getData());
                        }else {
                            byte[] decodedString = Base64.decode(graphicalVerificationCodeBean.getData(), Base64.DEFAULT);
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            imageView.setImageBitmap(decodedByte);
                        }
                    }else {
                        mSVProgressHUD.showInfoWithStatus(graphicalVerificationCodeBean.getMsg());
                    }
                }
            }
        });
    }
}
