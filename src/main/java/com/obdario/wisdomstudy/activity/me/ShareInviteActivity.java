/*
 * Shows the user's invite code and invitation statistics, and shares an invite link to WeChat
 * chat, WeChat Moments or Weibo. On start, getData fetches the code into inviteCode and
 * getFriendCount fills the three count views. The two requests run independently, so taps can
 * arrive before either returns. The share title and text are fetched on demand by getShareContent
 * and kept in fields. Every share builds the same link from inviteCode, and no share is sent while
 * that field is empty.
 */
package com.obdario.wisdomstudy.activity.me;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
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
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.Me.InviteFriendBean;
import com.obdario.wisdomstudy.bean.Me.InviteFriendCountBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recomend_friend)
public class ShareInviteActivity extends BaseActivity {
    @ViewById(R.id.invite_code)
    TextView code;
    @ViewById(R.id.count_invite_money)
    TextView count_invite_money;
    @ViewById(R.id.count_invite_person)
    TextView count_invite_person;
    @ViewById(R.id.count_register_person)
    TextView count_register_person;

    /**
     * Set only by a successful getData response; both share targets embed it in the invite link.
     */
    String inviteCode;
    /**
     * shareTitle and shareContent are filled together by getShareContent and then reused for later
     * shares.
     */
    String shareTitle;
    String shareContent;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("推荐给好友");
        setNormalNavigationForWhite();
        getData();
        getFriendCount();
    }

    /**
     * For each share button, a missing title or content triggers getShareContent, which fetches
     * them and then shares with the same flag if getData has set inviteCode. Once they are cached,
     * a share likewise happens only after getData has set inviteCode; until then a tap does nothing.
     */
    @Click({R.id.activity_recomend_friend_next, R.id.share_wechat, R.id.share_moments, R.id.share_weibo,
            R.id.show_rule})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_recomend_friend_next:
                // Passes the amount exactly as displayed, so before getFriendCount returns it is
                // the view's initial text.
                FriendDetailActivity_.intent(this).extra("money", count_invite_money.getText().toString()).start();
                break;
            case R.id.share_wechat:
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(0);
                } else {
                    if (!TextUtils.isEmpty(inviteCode))
                        wxShare(0);
                }
                break;
            case R.id.share_moments:
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(1);
                } else {
                    if (!TextUtils.isEmpty(inviteCode))
                        wxShare(1);
                }
                break;
            case R.id.share_weibo:
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(2);
                } else {
                    if (!TextUtils.isEmpty(inviteCode))
                        sinaShare();
                }
                break;
            case R.id.show_rule:
                // Opens RulesActivity in its URL mode, so no rule code is fetched.
                RulesActivity_.intent(this).extra("title", "详细规则")
                        .extra("url", "https://www.reading.example/inviteRule.html").start();
                break;
        }
    }

    private void wxShare(int flag) {
        // Without WeChat installed, only a hint is shown and nothing is sent.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.reading.example/invite.html?inviteCode=" + inviteCode
                    + "&inviteType=3&code=A002";
            // The share logo is decoded on each share and converted to bytes for the message
            // thumbnail.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // Flag 0 sends to a chat session; any other value, here 1, posts to Moments.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type so each request gets a distinct id,
        // for example "webpage" followed by the epoch milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    void sinaShare() {
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // The request goes out with the app-wide auth info and an empty token string; only
        // onComplete gives feedback, while the error and cancel handlers are empty.
        AuthInfo mAuthInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String mToken = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(ShareInviteActivity.this, request, mAuthInfo, mToken, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException e) {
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

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID identifies each webpage object.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        // 设置 Bitmap 类型的缩略图到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // Same invite link as the WeChat share, built from the current inviteCode.
        mediaObject.actionUrl = "https://www.reading.example/invite.html?inviteCode=" + inviteCode
                + "&inviteType=3&code=A002";
        return mediaObject;
    }
    void getData() {
        // Requests the invited-user data with page "1"; only the invite code from it is used here.
        BookRackHttp.getInvitedUser(String.valueOf(1), InviteFriendBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    InviteFriendBean inviteFriendBean = (InviteFriendBean) data;
                    if (inviteFriendBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(inviteFriendBean.getMsg());
                    } else {
                        inviteCode = inviteFriendBean.getData().getInvite_code();
                        code.setText("我的邀请码  " + inviteFriendBean.getData().getInvite_code());
                    }
                }
            }
        });

    }

    void getFriendCount() {
        SelfUseHttp.getInviteFriendCount(InviteFriendCountBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // A null result is skipped without a message, unlike the other requests, so the
                // counts keep their initial text.
                if (data != null) {
                    InviteFriendCountBean inviteFriendCountBean = (InviteFriendCountBean) data;
                    if (inviteFriendCountBean.getCode() == 200) {
                        count_invite_person.setText(inviteFriendCountBean.getData().getSuccessCount() + "");
                        count_register_person.setText(inviteFriendCountBean.getData().getTotalCount() + "");
                        // With an amount of 1250 the remainder is 50, so dividing by 100.0 shows
                        // 12.5; with 1200 the remainder is 0, and for an integer amount the
                        // division by 100 shows 12 without a trailing .0.
                        if (inviteFriendCountBean.getData().getAmount() % 100 > 0) {
                            count_invite_money.setText(inviteFriendCountBean.getData().getAmount() / 100.0 + "");
                        } else {
                            count_invite_money.setText(inviteFriendCountBean.getData().getAmount() / 100 + "");
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(inviteFriendCountBean.getMsg());
                    }
                }
            }
        });
    }

    void getShareContent(int flag) {
        // The blocking HUD stays up while the share text loads and is dismissed as soon as the
        // callback runs.
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A002", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean shareInfoBean = (ShareInfoBean) data;
                    if (shareInfoBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(shareInfoBean.getMsg());
                    } else {
                        shareTitle = shareInfoBean.getData().getTitle();
                        shareContent = shareInfoBean.getData().getContent();
                        // The fetched text stays in the fields even when sharing is skipped for a
                        // missing invite code, so later taps go straight to the share check.
                        if (TextUtils.isEmpty(inviteCode))
                            return;
                        // Flags 0 and 1 go to WeChat, and only 2 goes to Weibo.
                        if (flag != 2)
                            wxShare(flag);
                        else {
                            sinaShare();
                        }
                    }
                }
            }
        });
    }
}
