/*
 * Shows the review of one activity, chosen by the integer "id" extra, as HTML in a WebView, and
 * lets the user share a link to it through WeChat or Weibo. Once views are injected, the screen
 * sets up its navigation bar, title and share icon, then calls getContent, whose callback either
 * loads the returned HTML or swaps in the empty panel and hides the share icon. The share icon
 * opens a dialog whose buttons call wxShare or sinaShare. Both build a webpage message from the
 * activity name, a fixed description, the share_logo drawable as thumbnail and a link that ends
 * with the id.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.obdario.wisdomstudy.bean.activity.ActivityReviewBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass that injects the extras and the views, so id and
 * activity_name are set before doSomethingAfterViews runs.
 */
@EActivity(R.layout.activity_activity_review_web)
public class ActivityReviewWebActivity extends BaseActivity {

    /**
     * 当前模块需要的数据
     */
    @Extra("id")
    int id;

    /**
     * Shown as the page title and reused as the title of every shared message.
     */
    @Extra("activity_name")
    String activity_name;



    @ViewById(R.id.public_data_empty_info)
    TextView empty_info;

    @ViewById(R.id.public_data_empty)
    LinearLayout emptyll;

    @ViewById(R.id.activity_activity_review_web_datall)
    LinearLayout datall;

    @ViewById(R.id.activity_activity_review_webview)
    WebView webView;

    @ViewById(R.id.activity_activity_review_web_num)
    TextView numtv;

    @ViewById(R.id.activity_activity_review_web_title)
    TextView titletv;

    @ViewById(R.id.activity_activity_review_web_time)
    TextView timetv;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("活动回顾");
        setRightImageView1(R.drawable.ic_fenxiang);
        empty_info.setText("暂无活动回顾");
        titletv.setText(activity_name);
        // Any link followed inside the review is loaded into this same WebView through loadUrl.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Runs last, so every view the callback touches is already bound.
        getContent();
    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    /**
     * Each dialog button dismisses the dialog before sharing. The positive button passes 0 (friend
     * chat), the other button passes 1 (timeline), and the Sina button goes to Weibo.
     */
    @Click(R.id.public_navigation_rightImageView1)
    void shareAction(){
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String cancelName) {
                dialog.dismiss();
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String deleteName) {
                dialog.dismiss();
                wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String sinaName) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }

    /**
     * 获取当前页面详情
     */
    void getContent(){
        // The progress HUD stays up until the callback dismisses it, whether the request succeeds
        // or fails.
        mSVProgressHUD.showWithStatus("加载中...");
        BookRackHttp.getActivityReview(String.valueOf(id), ActivityReviewBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                // A null result means the request gave no parsed bean, and only an error message
                // is shown.
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final ActivityReviewBean bean = (ActivityReviewBean) result;
                    // A non-200 code or missing data counts as no review. The share icon is hidden
                    // too, so nothing can be shared for it.
                    if(bean.getCode() != 200 || bean.getData() == null){
                        datall.setVisibility(View.GONE);
                        rightImageView1.setVisibility(View.GONE);
                        emptyll.setVisibility(View.VISIBLE);
                    }else {
                        timetv.setText(bean.getData().getCreated_at());
                        // Even with a valid response, empty or null HTML content falls back to the
                        // same empty state.
                        if(TextUtils.isEmpty(bean.getData().getContent())) {
                            datall.setVisibility(View.GONE);
                            rightImageView1.setVisibility(View.GONE);
                            emptyll.setVisibility(View.VISIBLE);
                        }else {
                            datall.setVisibility(View.VISIBLE);
                            emptyll.setVisibility(View.GONE);
                            // With a null base URL the HTML is rendered as inline data, with the
                            // charset given in both the MIME type and the encoding argument.
                            webView.loadDataWithBaseURL(null, bean.getData().getContent(), "text/html; charset=UTF-8", "UTF-8", null);
                        }
                    }
                }
            }
        });
    }


    void sinaShare(){
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // The Weibo message carries only a webpage object, with no separate text or image object.
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        // The transaction is the current time in milliseconds, so two requests sent in the same
        // millisecond would share it.
        request.multiMessage = weiboMessage;

        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";

        // The shared app-level API and auth info are used, so both must be set up before sharing.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                // Success is reported only on completion. Errors and cancellation are ignored
                // silently.
                mSVProgressHUD.showSuccessWithStatus("分享成功！");
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID is generated on each call, so every shared webpage object has its own
        // identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = activity_name;
        mediaObject.description = "更多内容，尽在智慧书房！";

        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // The link is the page address with the numeric id appended. With id 42, for example, it
        // ends in "?id=42", the same link wxShare sends.
        mediaObject.actionUrl = "https://www.reading-site.example/reviewActivity.html?id=" + id;
        return mediaObject;
    }

    /**
     * 微信分享
     * @param wxSdkShareType  0 好友  1 朋友圈
     */
    private void wxShare(int wxSdkShareType){
        // Nothing is built or sent when WeChat is missing. The user only sees a prompt to install
        // it.
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else {
            WXWebpageObject webpagURL = new WXWebpageObject();
            webpagURL.webpageUrl = "https://www.reading-site.example/reviewActivity.html?id=" + id;
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpagURL);
            msg.title = activity_name;
            msg.description = "更多内容，尽在智慧书房！";

            // WeChat takes the thumbnail as bytes, so the decoded logo bitmap is converted here.
            msg.thumbData = Util.bmpToByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Only 0 selects a friend chat. Any other value, such as the 1 passed from the dialog,
            // posts to the timeline.
            req.scene = wxSdkShareType == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // For "webpage" the result is "webpage" followed by the current milliseconds. A null type
        // gives the milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
