/*
 * Shows one event fetched by the id extra and lets the user sign up through a confirm screen. It
 * can also share the event page to a WeChat chat, the WeChat timeline or Weibo. getActivityDetail
 * stores the response in bean and copies sponsor_id, the full address, description, join flag and
 * sponsor name into fields. The share methods and the join click read bean and return early while
 * it or its data is null. Both share paths build the same link from id.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.activity.ConfirmEnterActivity_;
import com.obdario.wisdomstudy.bean.BookRack.ActivityDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_activitydetail)
public class ActivityDetailActivity extends BaseActivity{
    @ViewById(R.id.acitivty_activitydetail_simpledraweeview)
    SimpleDraweeView simpleDraweeView;

    @ViewById(R.id.acitivty_activitydetail_title)
    TextView titleTV;

    @ViewById(R.id.acitivty_activitydetail_titletime)
    TextView titleTime;

    @ViewById(R.id.acitivty_activitydetail_joinnum)
    TextView joinNum;

    @ViewById(R.id.acitivty_activitydetail_time)
    TextView time;

    @ViewById(R.id.acitivty_activitydetail_address)
    TextView address;

    @ViewById(R.id.acitivty_activitydetail_addressqu)
    TextView addressqu;

    @ViewById(R.id.acitivty_activitydetail_cost)
    TextView cost;

    @ViewById(R.id.acitivty_activitydetail_contact)
    TextView contact;

    @ViewById(R.id.acitivty_activitydetail_contacticon)
    SimpleDraweeView contacticon;

    @ViewById(R.id.acitivty_activitydetail_introcontent)
    TextView introContent;

    @ViewById(R.id.acitivty_activitydetail_join)
    TextView join;

    /**
     * Event id from the launching intent; used for the detail request, the share links and the
     * venue and sign-up screens.
     */
    @Extra("id")
    int id;

    /**
     * Last parsed response, null until the request returns; it is set even when the code is not
     * 200.
     */
    ActivityDetailBean bean;

    /**
     * Sponsor id from the detail response, sent to the venue screen; it stays 0 if the address is
     * tapped before data arrives.
     */
    int sponsor_id;

    /**
     * Full, untruncated text kept alongside the shortened address shown on screen.
     */
    String addressString;

    /**
     * Nonzero means the server reports the user as already signed up.
     */
    int isJoined;

    String description;

    String contactString;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("活动详情");
        setNormalNavigationForWhite();
        setRightImageView1(R.drawable.rbfenxiang);
        // The share icon appears at once, but sharing does nothing until getActivityDetail has
        // filled bean.
        getActivityDetail();
    }

    @Override
    public void doSomethingOnClick(View view) {
        // Only the share icon is handled here; the dialog's three buttons map to WeChat chat (0),
        // WeChat timeline (1) and Weibo.
        if (view.getId() == R.id.public_right_iv1) {
            BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
            builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String string) {
                    dialog.dismiss();
                    wxShare(0);
                }
            }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String string) {
                    dialog.dismiss();
                    wxShare(1);

                }
            }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String string) {
                    dialog.dismiss();
                    sinaShare();
                }
            }).createShare().show();
        }
    }

    void sinaShare() {
        // This guard is needed because getWebpageObj dereferences bean.getData() without its own
        // check.
        if (bean == null || bean.getData() == null) return;
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction tag.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        // An empty token is sent together with the app-wide AuthInfo.
        String token = "";
                WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(ActivityDetailActivity.this, request,
                authInfo, token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException arg0) {
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        // Only completion gives feedback; an exception or a cancel shows nothing.
                        mSVProgressHUD.showSuccessWithStatus("分享成功！");
                    }

                    @Override
                    public void onCancel() {
                    }
        });
    }
    /**
     * Builds the Weibo card from a fresh GUID, the event name as title, a fixed tagline, the
     * bundled logo as thumbnail and the same link used for WeChat. The caller must make sure bean
     * and its data are non-null.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = bean.getData().getName();
        mediaObject.description = "更多内容，尽在智慧书房！";
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "https://www.app.example/activity.html?activityId="+id;
        return mediaObject;
    }
    @Click(R.id.acitivty_activitydetail_address)
    void addressAction() {
        // Opens the venue screen for the sponsor and also passes this event's id.
        VenueDetailActivity_.intent(this).extra("id", sponsor_id).extra("activity_id",id).start();
    }

    @Click(R.id.acitivty_activitydetail_join)
    void jionAction() {
        if (bean == null || bean.getData() == null) return;
        // The full address, not the shortened on-screen text, goes to the confirm screen; request
        // code 1 routes its result to onTimeResult.
        ConfirmEnterActivity_.intent(this).extra("id", id).extra("address",bean.getData().getAddress()).startForResult(1);
    }

    @OnActivityResult(1)
    void onTimeResult(int resultCode, Intent data) {
        // The confirm screen returns 101 for a finished sign-up. The button is locked the same way
        // as for isJoined != 0.
        if (resultCode == 101) {
            join.setText("已报名");
            join.setBackgroundResource(R.drawable.bg_conners_graysolid);
            join.setClickable(false);
        }
    }

    private void getActivityDetail() {
        // The int id is sent as a string.
        BookRackHttp.getActivityDetail(id+"", ActivityDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    // Stored before the code check, so the share and join guards also test
                    // getData() rather than bean alone.
                    bean = (ActivityDetailBean) result;
                    if (bean.getCode() != 200)
                    {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    else {
                        sponsor_id = bean.getData().getSponsor_id();
                        Uri uri = Uri.parse(bean.getData().getImg());
                        simpleDraweeView.setImageURI(uri);
                        titleTV.setText(bean.getData().getName());
                        titleTime.setText(bean.getData().getBegin_date()+"/"+bean.getData().getEnd_date());
                        joinNum.setText(""+bean.getData().getJoin_count());
                        time.setText(bean.getData().getTime());
                        StringBuilder addressSB = new StringBuilder();
                        // Addresses longer than 10 characters are cut to the first 10 plus "...".
                        // A 12-character address shows 10 characters and the ellipsis; one of
                        // exactly 10 shows whole.
                        if (bean.getData().getAddress().length() > 10)
                        {
                            addressSB.append(bean.getData().getAddress().substring(0,10));
                            addressSB.append("...");
                        }
                        else addressSB.append(bean.getData().getAddress());
                        address.setText(addressSB.toString());
                        addressString = bean.getData().getAddress();
                        // Zero dues show a free label; any other amount is shown as its plain
                        // number.
                        if (bean.getData().getDues() == 0)
                            cost.setText("免费");
                        else
                            cost.setText(""+bean.getData().getDues());
                        StringBuilder contactSB = new StringBuilder();
                        // Names over 6 characters keep only the first 5 plus "...". A 7-character
                        // name shows 5 characters; a 6-character name shows whole.
                        if (bean.getData().getSponsor_name().length() > 6)
                        {
                            contactSB.append(bean.getData().getSponsor_name().substring(0,5));
                            contactSB.append("...");
                        }
                        else {
                            contactSB.append(bean.getData().getSponsor_name());
                        }
                        contactString = bean.getData().getSponsor_name();
                        contact.setText(contactSB.toString());
                        // Concatenating with "" turns the avatar value into text before Uri.parse.
                        contacticon.setImageURI(Uri.parse(""+bean.getData().getSponsor_avatar()));
                        introContent.setText(bean.getData().getDescription());
                        description = bean.getData().getDescription();
                        // Any nonzero value locks the button; zero leaves it clickable as laid
                        // out.
                        isJoined = bean.getData().getIs_joined();
                        if (isJoined != 0)
                        {
                            join.setText("已报名");
                            join.setBackgroundResource(R.drawable.bg_conners_graysolid);
                            join.setClickable(false);
                        }
                    }
                }
            }
        });
    }

    /**
     * type 0 sends to a WeChat chat and any other value goes to the timeline. The installed-app
     * check runs first, so nothing is built when WeChat is missing.
     */
    private void wxShare(int type) {
        if (bean == null || bean.getData() == null) return;
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = "https://www.app.example/activity.html?activityId="+id;
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = bean.getData().getName();
            msg.description = "更多内容，尽在智慧书房！";
            // Thumbnail bytes come from the bundled share logo via Util.bmpToByteArray.
            msg.thumbData = Util.bmpToByteArray(bitmap,true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag is "webpage" followed by the current milliseconds.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }
    /**
     * A null type yields only the millisecond timestamp; any other type is prefixed to it, e.g.
     * "webpage" plus the millis.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :type + System.currentTimeMillis();
    }
}
