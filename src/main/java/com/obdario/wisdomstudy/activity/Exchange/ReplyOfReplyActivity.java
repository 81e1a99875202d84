/*
 * Shows one reply of a book comment and the replies under it in a paged MyRecycleView, and posts
 * new replies. mList starts with a head row built from the "bean" extra, followed by fetched rows,
 * and loading page 1 keeps the head and replaces the rest. parentId decides what a new reply
 * answers: the head reply by default, or a tapped row until the next successful send resets it.
 * Successful sends and deletes set the static isChange flag, and a send also reloads from page 1.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.Exchange.ReplyOfReplyAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.CommentPraiseAndReplyBean;
import com.obdario.wisdomstudy.bean.Exchange.ReplyOfReplyBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * desc：回复的回复. The whole thread under one reply of a book review: the reply itself as the
 * first row, then its replies page by page. The user can answer the reply or any row of it.
 */
@EActivity(R.layout.activity_reply_of_reply)
public class ReplyOfReplyActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener,
        ReplyOfReplyAdapter.OnReplyItemClickListener, ReplyOfReplyAdapter.OnDeleteItemClickListener,
        TextView.OnEditorActionListener {

    /**
     * Set when the thread changed here; the review detail screen reloads when it comes back.
     */
    public static boolean isChange;

    /**
     * May be absent, in which case the head row carries only its id.
     */
    @Extra("bean")
    CommentPraiseAndReplyBean.DataBean.RepliesBean bean;

    /**
     * Id of the reply whose thread is shown; it is used to load replies and is the default
     * parentId.
     */
    @Extra("id")
    int id;

    /**
     * Used only in the title.
     */
    @Extra("count")
    int count;

    /**
     * The book comment that new replies are posted under.
     */
    @Extra("commentId")
    int commentId;

    @ViewById(R.id.reply_of_reply_rv)
    MyRecycleView recyclerView;

    @ViewById(R.id.reply_of_reply_et)
    EditText reply_et;

    @ViewById(R.id.reply_of_reply_at)
    TextView at;

    /**
     * Index 0 is the head row, and rows from the server follow it.
     */
    private List<ReplyOfReplyBean.DataBean> mList = new ArrayList<>();

    private ReplyOfReplyAdapter adapter;

    private int page = 1;

    private int parentId; // id of the reply being answered

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle(count + "条回复");
        setNormalNavigationForWhite();
        reply_et.setOnEditorActionListener(this);
        // New replies answer the thread's own reply until a row is tapped.
        parentId = id;
        // The reply itself is the first row; its parent_id is set to its own id so that it shows
        // as plain text.
        ReplyOfReplyBean.DataBean head = new ReplyOfReplyBean.DataBean();
        head.setId(id);
        head.setParent_id(id);
        if (bean != null) {
            head.setUser_id(bean.getUser_id());
            head.setUsername(bean.getUsername());
            head.setAvatar(bean.getAvatar());
            head.setCreated_at(bean.getCreated_at());
            head.setContent(bean.getContent());
        }
        mList.add(head);
        // The adapter also gets id, the head reply, and this activity as both click and delete
        // listener.
        adapter = new ReplyOfReplyAdapter(this, mList, R.layout.item_reply_of_reply, id, this, this);
        recyclerView.setNeedLoadingMore(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadingClick(this);
        recyclerView.startLoad();
        getReplies();
    }

    @Override
    public void doSomethingOnClick(View view) {
    }

    void getReplies() {
        JHttp.replyOfReply(String.valueOf(id), String.valueOf(page), ReplyOfReplyBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ReplyOfReplyBean demo = (ReplyOfReplyBean) t;
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        // Page 1 replaces every row after the first; later pages are appended.
                        if (page == 1) {
                            // subList(1, size).clear() keeps only the head; with size 1 the range
                            // is empty and nothing is removed.
                            mList.subList(1, mList.size()).clear();
                        }
                        if (demo.getData() != null) {
                            mList.addAll(demo.getData());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        getReplies();
    }

    // 点击某条回复：回复对方
    @Override
    public void itemClick(int position, int userId, String userName, int repolyId) {
        // Tapping one's own reply does nothing; the ids are compared as strings.
        if (String.valueOf(userId).equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            return;
        }
        // The next send answers this row instead of the head, until a send succeeds.
        parentId = repolyId;
        at.setVisibility(View.VISIBLE);
        at.setText("@" + userName + ":");
        reply_et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is focused first, then the input method is asked to show the keyboard on it.
        imm.showSoftInput(reply_et, InputMethodManager.SHOW_FORCED);
    }

    // 删除回复成功
    @Override
    public void onDeleteClick(int position) {
        // Set before either branch, so the review screen reloads even when this screen closes.
        isChange = true;
        if (position == 0) {
            // The reply itself is gone.
            finish();
            return;
        }
        // Removes the row at that index and redraws the list.
        mList.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME send action posts; other actions return false so their default handling
        // still runs.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendAction();
            return true;
        }
        return false;
    }

    // 提交回复
    void sendAction() {
        String content = reply_et.getText().toString();
        // Only an empty field is refused; text made only of spaces is sent.
        if (TextUtils.isEmpty(content)) {
            mSVProgressHUD.showInfoWithStatus("请输入回复内容");
            return;
        }
        // Posted under commentId with parentId as the reply being answered; the "@name:" label is
        // a separate TextView and is not part of content.
        BookRackHttp.addBookCommentReply(String.valueOf(commentId), content, String.valueOf(parentId), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BaseBean result = (BaseBean) t;
                if (result.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(result.getMsg());
                } else {
                    isChange = true;
                    mSVProgressHUD.showSuccessWithStatus(result.getMsg());
                    reply_et.setText("");
                    at.setVisibility(View.GONE);
                    // Resets the target to the head reply and hides the @ label, so the next send
                    // is a plain answer to the thread.
                    parentId = id;
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // Reloads from the first page and resets the list's own page counter to match;
                    // page 1 keeps the head row and refetches the rest, which brings in the new
                    // reply.
                    page = 1;
                    recyclerView.setPager(1);
                    recyclerView.startLoad();
                    getReplies();
                }
            }
        });
    }
}
