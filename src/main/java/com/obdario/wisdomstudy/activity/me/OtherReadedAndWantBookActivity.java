/*
 * Lists the books another user wants to read or has read, picked by the id and type extras.
 * doSomethingAfterViews sets the title from type, shows the list's loading state and calls
 * GetBookTask. That request runs on the UI thread after a one-second delay and hands a successful
 * result to addAdapter. Paging clicks from MyRecycleView set page and request again, and page
 * decides whether addAdapter builds, replaces or appends the list.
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

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 描述:点击看他人想看过的书
 */
@EActivity(R.layout.activity_book_readed_want)
public class OtherReadedAndWantBookActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {
    @ViewById(R.id.book_readed_want_list)
    MyRecycleView bookList;

    @Extra("id")
    String id;//某人的id

    /**
     * "0" selects the wanted-books title; any other value gives the read-books title.
     */
    @Extra("type")
    String type;//想看过的

    private BookReadedWantAdapter adapter;

    private List<BookReadedWantBean.DataBean> mList = new ArrayList<>();
    /**
     * Starts at 1 and is set by setOnRecyclerViewClick; 1 builds or replaces the list, higher
     * values append.
     */
    int page = 1;//页数
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        if(type.equals("0")){
            setTitle("想看的书");
        }else{
            setTitle("看过的书");
        }
        titleTextView.setTextColor(getResources().getColor(R.color.textBlack));
        setWhiteNavigationForBlack();
        // The loading state is stopped in the callback for every result, including null.
        bookList.startLoad();
        GetBookTask();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Each call returns at once and the request starts one second later on the UI thread,
     * including calls made from paging.
     */
    @UiThread(delay = 1000)
    void GetBookTask() {
        JHttp.GetOtherBookReadStatus(id,type,BookReadedWantBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                bookList.stopLoad();
                // A null result shows a generic server error; a non-200 code shows the server's
                // own message.
                if (null == result) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookReadedWantBean demo = (BookReadedWantBean) result;
                    if (demo.getCode() == 200) {
                        addAdapter(demo.getData());//适配
                    } else {//失败
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    private void addAdapter(List<BookReadedWantBean.DataBean> mLists) {
        // The adapter is created only once, on page 1, with loading-more switched off and this
        // activity set as the paging listener. After that, page 1 replaces the list, while page 2
        // or later appends to it.
        if (page == 1 && adapter == null) {//第一页
            adapter = new BookReadedWantAdapter(this, mLists, R.layout.item_book_readed_want);
            bookList.setNeedLoadingMore(false);
            bookList.setAdapter(adapter);
            bookList.setNotShowViewBg(true);
            bookList.setOnLoadingClick(this);
        } else if (page == 1) {//刷新数据
            adapter.setList(mLists);
        } else {//加载更多
            adapter.addListMore(mLists);
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean isLoadingMore, int page) {
        // The page is stored before the request so addAdapter knows how to merge the result, for
        // example page 2 appends.
        this.page = page;
        GetBookTask();
    }
}
