/*
 * Three requests start once the views are ready: the essay detail, page 1 of the newest comments
 * and up to 10 recommended books. The detail answer is kept in essay, which stays null until it
 * arrives; share, collect and follow clicks do nothing before then, and collect and follow update
 * essay locally after a 200 answer and redraw only their own view. The newest comments are paged
 * with page, loading and noMore as the scroll view reaches its bottom, while the hot comments
 * arrive with the detail. parent_id decides what a sent comment answers, and a successful send
 * reloads both the comments and the detail.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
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
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverBLAdapter;
import com.obdario.wisdomstudy.adapter.homepager.EssayDetailHotAdapter;
import com.obdario.wisdomstudy.adapter.homepager.EssayPastAdapter;
import com.obdario.wisdomstudy.adapter.me.FansAndFollowsTagsAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Home.EssayBookBean;
import com.obdario.wisdomstudy.bean.Home.EssayDetailBean;
import com.obdario.wisdomstudy.bean.Home.EssayMoreReviewBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.ExpandableTextView;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyScrollview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 美文详情: the essay whose id comes as the "id" extra, with its author, tags, recommended books,
 * the essays before it, its hot comments and the newest comments page by page. Comments are
 * written in the bottom input and sent with the keyboard's send key.
 */
@EActivity(R.layout.activity_essay)
public class EssayDetailActivity extends BaseActivity implements EssayDetailHotAdapter.OnItemClickListener,
        EssayDetailHotAdapter.OnDeleteItemClickListener, EssayDetailHotAdapter.OnReplyClickListener {

    /**
     * Given to the hot-comments adapter and returned in onDeleteClick, so a delete is applied to
     * the matching list.
     */
    private static final int TYPE_HOT = 0;
    /**
     * Given to the newest-comments adapter for the same purpose.
     */
    private static final int TYPE_RECENT = 1;

    /**
     * The essay id; every request sends it as a string, and both comment adapters receive it.
     */
    @Extra("id")
    int id;

    @ViewById(R.id.activity_essay_input_ll)
    LinearLayout input_ll;
    @ViewById(R.id.activity_essay_essaytitle)
    TextView title;
    @ViewById(R.id.activity_essay_essayread)
    TextView readNum;
    @ViewById(R.id.acitivty_essay_expandtextview)
    ExpandableTextView expandtextview;
    @ViewById(R.id.acitivty_essay_authorinfo)
    LinearLayout authorinfo;
    @ViewById(R.id.activity_essay_author_title)
    TextView authortitle;
    @ViewById(R.id.activity_essay_time)
    TextView time;
    @ViewById(R.id.activity_essay_tags)
    RecyclerView tags;
    @ViewById(R.id.activity_essay_collect_num)
    TextView collectNum;
    @ViewById(R.id.activity_essay_share_weixin)
    TextView weixin;
    @ViewById(R.id.activity_essay_share_pengyouquan)
    TextView pengyouquan;
    @ViewById(R.id.activity_essay_share_weibo)
    TextView weibo;
    @ViewById(R.id.activity_essay_past_rv)
    RecyclerView pastrecyclerView;
    @ViewById(R.id.activity_essay_past_arrow)
    TextView pastArrow;
    @ViewById(R.id.activity_essay_hot_reply)
    RecyclerView HotrecycleView;
    @ViewById(R.id.activity_essay_recent_reply)
    RecyclerView RecentrecycleView;
    @ViewById(R.id.activity_essay_webview)
    WebView webView;
    @ViewById(R.id.activity_essay_review_input)
    EditText reviewInput;
    @ViewById(R.id.activity_essay_myscrollview)
    MyScrollview myScrollview;
    @ViewById(R.id.activity_essay_avatar)
    SimpleDraweeView avatar;
    @ViewById(R.id.activity_essay_midView)
    LinearLayout midView;
    @ViewById(R.id.activity_essay_topView)
    LinearLayout topView;
    @ViewById(R.id.activity_essay_past_rl)
    RelativeLayout past_rl;
    @ViewById(R.id.activity_essay_author_follow)
    ImageView follow;
    @ViewById(R.id.book_recyclerview)
    RecyclerView bookList;

    /**
     * Null until the first detail answer, so each click handler that reads it checks for null
     * first.
     */
    EssayDetailBean.DataBean essay;

    /**
     * Refilled from the essay's own comment list on every showEssay.
     */
    List<EssayDetailBean.DataBean.CommentBean> hotList = new ArrayList<>();
    /**
     * Grows page by page from getReviewTask and is cleared only when page 1 answers.
     */
    List<EssayDetailBean.DataBean.CommentBean> recentList = new ArrayList<>();
    EssayDetailHotAdapter hotAdapter;
    EssayDetailHotAdapter recentAdapter;
    EssayPastAdapter pastAdapter;
    DiscoverBLAdapter bookAdapter;

    /**
     * Current page of the newest comments; onBottom raises it before each load.
     */
    int page = 1;
    /**
     * True while a comment page is requested, so a bottom reached again cannot start a second
     * request.
     */
    boolean loading;
    /**
     * Set once a page comes back empty and stops further bottom-triggered loads until page 1
     * answers again.
     */
    boolean noMore;

    /**
     * The comment a new comment answers; 0 while the essay itself is answered.
     */
    int parent_id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Tags, past essays and recommended books are horizontal rows inside the scroll view.
        tags.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pastrecyclerView.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pastAdapter = new EssayPastAdapter(this);
        pastrecyclerView.setAdapter(pastAdapter);
        bookList.setLayoutManager(new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bookAdapter = new DiscoverBLAdapter(this);
        bookList.setAdapter(bookAdapter);

        HotrecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        // Both comment lists use the same adapter class; only the list and the type constant
        // differ.
        hotAdapter = new EssayDetailHotAdapter(this, id, this, this, TYPE_HOT, id, this);
        hotAdapter.setList(hotList);
        HotrecycleView.setAdapter(hotAdapter);
        RecentrecycleView.setLayoutManager(new FullyLinearLayoutManager(this));
        recentAdapter = new EssayDetailHotAdapter(this, id, this, this, TYPE_RECENT, id, this);
        recentAdapter.setList(recentList);
        RecentrecycleView.setAdapter(recentAdapter);

        // Reaching the bottom loads the next page of the newest comments.
        myScrollview.setOnMyScrolViewScrollBottmLinstener(new MyScrollview.OnMyScrolViewScrollBottmLinstener() {
            @Override
            public void onBottom() {
                // Example: page 3 comes back empty, noMore turns true and page stays 3, so later
                // bottoms do nothing.
                if (loading || noMore) {
                    return;
                }
                // Raised before the request; getReviewTask undoes this on failure.
                page++;
                getReviewTask();
            }

            @Override
            public void onScroll(int yDistance) {
            }
        });

        reviewInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is taken here; other actions return false so the input
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendReview();
                    return true;
                }
                return false;
            }
        });

        // The three requests run independently and may answer in any order; each fills its own
        // views.
        getEssayDetailTask();
        getReviewTask();
        getBookListTask();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click({R.id.activity_essay_review_input, R.id.activity_essay_title_right_iv, R.id.activity_essay_share_weixin,
            R.id.activity_essay_share_pengyouquan, R.id.activity_essay_share_weibo, R.id.activity_essay_title_left_tv,
            R.id.activity_essay_avatar, R.id.activity_essay_collect_num, R.id.activity_essay_past_arrow,
            R.id.activity_essay_author_title, R.id.activity_essay_author_follow})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_essay_review_input:
                // A tap on the empty input answers the essay itself again.
                if (TextUtils.isEmpty(reviewInput.getText())) {
                    // The answer target goes back to the essay, undoing an earlier tap on a
                    // comment.
                    parent_id = 0;
                    reviewInput.setHint("写评论");
                }
                break;
            case R.id.activity_essay_title_left_tv:
                finish();
                break;
            case R.id.activity_essay_title_right_iv:
                // Sharing reads the title, description and share address from essay, so it waits
                // for the detail.
                if (essay != null) {
                    shareDialog();
                }
                break;
            case R.id.activity_essay_share_weixin:
                if (essay != null) {
                    wxShare(0);
                }
                break;
            case R.id.activity_essay_share_pengyouquan:
                if (essay != null) {
                    wxShare(1);
                }
                break;
            case R.id.activity_essay_share_weibo:
                if (essay != null) {
                    sinaShare();
                }
                break;
            case R.id.activity_essay_avatar:
            case R.id.activity_essay_author_title:
                if (essay != null && essay.getUser() != null) {
                    // The author's page may change the follow state, so the essay is read again
                    // on return (request 100).
                    if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(essay.getUser().getId()))) {
                        // The author of one's own essay opens one's own rack page; any other
                        // author's opens that user's page with their id as owner_id.
                        MyBRActivity_.intent(this).startForResult(100);
                    } else {
                        UserBRActivity_.intent(this).extra("owner_id", String.valueOf(essay.getUser().getId())).startForResult(100);
                    }
                }
                break;
            case R.id.activity_essay_collect_num:
                if (essay != null) {
                    collectTask();
                }
                break;
            case R.id.activity_essay_past_arrow:
                // Shows or hides the past-essays row on each tap.
                pastrecyclerView.setVisibility(pastrecyclerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.activity_essay_author_follow:
                if (essay != null && essay.getUser() != null) {
                    followTask();
                }
                break;
        }
    }

    /**
     * Runs for any result code from the author's page, reloading the detail so the follow icon and
     * counts are current.
     */
    @OnActivityResult(100)
    void onActivityResult(int resultCode, Intent data) {
        getEssayDetailTask();
    }

    void getEssayDetailTask() {
        SelfUseHttp.GetEssayDetail(String.valueOf(id), EssayDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                EssayDetailBean bean = (EssayDetailBean) t;
                toLogin(bean);
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // From here on the share, collect and follow clicks can act.
                essay = bean.getData();
                showEssay();
            }
        });
    }

    void showEssay() {
        title.setText(essay.getTitle());
        // The visit count followed by the read label.
        readNum.setText(essay.getVisit_count() + "人阅读");
        time.setText(essay.getCreated_at());
        expandtextview.setText(essay.getDescription());
        // The essay body is loaded as an HTML string with no base URL.
        webView.loadDataWithBaseURL(null, essay.getContent(), "text/html", "utf-8", null);

        FansAndFollowsTagsAdapter tagsAdapter = new FansAndFollowsTagsAdapter(this);
        // A missing tag list becomes an empty one, so the adapter always gets a list.
        tagsAdapter.setList(essay.getTags() == null ? new ArrayList<String>() : essay.getTags());
        tags.setAdapter(tagsAdapter);

        if (essay.getUser() != null) {
            authorinfo.setVisibility(View.VISIBLE);
            authortitle.setText(essay.getUser().getUsername());
            if (!TextUtils.isEmpty(essay.getUser().getAvatar())) {
                avatar.setImageURI(Uri.parse(essay.getUser().getAvatar()));
            } else {
                // Without an avatar address, the bundled default avatar is loaded through a
                // resource URI.
                avatar.setImageURI(Uri.parse("res:///" + R.drawable.default_avatar));
            }
            showFollow();
        } else {
            authorinfo.setVisibility(View.GONE);
        }
        showCollect();

        // The past-essays section is hidden when the essay has none.
        if (essay.getPast_essay() != null && essay.getPast_essay().size() > 0) {
            past_rl.setVisibility(View.VISIBLE);
            pastAdapter.setList(essay.getPast_essay());
            pastAdapter.notifyDataSetChanged();
        } else {
            past_rl.setVisibility(View.GONE);
        }

        // The hot comments are replaced, not appended, each time the detail loads.
        hotList.clear();
        if (essay.getComment() != null) {
            hotList.addAll(essay.getComment());
        }
        hotAdapter.notifyDataSetChanged();
    }

    void showCollect() {
        collectNum.setText(String.valueOf(essay.getCollect_count()));
        // An is_collected of 1 shows the filled icon; any other value shows the outline.
        collectNum.setCompoundDrawablesWithIntrinsicBounds(essay.getIs_collected() == 1
                ? R.drawable.ic_shoucangguanzhu_hei_on : R.drawable.ic_shoucangguanzhu_hei, 0, 0, 0);
    }

    void showFollow() {
        // One's own essay offers no follow button.
        if (WisdomStudyApp.getInstance().preferenceUtils.getUser_Id().equals(String.valueOf(essay.getUser().getId()))) {
            // The logged-in user's id and the author's id are compared as strings; one's own essay
            // shows no follow button.
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
            // An is_followed of 1 shows the followed icon; any other value shows the add-follow
            // icon.
            follow.setImageResource(essay.getUser().getIs_followed() == 1 ? R.drawable.yihuguanzhu : R.drawable.jiaguanzhu);
        }
    }

    /**
     * Page 1 replaces the newest comments, later pages append.
     */
    void getReviewTask() {
        // Raised before the request so onBottom cannot start another one meanwhile.
        loading = true;
        // The page this request is for, kept to tell stale answers apart.
        final int requestPage = page;
        SelfUseHttp.GetEssayReview(String.valueOf(id), String.valueOf(page), EssayMoreReviewBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // An answer for a page that is no longer current is dropped, e.g. page 2 still
                // pending when a send resets page to 1 and asks for page 1 again.
                if (requestPage != page) {
                    return;
                }
                loading = false;
                if (t == null) {
                    // A failed later page undoes onBottom's increment, so the next bottom asks for
                    // the same page again; page 1 is never lowered.
                    if (page > 1) {
                        page--;
                    }
                    return;
                }
                EssayMoreReviewBean bean = (EssayMoreReviewBean) t;
                if (bean.getCode() != 200) {
                    if (page > 1) {
                        page--;
                    }
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // Only page 1 replaces the list; later pages append.
                if (page == 1) {
                    recentList.clear();
                }
                // Only an empty or missing page ends paging; a short non-empty page leaves it open
                // for one more request.
                noMore = bean.getData() == null || bean.getData().isEmpty();
                if (bean.getData() != null) {
                    recentList.addAll(bean.getData());
                }
                recentAdapter.notifyDataSetChanged();
            }
        });
    }

    void getBookListTask() {
        // First page of 10 recommended books; a failed or empty answer leaves the row as it was,
        // with no message.
        JHttp.getEssayRecommendBookList(String.valueOf(id), "1", "10", EssayBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    return;
                }
                EssayBookBean bean = (EssayBookBean) t;
                if (bean.getCode() == 200 && bean.getData() != null) {
                    bookAdapter.setList(bean.getData());
                    bookAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    void sendReview() {
        // Trimmed, so input of spaces alone counts as empty and is refused.
        String content = reviewInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            mSVProgressHUD.showInfoWithStatus("请输入评论内容");
            return;
        }
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        NovateHttp.HttpResultListener listener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean bean = (BaseBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // On success the input is cleared and the answer target returns to the essay.
                mSVProgressHUD.showSuccessWithStatus("评论成功");
                reviewInput.setText("");
                parent_id = 0;
                reviewInput.setHint("写评论");
                // Page 1 reloads the newest comments from the start, and the detail reload
                // refreshes the hot comments.
                page = 1;
                getReviewTask();
                getEssayDetailTask();
            }
        };
        // A parent_id of 0 sends a comment on the essay; any other value sends a reply to that
        // comment.
        if (parent_id == 0) {
            SelfUseHttp.AddEssayReview(String.valueOf(id), content, BaseBean.class, listener);
        } else {
            SelfUseHttp.AddEssayReview(String.valueOf(id), String.valueOf(parent_id), content, BaseBean.class, listener);
        }
    }

    void collectTask() {
        // The request asks for the opposite of the current state: 1 sends 0, any other value sends
        // 1.
        final int is_collect = essay.getIs_collected() == 1 ? 0 : 1;
        SelfUseHttp.CollectOrCancleEssay(String.valueOf(id), String.valueOf(is_collect), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean bean = (BaseBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                essay.setIs_collected(is_collect);
                // Example: a collected essay with count 5 sends 0 and, on success, shows 4 without
                // reloading.
                essay.setCollect_count(essay.getCollect_count() + (is_collect == 1 ? 1 : -1));
                showCollect();
            }
        });
    }

    void followTask() {
        // Read before the request so the success branch flips exactly the state that was sent.
        final boolean followed = essay.getUser().getIs_followed() == 1;
        NovateHttp.HttpResultListener listener = new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean bean = (BaseBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                essay.getUser().setIs_followed(followed ? 0 : 1);
                showFollow();
            }
        };
        // A followed author is unfollowed, any other is followed; the author's id is sent as a
        // string.
        if (followed) {
            SelfUseHttp.DisFollowOther(String.valueOf(essay.getUser().getId()), BaseBean.class, listener);
        } else {
            SelfUseHttp.FollowOther(String.valueOf(essay.getUser().getId()), BaseBean.class, listener);
        }
    }

    /**
     * A tap on a comment or a reply answers that comment.
     */
    @Override
    public void itemClick(int position, int user_id, String nickname, int comment_id, int AdapterType) {
        // Only the comment id and nickname are used: the next send answers that comment, and the
        // hint shows whom.
        parent_id = comment_id;
        reviewInput.setHint("回复" + nickname + "：");
        reviewInput.requestFocus();
    }

    @Override
    public void onDeleteClick(int AdapterType, int position) {
        // Only the local list changes here; the adapter reports the type and position of the
        // removed comment.
        if (AdapterType == TYPE_HOT) {
            hotList.remove(position);
            hotAdapter.notifyDataSetChanged();
        } else {
            recentList.remove(position);
            recentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * "共N条回复" answers that comment as well.
     */
    @Override
    public void onreply(EssayDetailBean.DataBean.CommentBean data, int comment_id, int replayCount, int reviewid) {
        // The reply count is not used; reviewid becomes the comment answered.
        itemClick(0, data.getUser_id(), data.getUsername(), reviewid, TYPE_HOT);
    }

    void shareDialog() {
        // In the share dialog the positive button shares to a WeChat chat, the other button to
        // Moments and the Sina button to Weibo.
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
                wxShare(0);
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String text) {
                dialog.dismiss();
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
     * @param type 0 a WeChat chat, 1 Moments
     */
    private void wxShare(int type) {
        // Without WeChat installed, a message is shown and nothing is sent.
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = essay.getShare_url();
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = essay.getTitle();
        msg.description = essay.getDescription();
        // The thumbnail is the bundled share logo, not an image from the essay.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        msg.thumbData = Util.bmpToByteArray(bitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time stamp gives each request its own transaction.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than 0 goes to Moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    void sinaShare() {
        WebpageObject mediaObject = new WebpageObject();
        // Each shared page gets a fresh GUID as its identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = essay.getTitle();
        mediaObject.description = essay.getDescription();
        mediaObject.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_logo));
        mediaObject.actionUrl = essay.getShare_url();
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        // Only a completed share gives feedback; errors and cancels are silent.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, WisdomStudyApp.getInstance().mAuthInfo, "", new WeiboAuthListener() {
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
}
