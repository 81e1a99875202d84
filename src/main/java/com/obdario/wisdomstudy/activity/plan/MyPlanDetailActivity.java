/*
 * Shows one reading plan, chosen by the plan_id extra, and lets the user share it, delete it, add
 * or remove its books and mark books as read. getPlanDetailTask is the one method that fills the
 * screen. It reloads the plan header, the reader avatars and the book list from the server, and it
 * rebuilds prelist and notCompleteCount. Every successful add, delete, completion or borrow event
 * calls it again. prelist holds the ids already in the plan so that combineList can drop
 * duplicates before asking the server to add books, and isChange makes onDestroy post a refresh
 * string on the default EventBus.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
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
import com.obdario.wisdomstudy.activity.booklist.BLChooseBookActivity_;
import com.obdario.wisdomstudy.activity.booklist.BooklistAddbookBySearchActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ScanShapeCodeActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.HeadAdapter;
import com.obdario.wisdomstudy.adapter.plan.MyPlanDetailBookAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.plan.HeadBaseBean;
import com.obdario.wisdomstudy.bean.plan.MyPlanDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计划详情
 */
@EActivity(R.layout.activity_my_plan_detail)
public class MyPlanDetailActivity extends BaseActivity implements MyPlanDetailBookAdapter.onItemDelete, BaseRecyclerViewAdapter.OnItemClickListener ,MyPlanDetailBookAdapter.onItemComplete{

    /**
     * Injected from the "plan_id" intent extra. Every server request and both share links use it.
     */
    @Extra("plan_id")
    int plan_id;

    @ViewById(R.id.activity_my_plan_detail_addbook)
    TextView addbook;
    @ViewById(R.id.activity_plandetail_name)
    TextView name;
    @ViewById(R.id.activity_plandetail_status)
    ImageView status;
    @ViewById(R.id.activity_plandetail_honour)
    ImageView honour_iv;
    @ViewById(R.id.activity_plandetail_decription)
    TextView description;
    @ViewById(R.id.activity_plandetail_stage)
    TextView stage;

    @ViewById(R.id.activity_plandetail_dimension)
    TextView dimension;
    @ViewById(R.id.activity_plandetail_progress)
    TextView progress;
    @ViewById(R.id.activity_plandetail_addnum)
    TextView addnum;
    @ViewById(R.id.activity_plandetail_add_rv)
    RecyclerView readtogether_rv;
    @ViewById(R.id.activity_plandetail_rv)
    RecyclerView book_rv;

    @ViewById(R.id.activity_my_plan_detail_elite_ll)
    LinearLayout elite_ll;
    @ViewById(R.id.activity_my_plan_detail_elite_avatar)
    SimpleDraweeView elite_avatar;
    @ViewById(R.id.activity_my_plan_detail_elite_name)
    TextView elite_name;
    
    /**
     * Both adapters are created in doSomethingAfterViews and are only refreshed through
     * notifyDataSetChanged after the lists below change.
     */
    HeadAdapter headAdapter;
    MyPlanDetailBookAdapter bookAdapter;

    /**
     * Books in server order. Positions passed back by the book adapter's delete, complete and
     * click callbacks index into this list.
     */
    List<MyPlanDetailBean.DataBean.BooksBean> booksList = new ArrayList<>();
    /**
     * Avatars of users who added this plan, refilled on every detail reload.
     */
    List<HeadBaseBean> usersList = new ArrayList<>();

    /**
     * Each dialog is built on first use and reused afterwards, so listeners set at build time must
     * read current state at click time instead of capturing it.
     */
    Dialog addDialog, knowDialog, completeDailog;

    /**
     * Set by the share dialog's WeChat buttons. getShareContent takes its own argument instead,
     * where 2 means Weibo.
     */
    int weixinType = -1; // 0 好友 、 1 朋友圈
    /**
     * Ids of books in the plan, plus ids appended optimistically while an add request is pending.
     * Only the id is set on these beans.
     */
    private List<BookParentBean> prelist = new ArrayList<>();
    /**
     * Assigned when knowDialog is first built. showKnowDialog rewrites its text on every call.
     */
    TextView know_title;
    /**
     * Stay null until the first successful getShareContent. After that, later shares reuse them
     * without another request.
     */
    String shareContent, shareTitle;
    /**
     * Row index of the last "complete" tap. The complete dialog's confirm button reads it when
     * pressed.
     */
    int completePosition;
    /**
     * Count of books whose status is not 1. It is decremented before the completion request and
     * restored if that request fails.
     */
    int notCompleteCount;
    /**
     * Set after any successful server-side change. onDestroy posts a refresh event only when it is
     * true.
     */
    boolean isChange;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Sets up the title bar, attaches both lists, registers for EventBus events and starts the
     * first load. The registration here is paired with the unregister in onDestroy.
     */
    @Override
    public void doSomethingAfterViews() {
        // A view must be focusable before requestFocus can give it focus, so these two calls have
        // to come first.
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        name.requestFocus();
        setNormalNavigationForBlue();
        setRightImageView1(R.drawable.ic_fenxiang);
        setRightImageView2(R.drawable.icon_rubbish_plan);
        setTitle("计划详情");

        FullyLinearLayoutManager bookslayoutManager = new FullyLinearLayoutManager(MyPlanDetailActivity.this);
        bookslayoutManager.setOrientation(FullyLinearLayoutManager.VERTICAL);
        book_rv.setLayoutManager(bookslayoutManager);
        // The activity itself receives both the delete and the complete callbacks from each book
        // row.
        bookAdapter = new MyPlanDetailBookAdapter(MyPlanDetailActivity.this,(MyPlanDetailBookAdapter.onItemDelete) MyPlanDetailActivity.this,(MyPlanDetailBookAdapter.onItemComplete) MyPlanDetailActivity.this);
        book_rv.setAdapter(bookAdapter);
        // The refresh code clears and refills this same list object and then calls
        // notifyDataSetChanged, rather than calling setList again.
        bookAdapter.setList(booksList);
        bookAdapter.setOnItemClickListener(this);

        FullyLinearLayoutManager readtogetherlayoutManager = new FullyLinearLayoutManager(MyPlanDetailActivity.this);
        readtogetherlayoutManager.setOrientation(FullyLinearLayoutManager.HORIZONTAL);
        readtogether_rv.setLayoutManager(readtogetherlayoutManager);
        headAdapter = new HeadAdapter(MyPlanDetailActivity.this);
        readtogether_rv.setAdapter(headAdapter);
        headAdapter.setList(usersList);
        // Registering before the first load means a borrow event that arrives while the request is
        // in flight still triggers a reload.
        EventBus.getDefault().register(this);
        getPlanDetailTask();
    }

    /**
     * The annotation binds the add-book text and both title-bar icons to this method.
     */
    @Click({R.id.activity_my_plan_detail_addbook, R.id.public_right_iv1, R.id.public_right_iv2})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_my_plan_detail_addbook:
                showAddDialog();
                break;
            case R.id.public_right_iv1: // 分享
                showShareDialog();
                break;
            case R.id.public_right_iv2: // 删除
                showDeleteBookPlanDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 获取计划详情
     */
    void getPlanDetailTask() {
        // Both a null result and a non-200 code are ignored without a message, so the screen keeps
        // whatever it last showed.
        SelfUseHttp.getMyReadPlanDetail(String.valueOf(plan_id), MyPlanDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if(t!=null){
                    MyPlanDetailBean bean = (MyPlanDetailBean) t;
                    if(bean.getCode() == 200){
                        // For example, a count of 3 shows "3人 已添加".
                        addnum.setText(bean.getData().getPlan_info().getAdd_user_count()+"人 已添加");
                        // Cleared before refilling so repeated reloads do not duplicate avatars. A
                        // null or empty user list leaves it empty.
                        usersList.clear();
                        if(bean.getData().getPlan_info().getUsers()!=null && bean.getData().getPlan_info().getUsers().size()>0){
                            usersList.addAll(bean.getData().getPlan_info().getUsers());
                        }
                        headAdapter.notifyDataSetChanged();
                        // Only the exact string "Y" shows the medal. Any other value, including
                        // null, hides it.
                        if("Y".equals(bean.getData().getPlan_info().getMedal())){
                            honour_iv.setVisibility(View.VISIBLE);
                        } else {
                            honour_iv.setVisibility(View.GONE);
                        }
                        // Status 0 shows the in-progress tag. Any other value shows the completed
                        // tag.
                        if(bean.getData().getPlan_info().getStatus()==0){
                            status.setImageResource(R.drawable.tag_jinxing);
                        } else {
                            status.setImageResource(R.drawable.tag_yiwancheng);
                        }
                        name.setText(bean.getData().getPlan_info().getTitle());

                        // A null or empty description hides the view entirely instead of leaving a
                        // blank line.
                        if(bean.getData().getPlan_info().getDescription()!=null && !TextUtils.isEmpty(bean.getData().getPlan_info().getDescription())){
                            description.setText(bean.getData().getPlan_info().getDescription());
                            description.setVisibility(View.VISIBLE);
                        }else{
                            description.setVisibility(View.GONE);
                        }

                        stage.setText(bean.getData().getPlan_info().getPhases_name());
                        dimension.setText(bean.getData().getPlan_info().getDimensionality_name());
                        progress.setText(bean.getData().getPlan_info().getProgress());
                        // A value of 0 hides the elite block. Any other value reads getElite() for
                        // the avatar and name, so the server must send it in that case.
                        if(bean.getData().getPlan_info().getHasElite()==0){
                            elite_ll.setVisibility(View.GONE);
                        } else {
                            elite_ll.setVisibility(View.VISIBLE);
                            elite_avatar.setImageURI(bean.getData().getPlan_info().getElite().getAvatar());
                            elite_name.setText(bean.getData().getPlan_info().getElite().getName());
                        }
                        // Books, prelist and the unread counter are reset together so all three
                        // always describe the same response.
                        booksList.clear();
                        prelist.clear();
                        notCompleteCount = 0;
                        // Notifying right after clearing makes the list show empty when the
                        // response has no books.
                        bookAdapter.notifyDataSetChanged();
                        if(bean.getData().getBooks()!=null && bean.getData().getBooks().size()>0){
                            booksList.addAll(bean.getData().getBooks());
                            bookAdapter.notifyDataSetChanged();
                            // For each book, only its id is copied into prelist, and any status
                            // other than 1 counts as unread. For example, statuses 1, 0 and 2 give
                            // notCompleteCount 2.
                            for(int i=0;i<bean.getData().getBooks().size();i++){
                                BookParentBean bookParentBean = new BookParentBean();
                                bookParentBean.setId(bean.getData().getBooks().get(i).getBook_id());
                                prelist.add(bookParentBean);
                                if(bean.getData().getBooks().get(i).getStatus()!=1){
                                    notCompleteCount ++ ;
                                }
                            }
                            
                        } 
                    }
                }
            }
        });
    }

    /**
     * 分享
     */
    void showShareDialog() {
        // The positive button shares to a WeChat chat (0), the other button to the WeChat timeline
        // (1), and the Weibo button to Weibo (2).
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(MyPlanDetailActivity.this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(final BookRackAlertDialog dialog, String words) {
                dialog.dismiss();
                weixinType = 0;
                // When no share text is cached yet, the text is fetched first, and getShareContent
                // finishes the share with the same type.
                if (shareContent != null && !TextUtils.isEmpty(shareContent) && shareTitle != null && !TextUtils.isEmpty(shareTitle)) {
                    wxShare(weixinType);
                } else {
                    getShareContent(0);
                }
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(final BookRackAlertDialog dialog, String words) {
                dialog.dismiss();
                weixinType = 1;
                if (shareContent != null && !TextUtils.isEmpty(shareContent) && shareTitle != null && !TextUtils.isEmpty(shareTitle)) {
                    wxShare(weixinType);
                } else {
                    getShareContent(1);
                }
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                dialog.dismiss();
                if (shareContent != null && !TextUtils.isEmpty(shareContent) && shareTitle != null && !TextUtils.isEmpty(shareTitle)) {
                    sinaShare();
                } else {
                    getShareContent(2);
                }
            }
        }).createShare().show();
    }

    /**
     * 获取分享内容
     */
    void getShareContent(final int wei_xin_type) {
        // The blocking HUD stays up until the share-info response arrives.
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A015", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The HUD is dismissed before any result branch so that the error or info message
                // can replace it.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Cached here so later taps in showShareDialog skip the request.
                        shareTitle = bean.getData().getTitle();
                        shareContent = bean.getData().getContent();
                        // Types 0 and 1 go to WeChat with that scene. Type 2 goes to Weibo.
                        if (wei_xin_type != 2) {
                            wxShare(wei_xin_type); // 微信分享
                        } else {
                            sinaShare(); // 新浪分享
                        }



                    }
                }
            }
        });
    }

    /**
     * 封装微信分享的内容
     */
    private void wxShare(int type) {
        // Without the WeChat app installed, a hint is shown and no request is built.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link carries the plan id and the same share code used to fetch the text,
        // matching the Weibo link in getWebpageObj.
        webpage.webpageUrl = "https://www.readingplan.example/planDetail.html?id=" + plan_id+"&code=A015";
        Bitmap thumb;
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 sends to a chat session. Any other value sends to the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);

    }

    /**
     * Returns the type followed by the current millisecond count, for example "webpage" plus 13
     * digits. A null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 新浪分享
     */
    void sinaShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.mediaObject = getWebpageObj();// 分享网页
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();// 创建分享请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = shareTitle;
        // Only a completed send gives feedback. An exception or a cancel shows nothing.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(MyPlanDetailActivity.this, request, authInfo, token, new WeiboAuthListener() {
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
     * Builds the Weibo web-page object with a fresh GUID on each call, the cached title and
     * content, the share logo as thumbnail, and the plan's share link.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "https://www.readingplan.example/planDetail.html?id=" + plan_id+"&code=A015";
        return mediaObject;
    }



    @Override
    public void onItemDelete(int position) {
        // The adapter reports the row, and the delete only happens after the user confirms.
        showDeleteBookDialog(position);
    }

    void showDeleteBookDialog(final int position){
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(MyPlanDetailActivity.this);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                // The position is resolved to a book id when the user confirms, using booksList as
                // it is at that moment.
                DeleteBookTask(booksList.get(position).getBook_id());
            }
        }).deleteBookRS().show();
    }

    void DeleteBookTask(final int book_id){
        mSVProgressHUD.showWithStatus("正在删除...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Success sets isChange and reloads the whole plan rather than removing the row locally. A
        // null response only dismisses the HUD.
        SelfUseHttp.deleteReadPlanBook(String.valueOf(plan_id), String.valueOf(book_id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t != null) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        isChange = true;
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        getPlanDetailTask();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    void showDeleteBookPlanDialog(){
        BookRackAlertDialog.Builder deleteDialog = new BookRackAlertDialog.Builder(MyPlanDetailActivity.this);
        deleteDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String string) {
                // Confirming deletes the whole plan, not a single book.
                DeleteBookPlanTask();
            }
        }).deleteBookRS().show();
    }

    void DeleteBookPlanTask(){
        mSVProgressHUD.showWithStatus("正在删除...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.deleteReadPlan(String.valueOf(plan_id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t != null) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        // isChange is set before finishing so that onDestroy still posts the
                        // refresh for the deleted plan.
                        isChange = true;
                        delayFinish();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * AndroidAnnotations runs this on the UI thread 1000 ms after the call, which leaves the
     * success message visible before the screen closes.
     */
    @UiThread(delay = 1000)
    void delayFinish(){
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the book detail screen for the tapped row's book id.
        BookDetailActivity_.intent(MyPlanDetailActivity.this).book_id(booksList.get(position).getBook_id()).start();
    }

    /**
     * 添加书籍
     */
    private void showAddDialog() {
        // Builds a full-width sheet anchored to the bottom once. It offers scanning, picking from
        // the user's bookshelf, or searching.
        if (addDialog == null) {
            addDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_book, null);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.setContentView(view);
            Window win = addDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });
            view.findViewById(R.id.from_scan).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the camera permission is missing, the permission is only requested: the
                    // sheet stays open and the user must tap again after granting it.
                    if (checkJurisdiction()) {
                        // Request code 666 routes the result to onScanResult.
                        ScanShapeCodeActivity_.intent(MyPlanDetailActivity.this).extra("type",true).plan("plan").startForResult(666);
                        addDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.from_my_bookrack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                    // Request code 0 routes the result to refreshList, the same as the search
                    // option below.
                    BLChooseBookActivity_.intent(MyPlanDetailActivity.this).startForResult(0);
                }
            });

            view.findViewById(R.id.from_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BooklistAddbookBySearchActivity_.intent(MyPlanDetailActivity.this).startForResult(0);
                    addDialog.dismiss();
                }
            });
        }
        addDialog.show();
    }

    /**
     * Request code passed with the camera permission request in checkJurisdiction.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * 检查并申请相机权限
     */
    boolean checkJurisdiction() {
        // Returns true only when the camera permission is already granted. Otherwise it starts the
        // request and returns false at once, without waiting for the user's answer.
        boolean isGo = false;
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            isGo = true;
        }
        return isGo;
    }

    @OnActivityResult(0)
    void refreshList(Intent date,int resultcode) {
        Log.e("lxy","bookidstrresultcode="+resultcode);
        // Only result code 100 with a non-null intent is used, and its "data" extra is read as a
        // list of picked books.
        if (date != null && resultcode == 100) {
            List<BookParentBean> addbooklist = (List<BookParentBean>) date.getSerializableExtra("data");
            combineList(addbooklist);
        }
    }


    @OnActivityResult(666)
    void onScanResult(int resultCode, Intent intent) {
        // Two result shapes arrive here. Code 111 carries a list under "book", while RESULT_OK
        // carries a single bean under "book", which is wrapped into a one-item list below.
        if(intent!= null && resultCode == 111){
            List<BookParentBean> addbooklist = (List<BookParentBean>) intent.getSerializableExtra("book");
            combineList(addbooklist);
        }
        // Any code other than RESULT_OK stops here, after the list case above has been handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (intent == null) {
            return;
        }
        List<BookParentBean> addbooklist = new ArrayList<>();
        addbooklist.add( (BookParentBean)intent.getSerializableExtra("book"));
        combineList(addbooklist);
    }
    void combineList(List<BookParentBean> addlist){
        // Starts from a copy of the new books and removes every one whose id is already in
        // prelist. For example, prelist ids {3,5} and new ids {5,7} leave {7}.
        List<BookParentBean> tlist = new ArrayList<>();
        tlist.addAll(addlist);
        for (int i = 0; i < prelist.size(); i++) {
            BookParentBean prebean = prelist.get(i);
            for (BookParentBean bean : addlist) {
                if (prebean.getId() == bean.getId()) {
                    tlist.remove(bean);
                }
            }
        }
        // The new ids are added before the request returns, so a second pick of the same book
        // while it is pending counts as a duplicate. addBookTask removes them again if the add
        // fails.
        prelist.addAll(tlist);
        if(tlist.size()>0){
            StringBuffer bookIdString = new StringBuffer();
            for (BookParentBean bean : tlist) {
                bookIdString = bookIdString.append(bean.getId()).append(",");
            }
            // Drops the trailing comma, so ids 7 and 9 become "7,9".
            String book_id = bookIdString.substring(0, bookIdString.length() - 1).toString();
            addBookTask(book_id);
        }else{
            // When every picked book is already in the plan, no request is sent.
            mSVProgressHUD.showInfoWithStatus("阅读计划已包含本书籍");
        }
    }
    /**
     * 添加图书
     */
    void addBookTask(final String book_id){
        mSVProgressHUD.showWithStatus("添加中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Sends the comma-joined ids in one request. Success reloads the plan, which rebuilds
        // prelist from the server.
        SelfUseHttp.addReadPlanBook(String.valueOf(plan_id), book_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t != null) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        isChange = true;
                        mSVProgressHUD.showSuccessWithStatus("添加成功");
                        getPlanDetailTask();
                    } else {
                        // On a non-200 code or a null response, the ids optimistically added by
                        // combineList are taken out of prelist again.
                        removeFromPrelist(book_id);
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                } else {
                    removeFromPrelist(book_id);
                }
            }
        });
    }

    private void removeFromPrelist(String book_id) {
        // For each id in the comma-joined string, scans prelist from the end and removes only the
        // first match it finds, which is the entry most recently appended. For example, "7,9"
        // removes one 7 and one 9.
        for (String id : book_id.split(",")) {
            for (int i = prelist.size() - 1; i >= 0; i--) {
                if (String.valueOf(prelist.get(i).getId()).equals(id)) {
                    prelist.remove(i);
                    break;
                }
            }
        }
    }

    //------------------完成情况----------------------- //
    
    @Override
    public void onItemComplete(int position) {
        // The row is stored in a field because the complete dialog is built once and its buttons
        // read the current row when pressed.
        completePosition = position;
        showCompleteDialog();
    }

    void showCompleteDialog(){
        // Builds a full-screen dialog once, with three choices: go borrow by scanning, mark the
        // book as read, or cancel.
        if(completeDailog == null){
            completeDailog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_plandetail_complete, null);
            completeDailog.setCanceledOnTouchOutside(true);
            completeDailog.setContentView(view);
            TextView toborrow = (TextView) view.findViewById(R.id.dialog_plandetail_complete_toborrow);
            TextView complete = (TextView) view.findViewById(R.id.dialog_plandetail_complete_complete);
            TextView cancel = (TextView) view.findViewById(R.id.dialog_plandetail_complete_cancel);
            toborrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("lxy", "toborrow");
                    // The borrow scanner opens only when both the camera and location permissions
                    // are granted. The dialog closes either way.
                    if (checkJurisdictionForScan())
                        BorrowScanActivity_.intent(MyPlanDetailActivity.this).start();
                    completeDailog.dismiss();
                }
            });
            complete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Decremented before the request so that completeReadTask can tell whether
                    // this was the last unread book. For example, 1 unread becomes 0, which
                    // selects the plan-finished message.
                    notCompleteCount --;
                    completeReadTask(booksList.get(completePosition).getBook_id());
                    completeDailog.dismiss();
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    completeDailog.dismiss();
                }
            });
            
            Window win = completeDailog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
        completeDailog.show();
        
    }
    
    void completeReadTask(final int book_id){
        mSVProgressHUD.showWithStatus("修改中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Success shows a congratulation and reloads the plan. A non-200 code or a null response
        // adds back the unread count taken in the dialog.
        SelfUseHttp.finishBookRead(String.valueOf(plan_id), String.valueOf(book_id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t != null) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        isChange = true;
                        Log.d("mjm", "notCompleteCount:" + notCompleteCount);
                        // A count of 0 after this book means every book in the plan is now read.
                        if (notCompleteCount == 0) {
                            showKnowDialog(true);
                        } else {
                            showKnowDialog(false);
                        }
                        // The reload recomputes notCompleteCount from the server, replacing the
                        // locally adjusted value.
                        getPlanDetailTask();
                    } else {
                        notCompleteCount ++;
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                } else {
                    notCompleteCount ++;
                }
            }
        });
    }
    
    /**
     * 完成阅读后的恭喜提示
     */
    public void showKnowDialog(boolean isComplete) {
        // Built once as a centered, content-sized dialog. Only its title text changes between
        // calls.
        if (knowDialog == null) {
            knowDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_base_know, null);
            knowDialog.setCanceledOnTouchOutside(true);
            knowDialog.setContentView(view);
            know_title = (TextView) view.findViewById(R.id.dialog_base_know_title);
            view.findViewById(R.id.dialog_base_know_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    knowDialog.dismiss();
                }
            });
            
            Window win = knowDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        // true selects the whole-plan message, false the single-book message.
        if (isComplete) {
            know_title.setText("恭喜您完成了阅读计划，更多知识等您去掌握哦~");
        } else {
            know_title.setText("恭喜您完成了一次知识的积累");
        }
        knowDialog.show();
    }
    
    
    //------------------借书成功后刷新----------------------- //
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // Subscribed to every String event on the main thread, but only this exact string triggers
        // a reload. All other strings, including the one this activity posts in onDestroy, are
        // ignored.
        if ("refreshmyplanForBorrow".equals(msg)) {
            isChange = true;
            getPlanDetailTask();
        }
        
    }
    
    /**
     * 检查并申请相机及定位权限
     */
    boolean checkJurisdictionForScan() {
        boolean isFinish = false;
        // Checks the camera first and then coarse location, requesting only the first one missing,
        // each with its own request code. It returns true only when both are already granted, so
        // the user may need to tap more than once.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    322);
            
        } else if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    321);
        } else {
            isFinish = true;
        }
        return isFinish;
    }

    @Override
    public void onDestroy() {
        // Posts "RefreshMyPlan" followed by the plan id, for example "RefreshMyPlan12" for plan
        // 12, and only when something changed.
        if(isChange){
            EventBus.getDefault().post("RefreshMyPlan" +plan_id);
        }
        // The isRegistered check keeps unregister from being called on a bus this activity never
        // joined.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
