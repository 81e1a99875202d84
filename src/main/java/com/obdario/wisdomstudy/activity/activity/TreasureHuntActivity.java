/*
 * Drives the treasure-hunt screen. It loads the hunt's home data from the server and shows the
 * remaining prize stock, the remaining attempts, the end time and the list of winners. The search
 * button opens the scan screen for a result, and a winning result shows an award dialog and
 * reloads the data. The invite button shares a web page to WeChat chat, WeChat timeline or Weibo.
 * It fetches the share title and text once and caches them, and stores a broadcast action name in
 * preferences. The receivers registered for those actions then report the share to the server,
 * which grants one more attempt. shareType and play_count are shared between the share flow and
 * that callback.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.adapter.activity.TreasureHuntAdapter;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.activity.ShareCallBackBean;
import com.obdario.wisdomstudy.bean.activity.TreasureHomeBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_treasure_hunt)
public class TreasureHuntActivity extends BaseActivity {
    @ViewById(R.id.activity_treasure_hunt_bg)
    SimpleDraweeView bg;
    /**
     * Not injected from the layout: showAwardDialog assigns it from the award dialog's own view,
     * so it stays null until that dialog is first built.
     */
    TextView value;
    @ViewById(R.id.activity_treasure_hunt_num)
    TextView num;
    @ViewById(R.id.activity_treasure_hunt_time)
    TextView time;
    @ViewById(R.id.activity_treasure_hunt_search)
    TextView search;
    @ViewById(R.id.activity_treasure_hunt_rv)
    RecyclerView recyclerView;
    TreasureHuntAdapter adapter;
    /**
     * The adapter holds this same list instance, so getData clears and refills it in place rather
     * than replacing it.
     */
    List<TreasureHomeBean.DataBean.OccrListBean> mLists = new ArrayList<>();
    private Dialog rlueDialog;
    private Dialog shareDialog;
    private Dialog awardDialog;
    private WechatReceive wechatReceive;
    private WBReceive wbReceive;
    /**
     * Set by the invite dialog to 0 for WeChat chat and 1 for WeChat timeline.
     */
    int weixinType = -1;
    /**
     * Sent to the server by shareCallBack: 2 after the positive (chat) button, 1 after the other
     * (timeline) button, 3 after the Weibo button, and -1 before any share.
     */
    int shareType = -1;
    /**
     * Cached from getShareContent; if either this or shareTitle is empty, the next share fetches
     * both again first.
     */
    String shareContent;
    String shareTitle;
    /**
     * -1 means the home data has not loaded yet, and shareCallBack skips its local increment in
     * that case.
     */
    int play_count = -1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Runs after view injection, so the bound views used below are non-null here.
        setNormalNavigationForBlue();
        setTitle("书房寻宝");

        // Loads the bundled background through Fresco, sized to the full screen width and to the
        // screen height minus 68dp.
        FrescoUtils.load(Uri.parse("res:///" + R.drawable.treasure_hunt_bg), bg, null,
                DensityUtil.getScreenWidth(this),
                DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 68), null);

        // Both receivers are registered before any share can start, so a share result broadcast is
        // not missed; onDestroy unregisters them.
        registerWechatReceiver();
        registerWBReceiver();

        LinearLayoutManager manager = new LinearLayoutManager(TreasureHuntActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter is attached before getData runs, so the notifyDataSetChanged in its callback
        // always has an adapter.
        adapter = new TreasureHuntAdapter(this);
        adapter.setList(mLists);
        recyclerView.setAdapter(adapter);

        getData();

    }

    /**
     * Request code 100 matches the startForResult(100) in searchAction; only result code 101 with
     * a non-null intent counts as a find.
     */
    @OnActivityResult(100)
    void OnActivityResultForValue(int result, Intent intent) {
        if (result == 101 && intent != null) {
            // Shows the "value" extra in the award dialog, then reloads so the attempt count and
            // winner list reflect the find.
            showAwardDialog(intent.getStringExtra("value"));
            getData();
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.activity_treasure_hunt_rule)
    void rlueAction() {
        // Opens the rules screen with a fixed title and the rule code "A021".
        RulesActivity_.intent(TreasureHuntActivity.this)
                .extra("title", "寻宝大冒险规则")
                .extra("code", "A021")
                .start();
    }

    @Click(R.id.activity_treasure_hunt_search)
    void searchAction() {
        //寻宝
        BorrowScanActivity_.intent(TreasureHuntActivity.this)
                .extra("type", 1)
                .startForResult(100);
    }

    @Click(R.id.activity_treasure_hunt_invite)
    void inviteAction() {
        // Each of the three buttons stores its broadcast action name in preferences before
        // sharing; these names match the actions the two receivers below filter on.
        new BookRackAlertDialog.Builder(TreasureHuntActivity.this)
                .setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String string) {
                        dialog.dismiss();
                        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("treasure_share");
                        weixinType = 0;
                        shareType = 2;
                        // The argument 0, 1 or 2 selects the target again once getShareContent has
                        // the text: 0 and 1 go to wxShare, 2 goes to sinaShare.
                        if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {//没有获取分享内容
                            getShareContent(0);
                        } else {
                            wxShare(0);
                        }
                    }
                }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("treasure_share");
                weixinType = 1;
                shareType = 1;
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(1);
                } else {
                    wxShare(1);
                }
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("treasure_wbshare");
                shareType = 3;
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(2);
                } else {
                    sinaShare();

                }
            }
        })
                .createShare().show();
    }

    void getData() {
        // Each call replaces the counts, the button state and the winner list, so it is re-run
        // after a find rather than patched locally.
        BookRackHttp.treasureHome(TreasureHomeBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result means the request itself failed; a non-200 code shows the server's
                // message instead.
                if (t == null) {
                    mSVProgressHUD.showInfoWithStatus("服务器获取失败");
                    return;
                }
                TreasureHomeBean bean = (TreasureHomeBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }

                //宝藏剩余
                num.setText("宝藏剩余" + bean.getData().getPrize_stock() + "份");
                //剩余寻宝次数
                play_count = bean.getData().getPlay_count();
                time.setText(bean.getData().getEnd_time());


                // Zero or fewer attempts disables the search button and swaps its background;
                // otherwise the label shows the count, e.g. 2 gives "剩余2次".
                if (bean.getData().getPlay_count() <= 0) {
                    search.setText("已无寻宝次数");
                    search.setBackgroundResource(R.drawable.shape_activity_treasure_hunt_search_0);
                    search.setEnabled(false);
                } else {
                    search.setText("寻宝 （" + "剩余" + bean.getData().getPlay_count() + "次）");
                    search.setBackgroundResource(R.drawable.shape_activity_treasure_hunt_search);
                    search.setEnabled(true);
                }
                //中奖列表
                if (bean.getData().getOccr_list() != null) {
                    mLists.clear();
                    mLists.addAll(bean.getData().getOccr_list());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in doSomethingAfterViews; both receivers are created there,
        // so each is registered once per activity.
        unregisterReceiver(wechatReceive);
        unregisterReceiver(wbReceive);
    }

    //微信分享结果广播
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "treasure_share" action triggers the server callback, so WeChat and Weibo
            // results share one reporting path but use separate receivers.
            if (intent.getAction().equals("treasure_share")) {
                shareCallBack();//回调
            }
        }
    }

    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 orders this receiver among receivers of the same action when the broadcast
        // is ordered.
        filter.setPriority(1000);
        filter.addAction("treasure_share");
        registerReceiver(wechatReceive, filter);
    }

    public void registerWBReceiver() {
        wbReceive = new WBReceive();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("treasure_wbshare");
        registerReceiver(wbReceive, filter);
    }

    //微博分享结果广播
    public class WBReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to "treasure_wbshare", the action stored before a Weibo share.
            if (intent.getAction().equals("treasure_wbshare")) {
                shareCallBack();
            }
        }
    }

    /**
     * 微信分享
     */
    private void wxShare(int type) {
        // Without the WeChat app nothing is sent, so no share broadcast can follow and no attempt
        // is granted.
        if (WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled() == false) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "https://www.share.example/treasureHunt.html?shareCode=A017";
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        // The thumbnail is the bundled share logo converted to bytes, since the WeChat message
        // carries thumbnails as byte data.
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 0 sends to a chat (session) and any other value to the timeline; e.g. the other button
        // passes 1, which picks WXSceneTimeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * Builds a request id from the type prefix plus the current milliseconds, so repeated shares
     * get distinct ids; a null type gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 新浪微博分享
     */
    void sinaShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Weibo requests use the bare current milliseconds as their transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request);
    }

    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // Each page object gets a fresh GUID, and its title, text and link match the WeChat share.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        String url = "https://www.share.example/treasureHunt.html?shareCode=A017";
        mediaObject.actionUrl = url;
        return mediaObject;
    }

    /**
     * The rule dialog is built on first call and reused afterwards, so the text and listener are
     * set only once.
     */
    void showRlueDialog() {
        if (rlueDialog == null) {
            rlueDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_rlue, null);
            rlueDialog.setCanceledOnTouchOutside(false);
            rlueDialog.setContentView(view);
            TextView title = view.findViewById(R.id.dialog_rlue_title);
            TextView content = view.findViewById(R.id.dialog_rlue_content);
            TextView sure = view.findViewById(R.id.dialog_rlue_sure);
            title.setText("活动规则");
            content.setText("1.\t活动时间有效期为4月22日至4月23日；\n" +
                    "2.\t活动期间，前往共享书店扫描书籍背面的条形码可寻宝；\n" +
                    "3.\t同一用户，每日只能获得1次开宝箱机会，成功分享至朋友圈后，可再获得1次机会；\n" +
                    "4.\t宝藏活动数量有限，先到先得。\n");
            sure.setText("确定");
            Window win = rlueDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Wrap-content sizing lets the dialog fit the multi-line rule text.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlueDialog.dismiss();
                }
            });
        }
        rlueDialog.show();
    }

    //分享成功弹窗
    void showShareDialog() {
        // Built lazily and reused; only the close button dismisses it, since touches outside are
        // ignored.
        if (shareDialog == null) {
            shareDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_treasure_share, null);
            shareDialog.setCanceledOnTouchOutside(false);
            shareDialog.setContentView(view);
            Window win = shareDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // Fixed width of 230dp converted to pixels for the current density; height follows the
            // content.
            lp.width = DensityUtil.dip2px(this, 230);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_treasure_close)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareDialog.dismiss();
                        }
                    });
        }
        shareDialog.show();
    }

    //获取奖励
    void showAwardDialog(String valueStr) {
        // The view lookup for value happens only while building, so later calls reuse the same
        // TextView and only change its text.
        if (awardDialog == null) {
            awardDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_treasure_award, null);
            awardDialog.setCanceledOnTouchOutside(false);
            awardDialog.setContentView(view);
            Window win = awardDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = DensityUtil.dip2px(this, 230);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_treasure_sure)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            awardDialog.dismiss();
                        }
                    });
            value = view.findViewById(R.id.dialog_treasure_money);

        }
        // Guards the text update in case the layout has no money view.
        if (value != null) {
            value.setText(valueStr);
        }
        awardDialog.show();
    }

    //获取分享内容
    void getShareContent(int type) {
        // The black mask blocks input while the share text is fetched; it is dismissed before any
        // result check so failures can show their own message.
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A017", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                ShareInfoBean bean = (ShareInfoBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // Caching title and content means later shares skip this request.
                shareTitle = bean.getData().getTitle();
                shareContent = bean.getData().getContent();
                // 2 is the Weibo code from the invite dialog; 0 and 1 are passed on unchanged as
                // the WeChat scene.
                if (type != 2) {
                    wxShare(type);
                } else {
                    sinaShare();
                }

            }
        });
    }


    //数据回调增加次数
    void shareCallBack() {
        // Reports which target was shared to, using shareType as set by the last invite button,
        // with a fixed second argument "1".
        BookRackHttp.shareCallBack(String.valueOf(shareType), "1", ShareCallBackBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t == null) {
                            mSVProgressHUD.showInfoWithStatus("服务器获取失败");
                            return;
                        }
                        ShareCallBackBean bean = (ShareCallBackBean) t;
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            return;
                        }
                        showShareDialog();
                        // Adds the granted attempt locally instead of reloading; e.g. play_count 0
                        // becomes 1, and the button is re-enabled with its normal background and
                        // "剩余1次". At -1 the data is not loaded yet, so the button is left alone.
                        if (play_count > -1) {
                            play_count += 1;
                            search.setText("寻宝 （" + "剩余" + play_count + "次）");
                            search.setBackgroundResource(R.drawable.shape_activity_treasure_hunt_search);
                            search.setEnabled(true);
                        }
                    }
                });
    }
}
