/*
 * Searches books by keyword, keeps a recent-search history in SharedPreferences, and hands a
 * chosen book back to the calling screen. A search starts from the keyboard's search action or
 * from a tapped history entry. Either way the code sets keyword, resets page to 1, starts the
 * list's loading state and calls SearchTask. Its response goes to addAdapter, which builds the
 * adapter on the first page, then replaces or appends rows. The list's load-more callback feeds a
 * new page number back into SearchTask. Tapping a result finishes the activity with a result whose
 * shape depends on the "from" extra.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.Exchange.SearchAllBookAdapter;
import com.obdario.wisdomstudy.bean.Exchange.BookRackBooksBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

/**
 * 功能：  搜索书籍
 */
@EActivity(R.layout.activity_search_book)
public class SearchAllBookActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener, SearchAllBookAdapter.OnItemClickListener {

    /**
     * Only the value "scan" changes behaviour, in onItemClick; null or any other value takes the
     * other branch there.
     */
    @Extra("from")
    String From;
    /**
     * One-based page number, sent to the server as a string; set back to 1 for each new search and
     * taken from the list's pager on load-more.
     */
    int page = 1;
    private int allData;
    @ViewById(R.id.search_book_back)
    ImageView back;
    @ViewById(R.id.search_book_history_clear)
    TextView history_clear;
    @ViewById(R.id.search_book_et)
    EditText book_et;
    @ViewById(R.id.search_book_rv)
    MyRecycleView book_rv;
    @ViewById(R.id.search_book_his_ll)
    LinearLayout history_ll;
    @ViewById(R.id.search_book_result_ll)
    LinearLayout result_ll;
    @ViewById(R.id.search_book_history_rv)
    ListView history_lv;
    ArrayAdapter<String> hisadapter;
    List<BookParentBean> mlist = new ArrayList<>();
    SearchAllBookAdapter adapter;

    String keyword;
    /**
     * Newest keywords are inserted at index 0, so this list and the saved string are ordered
     * newest first.
     */
    List<String> historylist = new ArrayList<>();
    SharedPreferences sp;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The same name is used for the preferences file and for the single key inside it.
        sp = getSharedPreferences("historylist", MODE_PRIVATE);

        // Runs before any search so the history panel is what the user sees first.
        showHistory();

        if (TextUtils.isEmpty(From)) {

        } else if (From.equals("choosebook")) {

        } else if (From.equals("scan")) {

        }

        book_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the IME search action is handled; returning false for other actions leaves
                // the EditText's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }

                    // With empty input the code falls through to return false, so no request is
                    // sent and nothing is added to history.
                    if (!TextUtils.isEmpty(book_et.getText().toString())) {
                        if (!TextUtils.isEmpty(book_et.getText().toString())) {
                            keyword = book_et.getText().toString();
                        }

                        //搜索记录重新保存
                        SharedPreferences.Editor editor = sp.edit();
                        if (!TextUtils.isEmpty(keyword)) {
                            historylist.add(0, keyword);
                        }
                        // The whole list is saved through List.toString; for example ["b", "a"] is
                        // stored as "[b, a]", which showHistory turns back into entries by
                        // removing brackets and spaces and splitting on commas.
                        editor.putString("historylist", historylist.toString());
                        // commit writes synchronously, so the new entry is stored before the
                        // request starts.
                        editor.commit();
                        history_ll.setVisibility(View.GONE);
                        result_ll.setVisibility(View.VISIBLE);
                        mlist.clear();
                        page = 1;
                        // Keeps the list view's own pager in step with page, because load-more
                        // reports that pager back through setOnRecyclerViewClick.
                        book_rv.setPager(1);

                        // Started here and stopped first thing in the SearchTask callback,
                        // whatever the outcome.
                        book_rv.startLoad();
                        SearchTask();
                        return true;
                    }
                }
                return false;
            }
        });


    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.search_book_back)
    void refinish() {

        finish();
    }

    @Click(R.id.search_cha)
    void clearsearch() {

        book_et.setText("");
    }

    @Click(R.id.search_book_history_clear)
    void clearHistory() {

        //搜索记录清除
        SharedPreferences.Editor editor = sp.edit();
        // Empties the whole preferences file; showHistory then reads an empty string and hides the
        // list and the clear button.
        editor.clear().commit();
        historylist.clear();
        showHistory();
    }

    /**
     * 搜索书籍
     */
    void SearchTask() {

        SelfUseHttp.SearchBook(keyword, page + "", BookRackBooksBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                book_rv.stopLoad();
                // A null result is reported to the user as a server error.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookRackBooksBean demo = (BookRackBooksBean) t;
                    if (demo.getCode() == 200) {

                        addAdapter(demo.getData());

                    } else {
                        // A non-200 code swaps the result panel back out for the history panel.
                        history_ll.setVisibility(View.VISIBLE);
                        result_ll.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    private void addAdapter(List<BookParentBean> mLists) {
        // The first successful page builds the adapter, caps it with setMaxNum(10), turns on
        // load-more and registers this activity for load clicks. Later page-1 responses replace
        // the rows; pages 2 and up are appended.
        if (page == 1 && adapter == null) {
            adapter = new SearchAllBookAdapter(this, From, mLists, R.layout.item_choose_book, this);
            adapter.setMaxNum(10);
            book_rv.setNeedLoadingMore(true);
            book_rv.setAdapter(adapter);
            book_rv.setNotShowViewBg(true);
            book_rv.setOnLoadingClick(this);
        } else {
            if (page == 1) {
                adapter.setList(mLists);
            } else {
                adapter.addListMore(mLists);
            }
        }
    }

    /**
     * 搜索记录
     */
    @ItemClick(R.id.search_book_history_rv)
    void historylistitemclick(int position) {

        // position indexes historylist, which showHistory fills from the same array it gives the
        // ListView, so the two line up.
        keyword = historylist.get(position);
        page = 1;
        book_rv.setPager(1);
        book_rv.startLoad();
        history_ll.setVisibility(View.GONE);
        result_ll.setVisibility(View.VISIBLE);
        SearchTask();
    }

    @AfterTextChange(R.id.search_book_et)
    void setSearchChange(Editable s) {

        // Clearing the text box brings the history panel back.
        if (s.length() == 0) {
            showHistory();
        }
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {

        history_ll.setVisibility(View.VISIBLE);
        // For example, a stored "[c, b, a]" becomes "c,b,a" after the replacements, then splits
        // into three entries.
        String his = sp.getString("historylist", "");
        his = his.replace("[", "");
        his = his.replace("]", "");
        his = his.replace(" ", "");
        if (!TextUtils.isEmpty(his)) {
            String[] history = his.split(",");//切割成数组
            String[] historyfive = null;

            //最多添加5个历史记录
            if (history != null && history.length > 5) {
                historyfive = new String[5];

                for (int i = 0; i < 5; i++) {
                    historyfive[i] = history[i];
                }

            } else {
                historyfive = new String[history.length];
                for (int i = 0; i < history.length; i++) {
                    historyfive[i] = history[i];
                }
            }

            hisadapter = new ArrayAdapter<String>(this, R.layout.item_search_keyword,
                    R.id.history_name, historyfive);

            history_lv.setAdapter(hisadapter);
            result_ll.setVisibility(View.GONE);
            if (history.length > 0) {

                // historylist is rebuilt from the trimmed array, so the next save writes at most
                // these five entries plus any new keyword.
                historylist.clear();

                history_clear.setVisibility(View.VISIBLE);
                history_lv.setVisibility(View.VISIBLE);
                for (int i = 0; i < historyfive.length; i++) {
                    historylist.add(historyfive[i]);
                }

                hisadapter.notifyDataSetChanged();
            } else {
                history_clear.setVisibility(View.GONE);
                history_lv.setVisibility(View.GONE);
            }
        } else {
            history_clear.setVisibility(View.GONE);
            history_lv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {

        // pager comes from the list view's load-more callback and becomes the page for the next
        // request.
        page = pager;
        SearchTask();
    }

    @Override
    public void onItemClick(BookParentBean dataBean) {

        // From "scan", the whole bean is returned with RESULT_OK. Otherwise id, image, title and
        // the first author, when the list has one, are returned with RESULT_CANCELED.
        if (!TextUtils.isEmpty(From) && From.equals("scan")) {
            Intent intent = new Intent();
            intent.putExtra("book", dataBean);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("id", String.valueOf(dataBean.getId()));
            intent.putExtra("img", dataBean.getImg());
            intent.putExtra("title", dataBean.getTitle());
            if (dataBean.getAuthor() != null && dataBean.getAuthor().size() > 0)
                intent.putExtra("author", dataBean.getAuthor().get(0));

            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }
}
