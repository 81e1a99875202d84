/*
 * Shows the details of another user's reading plan and lets the current user add it to their own
 * plans or share it. When the views are bound, two lists are set up: a horizontal one of users and
 * a vertical one of books. A single detail request then fills the header text, both lists and the
 * join button state. The join button sends an add request; on success it records an analytics
 * event, posts a bus event, shows a one-time-built notice dialog and switches the button to its
 * added state. The share button offers WeChat chat, WeChat timeline or Weibo. The share title and
 * text are fetched on first use and kept in fields, so later shares reuse them.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.HeadAdapter;
import com.obdario.wisdomstudy.adapter.plan.OtherPlanDetailBookAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.plan.HeadBaseBean;
import com.obdario.wisdomstudy.bean.plan.OtherPlanDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_other_plan_detail)
public class OtherPlanDetailActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.activity_plandetail_add_rv)
    RecyclerView readtogether_rv;
    @ViewById(R.id.activity_plandetail_avatar)
    SimpleDraweeView avatar;
    @ViewById(R.id.activity_plandetail_name)
    TextView name;
    @ViewById(R.id.activity_plandetail_decription)
    TextView description;
    @ViewById(R.id.activity_plandetail_stage)
    TextView stage;
    @ViewById(R.id.activity_plandetail_dimension)
    TextView dimension;
    @ViewById(R.id.activity_plandetail_book)
    TextView bookcount;
    @ViewById(R.id.activity_plandetail_addnum)
    TextView addnum;
    @ViewById(R.id.activity_plandetail_rv)
    RecyclerView book_rv;
    @ViewById(R.id.activity_plandetail_join_ll)
    RelativeLayout add_ll;
    @ViewById(R.id.activity_plandetail_join_add)
    TextView add_tv;
    @ViewById(R.id.activity_plandetail_join_added)
    TextView added_tv;
    @ViewById(R.id.activity_plandetail_honour)
    ImageView honour_iv;

    /**
     * Horizontal list of users, fed from usersList.
     */
    HeadAdapter headAdapter;
    /**
     * Vertical list of books, fed from booksList; tapping a row opens that book.
     */
    OtherPlanDetailBookAdapter bookAdapter;


    @Extra("plan_id")
    int plan_id;
    @Extra("bookstroe_type")
    String bookstore_type;
    @Extra("bookstore_name")
    String bookstore_name;
    /**
     * Plan owner's id, taken from the detail answer and used only in the add-to-plan analytics
     * event. It stays 0 until the detail has loaded.
     */
    int user_id;

    //添加成功提示框
    Dialog knowDialog;


    /**
     * Both lists are filled in place by getPlanDetailTask and the adapters are then notified,
     * instead of being handed new lists.
     */
    List<HeadBaseBean> usersList = new ArrayList<>();
    List<OtherPlanDetailBean.DataBean.BooksBean> booksList = new ArrayList<>();

    //分享
    int weixinType = -1;/*0朋友，1朋友圈*/
    /**
     * Share title and text, empty until getShareContent succeeds. While either is empty, every
     * share choice triggers a fetch first.
     */
    String shareTitle;
    String shareContent;


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        name.setFocusable(true);
        name.setFocusableInTouchMode(true);
        name.requestFocus();

        setNormalNavigationForBlue();
        setRightImageView1(R.drawable.ic_fenxiang);
        setTitle("计划详情");

        FullyLinearLayoutManager readtogetherlayoutManager = new FullyLinearLayoutManager(this);
        readtogetherlayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        readtogether_rv.setLayoutManager(readtogetherlayoutManager);
        headAdapter = new HeadAdapter(this);
        readtogether_rv.setAdapter(headAdapter);

        // The adapter gets the list while it is still empty; rows appear once the detail answer
        // fills it and calls notifyDataSetChanged.
        headAdapter.setList(usersList);

        FullyLinearLayoutManager bookslayoutManager = new FullyLinearLayoutManager(this);
        bookslayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        book_rv.setLayoutManager(bookslayoutManager);
        bookAdapter = new OtherPlanDetailBookAdapter(this);
        book_rv.setAdapter(bookAdapter);

        bookAdapter.setList(booksList);
        bookAdapter.setOnItemClickListener(this);

        // The only call to load the detail. Nothing clears the lists before it appends, so this
        // relies on it running once per screen.
        getPlanDetailTask();
    }

    @Override
    @Click({R.id.activity_plandetail_join_ll, R.id.public_right_iv1})
    public void doSomethingOnClick(View view) {
        // The share icon opens the share picker and the join container sends the add request. Once
        // the plan is added, the join container is disabled, which stops repeat requests.
        switch (view.getId()) {
            case R.id.public_right_iv1:

                showShareDialog();

                break;

            case R.id.activity_plandetail_join_ll:
                addToMyReadPlanTask();
                break;
        }
    }

    void getPlanDetailTask() {
        SelfUseHttp.getOtherReadPlanDetail(String.valueOf(plan_id), OtherPlanDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    OtherPlanDetailBean bean = (OtherPlanDetailBean) t;
                    if (bean.getCode() == 200) {

                        // Stored for the analytics event sent after a successful add.
                        user_id = bean.getData().getPlan_info().getUser_id();

                        avatar.setImageURI(bean.getData().getPlan_info().getAvatar());
                        name.setText(bean.getData().getPlan_info().getTitle());
                        description.setText(bean.getData().getPlan_info().getDescription());
                        stage.setText(bean.getData().getPlan_info().getPhases_name());
                        dimension.setText(bean.getData().getPlan_info().getDimensionality_name());
                        bookcount.setText(bean.getData().getPlan_info().getBook_count() + "本");
                        addnum.setText(bean.getData().getPlan_info().getAdd_user_count() + "人 已添加");
                        // Comparing the constant with the value shows the honour icon only for
                        // exactly "Y"; any other value, including null, hides it.
                        if ("Y".equals(bean.getData().getPlan_info().getMedal())) {
                            honour_iv.setVisibility(View.VISIBLE);
                        } else {
                            honour_iv.setVisibility(View.GONE);
                        }
                        // Users and books are appended only when the answer has a non-empty list;
                        // otherwise the adapters are left untouched.
                        if (bean.getData().getPlan_info().getUsers() != null && bean.getData().getPlan_info().getUsers().size() > 0) {
                            usersList.addAll(bean.getData().getPlan_info().getUsers());
                            headAdapter.notifyDataSetChanged();
                        }
                        if (bean.getData().getBooks() != null && bean.getData().getBooks().size() > 0) {
                            booksList.addAll(bean.getData().getBooks());
                            bookAdapter.notifyDataSetChanged();
                        }
                        // An isAdded of 0 makes the plan joinable. Any other value shows the added
                        // label and disables the container so it cannot be clicked again.
                        if (bean.getData().getPlan_info().getIsAdded() == 0) {
                            add_tv.setVisibility(View.VISIBLE);
                            added_tv.setVisibility(View.GONE);
                            add_ll.setEnabled(true);
                        } else {
                            add_tv.setVisibility(View.GONE);
                            added_tv.setVisibility(View.VISIBLE);
                            add_ll.setEnabled(false);
                        }
                    } else {
                        // On a non-200 code, the server message is shown and all fields keep their
                        // layout defaults.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }

    //添加到我的阅读计划
    void addToMyReadPlanTask() {
        // A black-masked progress HUD covers the screen until the callback dismisses it, which
        // happens first for every kind of answer.
        mSVProgressHUD.showWithStatus("添加中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.addToMyReadPlan(String.valueOf(plan_id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null answer only removes the HUD; no message is shown and the button stays
                // joinable.
                if (t != null) {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("阅读计划ID", plan_id);
                            // The plan name is read from the title view, so it reflects whatever
                            // the detail request put there, or the layout text if the detail has
                            // not loaded.
                            jsonObject.put("阅读计划名称",name.getText().toString());
                            jsonObject.put("用户ID", user_id);
                            jsonObject.put("书房名称", bookstore_name);
                            jsonObject.put("书房类型", bookstore_type);
                            ZhugeSDK.getInstance().track(getApplicationContext(), "（阅读计划）添加他人阅读计划", jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Posts this string on the default EventBus; subscribers that accept
                        // String events receive it.
                        EventBus.getDefault().post("RefreshMyPlanFoAdd");
                        showKnowDialog();
                        // The button moves to its added state locally without reloading the
                        // detail, so the added-user count text is not updated.
                        add_tv.setVisibility(View.GONE);
                        added_tv.setVisibility(View.VISIBLE);
                        add_ll.setEnabled(false);

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 添加计划成功后的提示框
     */
    public void showKnowDialog() {
        // Created once and cached, so later successful adds only call show.
        if (knowDialog == null) {
            knowDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_base_know, null);
            knowDialog.setCanceledOnTouchOutside(true);
            knowDialog.setContentView(view);
            ((TextView) view.findViewById(R.id.dialog_base_know_title)).setText("您又发现了新的知识，快去掌握它吧");
            view.findViewById(R.id.dialog_base_know_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    knowDialog.dismiss();
                }
            });
            // 设置窗口位置和大小
            Window win = knowDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // Wrap-content size and centre gravity make the dialog as large as its content and
            // place it in the middle of the window.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        knowDialog.show();
    }


    void showShareDialog() {
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        // The positive button shares to a WeChat chat (type 0), the other button to the WeChat
        // timeline (type 1), and the Weibo button uses type 2. Each one dismisses the picker
        // first, then shares at once if the title and text are cached, or fetches them first.
        builder.setPositiveButton(
                new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String text) {
                        dialog.dismiss();
                        weixinType = 0;
                        if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                            getShareContent(0);
                        } else {
                            wxShare(0);
                        }


                    }
                }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                weixinType = 1;
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(1);
                } else {
                    wxShare(1);
                }

            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String s) {
                dialog.dismiss();
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(2);
                } else {
                    sinaShare();
                }
            }
        }).createShare().show();
    }

    void getShareContent(int type) {
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Fetches the share title and text using the code "A015", the same code that appears in
        // the shared link.
        BookRackHttp.getShareInfo("A015", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The HUD is removed before the result is checked, so an error or info message can
                // replace it.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) t;
                    if (bean.getCode() == 200) {
                        // Cached for the rest of this screen's life, so the next share skips this
                        // request.
                        shareTitle = bean.getData().getTitle();
                        shareContent = bean.getData().getContent();
                        // Type 2 goes to Weibo; 0 and 1 go to wxShare, which picks chat or
                        // timeline from the value.
                        if (type == 2) {
                            sinaShare();
                        } else {
                            wxShare(type);
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }


    private void wxShare(int type) {
        // Without WeChat installed, only a prompt is shown and nothing is sent.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();

            // The link carries this plan's id, so the receiver opens the same plan.
            webpageObject.webpageUrl = "https://www.share-portal.example/planDetail.html?id=" + plan_id + "&code=A015";
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives each request a distinct transaction string built from the current time.
            req.transaction = buildTransaction("webpage");

            req.message = msg;
            // Example: type 0 sends to a chat session; any other value, such as 1, posts to the
            // timeline.
            req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // Example: with "webpage" the result is that word followed directly by the current
        // milliseconds; with null it is only the milliseconds.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends a web-page share to Weibo with the cached title and text. It is reached only after
     * they have been checked or just fetched.
     */
    void sinaShare() {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Current milliseconds serve as the request's transaction string.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(OtherPlanDetailActivity.this, request);
    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A new GUID is generated on every call, so each Weibo share has its own identity.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // Uses the same plan link as the WeChat share.
        mediaObject.actionUrl = "https://www.share-portal.example/planDetail.html?id=" + plan_id + "&code=A015";
        return mediaObject;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the book detail screen for the book at the tapped position in booksList.
        BookDetailActivity_.intent(this).book_id(booksList.get(position).getBook_id()).start();
    }
}
