/*
 * Searches books by keyword and lets the user tick results, returning the ticked books to the
 * caller. Pressing the keyboard's search action stores the keyword, resets paging to 1 and calls
 * SearchTask. Its callback either shows the empty-state view or passes the page to addAdapter.
 * Load-more requests from the list call SearchTask again with the page the list reports. Ticks
 * reach onItemClick and build chooseList, which completeClick returns under "data" with result
 * code 100.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obdario.wisdomstudy.adapter.booklist.BooklistAddbySearchAdapter;
import com.obdario.wisdomstudy.bean.Exchange.BookRackBooksBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_booklist_addbookbysearch)
public class BooklistAddbookBySearchActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener, BooklistAddbySearchAdapter.OnItemClickListener {
    @ViewById(R.id.activity_booklist_addbysearch_search_et)
    EditText search_et;
    @ViewById(R.id.activity_booklist_addbysearch_complete_tv)
    TextView complete_tv;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    @ViewById(R.id.public_data_empty_info)
    TextView empty_tv;
    @ViewById(R.id.activity_booklist_addbysearch_searchresult_sv)
    MyRecycleView booklist;
    BooklistAddbySearchAdapter adapter;
    int page = 1;
    /**
     * The last submitted keyword; load-more pages reuse it even if the text box has been edited
     * since.
     */
    String keyword = "";
    /**
     * Books ticked across all result pages; a tick adds the book and an untick removes it.
     */
    ArrayList<BookParentBean> chooseList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Stays false for other editor actions or an empty box, so those fall through to
                // default handling; with an empty box the keyboard is still hidden but no request
                // is sent.
                boolean ret = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }


                    if (!TextUtils.isEmpty(search_et.getText().toString())) {
                        if (!TextUtils.isEmpty(search_et.getText().toString())) {
                            keyword = search_et.getText().toString();
                        }
                        // 新的搜索从第一页开始
                        booklist.setPager(1);
                        // The list's pager and page both go to 1, so the result replaces earlier
                        // rows instead of being appended.
                        page = 1;
                        booklist.setVisibility(View.VISIBLE);
                        SearchTask();
                        booklist.startLoad();
                        ret = true;
                    }
                }
                return ret;
            }
        });
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void SearchTask() {
        SelfUseHttp.SearchBook(keyword, page + "", BookRackBooksBean.class, new NovateHttp.HttpResultListener() {

            @Override
            public <T> void httpResult(T demo) {
                booklist.stopLoad();
                if (demo == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookRackBooksBean bean = (BookRackBooksBean) demo;
                    if (bean.getCode() == 200) {
                        // 无数据
                        if (bean.getData().isEmpty() && page == 1) {
                            booklist.setVisibility(View.GONE);
                            empty_ll.setVisibility(View.VISIBLE);
                            empty_tv.setText("无搜索结果");
                            // The complete button is hidden while there are no results and shown
                            // again once data arrives.
                            complete_tv.setVisibility(View.GONE);
                        } else {// 有数据
                            empty_ll.setVisibility(View.GONE);
                            complete_tv.setVisibility(View.VISIBLE);
                            addAdapter(bean.getData());
                        }

                    }
                }
            }
        });
    }

    private void addAdapter(List<BookParentBean> mLists) {
        // The first page with no adapter builds it; a later page-1 result replaces the rows and
        // higher pages append.
        if (page == 1 && adapter == null) {
            adapter = new BooklistAddbySearchAdapter(this, mLists, R.layout.item_booklist_addbookbysearch, this);
            adapter.setMaxNum(10);
            booklist.setNeedLoadingMore(true);
            booklist.setAdapter(adapter);
            booklist.setNotShowViewBg(true);// 设定不显示背景颜色
            booklist.setOnLoadingClick(this);// 点击加载更多
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }
        // Only the INVISIBLE state is reversed here; the GONE set by the no-results branch is
        // undone by the search action listener.
        if (booklist.getVisibility() == View.INVISIBLE) {
            booklist.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemClick(BookParentBean dataBean, boolean ischoose) {
        if (ischoose) {
            chooseList.add(dataBean);
        } else {
            // remove drops the first entry equal to dataBean and leaves the list unchanged if none
            // is equal.
            chooseList.remove(dataBean);
        }
    }

    @Click(R.id.activity_booklist_addbysearch_complete_tv)
    void completeClick() {
        Intent rIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", chooseList);
        rIntent.putExtras(bundle);
        setResult(100, rIntent);
        finish();
    }

    @Click(R.id.activity_booklist_addbysearch_cancle_tv)
    void cancleClick() {
        finish();
    }

    @Override
    public void setOnRecyclerViewClick(boolean firstIn, int pager) {
        // pager is the page the list view asks for; the stored keyword is reused, not the current
        // text.
        page = pager;
        SearchTask();
    }

    @Click(R.id.public_search_clear_iv)
    void clearsearch() {
        // Clearing the box leaves the current results and the stored keyword unchanged.
        search_et.setText("");
    }
}
