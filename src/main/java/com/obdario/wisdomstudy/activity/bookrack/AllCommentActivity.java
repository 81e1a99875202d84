/*
 * Shows one book's comments as a paged list. The first page is requested once the views are ready.
 * The list's load-more callback sets the page and requests again. Each reply creates the adapter,
 * replaces its rows on page 1, or appends them for later pages.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookCommentRefreshAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CommentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_allcomment)
public class AllCommentActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {

    @ViewById(R.id.acitivty_allcomment_recyclerview)
    MyRecycleView recyclerView;
    /**
     * Book whose comments are listed; sent as text together with the page number.
     */
    @Extra("book_id")
    int book_id;
    BookCommentRefreshAdapter adapter;
    /**
     * Current page, counted from 1, which the list's callback sets before each further request.
     */
    private int page=1;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书友点评");
        recyclerView.startLoad();
        getCommentData();
    }
    private void addAdapter(List<CommentBean.DataBean> mLists) {
        // The adapter, load-more and click callback are set up only on the first page-1 reply. A
        // later page-1 reply swaps the whole list, and any other page adds to the end.
        if (page == 1&&adapter==null) {
            adapter = new BookCommentRefreshAdapter(this, mLists, R.layout.item_bookdetailcomment);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        }else if (page == 1) {
            adapter.setList(mLists);
        } else{
            adapter.addListMore(mLists);
        }
    }
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // The list supplies the page to load; the boolean argument is not used.
        page=pager;
        getCommentData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    public void getCommentData() {
        BookRackHttp.getComment(book_id+"", page+"", CommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The loading indicator stops on every reply, before the result is checked for
                // failure.
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CommentBean bean = (CommentBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());

                    } else {
                        addAdapter(bean.getData());
                    }
                }
            }
        });
    }


}
