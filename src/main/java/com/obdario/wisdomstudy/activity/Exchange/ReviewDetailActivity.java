/*
 * Loads one review with its replies through getReviewDetail, which every change path calls again:
 * pull to refresh, a deleted reply, a sent comment, and a return from ReplyOfReplyActivity_ with
 * its static isChange set. The first load builds the adapter with a header view for the review,
 * and later loads only swap the header data and the list. itemClick sets isReplies and repliesId,
 * while commentClick and a successful send clear reply mode; sendAction reads these to pick its
 * request. dataChangeFlag gathers whether anything changed, and reFinish, reached from the back
 * key, the nav back button and the menu, turns it into the result.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.bookrack.ReviewDetailAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * desc：书评详情. Shows one book review with its replies; the user can praise it, comment on it
 * or answer a reply. Leaving after a change returns result code 100 with the launch position, the
 * reply count and the ispraise extra; deleting the review (in the adapter) returns 99.
 */
@EActivity(R.layout.activity_new_dynamic)
public class ReviewDetailActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener,
        ReviewDetailAdapter.OnItemClickListener, ReviewDetailAdapter.OnDeleteItemClickListener,
        ReviewDetailAdapter.OnCommentClickListener, ReviewDetailAdapter.OnPraiseClickListener,
        TextView.OnEditorActionListener {

    /**
     * Id of the review; it goes with every request and is handed to the adapter.
     */
    @Extra("comment_id")
    int comment_id;

    /**
     * Returned unchanged in the result so the caller can find the row it opened.
     */
    @Extra("position")
    int position;

    /**
     * Sent back as the ispraise extra; only praiseClick changes it, to 1, otherwise the launch
     * value is returned.
     */
    @Extra("ispraise")
    int isPraise;

    /**
     * Any non-empty value opens the keyboard for a comment once the review has loaded.
     */
    @Extra("iswrite")
    String iswrite;

    @ViewById(R.id.review_detail_review_commentrecyclerview)
    MyRecycleView commentRecyclerView;

    @ViewById(R.id.review_detail_review_et)
    EditText review_et;

    @ViewById(R.id.review_detail_review_praise)
    ImageView praiseImg;

    @ViewById(R.id.review_detail_review_at)
    TextView at;

    /**
     * Last response of getReviewDetail, set by any non-null response even when its code is an
     * error; its data feeds the adapter header and is changed in place after a praise. Null until
     * the first response, which onResume checks.
     */
    CommentPraiseAndReplyBean commentBean;

    private ReviewDetailAdapter detailAdapter;

    private int repliesId; // id of the reply being answered

    boolean isReplies; // true: answer the reply repliesId; false: comment on the review

    /**
     * Set after a praise, a sent comment, a deleted reply or a change seen in onResume, and never
     * reset, so once true, leaving always returns result 100.
     */
    boolean dataChangeFlag;

    /**
     * Reply count from the last successful load, returned as the num extra.
     */
    int replynum;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("书评详情");
        setNormalNavigationForWhite();
        review_et.setOnEditorActionListener(this);
        // Shows the loading state; the response callback ends it with stopLoad.
        commentRecyclerView.startLoad();
        getReviewDetail();
    }

    @Click(R.id.normal_nav_back)
    @Override
    public void doSomethingOnClick(View view) {
        reFinish();
    }

    // 获取书评详情（含回复）
    void getReviewDetail() {
        BookRackHttp.getCommentForPraiseAndReply(String.valueOf(comment_id), CommentPraiseAndReplyBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The loading view is stopped before any check, so a null result or an error code
                // never leaves it spinning.
                commentRecyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    commentBean = (CommentPraiseAndReplyBean) t;
                    if (commentBean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(commentBean.getMsg());
                    } else {
                        // An already praised review shows the praised icon and disables the bottom
                        // button so it can't be pressed again.
                        if (commentBean.getData().getIs_praised() != 0) {
                            praiseImg.setImageResource(R.drawable.dianzan_hui_on);
                            praiseImg.setEnabled(false);
                        }
                        replynum = commentBean.getData().getReply_count();
                        List<CommentPraiseAndReplyBean.DataBean.RepliesBean> replies = commentBean.getData().getReplies();
                        // A null reply list becomes an empty one so the adapter always gets a
                        // list.
                        addAdapter(replies == null ? new ArrayList<CommentPraiseAndReplyBean.DataBean.RepliesBean>() : replies);
                        // iswrite is cleared before opening the keyboard so later refreshes don't
                        // open it again; only the first successful load acts on it.
                        if (!TextUtils.isEmpty(iswrite)) {
                            iswrite = "";
                            commentClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the adapter once, passing this activity as each of its listeners and adding the
     * inflated header; setOnLoadingClick routes refreshes to setOnRecyclerViewClick. Later calls
     * keep the adapter and only replace header data and list.
     */
    private void addAdapter(List<CommentPraiseAndReplyBean.DataBean.RepliesBean> mLists) {
        if (detailAdapter == null) {
            detailAdapter = new ReviewDetailAdapter(this, mLists, R.layout.item_exchange_review_detail, this, comment_id, this, this, this);
            View headView = LayoutInflater.from(this).inflate(R.layout.head_activity_reviewdetail, null);
            detailAdapter.addHeadView(headView);
            detailAdapter.setHeadBean(commentBean.getData());
            commentRecyclerView.setAdapter(detailAdapter);
            commentRecyclerView.setNotShowViewBg(true);
            commentRecyclerView.setOnLoadingClick(this);
        } else {
            detailAdapter.setHeadBean(commentBean.getData());
            detailAdapter.setList(mLists);
        }
    }

    // 下拉刷新
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // Any refresh reloads the whole detail; type and pager are not used, since replies come in
        // one response.
        getReviewDetail();
    }

    // 点击某条回复：回复对方
    @Override
    public void itemClick(int position, int user_id, String userName, int commentId) {
        // Tapping one's own reply does nothing; the ids are compared as strings against the stored
        // User_Id.
        if (String.valueOf(user_id).equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            return;
        }
        // The tapped reply's comment id becomes the parent that sendAction passes while isReplies
        // is true.
        repliesId = commentId;
        isReplies = true;
        at.setVisibility(View.VISIBLE);
        at.setText("@" + userName + ":");
        review_et.setHint("说出你对他的观点");
        showKeyboard();
    }

    // 点击头部的评论
    @Override
    public void commentClick() {
        // Clears reply mode so the next send comments on the review itself; also reached from the
        // header and from the iswrite auto-open.
        isReplies = false;
        at.setVisibility(View.GONE);
        review_et.setHint("点击输入你的评论");
        showKeyboard();
    }

    // 头部点赞成功
    @Override
    public void praiseClick() {
        // Called by the adapter after a header praise and by praiseReview; it changes only the
        // bottom button and the fields that go into the result.
        praiseImg.setImageResource(R.drawable.dianzan_hui_on);
        praiseImg.setEnabled(false);
        isPraise = 1;
        dataChangeFlag = true;
    }

    // 删除回复成功
    @Override
    public void onDeleteClick() {
        // The reply list and count are read again so replynum is current when leaving.
        dataChangeFlag = true;
        getReviewDetail();
    }

    // 点击底部的点赞
    @Click(R.id.review_detail_review_praise)
    void praiseReview() {
        BookRackHttp.addBookCommentPraise("" + comment_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean mBean = (BaseBean) t;
                if (mBean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(mBean.getMsg());
                } else {
                    // The header shows commentBean's data, so the count is raised in place and the
                    // adapter redrawn instead of reloading, e.g. 4 praises become 5. Before the
                    // adapter exists only the button changes.
                    if (detailAdapter != null && commentBean.getData() != null) {
                        commentBean.getData().setPraise_count(commentBean.getData().getPraise_count() + 1);
                        commentBean.getData().setIs_praised(1);
                        detailAdapter.notifyDataSetChanged();
                    }
                    praiseClick();
                }
            }
        });
    }

    //点击键盘发送
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the send action is consumed; other actions return false and keep the editor's
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendAction();
            return true;
        }
        return false;
    }

    // 提交评论或回复
    void sendAction() {
        // The text is checked as typed, without trimming.
        String content = review_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            mSVProgressHUD.showInfoWithStatus("请输入评论内容");
            return;
        }
        // One listener serves both requests; on success it clears the input, leaves reply mode,
        // hides the keyboard and reloads so the new entry shows in the list.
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
                } else {
                    dataChangeFlag = true;
                    mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                    at.setVisibility(View.GONE);
                    review_et.setText("");
                    review_et.setHint("点击输入你的评论");
                    isReplies = false;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    commentRecyclerView.startLoad();
                    getReviewDetail();
                }
            }
        };
        // In reply mode repliesId goes with the request as the parent; otherwise the overload
        // without it comments on the review.
        if (isReplies) {
            BookRackHttp.addBookCommentReply("" + comment_id, content, String.valueOf(repliesId), BaseBean.class, listener);
        } else {
            BookRackHttp.addBookCommentReply("" + comment_id, content, BaseBean.class, listener);
        }
    }

    private void showKeyboard() {
        // Focus comes first so showSoftInput targets this editor.
        review_et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(review_et, InputMethodManager.SHOW_FORCED);
    }

    // 从回复的回复页面返回：有变化时刷新
    @Override
    protected void onResume() {
        super.onResume();
        // isChange is a static flag shared with ReplyOfReplyActivity_; resetting it keeps a later
        // resume from reloading again. A null commentBean means the first load hasn't answered
        // yet, so nothing is reloaded then.
        if (ReplyOfReplyActivity_.isChange && commentBean != null) {
            ReplyOfReplyActivity_.isChange = false;
            dataChangeFlag = true;
            getReviewDetail();
        }
    }

    @Click(R.id.menu)
    void reFinish() {
        // Without a change no result is set, so the caller gets the default code and nothing to
        // update.
        if (dataChangeFlag) {
            Intent finishIntent = new Intent();
            finishIntent.putExtra("position", position);
            finishIntent.putExtra("num", replynum);
            finishIntent.putExtra("ispraise", isPraise);
            setResult(100, finishIntent);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through reFinish so the result is set before finishing; returning true
        // stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
