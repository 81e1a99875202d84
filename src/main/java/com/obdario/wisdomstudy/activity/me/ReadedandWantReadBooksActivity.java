/*
 * Lists the user's books from one of two shelves, chosen by the "type" extra: "0" shows wanted
 * books and any other value shows books already read. When the views are ready, the list's loading
 * indicator starts and GetBookTask requests the shelf. A successful result goes to addAdapter,
 * which uses the shared page field to decide whether to build the adapter, replace its rows or
 * append to them. The list's load-more callback sets page and repeats the request.
 */
package com.obdario.wisdomstudy.activity.me;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.BookReadedWantAdapter;
import com.obdario.wisdomstudy.bean.Me.BookReadedWantBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_book_readed_want)
public class ReadedandWantReadBooksActivity extends BaseActivity
        implements MyRecycleView.OnLoadingClickLinstener {
    @Extra("type")
    String type;
    @ViewById(R.id.book_readed_want_list)
    MyRecycleView recyclerView;

    private BookReadedWantAdapter adapter;
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // type must be non-null here, since calling equals on a missing extra would throw.
        if (type.equals("0")) {
            setTitle("想看的书");
        } else {
            setTitle("看过的书");
        }
        titleTextView.setTextColor(getResources().getColor(R.color.textBlack));
        setWhiteNavigationForBlack();
        recyclerView.startLoad();
        GetBookTask();
    }

    private void addAdapter(List<BookReadedWantBean.DataBean> mLists) {
        // Only the first page-1 result builds the adapter and wires up the list, and load-more is
        // switched off at that point.
        if (page == 1 && adapter == null) {
            adapter = new BookReadedWantAdapter(this, mLists, R.layout.item_book_readed_want);
            recyclerView.setNeedLoadingMore(false);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean status, int page) {
        // Stores the page the list asks for, so addAdapter appends when the result arrives unless
        // the page is 1.
        this.page = page;
        GetBookTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void GetBookTask() {
        JHttp.GetBookReadStatus(type, BookReadedWantBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The indicator is stopped before the result is checked, so it also ends on
                // failures.
                recyclerView.stopLoad();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookReadedWantBean myBooks = (BookReadedWantBean) data;
                    if (myBooks.getCode() == 200) {
                        addAdapter(myBooks.getData());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(myBooks.getMsg());
                    }
                }
            }
        });
    }
}
