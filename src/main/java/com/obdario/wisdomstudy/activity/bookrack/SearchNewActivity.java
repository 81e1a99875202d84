/*
 * Search page that shows hot books and recommended users until a keyword search is run, then swaps
 * in a paged result list. On view setup the two suggestion lists get their layouts and adapters,
 * and HotTask fills them once. The keyboard's search action resets paging and calls SearchTask.
 * Each search reply goes through addAdapter, which builds the result adapter on the first
 * successful page and afterwards either replaces or appends rows. Later pages come from the
 * recycler view through setOnRecyclerViewClick with the stored keyword, and choosing a result item
 * posts that book through addBook.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.HotSearchAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.RecommendSearchAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.SearchNewAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.HotSearchBean;
import com.obdario.wisdomstudy.bean.Exchange.BookRackBooksBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_new)
public class SearchNewActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener, SearchNewAdapter.OnItemClickListener {


    @ViewById(R.id.search_book_et)
    EditText book_et;

    @ViewById(R.id.search_book_rv)
    MyRecycleView book_rv;

    @ViewById(R.id.hotgv_search_new)
    RecyclerView hotRecyclerView;

    HotSearchAdapter hotSearchAdapter;

    @ViewById(R.id.recommend_list_search_new)
    RecyclerView recommendRecyclerView;

    RecommendSearchAdapter recommendSearchAdapter;

    @ViewById(R.id.lable_ll)
    LinearLayout lable_ll;

    /**
     * Read from the launching intent and passed unchanged into SearchNewAdapter when it is
     * created.
     */
    @Extra("isBR")
    boolean isBR;

    /**
     * Last submitted search text; paging requests reuse it, so editing the box without pressing
     * search doesn't change what later pages fetch.
     */
    String keyword;

    /**
     * Result page to request, starting at 1; reset to 1 on each new search and set from the
     * recycler view's pager on load-more.
     */
    int page = 1;
    SearchNewAdapter adapter;
    List<BookParentBean> mlist = new ArrayList<>();
    List<HotSearchBean.DataBean.BooksBean> hotLists = new ArrayList<>();
    List<HotSearchBean.DataBean.UsersBean> recommendLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initView();
        book_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for any other action lets
                // the default editor behaviour proceed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager inputMethodManager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(inputMethodManager.isActive()){
                        inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);
                    }
                    // An empty box hides the keyboard but sends no request and keeps the previous
                    // keyword.
                    if (TextUtils.isEmpty(book_et.getText().toString())) {
                        return false;

                    }
                    if (!TextUtils.isEmpty(book_et.getText().toString()))
                        keyword = book_et.getText().toString();
                    mlist.clear();
                    // Both the page and the recycler view's pager go back to 1, so a new keyword
                    // starts from the first page and addAdapter replaces rows instead of
                    // appending.
                    page = 1;
                    book_rv.setPager(1);
                    book_rv.startLoad();
                    SearchTask();
                    return true;
                }
                return false;
            }
        });
        // Suggestions are requested once per launch; replies are appended to the lists, so a
        // second call would duplicate rows.
        HotTask();
    }
    void initView(){
        // Hot books use three columns; recommended users go in a single vertical list.
        FullyGridLayoutManager glayoutManager = new FullyGridLayoutManager(this, 3);
        hotSearchAdapter = new HotSearchAdapter(this);
        hotRecyclerView.setLayoutManager(glayoutManager);
        hotRecyclerView.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setList(hotLists);

        FullyLinearLayoutManager llayoutManager = new FullyLinearLayoutManager(this);
        recommendSearchAdapter = new RecommendSearchAdapter(this);
        recommendRecyclerView.setLayoutManager(llayoutManager);
        recommendRecyclerView.setAdapter(recommendSearchAdapter);
        recommendSearchAdapter.setList(recommendLists);
    }

    @Override
    @Click({R.id.cancel_search_new})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search_new:
                finish();
                break;
        }
    }

    @AfterTextChange({R.id.search_book_et})
    void afterTextChange() {
        // Clearing the box brings the suggestions back; typing text alone doesn't hide them, only
        // a successful search does.
        if (book_et.getText().toString().length() == 0) {
            lable_ll.setVisibility(View.VISIBLE);
            book_rv.setVisibility(View.GONE);
        }
    }

    void SearchTask() {
        // The page number is sent as a string. stopLoad runs first on every reply, including
        // errors, so the loading state ends either way.
        SelfUseHttp.SearchBook(keyword, page + "", BookRackBooksBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                book_rv.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookRackBooksBean demo = (BookRackBooksBean) t;
                    // Any code other than 200 falls back to the suggestions view and leaves the
                    // previous results in the adapter.
                    if (demo.getCode() == 200) {
                        lable_ll.setVisibility(View.GONE);
                        book_rv.setVisibility(View.VISIBLE);
                        addAdapter(demo.getData());
                    } else {
                        lable_ll.setVisibility(View.VISIBLE);
                        book_rv.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void addAdapter(List<BookParentBean> mLists) {
        // Worked order: the first successful search creates the adapter (page 1, adapter null); a
        // later new search on page 1 replaces the rows; a load-more to page 2 appends them.
        if (page == 1 && adapter == null) {
            adapter = new SearchNewAdapter(this, mLists, isBR, R.layout.item_booklist_addbookbysearch, this);
            adapter.setMaxNum(10);
            book_rv.setNeedLoadingMore(true);//是否启动上拉加载更多功能
            book_rv.setAdapter(adapter);
            book_rv.setNotShowViewBg(true);//默认不显示view的背景(实现View滚动和背景色改变的效果)
            // Load-more requests from the list come back to this activity through
            // setOnRecyclerViewClick.
            book_rv.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }

    }

    /**
     * 回调函数
     */
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // The type flag is ignored; only the page number drives the next request, e.g. pager 3
        // fetches page 3 for the same keyword and addAdapter appends it.
        this.page = pager;
        SearchTask();
    }

    @Override
    public void onItemClick(BookParentBean dataBean, boolean ischoose) {
        // Only a choose event sends a request; unchoosing sends nothing.
        if (ischoose)
            addBook(dataBean.getId() + "");
    }

    void HotTask() {
        BookRackHttp.recommendAndHotSearch(HotSearchBean.class, new NovateHttp.HttpResultListener() {

            @Override
            public <T> void httpResult(T result) {
                book_rv.stopLoad();
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    HotSearchBean hotSearchBean = (HotSearchBean) result;
                    if (hotSearchBean.getCode() == 200) {
                        // Appends to the lists handed to the adapters in initView, then refreshes
                        // both adapters.
                        hotLists.addAll(hotSearchBean.getData().getBooks());
                        recommendLists.addAll(hotSearchBean.getData().getUsers());
                        hotSearchAdapter.notifyDataSetChanged();
                        recommendSearchAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    void addBook(String bookidStr) {
        BookRackHttp.addBook(bookidStr, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) t;
                    // Non-200 replies show the server's own message as info instead of the success
                    // text.
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        mSVProgressHUD.showSuccessWithStatus("已加入书房");
                    }
                }
            }
        });
    }


}
