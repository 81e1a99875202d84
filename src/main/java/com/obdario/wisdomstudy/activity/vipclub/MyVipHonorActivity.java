/*
 * Shows the user's honor cards in a scaling carousel with a row of dot indicators, and shares the
 * selected card to WeChat or Weibo. doSomethingAfterViews binds the adapter to mlist and requests
 * the honor details. The response fills mlist, adds one indicator ImageView per card and scrolls
 * to the card flagged as current. Swiping updates share_achieveId and honor_name, which the share
 * flow reads later. Sharing first fetches the share text, then opens a dialog whose buttons send a
 * web page message built from shareTitle, shareContent and share_achieveId.
 */
package com.obdario.wisdomstudy.activity.vipclub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.vipclub.MyVipHonorCardAdapter;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.vipclub.MyHonorDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * Description:我的荣誉
 */
@EActivity(R.layout.activity_myviphonor)
public class MyVipHonorActivity extends BaseActivity {
    /**
     * Carousel of honor cards; its adapter positions index both mlist and imageViews.
     */
    @ViewById(R.id.item_picker)
    DiscreteScrollView cards;
    /**
     * The adapter holds this same list, so the network callback only appends to it and then
     * notifies the adapter.
     */
    List<MyHonorDetailBean.DataBean> mlist = new ArrayList<>();
    MyVipHonorCardAdapter adapter;
    /**
     * Injected from the launching intent and sent as a string to request the card list.
     */
    @Extra("achieveId")
    int achieveId;//荣誉id
    /**
     * Injected from the intent; when true, the "more" button opens the growth page instead of
     * closing this screen.
     */
    @Extra("notfinish")
    boolean notFinish;
    /**
     * Receives the dot indicators in card order.
     */
    @ViewById(R.id.activity_myviphonor_container_ll)
    ViewGroup container;
    /**
     * One indicator per card, in the same order as mlist; created only when the detail response
     * arrives.
     */
    ImageView[] imageViews;
    /**
     * Holder reused while each indicator is created.
     */
    ImageView imageView;
    /**
     * shareTitle and shareContent come from the share-info response; honor_name follows the
     * centered card.
     */
    String shareTitle, shareContent, honor_name;
    /**
     * Set only by the item-changed listener, so it stays 0 until the carousel reports a centered
     * card.
     */
    int share_achieveId;//分享的卡片id

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("我的荣誉");
        rightTextView.setText("晒身份");
        rightTextView.setVisibility(View.VISIBLE);
        adapter = new MyVipHonorCardAdapter(this);
        adapter.setList(mlist);
        cards.setAdapter(adapter);
        //当转动Item时的动画效果
        cards.setItemTransitionTimeMillis(200);
        // Cards away from the center shrink to 90% of full size, so the centered card stands out.
        cards.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.9f)
                .build());
        // The list stays empty until this request's response arrives.
        getMyHonorDetailTask();

        //监听滑动卡片
        cards.setOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(@NonNull RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                // Remembers the centered card's id and name, so a later share points at this card.
                share_achieveId = mlist.get(adapterPosition).getId();
                honor_name = mlist.get(adapterPosition).getName();
                // Highlights the dot at adapterPosition and resets every other dot; with 3 cards
                // and position 1, dots 0 and 2 get the plain drawable and dot 1 the highlighted
                // one.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[adapterPosition].setBackgroundResource(R.drawable.ic_more_dangqian_blue);
                    if (adapterPosition != i) {
                        imageViews[i].setBackgroundResource(R.drawable.ic_more_blue);
                    }
                }
            }
        });
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * One handler serves the title-bar share text and the "learn more" button, told apart by view
     * id.
     */
    @Click({R.id.public_right_tv, R.id.activity_myviphonor_more})
    void ClickTouch(View view) {
        switch (view.getId()) {
            case R.id.public_right_tv://晒身份
                getShareContent();
                break;
            case R.id.activity_myviphonor_more://了解更多荣誉
                // Chooses between opening the growth page and simply closing this screen.
                if (notFinish) {
                    VipGrowUpActivity_.intent(this).start();
                } else {
                    finish();
                }
                break;
        }
    }

    public void getMyHonorDetailTask() {
        // Fetches the cards for achieveId; a null entity leaves the carousel and indicator row
        // empty.
        SelfUseHttp.getMyHonorDetail(String.valueOf(achieveId), MyHonorDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T entity) {
                if (entity != null) {
                    MyHonorDetailBean detailBean = (MyHonorDetailBean) entity;
                    mlist.addAll(detailBean.getData());
                    adapter.notifyDataSetChanged();
                    // Indicators are built in response order, so indicator i matches card i.
                    imageViews = new ImageView[detailBean.getData().size()];
                    for (int i = 0; i < detailBean.getData().size(); i++) {
                        imageView = new ImageView(MyVipHonorActivity.this);
                        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // 20 px on each side spaces the dots apart.
                        imageView.setPadding(20, 0, 20, 0);
                        imageViews[i] = imageView;
                        // A card whose show flag is 1 is the current honor, so the carousel
                        // scrolls to it and its dot starts highlighted.
                        if (detailBean.getData().get(i).getShow() == 1) {//当前荣誉
                            smoothScrollToPosition(i);
                            imageViews[i].setBackgroundResource(R.drawable.ic_more_dangqian_blue);
                        } else {
                            imageViews[i].setBackgroundResource(R.drawable.ic_more_blue);
                        }
                        container.addView(imageViews[i]);
                    }
                }
            }
        });
    }

    /**
     * 获取分享的内容
     */
    void getShareContent() {
        // Requests share text by a fixed code; the same code is appended to the shared links.
        BookRackHttp.getShareInfo("A008", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T entity) {
                if (entity == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) entity;
                    // Only code 200 opens the dialog; other codes show nothing.
                    if (bean.getCode() == 200) {
                        shareAction();
                        // Replaces the placeholder "xx" in the title with the centered card's
                        // name, or removes it when no card has been reported yet; "Got xx" with
                        // name "Reader" becomes "Got Reader".
                        shareTitle = bean.getData().getTitle().replace("xx", honor_name == null ? "" : honor_name);
                        shareContent = bean.getData().getContent();
                    }
                }
            }
        });
    }

    /**
     * Deferred to the UI thread by 100 ms, so it runs after the current callback has finished
     * adding cards.
     */
    @UiThread(delay = 100)
    void smoothScrollToPosition(int position) {
        cards.smoothScrollToPosition(position);
    }

    /**
     * 分享dialog
     */
    private void shareAction() {
        // Each button dismisses the dialog before sending. The positive button shares to a WeChat
        // chat, the other button to WeChat moments, and the Sina button to Weibo.
        BookRackAlertDialog.Builder shareinDialog = new BookRackAlertDialog.Builder(this);
        shareinDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String param) {
                dialog.dismiss();
                wxShare(0);
            }

        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String param) {
                dialog.dismiss();
                wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String param) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }


    /**
     * Sends the card link to Weibo with the current time as the transaction id. A completed share
     * shows a success notice; exceptions and cancellation show nothing.
     */
    private void sinaShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(MyVipHonorActivity.this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException exception) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                mSVProgressHUD.showSuccessWithStatus("分享成功！");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Builds the Weibo page object from the share text, the bundled logo as its thumbnail, and a
     * link carrying the card id, the user id and the share code.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID on each call identifies the object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "https://www.share-site.example/myHonor.html?achieveId=" + share_achieveId + "&userId=" + WisdomStudyApp.getInstance().preferenceUtils.getUser_Id() + "&code=A008";
        return mediaObject;
    }

    /**
     * 微信分享网页
     */
    private void wxShare(int flag) {
        // If WeChat is not installed, only a notice is shown.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            // Same link format as the Weibo share: card id, user id and share code.
            webpageObject.webpageUrl = "https://www.share-site.example/myHonor.html?achieveId=" + share_achieveId + "&userId=" + WisdomStudyApp.getInstance().preferenceUtils.getUser_Id() + "&code=A008";
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // flag 0 targets a chat session; any other value targets the moments timeline.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    /**
     * Appends the current millisecond time to type, so "webpage" at time 1000 gives "webpage1000";
     * a null type yields the bare time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
