/*
 * Shows a bargain order identified by the order_id extra. After views are injected,
 * doSomethingAfterViews fires four independent requests whose callbacks fill the price panel, the
 * related book list, the scrolling name ticker and the helper list. The bargain-info callback also
 * stores the book id, cover and title, which the comment button and comment dialog depend on, and
 * it starts a countdown to the expiry time. The comment button opens either a share chooser,
 * fetching the share title and text first when they are not cached, or a rating dialog whose
 * submission posts a comment and reloads the bargain info.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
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
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.SureOrderActivity_;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bargain.BargainFriendAdapter;
import com.obdario.wisdomstudy.adapter.wallet.DiscountBookListAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.bargain.BargainFriendBean;
import com.obdario.wisdomstudy.bean.wallet.BargainBookListBean;
import com.obdario.wisdomstudy.bean.wallet.BargainInfoBean;
import com.obdario.wisdomstudy.bean.wallet.DiscountRollListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_discount)
public class DiscountActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_discount_to_help)
    TextView to_help_count;
    @ViewById(R.id.activity_discount_comment)
    TextView comment;
    @ViewById(R.id.activity_discount_helped)
    TextView helped_count;
    @ViewById(R.id.activity_discount_buy)
    TextView buy;
    @ViewById(R.id.activity_discount_tip)
    TextView tip_tv;
    @ViewById(R.id.activity_discount_help_countnum)
    TextView help_count_num;
    @ViewById(R.id.activity_discount_pic)
    SimpleDraweeView pic;
    @ViewById(R.id.activity_discount_title)
    TextView title;
    @ViewById(R.id.activity_discount_huiyuan_price)
    TextView menmber_price;
    @ViewById(R.id.activity_discount_book_goal_price)
    TextView goal_price;
    @ViewById(R.id.activity_discount_book_validate)
    TextView validate;
    @ViewById(R.id.activity_discount_book_dtime)
    TextView book_dtime;
    @ViewById(R.id.activity_discount_join_num)
    TextView join_num;
    @ViewById(R.id.activity_discount_help_rv)
    RecyclerView help_rv;
    @ViewById(R.id.activity_discount_rule)
    TextView rule;

    @ViewById(R.id.activity_discount_timell)
    LinearLayout timell;
    @ViewById(R.id.activity_discount_booklist_rv)
    RecyclerView booklist_rv;

    /**
     * Recreated by timeAction on every successful bargain-info load; cancelled in onDestroy.
     */
    CountDownTimer timer;
    BargainFriendAdapter helpAdapter;
    /**
     * Appended to, never cleared, by the helper-list callback; the adapter is handed this same
     * list.
     */
    List<BargainFriendBean.DataBeanX.DataBean> helpList = new ArrayList<>();

    /**
     * Backs the book-list adapter and is indexed directly by onItemClick, so positions must match
     * what the adapter shows.
     */
    List<BargainBookListBean.DataBean> mList = new ArrayList<>();
    DiscountBookListAdapter adapter;

    @Extra("order_id")
    String order_id;
    /**
     * Stays null until the bargain-info callback succeeds; commentAction only opens the comment
     * dialog once it is set.
     */
    String book_id;
    String book_imgUrl;
    String book_bookName;

    /**
     * Share text is cached here after the first getShareContent call, so later shares skip the
     * request.
     */
    String shareContent;
    String shareTitle;

    /**
     * Score sent with a comment, kept across dialog openings; it stays "10" until the rating bar
     * reports a change.
     */
    String scoretext = "10";

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("砍价购书");
        bargainInfo();//砍价信息
        bargainBookList();//书列表
        discountRollList();//滚动条
        getbargainFriendsList();//得到帮砍朋友
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 规则
     */
    @Click(R.id.activity_discount_rule)
    void ruleAction() {
        // The extras select which rule text RulesActivity_ loads and the title it shows.
        RulesActivity_.intent(this).extra("code", "A020").extra("title", "活动规则").start();

    }

    /**
     * 邀请好友(分享)
     */
    @Click(R.id.activity_discount_comment)
    void commentAction() {
        // The button's label doubles as its mode: the invite label, set only by bargainInfo, means
        // share, and any other label means write a comment.
        if (comment.getText().equals("邀请好友帮砍")) {
            ZhugeSDK.getInstance().track(getApplicationContext(), "砍价-分享");

            // Each of the three buttons dismisses the chooser and either shares at once with
            // cached text or fetches it; type 0 is a chat session, 1 the timeline and 2 Weibo.
            BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
            builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String msg) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareTitle)) {
                        wxShare(0);
                    } else {
                        getShareContent(0);
                    }
                }
            }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String msg) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareTitle)) {
                        wxShare(1);
                    } else {
                        getShareContent(1);
                    }
                }
            }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
                @Override
                public void onClick(BookRackAlertDialog dialog, String msg) {
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareTitle)) {
                        sinaShare();
                    } else {
                        getShareContent(2);
                    }
                }
            }).createShare().show();

        } else if (!TextUtils.isEmpty(book_id)) {
            showWriteCommentDialog();
        }
    }

    /**
     * 购买
     */
    @Click(R.id.activity_discount_buy)
    void buyAction() {
        SureOrderActivity_.intent(this).extra("order_id", order_id).start();
    }

    private Dialog writeCommentDialog;

    //显示dialog
    void showWriteCommentDialog() {
        // The dialog is built once and reused, so the cover and title are bound from the values
        // present at the first opening only.
        if (writeCommentDialog == null) {

            writeCommentDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_write_comment, null);
            writeCommentDialog.setCanceledOnTouchOutside(false);
            writeCommentDialog.setContentView(view);

            final EditText editText = (EditText) view.findViewById(R.id.dialog_write_comment_et);
            SimpleDraweeView book_icon = (SimpleDraweeView) view.findViewById(R.id.dialog_write_comment_book_icon);
            TextView book_name = (TextView) view.findViewById(R.id.dialog_write_comment_book_name);

            SimpleRatingBar book_rb = (SimpleRatingBar) view.findViewById(R.id.dialog_write_comment_book_rb);
            final TextView grade_num = (TextView) view.findViewById(R.id.dialog_write_comment_grade_num);
            // Shows the current score, which is "10" until the rating bar is first changed.
            grade_num.setText(scoretext + "分");
            book_rb.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                    // The star rating is doubled before the cast: 4.0 stars gives "8", and 3.5
                    // stars gives "7".
                    scoretext = String.valueOf((int) (rating * 2));
                    grade_num.setText(scoretext + "分");
                }
            });

            book_icon.setImageURI(book_imgUrl);
            book_name.setText(book_bookName);
            view.findViewById(R.id.dialog_write_comment_send).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZhugeSDK.getInstance().track(getApplicationContext(), "砍价-评论");

                    // The comment is sent with whatever score the rating bar last produced, and
                    // the dialog is dismissed without waiting for the server's reply.
                    writeComment(editText.getText().toString(), scoretext);
                    writeCommentDialog.dismiss();
                }
            });

            //设置对话框的大小
            Window win = writeCommentDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // Width is 90 percent of the screen: a 1080-pixel-wide screen gives a 972-pixel
            // dialog, with the height wrapping its content.
            lp.width = (int) (DensityUtil.getScreenWidth(this) * 0.9);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        writeCommentDialog.show();
    }


    /**
     * 砍价信息
     */
    private void bargainInfo() {
        // Besides filling the price panel, this callback stores the book fields, starts the
        // countdown and sets the comment button's mode; writeComment calls it again to refresh all
        // of these.
        BookRackHttp.bargainInfo(order_id, BargainInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result returns silently, leaving every view at its layout default.
                if (t == null) {
                    return;
                }
                BargainInfoBean bean = (BargainInfoBean) t;
                if (bean.getCode() == 200) {
                    join_num.setText(String.valueOf(bean.getData().getJoin_users()));
                    pic.setImageURI(bean.getData().getImg());
                    title.setText("《" + bean.getData().getTitle() + "》");
                    // Prices arrive in hundredths of a yuan and are divided by 100.0, so 1250
                    // shows as 12.5元 and 1200 as 12.0元; both branches build the same text.
                    if (bean.getData().getMember_price() % 100.0 == 0.0) {
                        menmber_price.setText("会员价：" + bean.getData().getMember_price() / 100.0 + "元");
                    } else {
                        menmber_price.setText("会员价：" + bean.getData().getMember_price() / 100.0 + "元");
                    }
                    if (bean.getData().getBargain_target_price() % 100.0 == 0.0) {
                        goal_price.setText(bean.getData().getBargain_target_price() / 100.0 + "元");
                    } else {
                        goal_price.setText(bean.getData().getBargain_target_price() / 100.0 + "元");
                    }


                    validate.setText("优惠有效" + bean.getData().getBargain_expireTime() + "天");
                    if (bean.getData().getHas_bargain_price() % 100.0 == 0.0) {
                        helped_count.setText(bean.getData().getHas_bargain_price() / 100.0 + "元");
                    } else {
                        helped_count.setText(bean.getData().getHas_bargain_price() / 100.0 + "元");
                    }

                    // The divisor differs between the two branches: when the amount is a multiple
                    // of 100 it is divided by 100, otherwise by 100.0, so 550 shows as 5.5元.
                    if (bean.getData().getNeed_bargain_price() % 100 == 0) {
                        to_help_count.setText(bean.getData().getNeed_bargain_price() / 100 + "元");
                    } else {
                        to_help_count.setText(bean.getData().getNeed_bargain_price() / 100.0 + "元");
                    }

                    book_id = String.valueOf(bean.getData().getBook_id());
                    book_imgUrl = bean.getData().getImg();
                    // The title is wrapped in book-title brackets here, so the comment dialog
                    // shows it exactly as the header does.
                    book_bookName = "《" + bean.getData().getTitle() + "》";

                    // Remaining time is the parsed expiry minus the current time; an expiry 90,000
                    // ms ahead gives a 90-second countdown updated each second.
                    long endTime = DateUtil.getDateForLong(bean.getData().getExpireTime(), "yyyy-MM-dd HH:mm:ss");
                    long currTime = System.currentTimeMillis();
                    long residueTime = endTime - currTime;
                    Log.d("bargain", "endTime:" + endTime + "--currTime" + currTime + "--residueTime" + residueTime);
                    // An endTime of 0 shows a dashed placeholder instead of a countdown, and a
                    // past expiry shows the expired text.
                    if (endTime != 0) {
                        if (residueTime > 0) {
                            // timeAction must run before timer.start(), because it is what creates
                            // the timer; it also cancels any earlier timer so a reload does not
                            // leave two timers writing to book_dtime.
                            timeAction(residueTime);
                            timer.start();
                            book_dtime.setVisibility(View.VISIBLE);
                        } else {
                            book_dtime.setText("折扣已过期");

                            book_dtime.setVisibility(View.VISIBLE);
                        }
                    } else {
                        book_dtime.setText("--天--小时--分--秒");
                        book_dtime.setVisibility(View.VISIBLE);
                    }

                    // if_done 1 marks the bargain finished and 2 marks it ended, which also hides
                    // the time row; both disable the button, so neither sharing nor commenting
                    // stays reachable.
                    if (bean.getData().getIf_done() == 1) {
                        comment.setText("砍价已完成");
                        comment.setTextColor(getResources().getColor(R.color.white));
                        comment.setEnabled(false);
                        comment.setBackgroundResource(R.drawable.bg_kanjia_done);
                    } else if (bean.getData().getIf_done() == 2) {
                        comment.setText("已结束");
                        timell.setVisibility(View.GONE);
                        comment.setTextColor(getResources().getColor(R.color.white));
                        comment.setEnabled(false);
                        comment.setBackgroundResource(R.drawable.bg_kanjia_done);
                    } else {

                        // The invite label is set only when a comment id exists; otherwise the
                        // label keeps its current text, so a click opens the comment dialog
                        // instead.
                        if (bean.getData().getComment_id() != null) {
                            comment.setText("邀请好友帮砍");
                        }
                    }


                } else {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
            }
        });
    }


    /**
     * 砍价书列表
     */
    private void bargainBookList() {
        // The layout manager and adapter are built inside the success callback, so the list stays
        // empty until this request succeeds.
        BookRackHttp.bargainBookList(order_id, BargainBookListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    return;
                }
                BargainBookListBean bean = (BargainBookListBean) t;
                if (bean.getCode() == 200) {
                    FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(DiscountActivity.this);

                    booklist_rv.setHasFixedSize(true);
                    booklist_rv.setLayoutManager(layoutManager);
                    adapter = new DiscountBookListAdapter(DiscountActivity.this);
                    booklist_rv.setAdapter(adapter);
                    adapter.setOnItemClickListener(DiscountActivity.this);
                    // Items are appended to mList, the same list onItemClick reads from.
                    mList.addAll(bean.getData());
                    adapter.setList(mList);
                    adapter.notifyDataSetChanged();
                } else {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
            }
        });
    }


    /**
     * 砍价滚动条
     */
    private void discountRollList() {
        BookRackHttp.discountRollList(order_id, DiscountRollListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    return;
                }
                DiscountRollListBean bean = (DiscountRollListBean) t;
                if (bean.getCode() == 200) {
                    String content = "";
                    // Joins every user name, each followed by ten spaces, into one ticker string;
                    // an empty list leaves the ticker blank.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        content = content + bean.getData().get(i).getUser_name() + "          ";
                    }
                    tip_tv.setText(content);

                } else {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }

            }
        });
    }


    /**
     * 帮砍朋友列表
     */
    void getbargainFriendsList() {
        BookRackHttp.bargainFriendsList(order_id, BargainFriendBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    return;
                }
                BargainFriendBean bean = (BargainFriendBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                } else {
                    helpAdapter = new BargainFriendAdapter(DiscountActivity.this);
                    // The count shown comes from the response's total, which can differ from the
                    // number of rows in the list.
                    help_count_num.setText("帮砍" + bean.getData().getTotal() + "次");
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DiscountActivity.this);
                    help_rv.setLayoutManager(linearLayoutManager);
                    helpList.addAll(bean.getData().getData());
                    helpAdapter.setList(helpList);
                    help_rv.setAdapter(helpAdapter);
                    helpAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 评论书
     */
    private void writeComment(String content, String rating) {
        // On success the label is changed and bargainInfo is re-requested, so the final label and
        // button state depend on that second response.
        BookRackHttp.createBookComment(order_id, book_id, content, rating, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Unlike the loading requests, a null result here shows an error message.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    if (bean.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                        comment.setText("分享还有砍价");
                        bargainInfo();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 时间
     *
     * @param time
     */
    private void timeAction(long time) {
        // Cancelling first stops an earlier countdown from still writing to book_dtime once the
        // new one starts.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                book_dtime.setText(DateUtil.getDateTwo(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // On finish the label shows the zero duration formatted the same way as each tick.
                book_dtime.setText(DateUtil.getDateTwo(0));
            }
        };

    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its callbacks from touching book_dtime after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The book id comes from mList at the clicked position and is passed as the "book_id"
        // extra.
        BookDetailActivity_.intent(this).extra("book_id", mList.get(position).getBook_id()).start();
    }

    //分享
    void sinaShare() {

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        weiboMessage.mediaObject = getWebpageObj();
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();// 初始化从第三方到微博的消息请求
        // The transaction is just the current time in milliseconds, distinguishing successive
        // requests.
        request.transaction = String.valueOf(System.currentTimeMillis());// 用transaction唯一标识一个请求

        request.multiMessage = weiboMessage;
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        // The request is sent with an empty token, so authorisation is left to the share API and
        // the shared AuthInfo.
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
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

    /**
     * 用于封装内容要分享的网页对象，可以是一个网址。
     */
    private WebpageObject getWebpageObj() {
        // Title and description come from the cached share fields, so they are null if this runs
        // before getShareContent has stored them.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;

        // The thumbnail is the bundled share logo, decoded on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        // The link carries order_id and the fixed share code, the same pair that getShareContent
        // requests.
        mediaObject.actionUrl = "https://www.bookshare.example/bargain.html?bookOrderId=" + order_id + "&shareCode=" + "A016";
        return mediaObject;
    }

    /**
     * 分享到微信
     */
    private void wxShare(int type) {
        // Sharing stops with a prompt when the chat app is missing, before any bitmap is decoded.
        boolean isWXAppInstalled = WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled();
        if (!isWXAppInstalled) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // This link is built the same way as the one in getWebpageObj, so both share paths point
        // at the same page.
        webpage.webpageUrl = "https://www.bookshare.example/bargain.html?bookOrderId=" + order_id + "&shareCode=" + "A016";
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareContent;
        msg.thumbData = Util.bmpToByteArray(bmp, true);


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Type 0 targets a chat session; any other value, including 1, targets the timeline.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // The transaction is the type followed by the current millisecond count; a null type gives
        // the digits alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Shows a blocking progress indicator, fetches the title and text, stores them in the share
     * fields and then dispatches the share that was originally requested.
     */
    void getShareContent(final int type) {

        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A016", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The indicator is dismissed first in every outcome, so the error or info message
                // that follows is not hidden behind it.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        shareTitle = bean.getData().getTitle();
                        shareContent = bean.getData().getContent();
                        // Type 2 goes to sinaShare; 0 and 1 are passed through to wxShare to pick
                        // the scene.
                        if (type != 2) {

                            wxShare(type);
                        } else {
                            sinaShare();
                        }
                    }
                }
            }
        });


    }


}
