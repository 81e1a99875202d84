/*
 * Shows the outcome of a consumption-reward claim for one order and lets the user share the
 * merchant's invite page to WeChat or Weibo. When the confirm extra is true, getInfoTask loads the
 * order result. It fills the views and stores the invite code and business id and name, which the
 * share URLs and analytics events read later. A share tap sets weixinType, takes share text from
 * the server on first use and caches it, then calls wxShare or sinaShare. Two receivers,
 * registered after the views are bound and unregistered in onDestroy, log a share-success event
 * for the channel held in weixinType.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.wallet.OrderConfirmResultBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for the consumption reward, which shows either the reward details or an empty-state
 * prompt, depending on the confirm extra.
 */
@EActivity(R.layout.activity_consumeencourage)
public class ConsumeEncourageActivity extends BaseActivity {

    @ViewById(R.id.data_view)
    LinearLayout data_view;

    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;

    @ViewById(R.id.public_data_empty_info)
    TextView empty_info;

    @ViewById(R.id.public_data_empty_btn)
    Button empty_btn;

    @ViewById(R.id.activity_consumeencourage_num)
    TextView num;

    @ViewById(R.id.info_view1)
    LinearLayout info_view1;

    @ViewById(R.id.info_view2)
    LinearLayout info_view2;

    @ViewById(R.id.activity_consumeencourage_bsicon)
    SimpleDraweeView bsicon;

    @ViewById(R.id.activity_consumeencourage_bsname)
    TextView bsname;

    @ViewById(R.id.activity_consumeencourage_money)
    TextView money;

    @ViewById(R.id.activity_consumeencourage_mname)
    TextView mname;

    /**
     * Order whose confirmation result is requested; it is also sent as the order number in the
     * reward analytics event.
     */
    @Extra("order_id")
    String order_id;

    /**
     * Amount passed in by the caller; it is used only as the spending amount in the reward
     * analytics event.
     */
    @Extra("pay_money")
    String pay_money;

    /**
     * When false, the screen skips the network request and shows the wrong-amount empty state.
     */
    @Extra("confirm")
    boolean confirm;

    /**
     * Stays null until getInfoTask gets a 200 response; shareAction refuses to share while this or
     * business_id is empty.
     */
    String inviteCode;
    String business_id;
    String business_name;

    /**
     * Share title and text are cached after the first successful getShareContent call, so later
     * share taps reuse them without another request.
     */
    String shareTitle;
    String shareContent;
    /**
     * Channel of the share in progress: 0 and 1 are the two WeChat buttons, 2 is Weibo, and -1
     * means no share has been started yet. The receivers read it to label the success event.
     */
    int weixinType = -1;

    private WechatReceive wechatReceive;
    private WBReceive wbReceive;

    @Override
    public void doSomethingAfterViews() {
        setTitle("消费鼓励金");
        setNormalNavigationForWhite();

        // The confirmed path fetches the result and adds a "done" title action. The other path
        // only asks the user to resubmit, so no data is ever loaded and sharing stays blocked.
        if (confirm) {
            setRightTitle("完成");
            getInfoTask();
        } else {
            data_view.setVisibility(View.GONE);
            empty_ll.setVisibility(View.VISIBLE);
            empty_btn.setVisibility(View.VISIBLE);
            empty_info.setText("啊哦，金额输错啦，换个姿势再来一次");
            empty_btn.setText("重新提交");
        }

        // Both receivers are registered on either path, because onDestroy unregisters both of them
        // without checking.
        registerWechatReceiver();
        registerWBReceiver();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Opens the main activity without finishing this one.
     */
    @Click(R.id.title_right_tx)
    void rightAction() {
        MainActivity_.intent(this).start();
    }

    /**
     * Closes the screen so the user returns to the previous page to enter the amount again.
     */
    @Click(R.id.public_data_empty_btn)
    void againAction() {
        finish();
    }

    @Click(R.id.activity_consumeencourage_share)
    void shareAction() {
        // Both values come only from a successful getInfoTask, so a tap made before that response
        // arrives, or on the unconfirmed path, just shows a "fetching data" hint.
        if (TextUtils.isEmpty(inviteCode) || TextUtils.isEmpty(business_id)) {
            mSVProgressHUD.showInfoWithStatus("正在获取数据中");
            return;
        }

        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String value) {
                dialog.dismiss();

                // 诸葛
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("商家ID", business_id);
                    jsonObject.put("商家名称", business_name);
                    jsonObject.put("分享渠道", "朋友圈");
                    ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Hands the action name to preferenceUtils; this name matches the filter of
                // WechatReceive, which logs the success event for this channel.
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("consumeencourage_share");
                // Sets the channel before any request starts, so the receiver reports the right
                // channel even when the share text has to be fetched first.
                weixinType = 0;

                // Share text is loaded lazily; getShareContent calls wxShare itself once the text
                // arrives.
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(0);
                } else {
                    wxShare(0);
                }
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String value) {
                dialog.dismiss();

                // 诸葛
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("商家ID", business_id);
                    jsonObject.put("商家名称", business_name);
                    jsonObject.put("分享渠道", "微信");
                    ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("consumeencourage_share");
                weixinType = 1;

                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(1);
                } else {
                    wxShare(1);
                }
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String value) {
                dialog.dismiss();

                // 诸葛
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("商家ID", business_id);
                    jsonObject.put("商家名称", business_name);
                    jsonObject.put("分享渠道", "微博");
                    ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Weibo uses its own action name, so only WBReceive reacts to this share.
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("consumeencourage_wbshare");
                weixinType = 2;

                // Position 2 makes getShareContent call sinaShare instead of wxShare once the text
                // is loaded.
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(2);
                } else {
                    sinaShare();
                }
            }
        }).createShare().show();
    }

    @Click(R.id.activity_consumeencourage_wallet)
    void walletAction() {
        PayEncourageActivity_.intent(this).start();
    }

    /**
     * Requests the confirmation result for order_id. The callback fills the views and stores the
     * ids used by sharing. A null result or a code other than 200 leaves every view and field as
     * it was.
     */
    void getInfoTask() {
        BookRackHttp.getOrderConfirmResult(order_id, OrderConfirmResultBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    OrderConfirmResultBean tBean = (OrderConfirmResultBean) t;
                    if (tBean.getCode() == 200) {
                        // A positive reward shows the amount panel and logs the success event;
                        // zero or less shows the alternative panel instead.
                        if (tBean.getData().getReward() > 0) {
                            info_view1.setVisibility(View.VISIBLE);
                            info_view2.setVisibility(View.GONE);
                            // Divides by 100.0 to format the amount, so a reward of 150 shows as
                            // "1.5元" and 200 shows as "2.0元".
                            money.setText(tBean.getData().getReward() / 100.0 + "元");

                            try {
                                // 诸葛
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("商家ID", tBean.getData().getBusiness_id());
                                jsonObject.put("商家名称", tBean.getData().getBusiness_name());
                                jsonObject.put("订单号", order_id);
                                jsonObject.put("消费金额", pay_money);
                                jsonObject.put("红包金额", tBean.getData().getReward() / 100.0);
                                ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）领取红包成功", jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            info_view1.setVisibility(View.GONE);
                            info_view2.setVisibility(View.VISIBLE);
                        }
                        num.setText("当前已有" + tBean.getData().getTotal_count() + "人领取");
                        bsicon.setImageURI(tBean.getData().getBusiness_avatar());
                        bsname.setText(tBean.getData().getBook_store_name() + "-");
                        mname.setText(tBean.getData().getBusiness_name());

                        // These three fields are set on every 200 response, including zero-reward
                        // ones, which turns on sharing in shareAction.
                        inviteCode = tBean.getData().getInvite_code();
                        business_id = tBean.getData().getBusiness_id();
                        business_name = tBean.getData().getBusiness_name();
                    }
                }
            }
        });
    }

    /**
     * Takes the title and text for share code A009 from the server and then starts the share for
     * the given position. A masked progress HUD blocks input until the callback dismisses it.
     */
    void getShareContent(final int position) {
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A009", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result is reported as a server error and nothing is shared or cached.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }

                ShareInfoBean tBean = (ShareInfoBean) t;
                // A response that fails shows the server's message and leaves the cache empty, so
                // the next tap tries the request again.
                if (tBean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(tBean.getMsg());
                    return;
                }

                shareTitle = tBean.getData().getTitle();
                shareContent = tBean.getData().getContent();

                // Positions 0 and 1 go to WeChat, where the same value then chooses the scene;
                // only 2 goes to Weibo.
                if (position != 2) {
                    wxShare(position);
                } else {
                    sinaShare();
                }
            }
        });
    }

    // 参数0为微信好友、1为朋友圈
    private void wxShare(int position) {
        // Sends nothing when the WeChat app is missing, but weixinType and the broadcast name set
        // by the caller stay as they are.
        if (WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            WXWebpageObject webpage = new WXWebpageObject();
            // The link has business_id, inviteCode and the fixed code A009 in its query string;
            // getWebpageObj builds the same URL for Weibo.
            webpage.webpageUrl = "https://www.shop.example/differentIndustry.html?business_id=" + business_id + "&invite_code=" + inviteCode + "&code=A009";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.sharexiaofeigulijin);

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a unique id: "webpage" followed by the current milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // 分享到好友或朋友圈
            req.scene = position == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        } else {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }
    }

    /**
     * Puts the type in front of the millisecond clock, so "webpage" at 12345 ms gives
     * "webpage12345"; a null type gives just "12345".
     */
    private String buildTransaction(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Unlike wxShare, this does not check whether the app is installed before it hands the request
     * to the shared Weibo API instance with this activity.
     */
    void sinaShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The transaction id is the bare millisecond timestamp.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each shared web object.
        mediaObject.identify = Utility.generateGUID();
        //标题
        mediaObject.title = shareTitle;
        //描述
        mediaObject.description = shareContent;

        // Uses the same drawable as the WeChat thumbnail.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sharexiaofeigulijin);
        mediaObject.setThumbImage(bitmap);

        mediaObject.actionUrl = "https://www.shop.example/differentIndustry.html?business_id=" + business_id + "&invite_code=" + inviteCode + "&code=A009";

        return mediaObject;
    }

    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter intentFilter = new IntentFilter();
        // Priority 1000 puts this receiver early when the broadcast is delivered in order.
        intentFilter.setPriority(1000);
        intentFilter.addAction("consumeencourage_share");
        registerReceiver(wechatReceive, intentFilter);
    }

    public void registerWBReceiver() {
        wbReceive = new WBReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.setPriority(1000);
        intentFilter.addAction("consumeencourage_wbshare");
        registerReceiver(wbReceive, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(wechatReceive);
        unregisterReceiver(wbReceive);
    }

    /**
     * Logs the share-success event for a WeChat share. It only handles weixinType 0 or 1, so any
     * other value logs nothing.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("mjm", "bsbr_wbshare1:" + intent.getAction());
            // Checks the action again even though the filter holds only this action.
            if (intent.getAction().equals("consumeencourage_share")) {
                // Channel labels match the ones logged by the tap handlers, so each click event
                // pairs with its success event.
                if (weixinType == 0) {
                    try {
                        // 诸葛
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("商家ID", business_id);
                        jsonObject.put("商家名称", business_name);
                        jsonObject.put("分享渠道", "朋友圈");
                        ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友成功", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (weixinType == 1) {
                    try {
                        // 诸葛
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("商家ID", business_id);
                        jsonObject.put("商家名称", business_name);
                        jsonObject.put("分享渠道", "微信");
                        ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友成功", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Logs the Weibo share-success event. It does not read weixinType, because only Weibo shares
     * use this action.
     */
    public class WBReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("mjm", "bsbr_wbshare2:" + intent.getAction());
            if (intent.getAction().equals("consumeencourage_wbshare")) {
                try {
                    // 诸葛
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("商家ID", business_id);
                    jsonObject.put("商家名称", business_name);
                    jsonObject.put("分享渠道", "微博");
                    ZhugeSDK.getInstance(). track(getApplicationContext(), "（消费鼓励金）点击分享好友成功", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
