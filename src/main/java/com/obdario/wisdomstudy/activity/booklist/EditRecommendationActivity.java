/*
 * Edits the recommendation text for one book handed over by the book list editor. On start it
 * shows the book's cover, fetches the current comment for the signed-in user and the id extra, and
 * puts it in the text box. The save button is tinted darker only while the box has text. Saving
 * with non-empty text writes it into the book's description and returns the book and its unchanged
 * position with RESULT_OK; with empty text the screen stays open.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.bean.booklist.RecentCommentBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Function:编辑推荐语
 */
@EActivity(R.layout.activity_edit_recommendation)
public class EditRecommendationActivity extends BaseActivity {

    @ViewById(R.id.book_cover)
    SimpleDraweeView post;
    //图书
    @Extra("book")
    BookParentBean book;
    //图书在列表中的位置
    @Extra("position")
    int position;
    /**
     * Sent together with the user id to getRecentComment to fetch the comment shown on start.
     */
    @Extra("id")
    String id;
    //推荐语
    @ViewById(R.id.recommedation_book)
    EditText recommendation;

    @Override
    public void doSomethingAfterViews() {
        setTitle("编辑推荐语");
        setLeftTitle("取消");
        setRightTitle("保存");
        setRightTitleColor(R.color.blue_deep_trans);
        GetCurrentCommentTask();
        if (book != null && !TextUtils.isEmpty(book.getImg()))
            post.setImageURI(book.getImg());
        recommendation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour is only a visual cue; the click handler separately refuses to save
                // empty text.
                if (TextUtils.isEmpty(recommendation.getText().toString()))
                    setRightTitleColor(R.color.blue_deep_trans);
                else
                    setRightTitleColor(R.color.blue_deep);
            }
        });
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Click(R.id.public_right_tv)
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_right_tv:
                String s = recommendation.getText().toString();
                if (!TextUtils.isEmpty(s)) {
                    Intent in = new Intent();
                    // The book is changed in place and returned whole, but the list editor copies
                    // only its description back into its own list.
                    book.setDescription(s);
                    in.putExtra("book", book);
                    in.putExtra("position", position);
                    setResult(Activity.RESULT_OK, in);
                    finish();
                }
                break;
        }
    }

    /**
     * 拉取推荐语
     **/
    void GetCurrentCommentTask() {
        SelfUseHttp.getRecentComment(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id()
                , id, RecentCommentBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // The fetched comment replaces the box's contents through setText. A null
                        // result or a code other than 200 leaves the box as it is and shows a
                        // message instead.
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            RecentCommentBean demo = (RecentCommentBean) (t);
                            if (demo.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                            } else {
                                recommendation.setText(demo.getData());
                            }
                        }
                    }
                });
    }
}
