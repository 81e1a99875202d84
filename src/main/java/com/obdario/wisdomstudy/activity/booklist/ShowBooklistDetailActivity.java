/*
 * Shows one book list in detail: it fetches the list by id, fills a recycler view with a header
 * and the books, then shows a bottom bar with either an edit button for the owner or a
 * collect/uncollect toggle for others. The last detail response is kept in bean, which showBottom,
 * the collect toggle and both share builders read, so sharing does nothing until a load has
 * succeeded. Editing opens EditBooklistActivity for a result; result code 0 with data reloads, and
 * 99 closes this screen as well. The title-bar icon offers sharing to a WeChat chat, the WeChat
 * timeline or Weibo.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.booklist.ShowBooklistAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BooklistDetailBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_booklist_showbooklist)
public class ShowBooklistDetailActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {
    @ViewById(R.id.activity_booklist_show_lv)
    MyRecycleView booklist;
    ShowBooklistAdapter adapter;
    /**
     * Page last requested by the list; 1 makes addAdapter build or replace the content, and
     * anything higher makes it append.
     */
    int page = 1;
    @ViewById(R.id.activity_booklist_show_bottom)
    LinearLayout bottom_ll;
    @ViewById(R.id.activity_booklist_showbooklist_editbooklist_tv)
    TextView edit_tv;
    @ViewById(R.id.activity_booklist_showbooklist_collect_tv)
    TextView collect_tv;
    @ViewById(R.id.activity_booklist_showbooklist_buy_tv)
    TextView buy_tv;
    /**
     * Target state sent to the server: 1 to collect, 0 to uncollect, always the opposite of the
     * current is_collected.
     */
    int is_collect;
    @Extra("id")
    String id;

    /**
     * Last detail response; it is null until the first reply and is replaced by every reply, even
     * a non-200 one.
     */
    BooklistDetailBean bean;

    @Override
    public void doSomethingAfterInjection() {

    }


    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书单详情");

        // Shows the share icon in the title bar.
        rightImageView1.setVisibility(View.VISIBLE);
        rightImageView1.setImageResource(R.drawable.fenxiangshudan);

        // startLoad shows the loading state; the request callback ends it with stopLoad whatever
        // the outcome.
        booklist.startLoad();
        GetBooklistTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Called by MyRecycleView when it wants a page; the page number is stored so addAdapter can
     * tell replace from append, then the detail is fetched again.
     */
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        GetBooklistTask();
    }

    /**
     * AndroidAnnotations runs this on the UI thread one second after the call, both on first load
     * and on each reload or page request.
     */
    @UiThread(delay = 1000)
    void GetBooklistTask() {
        SelfUseHttp.GetBooklistDetail(id, BooklistDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                booklist.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    // bean is replaced even on a non-200 code; showBottom reads it only on success.
                    bean = (BooklistDetailBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        addAdapter(bean.getData().getBook_list().getBooks());
                        showBottom();
                    }
                }
            }
        });
    }

    /**
     * Three cases: first load (page 1, no adapter) creates the adapter with a header; page 1 with
     * an adapter, as after returning from editing, replaces the header data and rows; a later page
     * appends rows.
     */
    private void addAdapter(List<BooklistDetailBean.DataBean.BookListBean.BooksBean> mLists) {
        if (page == 1 && adapter == null) {
            adapter = new ShowBooklistAdapter(this, mLists, R.layout.item_booklist_show_detail);
            // Loading more is turned off, so the list does not ask for further pages.
            booklist.setNeedLoadingMore(false);
            // The header is inflated without a parent and then attached through the adapter.
            View headView = LayoutInflater.from(this).inflate(R.layout.head_booklist_showbooklist, null);
            adapter.addHeadView(headView);
            adapter.setHeadBean(bean.getData());
            booklist.setAdapter(adapter);
            booklist.setNotShowViewBg(true);
            booklist.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setHeadBean(bean.getData());
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }
    }

    @Click(R.id.activity_booklist_showbooklist_editbooklist_tv)
    void editBooklist() {
        // Request code 100; the answer comes back in onActivityResult.
        EditBooklistActivity_.intent(this)
                .extra("id", id)
                .startForResult(100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 with non-null data triggers a full reload; a result code of 99 closes
        // this screen as well.
        if (resultCode == 0 && data != null) {

            booklist.startLoad();
            GetBooklistTask();
        }
        if (resultCode == 99) {
            finish();
        }
    }

    /**
     * Owner check: the stored user id string is compared with the list owner's numeric id as text,
     * e.g. stored "42" equals owner id 42, so edit is shown and collect hidden. An empty stored id
     * never matches.
     */
    void showBottom() {
        bottom_ll.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()) &&
                WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(bean.getData().getUser().getId()))) {
            edit_tv.setVisibility(View.VISIBLE);
            collect_tv.setVisibility(View.GONE);
        } else {
            edit_tv.setVisibility(View.GONE);
            // An is_collected of 0 shows the collect icon and label; any other value shows the
            // uncollect ones.
            if (bean.getData().getBook_list().getIs_collected() == 0) {
                Drawable nav_up = getResources().getDrawable(R.drawable.ic_shoucangshudan);
// / 这一步必须要做,否则不会显示.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                // setCompoundDrawables draws with the drawable's current bounds, which is why they
                // are set to its minimum size first.
                collect_tv.setCompoundDrawables(null, nav_up, null, null);
                collect_tv.setText("收藏书单");
            } else {
                Drawable nav_up = getResources().getDrawable(R.drawable.ic_guanzhu_on);
// / 这一步必须要做,否则不会显示.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                collect_tv.setCompoundDrawables(null, nav_up, null, null);
                collect_tv.setText("取消收藏");
            }
            collect_tv.setVisibility(View.VISIBLE);
        }
        // Buying only shows a notice that the feature is not available.
        buy_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSVProgressHUD.showInfoWithStatus("书单购买功能暂未开通，敬请期待！");
            }
        });
    }

    @Click(R.id.activity_booklist_showbooklist_collect_tv)
    void CollectOrCancel() {
        // Clicking is disabled until the callback re-enables it on every outcome, so a second tap
        // cannot send an overlapping request.
        collect_tv.setClickable(false);
        if (bean.getData().getBook_list().getIs_collected() == 0) {
            is_collect = 1;
            CollectOrCancelBooklist();
        } else {
            is_collect = 0;
            CollectOrCancelBooklist();
        }
    }

    void CollectOrCancelBooklist() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Sends the list id and is_collect as the text "1" or "0".
        SelfUseHttp.collectBooklist(id, String.valueOf(is_collect), BaseBean.class,
                new NovateHttp.HttpResultListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public <T> void httpResult(T t) {
                        mSVProgressHUD.dismissImmediately();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            collect_tv.setClickable(true);
                        } else {
                            BaseBean baseBean = (BaseBean) t;
                            if (baseBean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                            } else {
                                mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                                // The local flag and the button change only after a 200 reply, so
                                // bean stays in step with the server and the next tap sends the
                                // opposite value.
                                if (bean.getData().getBook_list().getIs_collected() == 0) {
                                    bean.getData().getBook_list().setIs_collected(1);
                                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_guanzhu_on);
// / 这一步必须要做,否则不会显示.
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect_tv.setCompoundDrawables(null, nav_up, null, null);
                                    collect_tv.setText("取消收藏");
                                } else {
                                    bean.getData().getBook_list().setIs_collected(0);
                                    Drawable nav_up = getResources().getDrawable(R.drawable.ic_shoucangshudan);
// / 这一步必须要做,否则不会显示.
                                    nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                                    collect_tv.setCompoundDrawables(null, nav_up, null, null);
                                    collect_tv.setText("收藏书单");

                                }

                            }
                            collect_tv.setClickable(true);
                        }
                    }
                });
    }

    @Click(R.id.activity_title_rightImg1)
    void shareBooklist() {
        // Guard for taps before the first successful load, since the share builders read
        // bean.getData().
        if (bean == null || bean.getData() == null) {
            return;
        }
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder
                .setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String argument) {
                        dialog.dismiss();
                        // Argument 0 makes wxShare post to a WeChat chat; argument 1 on the other
                        // button posts to the timeline.
                        wxShare(0);
                    }
                })
                .setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String argument) {
                        dialog.dismiss();
                        wxShare(1);
                    }
                })
                .setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String argument) {
                        dialog.dismiss();
                        sinaShare();
                    }
                })
                .createShare().show();
    }

    /**
     * Nothing is sent unless WeChat is installed. The link depends on the stored role id: "R01"
     * builds data=<id>_1_<roleCode>, "R02" builds data=<id>_0_<roleCode>, and any other role uses
     * the listId form; for example id "7", role "R01" and role code "abc" give data=7_1_abc.
     */
    private void wxShare(int type) {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R01")) {
                webpageObject.webpageUrl = "https://www.readinglist.example/school/#/booklist?data=" + id
                        + "_1_" + WisdomStudyApp.getInstance().preferenceUtils.getRoleCode();
            } else if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R02")) {
                webpageObject.webpageUrl = "https://www.readinglist.example/school/#/booklist?data=" + id
                        + "_0_" + WisdomStudyApp.getInstance().preferenceUtils.getRoleCode();
            } else {
                webpageObject.webpageUrl = "https://www.readinglist.example/bookListDtl.html?listId=" + id;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = bean.getData().getBook_list().getTitle();
            // Only role "R03" names the owner in the description; every other role gets the fixed
            // invitation text.
            if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R03")) {
                msg.description = bean.getData().getUser().getUsername() + "的书单";
            } else {
                msg.description = "我在校园书房发布了学习书单，快来看看吧。";
            }
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // 0 selects a chat session; any other value selects the timeline.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }

    }

    /**
     * Builds a transaction id from the type plus the current milliseconds, e.g. "webpage" followed
     * by the time, or just the milliseconds when type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends a web-page message through the Weibo share API with the app's AuthInfo and an empty
     * token; only success gives feedback, while an exception or a cancel does nothing.
     */
    void sinaShare() {
        // 1.初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException(WeiboException arg0) {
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
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        // Mirrors wxShare's rules for title, description and link, so both platforms share the
        // same link for the same role; identify gets a fresh GUID on each call.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = bean.getData().getBook_list().getTitle();
        if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R03")) {
            mediaObject.description = bean.getData().getUser().getUsername() + "的书单";
        } else {
            mediaObject.description = "我在校园书房发布了学习书单，快来看看吧。";
        }
        // 设置缩略图。
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R01")) {
            mediaObject.actionUrl = "https://www.readinglist.example/school/#/booklist?data=" + id
                    + "_1_" + WisdomStudyApp.getInstance().preferenceUtils.getRoleCode();
        } else if (WisdomStudyApp.getInstance().preferenceUtils.getRoleId().equals("R02")) {
            mediaObject.actionUrl = "https://www.readinglist.example/school/#/booklist?data=" + id
                    + "_0_" + WisdomStudyApp.getInstance().preferenceUtils.getRoleCode();
        } else {
            mediaObject.actionUrl = "https://www.readinglist.example/bookListDtl.html?listId=" + id;
        }

        return mediaObject;
    }


}
