/*
 * Shows one special bookshelf as a paged grid and offers share, intro and collect actions from a
 * floating action menu. After the views are bound, doSomethingAfterViews fetches page 1 through
 * getBookShelfData, which flattens the response and hands it to addAdapter. Later pages arrive
 * through setOnRecyclerViewClick, which updates the shared page field before fetching again. The
 * last response is kept in bean, where the header view and setCollect read it. Sharing goes
 * through a dialog that routes to wxShare for the two WeChat scenes or to sinaShare for Weibo, all
 * pointing at the same bookshelf link.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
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
import com.obdario.wisdomstudy.adapter.bookrack.SpecialBookRackDetailAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Screen bound to the special bookshelf layout; also acts as the recycler view's load-more
 * listener.
 */
@EActivity(R.layout.activity_special_bookrackdetail)
public class SpecialBookRackDetailActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener{
    @ViewById(R.id.activity_special_bookrackdetail_bookgv)
    MyRecycleView recyclerView;
    /**
     * Created once, on the first successful page-1 result; later results replace or extend its
     * list instead of rebuilding it.
     */
    private SpecialBookRackDetailAdapter specialBookRackDetailAdapter;
    /**
     * One-based page number sent with each request; addAdapter compares it to 1 to decide between
     * replacing and appending.
     */
    private int page = 1;
    @ViewById(R.id.activity_special_collecting)FloatingActionButton collecting;
    @ViewById(R.id.activity_special_introing)FloatingActionButton introing;
    @ViewById(R.id.activity_special_open)FloatingActionsMenu open;
    @ViewById(R.id.activity_special_openmask)FloatingActionButton openmask;
    @ViewById(R.id.floatingactionsmenu_mask)View mask;
    @ViewById(R.id.activity_special_shareing)FloatingActionButton shareing;
    /**
     * Passed unchanged to the shelf request and to the intro screen.
     */
    @Extra("type")String type;
    /**
     * Used in the request, the intro link and both share links.
     */
    @Extra("owner_id")int owner_id;
    @Extra("title")String title;
    /**
     * Latest parsed response, overwritten on every non-null result even when its code is not 200;
     * read by the header and by setCollect.
     */
    private BookRackBean bean;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForbrownness();
        setTitle(title);
        // The loading state starts before the request so the recycler view shows progress until
        // getBookShelfData's callback calls stopLoad.
        recyclerView.startLoad();
        getBookShelfData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    /**
     * Toggles first and then reads the new state, so an expanded menu shows the mask and the plus
     * icon, and a collapsed one hides the mask and restores the closed icon.
     */
    @Click(R.id.activity_special_openmask)void setOpenmask(){
        open.toggle();
        if(open.isExpanded()){
            mask.setVisibility(View.VISIBLE);
            openmask.setIcon(R.drawable.icon_plus);
        }else{
            mask.setVisibility(View.GONE);
            openmask.setIcon(R.drawable.shujiaweizhankai);
        }
    }
    /**
     * Closes the menu and mask before leaving, so they are not left open on return; the intro
     * screen gets this shelf's id and type as extras.
     */
    @Click(R.id.activity_special_introing)void setIntroing(){
        open.collapse();
        openmask.setIcon(R.drawable.shujiaweizhankai);
        mask.setVisibility(View.GONE);
        FigureIntroActivity_.intent(this)
                .extra("url", "https://www.reading-room.example/specialIntro.html?id=" + owner_id)
                .extra("isFromIntro",true)
                .extra("type",type).extra("owner_id",owner_id).start();
    }
    /**
     * Collapses the menu, then shows a dialog whose three buttons each dismiss it before sharing.
     */
    @Click(R.id.activity_special_shareing)void setShareing(){
        open.collapse();
        mask.setVisibility(View.GONE);
        openmask.setIcon(R.drawable.shujiaweizhankai);
        //显示分享框
        final BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                // Argument 0 makes wxShare target a chat session.
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                // Argument 1, like any non-zero value, makes wxShare target the timeline.
                wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }
    /**
     * Builds a Weibo multi-message around getWebpageObj's page and sends it with the app-wide auth
     * info; only success gives feedback, while errors and cancels are ignored.
     */
    void sinaShare(){
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        //初始化 WebpageObject 并添加到微博分享消息实例中
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current millisecond count serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance()
                .mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException arg0) {
                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        // Shows "Share succeeded!" through the shared progress HUD.
                        mSVProgressHUD.showSuccessWithStatus("分享成功！");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
    /**
     * Builds a fresh page object per call: a new GUID, the shelf title, a fixed tagline, the share
     * logo as thumbnail and the shelf link.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = "更多内容，尽在智慧书房！";

        // 设置 Bitmap 类型的缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // Same link as wxShare builds, so every share channel opens the same page.
        mediaObject.actionUrl = "https://www.reading-room.example/bookshelf.html?owner_id=" + owner_id + "&type=" + 2;
        return mediaObject;
    }
    /**
     * Only collapses the menu and reports that collecting is not yet open; it does not call
     * setCollect.
     */
    @Click(R.id.activity_special_collecting)void collectAction(){
        open.collapse();
        openmask.setIcon(R.drawable.shujiaweizhankai);
        mask.setVisibility(View.GONE);
        mSVProgressHUD.showInfoWithStatus("暂未开放收藏功能");
    }
    /**
     * Requires bean to hold a successful response, since it reads the shelf id from bean and
     * dereferences it without a null check.
     */
    void setCollect(final String is_collect){
        BookRackHttp.collectBookShelf(bean.getData().getInfo().getBookshelf_id(),is_collect, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean baseBean = (BaseBean) t;
                    if (baseBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(baseBean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus(baseBean.getMsg());
                        // Updates the cached flag only after a 200 code, so the local state
                        // follows the server's answer.
                        bean.getData().getInfo().setIs_collected(is_collect);

                    }
                }
            }
        });
    }
    /**
     * Requests the current page, then splits the result; with a null result or a non-200 code it
     * shows a message and leaves the list untouched.
     */
    void getBookShelfData(){
        BookRackHttp.getBookShelf(String.valueOf(page), type, owner_id + "", BookRackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stopped before any checks, so the loading indicator ends on failure as well as
                // on success.
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    bean = (BookRackBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Ungrouped details are split into one single-book entry per book, while
                        // grouped details pass through whole; an ungrouped detail with 3 books
                        // plus one group yields 4 entries.
                        List<BookRackBean.DataBean.DetailBean> mList = new ArrayList<BookRackBean.DataBean.DetailBean>();
                        for(int i = 0;i < bean.getData().getDetail().size();i++){
                            if(bean.getData().getDetail().get(i).getGroup_id() == null){
                                for(int j = 0;j< bean.getData().getDetail().get(i).getBooks().size(); j++) {
                                    List<BookParentBean> books = new ArrayList<>();
                                    books.add(bean.getData().getDetail().get(i).getBooks().get(j));
                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                    // Null group id and name mark an entry as a lone book rather
                                    // than a group.
                                    detailBean.setGroup_id(null);
                                    detailBean.setName(null);
                                    detailBean.setBooks(books);
                                    mList.add(detailBean);
                                }
                            }else{
                                mList.add(bean.getData().getDetail().get(i));
                            }
                        }
                        addAdapter(mList);
                    }
                }
            }
        });
    }
    /**
     * Picks one of three paths: first load builds and configures the adapter, a later page-1
     * result replaces the list, and any other page appends.
     */
    private void addAdapter(List<BookRackBean.DataBean.DetailBean> mLists) {
        if (page == 1 && specialBookRackDetailAdapter == null) {
            // Integer.valueOf throws NumberFormatException if the stored user id is not numeric.
            specialBookRackDetailAdapter = new SpecialBookRackDetailAdapter(this, mLists, R.layout.adapter_bookrack, "0", Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()));
            specialBookRackDetailAdapter.setMaxNum(9);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapterGridAndListViewVertical(3);
            View headView = LayoutInflater.from(this).inflate(R.layout.head_special_bookrack_detail,null);
            specialBookRackDetailAdapter.addHeadView(headView);
            // The header reads the shelf info from the same response that supplied the first list.
            specialBookRackDetailAdapter.setHeadBean(bean.getData().getInfo());
            recyclerView.setAdapter(specialBookRackDetailAdapter);
            recyclerView.setNotShowViewBg(true);
            // Registering here, after setup, means load-more callbacks only reach
            // setOnRecyclerViewClick once an adapter exists.
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            specialBookRackDetailAdapter.setList(mLists);
        } else {
            specialBookRackDetailAdapter.addListMore(mLists);
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        getBookShelfData();
    }
    /**
     * Sends the shelf link with title, tagline and a logo thumbnail to WeChat.
     */
    private void wxShare(int type) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://www.reading-room.example/bookshelf.html?owner_id=" + owner_id + "&type=" + 2;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = "更多内容，尽在智慧书房！";
        msg.thumbData = Util.bmpToByteArray(bitmap, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // 0 selects a chat session; any other value selects the timeline.
        req.scene = type == 0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * Prefixes the current millisecond count with the given label, giving "webpage" followed by
     * the digits here; a null label yields only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
