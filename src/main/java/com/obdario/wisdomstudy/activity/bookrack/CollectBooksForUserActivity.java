/*
 * Shows another user's bookshelf, chosen by the owner_id and type intent extras, as a paged
 * three-column grid with pull-to-refresh and the scan button hidden. initView builds the grid and
 * adapter and calls onRefresh; the scroll listener advances Bookrackpage and calls
 * getBookShelfData, whose callback flattens the reply into mBookrackList and notifies the adapter.
 * Bookrackpage is read both when a request is sent and when its reply arrives, so both moments
 * depend on this one field.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.CollectBooksForUserAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect_books)
public class CollectBooksForUserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_collect_books_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_collect_books_rv)
    RecyclerView boorack_rv;
    @ViewById(R.id.activity_collect_books_scan)
    ImageView scan;

    private int bookracklastVisibleItem;
    GridLayoutManager glayoutManager;
    private CollectBooksForUserAdapter bookRackAdapter;

    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    int Bookrackpage = 1;

    /**
     * Read from the launching intent; initView parses it with Integer.valueOf for the adapter, so
     * it must hold a decimal integer, and it is sent with every shelf request.
     */
    @Extra("owner_id")
    String owner_id;
    /**
     * Passed unchanged to BookRackHttp.getBookShelf next to owner_id.
     */
    @Extra("type")
    String type;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("藏书");
        // The layout is shared with the owner's shelf screen, so its scan button is hidden here.
        scan.setVisibility(View.GONE);
        initView();
    }

    void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        glayoutManager = new FullyGridLayoutManager(this, 3);
        glayoutManager.setOrientation(OrientationHelper.VERTICAL);


        // The adapter is keyed by the shelf owner's id, not the signed-in user.
        bookRackAdapter = new CollectBooksForUserAdapter(this, "0", Integer.valueOf(owner_id));
        swipeRefreshLayout.setRefreshing(true);
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    FrescoUtils.imagePause();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//惯性滚动
                    FrescoUtils.imagePause();
                } else {
                    FrescoUtils.imageResume();
                }
                // Loads more only when scrolling stops with the last item visible and at least 9
                // adapter items; an empty list requests page 1 instead of advancing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && bookracklastVisibleItem + 1 == bookRackAdapter.getItemCount()&& bookRackAdapter.getItemCount() >= 9) {
                    Bookrackpage++;
                    if (mBookrackList.size() == 0) {
                        Bookrackpage = 1;
                    }
                    getBookShelfData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                bookracklastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });

        boorack_rv.setLayoutManager(glayoutManager);
        boorack_rv.setAdapter(bookRackAdapter);
        bookRackAdapter.setList(mBookrackList);
        onRefresh();
    }

    /**
     * The list is cleared before the request, but the adapter is notified only when a successful
     * reply with data arrives.
     */
    @Override
    public void onRefresh() {
        Bookrackpage = 1;
        mBookrackList.clear();
        getBookShelfData();
    }

    void getBookShelfData() {
        // Bookrackpage is read here and again in the callback rather than captured, so if it
        // changes while a request is in flight the page-1 check uses the newer value. Failed
        // replies leave Bookrackpage where the scroll listener put it.
        BookRackHttp.getBookShelf(String.valueOf(Bookrackpage), type, owner_id, BookRackBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        if (null == boorack_rv || null != t) {
                            BookRackBean bookRackBean = (BookRackBean) t;
                            if (bookRackBean.getCode() == 200) {
                                // Checks the field's value at reply time: page 1 replaces the
                                // list, later pages append.
                                if (Bookrackpage == 1) {
                                    mBookrackList.clear();
                                }
                                if (bookRackBean.getData() != null) {
                                    if (bookRackBean.getData().getDetail() != null && bookRackBean.getData().getDetail().size() > 0) {
                                        for (int i = 0; i < bookRackBean.getData().getDetail().size(); i++) {
                                            // Entries without a group_id become one DetailBean per
                                            // book, with null group_id and name and a one-book
                                            // list; grouped entries are added as they are. Two
                                            // ungrouped books plus one group yield 3 entries.
                                            if (bookRackBean.getData().getDetail().get(i).getGroup_id() == null) {
                                                for (int j = 0; j < bookRackBean.getData().getDetail().get(i).getBooks().size(); j++) {
                                                    List<BookParentBean> bookParentBeanList = new ArrayList<BookParentBean>();
                                                    bookParentBeanList.add(bookRackBean.getData().getDetail().get(i).getBooks().get(j));
                                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                                    detailBean.setGroup_id(null);
                                                    detailBean.setName(null);
                                                    detailBean.setBooks(bookParentBeanList);
                                                    mBookrackList.add(detailBean);
                                                }
                                            } else {
                                                mBookrackList.add(bookRackBean.getData().getDetail().get(i));
                                            }
                                        }
                                    }
                                    // Notified only when the reply has a data object.
                                    bookRackAdapter.notifyDataSetChanged();
                                }

                            }

                        }
                    }
                });
    }
}
