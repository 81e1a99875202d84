/*
 * Shows which third-party accounts (WeChat, QQ, Sina Weibo) are linked to the signed-in user, and
 * lets the user link or unlink each one or open the phone-change screen. After the views are
 * injected, it shows the cached mobile, registers a receiver for WeChat auth results and fetches
 * the bind list, which sets each row's button label, colours and nickname. A button whose text
 * reads "绑定" starts that platform's SDK login. Any other text opens a shared confirm dialog that
 * unbinds. Each login ends in thirdLoginBind with a type code ("2" WeChat, "3" QQ, "4" Weibo), an
 * openid and a token: QQ and Weibo results come back through onActivityResult, and WeChat's code
 * comes through the "sysbindweixin" broadcast and getWXData. The button text doubles as the bind
 * state, so every server callback that changes a binding must also rewrite that text.
 */
package com.obdario.wisdomstudy.activity.me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.BindThirdLoginBean;
import com.obdario.wisdomstudy.bean.Me.ThirdLoginBindListBean;
import com.obdario.wisdomstudy.bean.QQBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.wxapi.WXBean;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity(R.layout.activity_account_bind)
public class AccountBindActivity extends BaseActivity {

    /**
     * Each platform row pairs a button, whose text is the bind state ("绑定" when unlinked, "解绑"
     * when linked), with a label that shows the nickname as "(nickname)".
     */
    @ViewById(R.id.sys_setting_bind_phone)
    TextView bind_phone;
    @ViewById(R.id.sys_setting_bind_qq)
    TextView bind_qq;
    @ViewById(R.id.weixin_nickname)
    TextView weixin_nickname;
    @ViewById(R.id.qq_nickname)
    TextView qq_nickname;
    @ViewById(R.id.sys_setting_bind_weixin)
    TextView bind_weixin;
    @ViewById(R.id.sys_setting_bind_sina)
    TextView bind_sina;
    @ViewById(R.id.sina_nickname)
    TextView sina_nickname;
    /**
     * Kept as a field because onActivityResult must hand the same listener back to the Tencent
     * SDK. It is only assigned when loginForQQ starts an SDK login, so until then the SDK calls
     * receive null.
     */
    private IUiListener tencentLoginListener;
    /**
     * Starts as the launching intent's "code" extra and is overwritten by WechatReceive just
     * before getWXData reads it.
     */
    @Extra("code")
    String wxCode;
    /**
     * Held so that onDestroy can unregister the same instance that registerWechatReceiver
     * registered.
     */
    private WechatReceive wechatReceive;

    /**
     * Created on the first showUnbindDialog call and reused afterwards; unbindDialogTitle points
     * into its inflated layout.
     */
    Dialog unbindDialog;
    TextView unbindDialogTitle;
    // The type the open dialog unbinds: the dialog is built once, so its listener reads this.
    String unbindType;

    @Override
    public void doSomethingAfterInjection() {


    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("账号绑定");

        bind_phone.setText("(" + WisdomStudyApp.getInstance().preferenceUtils.getMobile() + ")");

        // Registered up front, so a receiver already exists before any WeChat login can be started
        // from this screen.
        registerWechatReceiver();

        thirdLoginBindList();

    }

    @Override
    public void doSomethingOnClick(View v) {
    }


    /**
     * One dialog serves all three platforms. Its listeners are attached only once, so the chosen
     * type is stored in unbindType before the dialog is shown. For example, type "3" gives a title
     * naming QQ; an unknown type leaves the platform name blank.
     */
    void showUnbindDialog(final String type) {
        if (unbindDialog == null) {
            unbindDialog = new Dialog(AccountBindActivity.this, R.style.dialognew);//创建Dialog并设置样式主题
            View view = LayoutInflater.from(AccountBindActivity.this).inflate(R.layout.dialog_sure_cancle, null);
            unbindDialog.setCanceledOnTouchOutside(true);//设置点击Dialog外部任意区域关闭Dialog
            unbindDialog.setContentView(view);
            Window win = unbindDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // The window fills the screen in both directions instead of wrapping its content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            unbindDialogTitle = (TextView) view.findViewById(R.id.dialog_show_msg_tv);

            // The view with id dialog_exit_cancle is relabelled "确定" and triggers the unbind;
            // dialog_exit_sure becomes the cancel button.
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_cancle);
            sure.setText("确定");
            TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
            cancle.setText("取消");

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field rather than the type parameter. This listener captured the
                    // parameter from the first call only, so using it would unbind the first
                    // platform ever chosen.
                    unbindThirdLogin(unbindType);
                    // The dialog closes as soon as the request starts; the result is reported
                    // later through the HUD.
                    unbindDialog.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unbindDialog.dismiss();
                }
            });
        }

        String typeName = "";
        if (type.equals("2")) {
            typeName = "微信";
        } else if (type.equals("3")) {
            typeName = "QQ";
        } else if (type.equals("4")) {
            typeName = "新浪微博";
        }
        unbindType = type;
        unbindDialogTitle.setText("确定要解除绑定" + typeName + "账户吗?");

        unbindDialog.show();
    }

    /**
     * Button text "绑定" means unlinked, so Weibo login and binding start; any other text asks to
     * unbind type "4".
     */
    @Click(R.id.sys_setting_bind_sina)
    void bindSina() {
        if (bind_sina.getText().toString().equals("绑定")) {
            loginForSL();
        } else {
            showUnbindDialog("4");
        }
    }

    @Click(R.id.sys_setting_bind_weixin)
    void bindWeiXin() {
        // Same text test as bindSina. When WeChat is not installed, only a notice is shown and no
        // auth request is sent.
        if (bind_weixin.getText().toString().equals("绑定")) {
            if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                mSVProgressHUD.showInfoWithStatus("请先安装微信");
            } else {
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("login");
                loginForWX();
            }
        } else {
            showUnbindDialog("2");
        }
    }

    @Click(R.id.sys_setting_bind_qq)
    void bindQQ() {
        if (bind_qq.getText().toString().equals("绑定")) {
            loginForQQ();
        } else {
            showUnbindDialog("3");
        }
    }

    @Click(R.id.sys_setting_bind_change_phone)
    void changePhone() {

        // Opens the phone-change screen through its generated intent builder; this screen does not
        // wait for a result from it.
        UnBindMobileActivity_.intent(this).start();
    }

    //获取绑定列表
    void thirdLoginBindList() {

        // The loading HUD is shown only if none is up already, so a caller's own status stays
        // visible. The callback dismisses whatever HUD is showing.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...",  SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        // A null result is treated as a server error. Otherwise code 200 updates the rows, and any
        // other code shows the server's msg.
        BookRackHttp.thirdLoginBindList(ThirdLoginBindListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T datas) {

                mSVProgressHUD.dismissImmediately();

                if (datas == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ThirdLoginBindListBean bean = (ThirdLoginBindListBean) datas;

                    if (bean.getCode() == 200) {

                        // Entries are matched by display name, and bind_status 1 marks a linked
                        // account. Names other than the four handled are skipped, and a platform
                        // with no entry keeps the look the layout gave it.
                        for (ThirdLoginBindListBean.DataBean dataBean : bean.getData()) {

                            if (dataBean.getName().equals("手机号")) {

                                // The server's mobile replaces the cached one, so the next visit
                                // starts with it.
                                WisdomStudyApp.getInstance().preferenceUtils.setMobile(dataBean.getMobile());

                                bind_phone.setText("(" + dataBean.getMobile() + ")");

                            } else if (dataBean.getName().equals("微信")) {

                                if (dataBean.getBind_status() == 1) {
                                    bind_weixin.setText("解绑");
                                    bind_weixin.setBackgroundResource(R.drawable.shape_round_line_orange);
                                    bind_weixin.setTextColor(getResources().getColor(R.color.text_color_price));
                                } else {
                                    bind_weixin.setText("绑定");
                                    bind_weixin.setBackgroundResource(R.drawable.shape_round_line_blue);
                                    bind_weixin.setTextColor(getResources().getColor(R.color.text_color_blue));
                                }

                                // An empty nickname leaves the label's previous text in place
                                // rather than clearing it.
                                if (!TextUtils.isEmpty(dataBean.getNickname())) {
                                    weixin_nickname.setText("(" + dataBean.getNickname() + ")");

                                }

                            } else if (dataBean.getName().equals("QQ")) {

                                if (dataBean.getBind_status() == 1) {
                                    bind_qq.setText("解绑");
                                    bind_qq.setBackgroundResource(R.drawable.shape_round_line_orange);
                                    bind_qq.setTextColor(getResources().getColor(R.color.text_color_price));
                                } else {
                                    bind_qq.setText("绑定");
                                    bind_qq.setBackgroundResource(R.drawable.shape_round_line_blue);
                                    bind_qq.setTextColor(getResources().getColor(R.color.text_color_blue));
                                }

                                if (!TextUtils.isEmpty(dataBean.getNickname())) {
                                    qq_nickname.setText("(" + dataBean.getNickname() + ")");
                                }

                            } else if (dataBean.getName().equals("新浪微博")) {

                                if (dataBean.getBind_status() == 1) {
                                    bind_sina.setText("解绑");
                                    bind_sina.setBackgroundResource(R.drawable.shape_round_line_orange);
                                    bind_sina.setTextColor(getResources().getColor(R.color.text_color_price));
                                } else {
                                    bind_sina.setText("绑定");
                                    bind_sina.setBackgroundResource(R.drawable.shape_round_line_blue);
                                    bind_sina.setTextColor(getResources().getColor(R.color.text_color_blue));
                                }

                                if (!TextUtils.isEmpty(dataBean.getNickname())) {
                                    sina_nickname.setText("(" + dataBean.getNickname() + ")");
                                }


                            }
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }

    //解绑第三方登录
    void unbindThirdLogin(final String authenticator_id) {

        // Same HUD rule as thirdLoginBindList. authenticator_id is the type code "2", "3" or "4"
        // that the dialog passed through unbindType.
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("解绑中...",  SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        BookRackHttp.unbindThirdLogin(authenticator_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T datas) {

                mSVProgressHUD.dismissImmediately();

                if (datas == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) datas;
                    if (bean.getCode() == 200) {
                        if (authenticator_id.equals("2")) {
                            bind_weixin.setText("绑定");
                            bind_weixin.setBackgroundResource(R.drawable.shape_round_line_blue);
                            bind_weixin.setTextColor(getResources().getColor(R.color.text_color_blue));
                            weixin_nickname.setText("");
                        } else if (authenticator_id.equals("3")) {
                            bind_qq.setText("绑定");
                            bind_qq.setBackgroundResource(R.drawable.shape_round_line_blue);
                            bind_qq.setTextColor(getResources().getColor(R.color.text_color_blue));
                            qq_nickname.setText("");
                        } else if (authenticator_id.equals("4")) {
                            bind_sina.setText("绑定");
                            bind_sina.setBackgroundResource(R.drawable.shape_round_line_blue);
                            bind_sina.setTextColor(getResources().getColor(R.color.text_color_blue));
                            sina_nickname.setText("");
                        }
                    }

                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());

                }
            }
        });
    }

    //绑定第三方登录
    private void thirdLoginBind(final String type, String openid, String access_token) {

        // Same HUD rule: a status already on screen, such as the Weibo "getting user info"
        // message, is kept instead of "加载中...".
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus("加载中...",  SVProgressHUD.SVProgressHUDMaskType.Black);
        }

        // type chooses which row switches to the linked look on code 200, and its nickname comes
        // from the response data. Other codes only show the server msg and change no row.
        BookRackHttp.bindThirdLogin(type, openid, access_token, BindThirdLoginBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T datas) {

                mSVProgressHUD.dismissImmediately();

                if (datas == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BindThirdLoginBean loginBean = (BindThirdLoginBean) datas;

                    if (loginBean.getCode() == 200) {

                        if (type.equals("2")) {
                            bind_weixin.setText("解绑");
                            bind_weixin.setBackgroundResource(R.drawable.shape_round_line_orange);
                            bind_weixin.setTextColor(getResources().getColor(R.color.text_color_price));
                            weixin_nickname.setText("(" + loginBean.getData().getNickname()+")");
                        } else if (type.equals("3")) {
                            bind_qq.setText("解绑");
                            bind_qq.setBackgroundResource(R.drawable.shape_round_line_orange);
                            bind_qq.setTextColor(getResources().getColor(R.color.text_color_price));
                            qq_nickname.setText("(" + loginBean.getData().getNickname()+ ")");
                        } else if (type.equals("4")) {
                            bind_sina.setText("解绑");
                            bind_sina.setBackgroundResource(R.drawable.shape_round_line_orange);
                            bind_sina.setTextColor(getResources().getColor(R.color.text_color_price));
                            sina_nickname.setText("(" + loginBean.getData().getNickname()+")");
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(loginBean.getMsg());
                    }
                }
            }
        });

    }

    /**
     * Also bound to the img_weibo_login view. With a valid cached Tencent session, it binds
     * straight away using the stored openid and token. Otherwise it starts the SDK login, whose
     * result reaches tencentLoginListener through onActivityResult.
     */
    @Click(R.id.img_weibo_login)
    void loginForQQ() {

        if (!SystemUtils.isQQClientAvailable(this)) {
            mSVProgressHUD.showInfoWithStatus("请先安装QQ");
        } else {
            if (!WisdomStudyApp.getInstance().mTencent.isSessionValid()) {
                tencentLoginListener = new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Gson gson = new Gson();
                        // The SDK result is a JSONObject, turned back into text and parsed with
                        // Gson into QQBean to read the openid and access_token. Errors and cancel
                        // bind nothing, so the row keeps its unlinked look.
                        QQBean qqBean = gson.fromJson(((JSONObject) o).toString(), QQBean.class);
                        thirdLoginBind("3", qqBean.getOpenid(), qqBean.getAccess_token());
                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                };
                WisdomStudyApp.getInstance().mTencent.login(this, "all", tencentLoginListener);

            } else {
                thirdLoginBind("3", WisdomStudyApp.getInstance().mTencent.getOpenId(), WisdomStudyApp.getInstance().mTencent.getAccessToken());
            }
        }
    }

    /**
     * The preference value is set to "sysbindweixin", the same action WechatReceive listens for,
     * and wxBindPending is set before sendReq. The receiver only acts while that flag is true, so
     * a broadcast can only start a bind after this request.
     */
    @Click(R.id.img_wei_xin_login)
    void loginForWX() {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("sysbindweixin");
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo is WeChat's scope for user-profile access. The state string is sent
            // unchanged with the request.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            wxBindPending = true;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    @Click(R.id.img_sina_login)
    void loginForSL() {
        if (!SystemUtils.isWeiBoClientAvailable(this)) {
            mSVProgressHUD.showInfoWithStatus("请先安装新浪微博");
        } else {
            // A new SsoHandler is stored on the app object on each attempt, so onActivityResult
            // can pass the Weibo result to it.
            WisdomStudyApp_.getInstance().mSsoHandler = new SsoHandler(this, WisdomStudyApp_.getInstance().mAuthInfo);
            WisdomStudyApp_.getInstance().mSsoHandler.authorize(new AuthListener());
        }
    }

    /**
     * Receives the Weibo SSO result and stores the parsed token on the app object. A valid token
     * binds with type "4" and the uid as openid; an invalid token, cancel or error binds nothing.
     */
    public class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            WisdomStudyApp_.getInstance().mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (WisdomStudyApp_.getInstance().mAccessToken.isSessionValid()) {
                // Shown before thirdLoginBind so that its isShowing check keeps this message
                // instead of the generic one.
                mSVProgressHUD.showWithStatus("加载中正在获取用户信息...",  SVProgressHUD.SVProgressHUDMaskType.Black);
                thirdLoginBind("4", WisdomStudyApp_.getInstance().mAccessToken.getUid(), WisdomStudyApp_.getInstance().mAccessToken.getToken());

            } else {
                values.getString("code");
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }

    /**
     * Exchanges the code in wxCode for an openid and access token using the authorization_code
     * grant, then binds with type "2". The callback dismisses the HUD first, so thirdLoginBind
     * then shows its own loading status.
     */
    void getWXData() {
        mSVProgressHUD.showWithStatus("加载中...",  SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getWXAccess_token("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                wxCode,
                "authorization_code",
                WXBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T datas) {
                        mSVProgressHUD.dismissImmediately();

                        if (datas == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            WXBean wxBean = (WXBean) datas;
                            //绑定
                            thirdLoginBind("2", wxBean.getOpenid(), wxBean.getAccess_token());

                        }
                    }
                });
    }

    /**
     * Every result goes to the Tencent SDK first with the QQ listener. Request code 10100 with
     * result code 11101 is also passed to handleResultData. Any other request code goes to the
     * Weibo SsoHandler, but only once loginForSL has created one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Tencent.onActivityResultData(requestCode, resultCode, data, tencentLoginListener);
        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, tencentLoginListener);
            }
        } else {
            if (WisdomStudyApp_.getInstance().mSsoHandler != null) {
                WisdomStudyApp_.getInstance().mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }

    }

    boolean wxBindPending;//已发起微信授权，等待返回 code

    /**
     * Acts once per started WeChat bind. The flag is cleared before the code is read, so repeated
     * broadcasts are ignored until loginForWX runs again.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("sysbindweixin")) {
                if (!wxBindPending) {
                    return;
                }
                wxBindPending = false;

                wxCode = intent.getStringExtra("wxCode");

                getWXData();

            }
        }
    }

    /**
     * Listens only for the "sysbindweixin" action, at priority 1000. It is called once, from
     * doSomethingAfterViews, and onDestroy undoes it.
     */
    public void registerWechatReceiver() {

        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("sysbindweixin");
        registerReceiver(wechatReceive, filter);
    }

    /**
     * The receiver is unregistered before super.onDestroy. unregisterReceiver throws
     * IllegalArgumentException for a receiver that was never registered, so this relies on
     * doSomethingAfterViews having run.
     */
    @Override
    protected void onDestroy() {

        unregisterReceiver(wechatReceive);
        super.onDestroy();

    }
}
