/*
 * Shows the books of one area in a three-column grid, loaded page by page from
 * BookRackHttp.getParentArea using the page number and the area id passed in as an intent extra.
 * The first load starts once the views are bound. A pull-to-refresh reloads from page 1, and
 * stopping a scroll on the last cell asks for the next page. Every response goes through one
 * callback, which either replaces or extends mBookrackList (the list the adapter shows) and keeps
 * the page counter in step with the pages actually loaded.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.PrefectureBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.PrefectureBRBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_prefecturebr)
public class PrefectureBRActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener  {

    /**
     * Sent as the second argument of every getParentArea request, so it selects which area's books
     * are listed.
     */
    @Extra("id")
    int id ;
    @Extra("title")
    String title ;
    @ViewById(R.id.activity_prefecturebr_bookgv)//书籍展示gridview
            RecyclerView recyclerView ;
    @ViewById(R.id.activity_prefecturebr_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PrefectureBRAdapter prefectureBRAdapter;
    /**
     * Refreshed by onScrolled on every scroll step, so it always holds the adapter position of the
     * last cell on screen.
     */
    private int bookracklastVisibleItem;
    /**
     * Next page to request, starting at 1; refresh resets it and a failed request for a later page
     * rolls it back.
     */
    private int page = 1;
    private List<PrefectureBRBean.DataBean.TmpResBean> mBookrackList = new ArrayList<>();

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        if (!TextUtils.isEmpty(title)){
            setTitle(title);
        }
        // Hides the back image view that the base class provides, so this screen shows no back
        // button in its navigation bar.
        backImageView.setVisibility(View.GONE);
        initRefresh();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    private void initRefresh() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Lowers the spinner's end position to 24dp, converted to pixels for the current screen
        // density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        swipeRefreshLayout.setOnRefreshListener(this);

        final GridLayoutManager glayoutManager = new GridLayoutManager(this, 3);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {//滑动监听
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped on the last cell and at least 9 books
                // are held. For example, with 9 books the last index is 8, and 8 + 1 == 9 triggers
                // page 2; with fewer books there is no further page to ask for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && bookracklastVisibleItem + 1 == prefectureBRAdapter
                        .getItemCount() && mBookrackList.size() >= 9) {
                    page++;
                    getBookShelfData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                bookracklastVisibleItem = glayoutManager
                        .findLastVisibleItemPosition();
            }
        });
        prefectureBRAdapter = new PrefectureBRAdapter(this);
        recyclerView.setLayoutManager(glayoutManager);
        recyclerView.setAdapter(prefectureBRAdapter);
        // Hands the adapter the same list the callback fills, so the grid starts empty and later
        // appends only need a notify.
        prefectureBRAdapter.setList(mBookrackList);
        // Shows the spinner for the first load; the response callback hides it again.
        swipeRefreshLayout.setRefreshing(true);
        getBookShelfData();
    }



    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, and the callback clears the old books when that
        // page arrives.
        page = 1;
        getBookShelfData();
    }

    void getBookShelfData(){
        // Captures the page this request is for, because page may change (by refresh or another
        // scroll) before the response returns.
        final int requestPage = page;
        BookRackHttp.getParentArea(String.valueOf(requestPage), String.valueOf(id), PrefectureBRBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null){
                    PrefectureBRBean prefectureTitleBean = (PrefectureBRBean) t;
                    if (prefectureTitleBean.getCode() != 200){
                        // Undoes the increment made by the scroll listener only if nothing has
                        // changed page since. For example, page 3 fails while page is still 3, so
                        // page becomes 2 and the next scroll asks for 3 again; after a refresh
                        // page is 1 and is left alone.
                        if (requestPage > 1 && page == requestPage){
                            page--;
                        }
                        mSVProgressHUD.showInfoWithStatus(prefectureTitleBean.getMsg());
                    }else {
                        // Page 1 replaces the list, while later pages append to it.
                        if (requestPage == 1){
                            mBookrackList.clear();
                        }
                        mBookrackList.addAll(prefectureTitleBean.getData().getTmp_res());
                        prefectureBRAdapter.setList(mBookrackList);
                        prefectureBRAdapter.notifyDataSetChanged();
                    }
                } else if (requestPage > 1 && page == requestPage){
                    page--;
                }
            }
        });
    }
}
