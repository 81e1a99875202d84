/*
 * Shows one activity's detail screen for the activity id passed in, and handles sign-up,
 * favoriting, commenting, replying and sharing from it. Once views are bound,
 * doSomethingAfterViews starts two separate requests: getData stores the detail in bean and then
 * runs initView, the HTML body and the apply-button setup, while getActivityCommentList refills
 * mList for the comment adapter. Fields shared across callbacks carry the state: is_collect and
 * is_joined mirror the server flags, commentId/replyId/currentPosition/currentReplyPosition name
 * what the input box is aimed at, and set_meal_id/final_price carry the chosen package to
 * ConfirmEnterActivity_. Child screens report back through request codes 100 and 999, and
 * is_refresh makes leaving the screen return result 200.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.activity.ActivityCommentAdapter;
import com.obdario.wisdomstudy.adapter.activity.ActivityTagsAdapter;
import com.obdario.wisdomstudy.adapter.activity.ChooseSetMealTagAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.activity.ActivityCommentListBean;
import com.obdario.wisdomstudy.bean.activity.ActivityDetailBean;
import com.obdario.wisdomstudy.bean.activity.CommentOrReplySuccessBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerBanner;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_my_activitydetail)
public class ActivityDetailActivity extends BaseActivity
        implements BaseRecyclerViewAdapter.OnItemClickListener , ActivityCommentAdapter.OnCommentClickListener
                    , ActivityCommentAdapter.OnReplyClickListener, ChooseSetMealTagAdapter.TagCheckClickListener{
    @ViewById(R.id.fragment_childactivity_title)
    TextView title;
    @ViewById(R.id.fragment_childactivity_join_num)
    TextView join_num;
    @ViewById(R.id.item_myactivity_tags)
    RecyclerView tags;
    @ViewById(R.id.fragment_childactivity_date)
    TextView date;
    @ViewById(R.id.fragment_childactivity_address)
    TextView address;
    @ViewById(R.id.fragment_childactivity_state)
    ImageView state;
    @ViewById(R.id.fragment_childactivity_icon)
    SimpleDraweeView icon;
    @ViewById(R.id.activity_my_activitydetail_deadline_time)
    TextView deadline_time;
    @ViewById(R.id.fragment_childactivity_price)
    TextView price;
    @ViewById(R.id.fragment_childactivity_ori_price)
    TextView ori_price;

    @ViewById(R.id.fragment_childactivity_br_icon)
    SimpleDraweeView br_icon;
    @ViewById(R.id.fragment_childactivity_br_name)
    TextView br_name;
    @ViewById(R.id.fragment_childactivity_br_info)
    TextView br_info;
    @ViewById(R.id.fragment_childactivity_br_num)
    TextView br_num;
    @ViewById(R.id.fragment_childactivity_brname)
    TextView brname;
    @ViewById(R.id.fragment_childactivity_webview)
    WebView webView;
    @ViewById(R.id.fragment_childactivity_recyclerview)
    RecyclerView recyclerview;

    @ViewById(R.id.activity_my_activitydetail_at)
    TextView at;
    @ViewById(R.id.activity_my_activitydetail_collect)
    ImageView collect;
    @ViewById(R.id.activity_num)
    TextView activity_num;
    @ViewById(R.id.data_null)
    TextView data_null;
    @ViewById(R.id.fragment_childactivity_more_history)
    TextView more_history;
    @ViewById(R.id.activity_my_activitydetail_apply)
    TextView apply;
    @ViewById(R.id.activity_my_activitydetail_banner)
    RecyclerBanner banner;
    @ViewById(R.id.activity_my_activitydetail_sendcontent)
    TextView sendcontent;
    @ViewById(R.id.activity_my_activitydetail_send)
    TextView send;
    @ViewById(R.id.activity_my_activitydetail_tips_ll)
    LinearLayout tips_ll;
    @ViewById(R.id.activity_my_activitydetail_imgsll)
    LinearLayout imgsll;
    @ViewById(R.id.activity_my_activitydetail_sendll)
    LinearLayout sendll;
    @ViewById(R.id.bom_view)
    LinearLayout bom_view;
    /**
     * Data list handed to the comment adapter; the code changes it in place and then notifies the
     * adapter, so the adapter and the screen must keep working on this same list instance.
     */
    List<ActivityCommentListBean.DataBean.CommentListBean> mList = new ArrayList<>();
    /**
     * Copy of the set_meal list from the latest detail response; the choosed flag on its entries
     * marks the single package selected in the choose dialog.
     */
    List<ActivityDetailBean.DataBean.SetMealBean> setmealList = new ArrayList<>();
    ActivityTagsAdapter tagadapter;
    /**
     * Activity id from the "id" extra; every request, the analytics events and both share links
     * are built from it.
     */
    @Extra("id")
    int id;
    /**
     * Entry-source extra, used only as a property of the analytics event in initView.
     */
    @Extra("from")
    String fromString;
    /**
     * Stays null until the first successful getData response, which is why most click handlers
     * check bean before reading it.
     */
    ActivityDetailBean bean;
    ActivityCommentAdapter adapter;
    /**
     * Becomes true only after a successful sign-up result in onActivityResult; both back paths
     * then return result 200 to the caller.
     */
    boolean is_refresh;
    /**
     * Non-zero means favorited or joined. Both start from the server values in getData and are
     * then changed locally by collectAction and onActivityResult.
     */
    int is_collect, is_joined;
    @Override
    public void doSomethingAfterInjection() {


    }

    /**
     * Starts both network loads and sets up the two lists; the request callbacks run later and use
     * adapter, which is created further down in this method.
     */
    @Override
    public void doSomethingAfterViews() {
        getData();
        getActivityCommentList();
        // Links clicked inside the HTML body are loaded into this same WebView.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // The comment list uses this activity as comment, reply and item listener, with mList as
        // its data.
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
        adapter = new ActivityCommentAdapter(this);
        adapter.setOnCommentClickListener(this);
        adapter.setOnReplyClickListener(this);
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(adapter);

        // The label row is laid out horizontally here, but its adapter is attached only in
        // initView once labels arrive.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tags.setLayoutManager(linearLayoutManager);

    }
    /**
     * Renders bean into the header views. A response whose code is not 200 only shows the server
     * message and leaves every view unchanged; otherwise labels, package data, analytics, status
     * badge, counts, dates, prices and bookstore info are filled in turn.
     */
    void initView(){
        if (bean.getCode() != 200) {
            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
        }else{
            // An empty label list hides the row; otherwise a new adapter is built over a copy of
            // the labels.
            if (bean.getData().getLabel().size() != 0) {
                tags.setVisibility(View.VISIBLE);
                List<String> tagList = new ArrayList<>();
                tagList.addAll(bean.getData().getLabel());
                tagadapter = new ActivityTagsAdapter(this);
                tagadapter.setList(tagList);
                tags.setAdapter(tagadapter);
                tagadapter.notifyDataSetChanged();
            }else{
                tags.setVisibility(View.GONE);
            }
            // Without packages the sign-up price is the activity dues itself. With packages the
            // list is recopied, a new tag adapter is built and the dialog reference is dropped, so
            // showChooseSetMealDialog rebuilds the dialog against the new adapter and list next
            // time.
            if (bean.getData().getSet_meal().size() == 0){
                final_price = bean.getData().getDues();
            }else{
                setmealList.clear();
                setmealList.addAll(bean.getData().getSet_meal());
                mealTagAdapter = new ChooseSetMealTagAdapter(this, setmealList, this);
                ChooseSetMealDialog = null;
            }

            // Sends the detail-entry analytics event with id, name, free or paid (dues equal to 0)
            // and entry source; a JSONException is only logged so rendering continues.
            try {
                JSONObject by = new JSONObject();
                // 设置参数
                by.put("活动ID", id);
                by.put("活动名称", bean.getData().getName());
                by.put("活动类型", bean.getData().getDues() == 0?"免费":"收费");
                by.put("活动入口", fromString);

                ZhugeSDK.getInstance().track(getApplicationContext(), "（活动）进入活动详情", by);
            }catch (JSONException e){
                e.printStackTrace();
            }
            icon.setImageURI(bean.getData().getImg());
            // Status values 0 to 3 each pick a badge image; any other value leaves the badge as it
            // was.
            if (bean.getData().getStatus() == 0) {
                state.setImageResource(R.drawable.baomingzhong);
            }else if(bean.getData().getStatus() == 1){
                state.setImageResource(R.drawable.jiezhi);
            }else if(bean.getData().getStatus() == 2){
                state.setImageResource(R.drawable.jinxingzhong);
            }else if (bean.getData().getStatus() == 3) {
                state.setImageResource(R.drawable.yijieshu);
            }
            // The limit is either a string containing 不限, shown as it is, or a number that gets
            // the 人 unit appended; for example a count of 12 and a limit of "30" show
            // 报名人数：12人/30人.
            if (bean.getData().getUser_limit_number().contains("不限")) {
                join_num.setText("报名人数：" + bean.getData().getJoin_count() + "人/" + bean.getData().getUser_limit_number());
            }else{
                join_num.setText("报名人数：" + bean.getData().getJoin_count() + "人/" + bean.getData().getUser_limit_number() + "人");
            }
            date.setText(bean.getData().getBegin_date() + " - " + bean.getData().getEnd_date());
            address.setText(bean.getData().getAddress());
            title.setText(bean.getData().getName());
            deadline_time.setText("报名截止："+bean.getData().getSign_end_date());
            // Amounts are in cents and divided by 100 for display. Dues of 0 show 免费 and hide the
            // tips row.
            if (bean.getData().getDues()==0) {
                price.setText("免费");
                tips_ll.setVisibility(View.GONE);
            }else{
                tips_ll.setVisibility(View.VISIBLE);
                // With at most one package the dues are shown. Whole amounts use integer division
                // and others use double division, so 1500 shows 15元 and 1550 shows 15.5元.
                if (bean.getData().getSet_meal().size() <= 1) {
                    if (bean.getData().getDues() % 100 == 0)
                        price.setText(bean.getData().getDues() / 100 + "元");
                    else price.setText(bean.getData().getDues() / 100.0 + "元");
                }else{
                    // With several packages a range is built from the first and the last entry's
                    // price, each formatted the same way; prices 1000 and 2550 give 10-25.5元.
                    String startPriceString;
                    if (bean.getData().getSet_meal().get(0).getPrice() % 100 == 0){
                        startPriceString = String.valueOf(bean.getData().getSet_meal().get(0).getPrice() / 100);
                    }else{
                        startPriceString = String.valueOf(bean.getData().getSet_meal().get(0).getPrice() / 100.0);
                    }
                    String finishPriceString;
                    if (bean.getData().getSet_meal().get(bean.getData().getSet_meal().size() - 1).getPrice() % 100 == 0){
                        finishPriceString = String.valueOf(bean.getData().getSet_meal().get(bean.getData().getSet_meal().size() - 1).getPrice() / 100);
                    }else{
                        finishPriceString = String.valueOf(bean.getData().getSet_meal().get(bean.getData().getSet_meal().size() - 1).getPrice() / 100.0);
                    }
                    price.setText(startPriceString + "-" + finishPriceString + "元");
                }
                // An original price of 0 leaves the field blank; any other value is formatted like
                // the price.
                if(bean.getData().getOrgin_dues() ==0)
                    ori_price.setText("");
                else{
                    if (bean.getData().getOrgin_dues() % 100 == 0)
                        ori_price.setText(bean.getData().getOrgin_dues() / 100 + "元");
                    else ori_price.setText(bean.getData().getOrgin_dues() / 100.0 + "元");
                }
                // ORing in the strike-through flag keeps the paint's other flags; it is applied on
                // every paid render, even when the field is blank.
                ori_price.getPaint().setFlags(ori_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            br_name.setText(bean.getData().getBook_store_name());
            brname.setText(bean.getData().getBook_store_name());
            br_info.setText("地址："+bean.getData().getBook_store_address());
            br_icon.setImageURI(bean.getData().getBook_store_avatar());
            br_num.setText("历史活动："+bean.getData().getHistory_activity_count()+"场");
        }
    }
    /**
     * Loads the server-supplied HTML body with no base URL, as UTF-8 text/html.
     */
    public void setHtml(String html) {
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
    @Override
    public void doSomethingOnClick(View view) {

    }
    /**
     * Returns result 200 only when a sign-up succeeded on this screen, so the caller can tell
     * whether to reload; otherwise it just finishes.
     */
    @Click(R.id.actionbar_back)
    void backAction(){
        if (is_refresh){
            setResult(200);
            finish();
        }else {
            finish();
        }
    }
    /**
     * The back key takes the same path as the toolbar back button and is consumed by returning
     * true; every other key goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean ret = true;
        if(KeyEvent.KEYCODE_BACK == keyCode) {
            if (is_refresh){
                setResult(200);
                finish();
            }else {
                finish();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    /**
     * Switches the bottom bar to the input row for a new top-level comment: the @ label is hidden,
     * commentId and replyId go back to -1 so addCommentOrReply takes the comment branch, and the
     * soft keyboard is forced open.
     */
    @Click(R.id.activity_my_activitydetail_sendcontent)
    void commentAction(){
        bom_view.setVisibility(View.GONE);
        sendll.setVisibility(View.VISIBLE);
        at.setVisibility(View.GONE);
        commentId = -1;
        replyId = -1;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(sendcontent, InputMethodManager.SHOW_FORCED);
    }
    /**
     * Toggles the favorite by sending "0" when is_collect is non-zero and "1" when it is zero. The
     * icon and is_collect change only on code 200; a null result shows the server-error message
     * and any other code shows the server message.
     */
    @Click(R.id.actionbar_collect_ll)
    void collectAction(){
        if (is_collect != 0){
            BookRackHttp.collectActivity(id, "0", BaseBean.class, new
                    NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            if (t == null) {
                                mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            } else {
                                BaseBean bean = (BaseBean) t;
                                if (bean.getCode() == 200) {
                                    mSVProgressHUD.showInfoWithStatus("已取消收藏");
                                    collect.setImageResource(R.drawable.ic_shoucangguanzhu_bai);
                                    is_collect = 0;
                                } else {
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                }
                            }
                        }
                    });
        }else{
            BookRackHttp.collectActivity(id, "1", BaseBean.class, new
                    NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            if (t == null) {
                                mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            } else {
                                BaseBean bean = (BaseBean) t;
                                if (bean.getCode() == 200) {
                                    collect.setImageResource(R.drawable.ic_shoucangguanzhu_on);
                                    mSVProgressHUD.showInfoWithStatus("已收藏");
                                    is_collect = 1;
                                } else {
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                }
                            }
                        }
                    });
        }

    }
    /**
     * Dispatches on status and does nothing until the detail has loaded.
     */
    @Click(R.id.activity_my_activitydetail_apply)
    void applyAction(){
        if (bean!=null && bean.getData()!=null) {
            // Status 3 opens the review page for this activity.
            if (bean.getData().getStatus() == 3){
                ActivityReviewWebActivity_.intent(this).extra("id", id).extra("activity_name", bean.getData().getName()).start();
            }else if (bean.getData().getStatus() == 0) {
                if (is_joined != 0) {
                    mSVProgressHUD.showInfoWithStatus("已报名");
                } else {
                    try {
                        JSONObject by = new JSONObject();
                        // 设置参数
                        by.put("活动ID", id);
                        by.put("活动名称",bean.getData().getName());
                        by.put("活动类型", bean.getData().getDues()==0?"免费":"收费");

                        ZhugeSDK.getInstance().track(getApplicationContext(), "（活动）点击活动去报名", by);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    if (bean.getData().getSet_meal().size() == 0){
                        ConfirmEnterActivity_.intent(this).extra("id", id).extra("set_meal_id", set_meal_id)
                                .extra("address", bean.getData().getAddress()).extra("activity_name", bean.getData().getName()).extra("dues", final_price).startForResult(100);
                    }else {
                        showChooseSetMealDialog();
                    }
                }
            }else if (bean.getData().getStatus() == 1) {
                // Statuses 1 and 2 only show a message here.
                mSVProgressHUD.showInfoWithStatus("报名已截止");
            }else if (bean.getData().getStatus() == 2){
                mSVProgressHUD.showInfoWithStatus("活动进行中");
            }
        }
    }
    /**
     * Opens the partner screen with the activity id plus the bookstore id, avatar and name from
     * the loaded detail.
     */
    @Click(R.id.fragment_childactivity_mypartner_ll)
    void myPartner(){
        if (bean!=null){
            PartnerActivity_.intent(this).extra("id", id).extra("book_store_id", bean.getData().getBook_store_id())
                    .extra("storeurl", bean.getData().getBook_store_avatar()).extra("storename", bean.getData().getBook_store_name()).start();
        }
    }
    /**
     * Opens the bookstore activity list, passing the bookstore name, avatar and id together with
     * the activity address, description and id.
     */
    @Click(R.id.fragment_childactivity_more_ll)
    void moreAction(){
        if (bean!=null) {
            BookshopActivityActivity_.intent(this).extra("name", bean.getData().getBook_store_name()).extra("address", bean.getData().getAddress())
                    .extra("image", bean.getData().getBook_store_avatar()).extra("desc", bean.getData().getDescription()).extra("activity_id", id)
                    .extra("id", bean.getData().getBook_store_id()).start();
        }
    }
    /**
     * Opens the full comment list with request code 999; onResult reloads the detail when that
     * screen reports RESULT_OK.
     */
    @Click(R.id.fragment_childactivity_lookmore)
    void moreHistoryAction(){
        if (bean!=null){
            MoreActivityCommentActivity_.intent(this).extra("id", id).extra("is_joined", is_joined).startForResult(999);
        }
    }
    @Click(R.id.fragment_childactivity_br_icon)
    void br_iconAction(){
        if (bean!=null){
            BSBRActivity_.intent(this).extra("id", bean.getData().getBook_store_id()).start();
        }
    }
    @Click(R.id.fragment_childactivity_daohang)
    void daohangAction(){
        if (bean !=null){
            PathForMapActivity_.intent(this).extra("address", bean.getData().getBook_store_address()).extra("br_name",
                    bean.getData().getBook_store_name()).extra("lon", bean.getData().getLongitude()).extra("lat", bean.getData().getLatitude()).start();
        }
    }
    /**
     * Offers three targets: the positive button shares to a WeChat chat (0), the other button to
     * the WeChat timeline (1), and the Sina button to Weibo. Each closes the dialog before
     * sharing.
     */
    @Click(R.id.actionbar_share)
    void shareAction(){
        BookRackAlertDialog.Builder shareDialog = new BookRackAlertDialog.Builder(this);
        shareDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String which) {
                dialog.dismiss();
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String which) {
                dialog.dismiss();
                wxShare(1);

            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String which) {
                dialog.dismiss();
                sinaShare();
            }
        }).createShare().show();
    }
    /**
     * Result 101 from the confirm screen marks the user as joined: the button turns gray with 已报名,
     * is_refresh and is_joined are set, and the success dialog is shown. Other result codes are
     * ignored.
     */
    @OnActivityResult(100)
    void onActivityResult(int resultCode){
        if (resultCode ==101){//报名成功
            apply.setBackgroundResource(R.color.text_color_gray);
            apply.setText("已报名");
            is_refresh = true;
            is_joined = 1;
            showJoinSuccessDialog();
        }
    }
    /**
     * Loads the detail. A null result shows the server-error message; otherwise bean is replaced,
     * initView and the HTML body run, and then the favorite flag, joined flag, apply button,
     * scene-image banner and favorite icon are set from the same response.
     */
    public void getData(){
        BookRackHttp.getActivityDetail(String.valueOf(id), ActivityDetailBean.class, new
                NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            bean = (ActivityDetailBean) t;
                            initView();
                            setHtml(bean.getData().getHtml());

                            is_collect = bean.getData().getIs_collect();
                            is_joined = bean.getData().getIs_joined();
                            // Apply-button states when not joined: status 0 offers sign-up unless
                            // a numeric limit is reached, statuses 1 and 2 are disabled and gray,
                            // and status 3 becomes a blue review button that stays enabled.
                            if (is_joined == 0) {
                                if (bean.getData().getStatus() == 0) {
                                    if (bean.getData().getUser_limit_number().contains("不限")) {
                                        apply.setText("立刻报名");
                                    } else {
                                        // A limit without 不限 must be a plain integer string for
                                        // Integer.valueOf; a count of 30 against "30" counts as
                                        // full and disables the button.
                                        if (bean.getData().getJoin_count() >= Integer.valueOf(bean.getData().getUser_limit_number())) {
                                            apply.setText("报名已满");
                                            apply.setEnabled(false);
                                            apply.setBackgroundResource(R.color.text_color_gray);
                                        } else {
                                            apply.setText("立刻报名");
                                        }
                                    }
                                } else if (bean.getData().getStatus() == 1) {
                                    apply.setText("报名截止");
                                    apply.setBackgroundResource(R.color.text_color_gray);
                                    apply.setEnabled(false);
                                } else if (bean.getData().getStatus() == 2) {
                                    apply.setText("报名截止");
                                    apply.setBackgroundResource(R.color.text_color_gray);
                                    apply.setEnabled(false);
                                } else if (bean.getData().getStatus() == 3) {
                                    apply.setText("活动回顾");
                                    apply.setBackgroundResource(R.color.text_color_blue);
                                }
                            } else {
                                // When joined, statuses 0 to 2 all show a disabled gray joined
                                // button, and status 3 still links to the review.
                                if (bean.getData().getStatus() == 0) {
                                    apply.setText("已报名");
                                    apply.setBackgroundResource(R.color.text_color_gray);
                                    apply.setEnabled(false);
                                } else if (bean.getData().getStatus() == 1) {
                                    apply.setText("已报名");
                                    apply.setBackgroundResource(R.color.text_color_gray);
                                    apply.setEnabled(false);
                                } else if (bean.getData().getStatus() == 2) {
                                    apply.setText("已报名");
                                    apply.setBackgroundResource(R.color.text_color_gray);
                                    apply.setEnabled(false);
                                } else if (bean.getData().getStatus() == 3) {
                                    apply.setText("活动回顾");
                                    apply.setBackgroundResource(R.color.text_color_blue);
                                }
                            }
                            // The scene-image banner appears only for status 3 with at least one
                            // image. Each entity uses the same URL as link and image, and imags
                            // holds the plain URLs passed to the full-screen viewer.
                            if (bean.getData().getStatus() == 3) {
                                if (bean.getData().getScene_images() == null || bean.getData().getScene_images().size() == 0) {
                                    imgsll.setVisibility(View.GONE);
                                } else {
                                    final List<ActivityDetailBean.DataBean.SceneImagesBean> mImgs = bean.getData().getScene_images();
                                    final List<RecyclerBanner.BannerEntity> urls = new ArrayList<>();
                                    final List<String> imags = new ArrayList<String>();
                                    urls.clear();
                                    for (int i = 0; i < mImgs.size(); i++) {
                                        Entity entity = new Entity(mImgs.get(i).getUrl(), mImgs.get(i).getUrl());
                                        urls.add(entity);
                                        imags.add(mImgs.get(i).getUrl());
                                    }
                                    banner.setDatas(urls);
                                    // Entity does not override equals, so indexOf matches by
                                    // identity and finds a position only when the banner hands
                                    // back one of these same instances; otherwise it gives -1.
                                    banner.setOnPagerClickListener(new RecyclerBanner.OnPagerClickListener() {
                                        @Override
                                        public void onClick(RecyclerBanner.BannerEntity _datas) {
                                            BigMoreImageActivity_.intent(ActivityDetailActivity.this).extra("position", urls.indexOf(_datas))
                                                    .extra("images", (Serializable) imags).start();
                                        }
                                    });
                                }
                            } else {
                                imgsll.setVisibility(View.GONE);
                            }

                            // Only the favorited icon is set here; a zero flag leaves the icon as
                            // it is.
                            if (is_collect != 0) {
                                collect.setImageResource(R.drawable.ic_shoucangguanzhu_on);
                            }
                        }
                    }
                });

    }
    /**
     * Fetches page 1 with 10 comments and replaces mList with it. The empty placeholder follows
     * the list size, and the more link shows only when the server total is above 10, so a total of
     * 11 shows it and 10 hides it.
     */
    public void getActivityCommentList(){
        BookRackHttp.getActivityCommentList(String.valueOf(id), "1", "10", ActivityCommentListBean.class, new
                NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            ActivityCommentListBean commentListBean = (ActivityCommentListBean)t;
                            if (commentListBean.getCode() == 200){

                                activity_num.setText("共有"+commentListBean.getData().getCommentTotal()+"条评论");
                                mList.clear();
                                if (commentListBean.getData().getCommentList()!=null)
                                    mList.addAll(commentListBean.getData().getCommentList());
                                adapter.notifyDataSetChanged();
                                if (mList.size() > 0) data_null.setVisibility(View.GONE);
                                else data_null.setVisibility(View.VISIBLE);
                                if (commentListBean.getData().getCommentTotal() > 10)
                                    more_history.setVisibility(View.VISIBLE);
                                else
                                    more_history.setVisibility(View.GONE);
                            }else{
                                mSVProgressHUD.showInfoWithStatus(commentListBean.getMsg());
                            }
                        }
                    }
                });
    }
    /**
     * Reloads the detail only for RESULT_OK with a non-null intent; the comment list is not
     * reloaded here.
     */
    @OnActivityResult(999)
    void onResult(int resultCode, Intent data) {
        if (resultCode ==android.app.Activity.RESULT_OK){
            if (data!=null)
                getData();
        }
    }
    /**
     * 分享到微博
     */
    void sinaShare(){
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // Shares the activity to Weibo as a webpage object. The current time in milliseconds
        // serves as transaction id, and the request goes through the app-wide Weibo share API with
        // the app's AuthInfo. Only completion shows a success message; exceptions and cancels show
        // nothing.
        weiboMessage.mediaObject = getWebpageObj();
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();

        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String s = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this ,request, authInfo, s, new WeiboAuthListener() {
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
     * Builds the Weibo webpage object: a fresh GUID identifier, the activity name as title, a
     * fixed description, the share_logo resource as thumbnail and a link ending in the activity
     * id. It reads bean, so the detail must already be loaded.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = bean.getData().getName();
        mediaObject.description = "更多内容，尽在智慧书房！";
        // 设置分享缩略图
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = "https://books.example/activity.html?activityId="+id ;
        return mediaObject;
    }
    /**
     * Shares to WeChat only when the WeChat app is installed; otherwise a prompt asks to install
     * it. The message reuses the activity name, fixed description and share_logo thumbnail
     * converted to bytes by Util.bmpToByteArray.
     */
    private void wxShare(int i){
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else{
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://books.example/activity.html?activityId="+id;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = bean.getData().getName();
            msg.description = "更多内容，尽在智慧书房！";
            msg.thumbData = Util.bmpToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // An argument of 0 sends to a WeChat chat; any other value sends to the timeline.
            req.scene = i==0? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }
    /**
     * Makes a transaction id from the type and the current millisecond count, for example
     * "webpage" and 1234 give "webpage1234"; a null type gives only the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Banner entry with separate link and image URLs; getData fills both with the same scene-image
     * URL.
     */
    private class Entity implements RecyclerBanner.BannerEntity{
        String url;
        String img_url;

        public Entity(String url, String img_url) {
            this.url = url;
            this.img_url = img_url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getImgUrl() {
            return img_url;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onCommentClick(int position, int userId, String name, int commentId) {
        this.commentId = commentId;
        replyId = commentId;
        currentPosition = position;

        if (String.valueOf(userId).equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())){
            mSVProgressHUD.showInfoWithStatus("不能回复自己的评论");
        }else{
            ((LinearLayoutManager)recyclerview.getLayoutManager()).scrollToPosition(position);
            bom_view.setVisibility(View.GONE);
            sendll.setVisibility(View.VISIBLE);
            at.setVisibility(View.VISIBLE);
            at.setText("@"+name + ":");
            atUsername = name;
            sendcontent.setFocusable(true);
            sendcontent.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(sendcontent, InputMethodManager.SHOW_FORCED);
        }
    }
    String atUsername;
    /**
     * A tap on a reply remembers the comment and reply ids and both positions. On one's own reply
     * the delete action sheet opens, and deteleReply later uses these fields; on someone else's it
     * opens the input row aimed at that reply, as onCommentClick does.
     */
    @Override
    public void onReplyClick(int position, int replyposition, int userId, String name, int commentId , int replyId) {
        this.commentId = commentId;
        this.replyId = replyId;
        currentPosition = position;
        currentReplyPosition = replyposition;
        if (String.valueOf(userId).equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())){
            showActionSheetDialog();
        }else{
            ((LinearLayoutManager)recyclerview.getLayoutManager()).scrollToPosition(position);
            bom_view.setVisibility(View.GONE);
            sendll.setVisibility(View.VISIBLE);
            at.setVisibility(View.VISIBLE);
            at.setText("@"+name + ":");
            atUsername = name;
            sendcontent.setFocusable(true);
            sendcontent.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(sendcontent, InputMethodManager.SHOW_FORCED);
        }
    }
    @Click(R.id.activity_my_activitydetail_send)
    void sendClick(){
        addCommentOrReply();
    }
    /**
     * The input target: commentId of -1 makes the next send a new top-level comment, and the
     * positions locate the comment and reply inside mList.
     */
    int commentId = -1;
    int replyId = -1;
    int currentPosition = -1;
    int currentReplyPosition = -1;
    /**
     * Posts what is in sendcontent. The text is read again inside the success callback before the
     * field is cleared, because the local item copies it. The comment branch puts a placeholder
     * with created time 刚刚, the current user's avatar and id and the id from the response at the
     * top of the list, then reloads the list, which replaces it. The reply branch adds the reply
     * at the top of the targeted comment's reply list and then reloads too.
     */
    void addCommentOrReply(){
        if (commentId == -1){//评论
            BookRackHttp.addComment(String.valueOf(id), sendcontent.getText().toString(), CommentOrReplySuccessBean.class, new
                    NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            if (t == null) {
                                mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            } else {
                                CommentOrReplySuccessBean bean = (CommentOrReplySuccessBean)t;
                                if (bean.getCode() == 200){
                                    bom_view.setVisibility(View.VISIBLE);
                                    sendll.setVisibility(View.GONE);
                                    at.setVisibility(View.GONE);
                                    ActivityCommentListBean.DataBean.CommentListBean commentListBean = new
                                            ActivityCommentListBean.DataBean.CommentListBean();
                                    commentListBean.setContent(sendcontent.getText().toString());
                                    commentListBean.setCreated_at("刚刚");
                                    commentListBean.setAvatar(WisdomStudyApp.getInstance().preferenceUtils.getAvatar());
                                    commentListBean.setId(bean.getData().getId());
                                    // The stored user id must parse as an integer for
                                    // Integer.valueOf.
                                    commentListBean.setUser_id(Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()));
                                    mList.add(0, commentListBean);
                                    adapter.notifyItemInserted(0);
                                    sendcontent.setText("");
                                    getActivityCommentList();
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                }else{
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                }
                            }
                        }
                    });
        }else{//回复
            BookRackHttp.addCommentOrReply(String.valueOf(commentId), sendcontent.getText().toString(), String.valueOf(replyId), CommentOrReplySuccessBean.class, new
                    NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T t) {
                            if (t == null) {
                                mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            } else {
                                CommentOrReplySuccessBean bean = (CommentOrReplySuccessBean)t;
                                if (bean.getCode() == 200){
                                    bom_view.setVisibility(View.VISIBLE);
                                    sendll.setVisibility(View.GONE);
                                    at.setVisibility(View.GONE);
                                    ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean replyListBean = new
                                            ActivityCommentListBean.DataBean.CommentListBean.ReplyListBean();
                                    replyListBean.setContent(sendcontent.getText().toString());
                                    replyListBean.setId(bean.getData().getId());
                                    replyListBean.setUsername(WisdomStudyApp.getInstance().preferenceUtils.getUserName());
                                    replyListBean.setAt_username(atUsername);
                                    replyListBean.setUser_id(Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()));
                                    // currentPosition must still point at the same comment in
                                    // mList when the response arrives.
                                    mList.get(currentPosition).getReplyList().add(0, replyListBean);
                                    adapter.notifyItemChanged(currentPosition);
                                    sendcontent.setText("");
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                    getActivityCommentList();
                                }else{
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Built on first use and reused afterwards; the delete button runs deteleReply, and the sheet
     * sits full-width at the bottom of the screen.
     */
    Dialog actionSheetDialog;
    void showActionSheetDialog(){
        if (actionSheetDialog == null){
            actionSheetDialog = new Dialog(this, R.style.dialog_actionsheet);
            View      view   = LayoutInflater.from(this).inflate(R.layout.dialog_actionsheet, null);
            actionSheetDialog.setCanceledOnTouchOutside(true);
            actionSheetDialog.setContentView(view);
            view.findViewById(R.id.dialog_actionsheet_detele).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionSheetDialog.dismiss();
                    deteleReply();
                }
            });
            view.findViewById(R.id.dialog_actionsheet_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actionSheetDialog.dismiss();
                }
            });
            Window  win = actionSheetDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }


        actionSheetDialog.show();
    }
    /**
     * Deletes the reply named by replyId. On code 200 it removes the entry at currentReplyPosition
     * from the comment at currentPosition and redraws that row without reloading; any non-null
     * response closes the action sheet.
     */
    void deteleReply(){
        BookRackHttp.deleteActivityReply(String.valueOf(replyId), BaseBean.class, new
                NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            BaseBean bean = (BaseBean)t;
                            if (bean.getCode() != 200){
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }else{
                                mList.get(currentPosition).getReplyList().remove(currentReplyPosition);
                                adapter.notifyItemChanged(currentPosition);
                            }
                            if (actionSheetDialog!=null){
                                actionSheetDialog.dismiss();
                            }
                        }
                    }
                });
    }
    /**
     * Built once and reused for later sign-ups; it is centered and closes on an outside tap.
     */
    Dialog JoinSuccessDialog;
    void showJoinSuccessDialog(){
        if (JoinSuccessDialog == null){
            JoinSuccessDialog = new Dialog(this, R.style.dialognew);
            View      view   = LayoutInflater.from(this).inflate(R.layout.dialog_activity_join_success, null);
            JoinSuccessDialog.setCanceledOnTouchOutside(true);
            JoinSuccessDialog.setContentView(view);
            Window  win = JoinSuccessDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.CENTER);
            win.setAttributes(lp);
        }
        JoinSuccessDialog.show();
    }
    /**
     * Empties the shared comment list after the superclass has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mList!=null){
            mList.clear();
        }
    }
    Dialog ChooseSetMealDialog;
    ChooseSetMealTagAdapter mealTagAdapter;
    /**
     * Id of the chosen package sent to the confirm screen; it stays at its last value, 0 at first,
     * when the activity has no packages.
     */
    int set_meal_id;
    /**
     * Amount in cents sent as the "dues" extra: the activity dues without packages, otherwise the
     * chosen package price.
     */
    int final_price;

    /**
     * Built once per package list, because initView sets the reference to null. Building it
     * preselects the first package and sets price, description, choice label, set_meal_id and
     * final_price from it; later shows keep the last choice. A tap outside does not close it, and
     * confirm opens ConfirmEnterActivity_ with request code 100 and then closes the dialog.
     */
    void showChooseSetMealDialog(){
        if (ChooseSetMealDialog == null){
            ChooseSetMealDialog = new Dialog(this, R.style.dialognew);
            View      view   = LayoutInflater.from(this).inflate(R.layout.dialog_activity_set_meal, null);
            ChooseSetMealDialog.setCanceledOnTouchOutside(false);
            ChooseSetMealDialog.setContentView(view);
            view.findViewById(R.id.dialog_activity_set_meal_cancle_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseSetMealDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_activity_set_meal_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmEnterActivity_.intent(ActivityDetailActivity.this).extra("id", id).extra("set_meal_id", set_meal_id).extra("address", bean.getData().getAddress())
                            .extra("activity_name", bean.getData().getName()).extra("dues", final_price).startForResult(100);
                    ChooseSetMealDialog.dismiss();
                }
            });
            SimpleDraweeView book_iv = (SimpleDraweeView) view.findViewById(R.id.dialog_activity_set_meal_book_iv);
            book_iv.setImageURI(bean.getData().getImg());
            dialog_price = (TextView) view.findViewById(R.id.dialog_activity_set_meal_price_tv);
            dialog_description = (TextView) view.findViewById(R.id.dialog_activity_set_meal_description_tv);
            dialog_choose = (TextView) view.findViewById(R.id.dialog_activity_set_meal_choose_tv);
            // setmealList is not empty here, since applyAction only calls this method when the
            // loaded detail has packages and initView copied them.
            setmealList.get(0).setChoosed(true);
            if (setmealList.get(0).getPrice() % 100 == 0){
                dialog_price.setText(String.valueOf(setmealList.get(0).getPrice() / 100));

            }else{
                dialog_price.setText(String.valueOf(setmealList.get(0).getPrice() / 100.0));
            }
            dialog_description.setText(setmealList.get(0).getDescription());
            dialog_choose.setText("已选\""+setmealList.get(0).getName()+"\"");
            set_meal_id = setmealList.get(0).getId();
            final_price = setmealList.get(0).getPrice();
            TagViewLayout tagViewLayout = (TagViewLayout) view.findViewById(R.id.dialog_activity_set_meal_choose_tl);
            tagViewLayout.setAdapter(mealTagAdapter);
            mealTagAdapter.notifyDataSetChanged();
            Window  win = ChooseSetMealDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setGravity(Gravity.BOTTOM);
            win.setAttributes(lp);
        }


        ChooseSetMealDialog.show();
    }
    /**
     * Dialog views that exist only once the package dialog has been built; itemClick writes to
     * them.
     */
    TextView dialog_price;
    TextView dialog_description;
    TextView dialog_choose;

    /**
     * Single selection: tapping a package that is already chosen does nothing. Otherwise only the
     * tapped entry stays chosen, so with three packages a tap on index 2 clears 0 and 1, and the
     * price, description, label, set_meal_id and final_price follow that entry.
     */
    @Override
    public void itemClick(int position) {
        if (!setmealList.get(position).isChoosed()) {
            for (int i = 0; i < setmealList.size(); i++) {
                if (i == position) {
                    setmealList.get(i).setChoosed(true);
                } else {
                    setmealList.get(i).setChoosed(false);
                }
            }
            mealTagAdapter.notifyDataSetChanged();
            if (setmealList.get(position).getPrice() % 100 == 0){
                dialog_price.setText(String.valueOf(setmealList.get(position).getPrice() / 100));
            }else{
                dialog_price.setText(String.valueOf(setmealList.get(position).getPrice() / 100.0));
            }
            dialog_description.setText(setmealList.get(position).getDescription());
            dialog_choose.setText("已选\""+setmealList.get(position).getName()+"\"");
            set_meal_id = setmealList.get(position).getId();
            final_price = setmealList.get(position).getPrice();
        }
    }
}
