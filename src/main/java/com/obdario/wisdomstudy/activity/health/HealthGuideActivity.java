/*
 * Shows a help page in a WebView and lets the user share a link to it on WeChat or Weibo.
 * doSomethingAfterViews enables JavaScript, allows network images and, from API 21, mixed content,
 * then loads the page and keeps link taps inside the view. Tapping the share icon opens a dialog
 * whose three buttons send to a WeChat chat, WeChat Moments or Weibo. Both share paths use
 * shareTitle, shareContent and the share_logo image, and send through API objects held by
 * WisdomStudyApp.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
import com.obdario.wisdomstudy.utils.Util;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 健康规则
 */
@EActivity(R.layout.activity_healthguide)
public class HealthGuideActivity extends BaseActivity {

    @ViewById(R.id.activity_healthguide_wb)
    WebView webView;

    /**
     * Title and description are reused by both the WeChat and the Weibo share.
     */
    String shareTitle="还记得您上次的体检时间吗？";//分享的标题
    String shareContent="健康角体检，给自己的身体充充电";//分享的内容

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("帮助说明");

        setRightImageView1(R.drawable.fenxiangshudan);//分享按钮点击弹框

        webView.getSettings().setJavaScriptEnabled(true);
        //不禁止加载网络图片
        webView.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 up, an HTTPS page may also load HTTP content; older versions skip this
            // setting.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl("https://www.bookstore.example/examGuide.html?tab=0");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the tapped link in this same view, so navigation stays on this screen.
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public void doSomethingOnClick(View view) {
        // Only the view with id public_right_iv1 opens the share dialog; other clicks do nothing.
        if(view.getId()==R.id.public_right_iv1){
            BookRackAlertDialog.Builder shareDialog = new BookRackAlertDialog.Builder(HealthGuideActivity.this);
            // Each button dismisses the dialog first, then shares: the positive button to a WeChat
            // chat, the other button to Moments, the Sina button to Weibo.
            shareDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String string) {
                    dialog.dismiss();
                    wxShare(SendMessageToWX.Req.WXSceneSession);
                }
            }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String string) {
                    dialog.dismiss();
                    wxShare(SendMessageToWX.Req.WXSceneTimeline);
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

    /**
     *微信分享
     * @param scene 0：会话 1：朋友圈
     */
    private void wxShare(int scene) {
        // Without WeChat installed, a notice is shown and nothing is sent.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.bookstore.example/examGuide.html";

        // 分享缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        // The thumbnail is turned into bytes by Util.bmpToByteArray before it is attached.
        msg.thumbData = Util.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with a type prefix and the current millisecond count, e.g. "webpage" at
        // 123456 gives "webpage123456".
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Only WXSceneSession maps to a chat and any other value maps to Moments. Callers pass
        // the SDK scene constants.
        req.scene = scene == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * A null type yields only the millisecond count, e.g. "123456".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 新浪微博分享
     */
    void sinaShare(){
        // The Weibo request carries a webpage object from getWebpageObj and an unprefixed
        // millisecond transaction, and is sent with this activity.
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID per object, so each share carries its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        // Weibo is given the bitmap itself, whereas WeChat gets bytes.
        mediaObject.setThumbImage(bitmap);
        // Same page the WeChat share links to.
        mediaObject.actionUrl = "https://www.bookstore.example/examGuide.html";
        return mediaObject;
    }


}
