/*
 * Shows a bookstore's shelf detail as a grid with two tabs, "hot" and "borrow", each with its own
 * entry list and page counter. The adapter is bound to whichever list is active, and the header
 * item spans the full row. A pull to refresh reloads the active tab from page 1, and scrolling to
 * the end asks for the next page. A radio click switches tabs and reuses the cached list or
 * fetches page 1. Each response remembers the tab and page it was sent for, so it updates that
 * tab's list even if the user has switched tabs since.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.BookStoreBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookBaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreBRBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.listener.OnRadioClickListener;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookstorebr)
public class BookStoreBRActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnRadioClickListener {
    @ViewById(R.id.activity_bookstorebr_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.activity_bookstorebr_recycleview)
    RecyclerView recyclerView;
    GridLayoutManager glayoutManager;
    private BookStoreBRAdapter adapter;
    @Extra("id")
    int id;

    /**
     * Page counters start at 1, one per tab, so each tab keeps its own paging when the user
     * switches between them.
     */
    int hotPage = 1;
    int borrowPage = 1;
    /**
     * Updated in onScrolled and read when scrolling stops to tell whether the last item is
     * showing.
     */
    private int lastVisibleItem;
    /**
     * Chooses which list and page counter requests and adapter binding use; starts true, so the
     * hot tab loads first.
     */
    private boolean isHot = true;

    private List<BookStoreBRBean.DataBean.SpecialDetailBean> hotLists = new ArrayList<>();
    private List<BookStoreBRBean.DataBean.SpecialDetailBean> borrowLists = new ArrayList<>();
    int type = 1;
    /**
     * Area sent with each request: 4 for the hot tab and 5 for the borrow tab, switched in
     * onRadioClick before any fetch.
     */
    int special_area_id = 4;

    @Override
    public void doSomethingAfterViews() {
        type = 1;
        setTitle("书店书房详情");
        setNormalNavigationForWhite();
        setRightImageView1(R.drawable.sousuo);
        initView();
    }

    @Click(R.id.right_imageview1)
    void right_tv() {
        // Opens the search screen with isBR set to true.
        SearchNewActivity_.intent(this).extra("isBR", true).start();
    }

    void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The 24 dp end offset is converted to pixels for the current screen density before it is
        // passed to the refresh spinner.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        glayoutManager = new FullyGridLayoutManager(this, 3);
        glayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 takes all 3 columns, so it fills a row by itself; every later item
                // takes one column, three per row.
                return position == 0 ? 3 : 1;
            }
        });
        glayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // The adapter receives the bookstore id passed in as the "id" extra.
        adapter = new BookStoreBRAdapter(this, id);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only once scrolling has stopped, the last item is visible and the
                // adapter holds at least 10 items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && (adapter.getItemCount() >= 10)) {//当adapter里面的数量大于9的时候开始加载更多
                    if (isHot) {
                        // A guard against asking past the end. With hotPage 1 and 10 items, 1*9+1
                        // = 10 is not greater than 10, so page 2 is requested. With hotPage 2 and
                        // only 15 items, 19 > 15, so nothing is fetched.
                        if (hotPage * 9 + 1 > adapter.getItemCount()) {
                            return;
                        }
                        hotPage++;
                    } else {
                        if (borrowPage * 9 + 1 > adapter.getItemCount()) {
                            return;
                        }
                        borrowPage++;
                    }
                    // The request goes out with the page counter already advanced.
                    getBookShelfData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //最后一个可见的ITEM
                lastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });
        adapter.setOnRadioClickListener(this);
        recyclerView.setLayoutManager(glayoutManager);
        recyclerView.setAdapter(adapter);
        // Bound to the hot list at first because isHot starts true.
        adapter.setList(hotLists);
        // Triggers the first page-1 load for the hot tab.
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void onRefresh() {
        // Only the shown tab's counter is reset; the other tab keeps its page.
        if (isHot)
            hotPage = 1;
        else
            borrowPage = 1;
        getBookShelfData();
    }

    /**
     * 书店书房详情列表
     */
    void getBookShelfData() {

        // The tab and page are captured now because the callback can run after a tab switch or a
        // further page bump.
        final boolean requestHot = isHot;
        final int requestPage = isHot ? hotPage : borrowPage;
        BookRackHttp.getBookShelf(String.valueOf(requestPage), String.valueOf(type),
                String.valueOf(id), String.valueOf(special_area_id),
                BookStoreBRBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T object) {
                        // The spinner is stopped for every response, failed ones included.
                        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The lists are set to null in onDestroy, so a response arriving after
                        // that is dropped here.
                        if (hotLists == null || borrowLists == null) {
                            return;
                        }
                        // A failed next page is stepped back so it is asked again.
                        if ((object == null || ((BookStoreBRBean) object).getCode() != 200) && requestPage > 1) {
                            // The step-back happens only if the counter still equals the failed
                            // page. For example, a failed page 3 moves hotPage from 3 back to 2,
                            // and the next scroll asks for 3 again.
                            if (requestHot && requestPage == hotPage)
                                hotPage--;
                            if (!requestHot && requestPage == borrowPage)
                                borrowPage--;
                        }
                        if (object != null) {
                            BookStoreBRBean bean = (BookStoreBRBean) object;
                            if (bean.getCode() != 200) {
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            } else {
                                // A page-1 result replaces that tab's list instead of appending to
                                // it.
                                if (requestHot && requestPage == 1)
                                    hotLists.clear();
                                if (!requestHot && requestPage == 1)
                                    borrowLists.clear();
                                if (bean.getData() != null) {
                                    if (bean.getData().getSpecial_detail() != null) {
                                        List<BookStoreBRBean.DataBean.SpecialDetailBean> lists = new ArrayList<>();
                                        for (int i = 0; i < bean.getData().getSpecial_detail().size(); i++) {
                                            if (bean.getData().getSpecial_detail().get(i).getGroup_id() == null) {  //没有分组的书逐本拆成单独的条目
                                                // Example: one ungrouped entry holding 3 books
                                                // becomes 3 entries of one book each, with null
                                                // group id and name. Grouped entries pass through
                                                // unchanged.
                                                for (int j = 0; j < bean.getData().getSpecial_detail().get(i).getBooks().size(); j++) {
                                                    List<BookBaseBean> books = new ArrayList<>();
                                                    books.add(bean.getData().getSpecial_detail().get(i).getBooks().get(j));
                                                    BookStoreBRBean.DataBean.SpecialDetailBean detailBean = new BookStoreBRBean.DataBean.SpecialDetailBean();
                                                    detailBean.setGroup_id(null);
                                                    detailBean.setGroup_name(null);
                                                    detailBean.setBooks(books);
                                                    lists.add(detailBean);
                                                }
                                            } else {
                                                lists.add(bean.getData().getSpecial_detail().get(i));
                                            }
                                        }
                                        // Appends the new page to the list of the tab that sent the
                                        // request and rebinds the adapter to the tab now shown.
                                        if (requestHot) {
                                            hotLists.addAll(lists);
                                        } else {
                                            borrowLists.addAll(lists);
                                        }
                                        adapter.setList(isHot ? hotLists : borrowLists);
                                    }
                                    if (bean.getData().getInfo() != null
                                            && adapter.getActivityBean() == null) {
                                        adapter.setInfoBean(bean.getData().getInfo());
                                    }
                                    // Only the first activity item is used, and only while the
                                    // adapter has none, so later pages leave it unchanged.
                                    if (bean.getData().getActivity().size() > 0
                                            && adapter.getActivityBean() == null) {
                                        adapter.setActivityBean(bean.getData().getActivity().get(0));
                                    }
                                    // The area is set once, from the first response that carries
                                    // one.
                                    if (bean.getData().getArea() != null
                                            && adapter.getAreaBean() == null) {
                                        adapter.setAreaBean(bean.getData().getArea());
                                    }
                                    // Runs even when no detail list came back, so header changes
                                    // still show.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onRadioClick(int position) {
        // Position 0 selects the hot tab, and any other position selects borrow. An empty list is
        // fetched from page 1. A cached list is rebound without a request.
        if (position == 0) { //选择的较热
            isHot = true;
            special_area_id = 4;
            if (hotLists.size() == 0) {
                hotPage = 1;
                getBookShelfData();
            } else {
                adapter.setList(hotLists);
                adapter.notifyDataSetChanged();
            }
        } else {
            isHot = false;
            special_area_id = 5;
            if (borrowLists.size() == 0) {
                borrowPage = 1;
                getBookShelfData();
            } else {
                adapter.setList(borrowLists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hotLists.clear();
        borrowLists.clear();
        // Nulling the lists makes the callback's null guard skip responses that arrive after the
        // screen is destroyed.
        hotLists = null;
        borrowLists = null;
    }
}
