/*
 * Runs a combined search screen that shows saved search history and a hot list as tappable tags,
 * then queries books and bookshelves for a keyword. A keyword comes either from the keyboard's
 * search action or from a tag tap. Each search moves the keyword to the front of the history,
 * saves it to shared preferences, and calls the search service. The results fill two in-place
 * lists behind two RecyclerViews, with "more" links that pass the same keyword on to dedicated
 * search screens. The history is held twice, as strings for storage and as beans for the tag
 * adapter, and the two are kept aligned by index.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.search.SearchBookActivity_;
import com.obdario.wisdomstudy.activity.search.SearchBookShelfActivity_;
import com.obdario.wisdomstudy.adapter.search.MainSearchTagAdapter;
import com.obdario.wisdomstudy.adapter.search.SearchBookAdatper;
import com.obdario.wisdomstudy.adapter.search.SearchBookShelfAdapter;
import com.obdario.wisdomstudy.bean.BookRack.HotSearchBean;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookBean;
import com.obdario.wisdomstudy.bean.search.BaseSearchBookShelfBean;
import com.obdario.wisdomstudy.bean.search.MainSearchBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DialogUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyScrollview;
import com.obdario.wisdomstudy.view.tagViewLayout.TagViewLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * AndroidAnnotations generates a subclass of this activity that binds the views, the extra, the
 * click handlers and the delayed UI-thread call. Tag taps from both tag adapters arrive through
 * itemClick.
 */
@EActivity(R.layout.activity_main_search)
public class MainSearchActivity extends BaseActivity implements
                                                     MainSearchTagAdapter.TagCheckClickListener {

    @ViewById(R.id.activity_main_search_result_msr)
    MyScrollview result_msr;

    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    @ViewById(R.id.public_data_empty_info)
    TextView empty_tv;

    /**
     * This optional launch extra is used only as the hint text of the search box.
     */
    @Extra("search_tips_String")
    String search_tips_String;

    @ViewById(R.id.cancel_search_new)
    TextView cancel_tv;
    @ViewById(R.id.activity_main_search_history_ll)
    LinearLayout history_ll;
    @ViewById(R.id.activity_main_search_history_delete)
    ImageView clearHistory_iv;
    @ViewById(R.id.activity_main_search_bookshelf_ll)
    LinearLayout bookshelf_ll;
    @ViewById(R.id.activity_main_search_book_ll)
    LinearLayout book_ll;
    @ViewById(R.id.activity_main_search_hot_ll)
    LinearLayout hot_ll;
    @ViewById(R.id.activity_main_search_result_book_rv)
    RecyclerView book_rv;
    @ViewById(R.id.activity_main_search_result_bookshelf_rv)
    RecyclerView bookshelf_rv;
    @ViewById(R.id.history_container)
    TagViewLayout history_tl;
    /**
     * The history and hot adapters are built with the tags "history" and "hot", and itemClick uses
     * that tag to choose which list a position indexes into.
     */
    MainSearchTagAdapter historyAdapter;
    @ViewById(R.id.hot_container)
    TagViewLayout hot_tl;
    MainSearchTagAdapter hotAdapter;
    @ViewById(R.id.search_book_et)
    EditText search_et;
    @ViewById(R.id.activity_main_search_result_book_more)
    TextView book_more;
    @ViewById(R.id.activity_main_search_result_bookshelf_more)
    TextView bookshelf_more;

    /**
     * These lists are cleared and refilled in place on each search, and the adapters are then
     * notified, so the same list objects stay attached to the adapters for the life of the screen.
     */
    List<BaseSearchBookBean> bookList = new ArrayList<>();
    List<BaseSearchBookShelfBean> bookShelfList = new ArrayList<>();
    SearchBookAdatper bookAdatper;
    SearchBookShelfAdapter bookShelfAdapter;

    /**
     * The keyword starts empty and keeps the last searched keyword, which the "more" buttons
     * forward to the detail search screens.
     */
    String keyword = "";
    SharedPreferences sp;

    /**
     * historyStringlist and historyList hold the same keywords in the same order, and
     * refreshHistory relies on that when it removes one index from both.
     */
    List<String> historyStringlist = new ArrayList<>();
    private List<Base_Id_Name_Bean.DataBean> historyList = new ArrayList<>();
    private List<Base_Id_Name_Bean.DataBean> hotList = new ArrayList<>();


    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * The adapters must be created before showHistory runs, because showHistory fills historyList
     * and notifies historyAdapter.
     */
    @Override
    public void doSomethingAfterViews() {
        sp = getSharedPreferences("mainsearchhistorylist", MODE_PRIVATE);

        if (!TextUtils.isEmpty(search_tips_String)) {
            search_et.setHint(search_tips_String);
        }


        // Each tag adapter receives this activity as its click listener, along with the tag string
        // that itemClick checks.
        historyAdapter = new MainSearchTagAdapter(this, historyList, this, "history");
        history_tl.setAdapter(historyAdapter);
        hotAdapter = new MainSearchTagAdapter(this, hotList, this, "hot");
        hot_tl.setAdapter(hotAdapter);
        showHistory();

        initSearchResult();

        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and every other action falls
                // through to return false so default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(v.getContext().INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // A search runs only when the box has text, so an empty box keeps the previous
                    // keyword and triggers nothing.
                    if (!TextUtils.isEmpty(search_et.getText().toString())) {
                        if (!TextUtils.isEmpty(search_et.getText().toString())) {
                            keyword = search_et.getText().toString();
                        }
                        Log.e("lxy", "keyword=" + keyword);
                        if (!TextUtils.isEmpty(keyword)) {
                            refreshHistory(keyword);
                            getBookSearch();
                        }
                        // Returning true marks the action as consumed, so the keyboard does not
                        // handle it again.
                        return true;
                    }
                }
                return false;
            }
        });

        // The hot list loads once, when the screen opens.
        HotTask();
    }

    /**
     * Both result lists get their own vertical FullyLinearLayoutManager and are attached to their
     * adapters before any search can fill them.
     */
    private void initSearchResult() {
        FullyLinearLayoutManager BooklinearLayoutManager = new FullyLinearLayoutManager(this);
        BooklinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        book_rv.setLayoutManager(BooklinearLayoutManager);
        bookAdatper = new SearchBookAdatper(this);
        bookAdatper.setList(bookList);
        book_rv.setAdapter(bookAdatper);

        FullyLinearLayoutManager BookShelflinearLayoutManager = new FullyLinearLayoutManager(this);
        BookShelflinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookshelf_rv.setLayoutManager(BookShelflinearLayoutManager);
        bookShelfAdapter = new SearchBookShelfAdapter(this);
        bookShelfAdapter.setList(bookShelfList);
        bookshelf_rv.setAdapter(bookShelfAdapter);
    }

    /**
     * This method moves the keyword to the front of the history. A matching entry is first removed
     * from both parallel lists at the same index, and then the keyword is inserted at position 0
     * of each. For example, with a history of [b, a] and keyword a, the list becomes [a, b].
     */
    void refreshHistory(String keyword) {
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < historyStringlist.size(); i++) {
            if (keyword.equals(historyStringlist.get(i))) {
                historyStringlist.remove(i);
                historyList.remove(i);
            }
        }
        historyStringlist.add(0, keyword);
        Base_Id_Name_Bean.DataBean bean = new Base_Id_Name_Bean.DataBean();
        bean.setName(keyword);
        historyList.add(0, bean);
        historyAdapter.notifyDataSetChanged();
        // The history is saved as the list's toString form, such as "[a, b]", which showHistory
        // parses back.
        editor.putString("mainsearchhistorylist", historyStringlist.toString());
        editor.commit();
    }

    /**
     * This method rebuilds the history from the stored string. The brackets and spaces are removed
     * and the result is split on commas, so "[a, b]" becomes "a,b" and then the entries a and b.
     */
    private void showHistory() {
        String his = sp.getString("mainsearchhistorylist", "")
                .replace("[", "")
                .replace("]", "")
                .replace(" ", "");
        // When nothing is stored, or the stored string is blank, the history section is hidden.
        if (!TextUtils.isEmpty(his)) {
            history_ll.setVisibility(View.VISIBLE);
            String[] historyArr = his.split(",");
            if (historyArr.length > 0) {
                for (int i = 0; i < historyArr.length; i++) {
                    historyStringlist.add(historyArr[i]);
                }
            }
            for (String s : historyStringlist) {
                Base_Id_Name_Bean.DataBean bean = new Base_Id_Name_Bean.DataBean();
                bean.setName(s);
                historyList.add(bean);
            }
            historyAdapter.notifyDataSetChanged();
        } else {
            history_ll.setVisibility(View.GONE);
        }
    }

    /**
     * All four click targets are routed here by the generated subclass, and each case is chosen by
     * view id.
     */
    @Click({R.id.cancel_search_new, R.id.activity_main_search_history_delete,
            R.id.activity_main_search_result_book_more, R.id.activity_main_search_result_bookshelf_more})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_search_new:
                finish();
                break;
            case R.id.activity_main_search_history_delete:
                showClearHistoryDialog();
                break;
            // Both "more" buttons open their screen with the current keyword field, which is the
            // last searched keyword.
            case R.id.activity_main_search_result_book_more:
                SearchBookActivity_.intent(this)
                        .keyword(keyword).start();
                break;
            case R.id.activity_main_search_result_bookshelf_more:
                SearchBookShelfActivity_.intent(this)
                        .keyword(keyword).start();
                break;
        }
    }

    /**
     * Clearing happens only after the dialog's positive button is confirmed. The progress HUD is
     * shown right after clearHistory is called, which works because that call is posted to run
     * later.
     */
    void showClearHistoryDialog() {
        new DialogUtils.Builder(this)
                .setTitle("是否清除历史记录")
                .setPositiveButton(new DialogUtils.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(DialogUtils dialog, String string) {
                        clearHistory();
                        mSVProgressHUD.showWithStatus("正在删除清除历史记录", SVProgressHUD.SVProgressHUDMaskType.Black);
                    }
                })
                .DoubleDialog()
                .show();
    }

    /**
     * This method runs on the UI thread about one second after it is called, so the HUD shown by
     * the dialog stays visible for about that long before it is dismissed here.
     */
    @UiThread(delay = 1000)
    void clearHistory() {
        mSVProgressHUD.dismissImmediately();
        SharedPreferences.Editor editor = sp.edit();
        // clear() removes every key in this preferences file, and the history key is the only one
        // this class writes.
        editor.clear().commit();
        historyStringlist.clear();
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        history_ll.setVisibility(View.GONE);
    }

    /**
     * This method loads the hot list behind a blocking HUD. A null result shows a server error,
     * and a code-200 result appends each returned book title to hotList as a tag bean. Any other
     * code only dismisses the HUD.
     */
    void HotTask() {
        mSVProgressHUD.showWithStatus("", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.recommendAndHotSearch(HotSearchBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    HotSearchBean hotSearchBean = (HotSearchBean) t;
                    if (hotSearchBean.getCode() == 200) {
                        for (int i = 0; i < hotSearchBean.getData().getBooks().size(); i++) {
                            Base_Id_Name_Bean.DataBean bean = new Base_Id_Name_Bean.DataBean();
                            bean.setName(hotSearchBean.getData().getBooks().get(i).getTitle());
                            hotList.add(bean);
                        }
                        hotAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * This method runs a search for the current keyword field and rebuilds both result sections
     * from the response.
     */
    void getBookSearch() {
        // The box is filled with the keyword and the cursor is put at its end, so a tag tap also
        // shows what is being searched.
        search_et.setText(keyword);
        search_et.setSelection(keyword.length());
        // History and hot sections are hidden once a search starts, and nothing in this class
        // shows them again.
        history_ll.setVisibility(View.GONE);
        hot_ll.setVisibility(View.GONE);
        mSVProgressHUD.showWithStatus("正在查询", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.MianSearch(keyword, MainSearchBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result only dismisses the HUD, so the previous results stay on screen.
                if (t != null) {
                    MainSearchBean bean = (MainSearchBean) t;
                    if (bean.getCode() == 200) {
                        bookList.clear();
                        bookShelfList.clear();
                        result_msr.setVisibility(View.VISIBLE);
                        bookList.addAll(bean.getData().getBooks());
                        // A section is shown when it has at least one item, and "more" is shown
                        // only above two items. For example, three books show the list and "more",
                        // one book shows only the list, and zero books hide the section.
                        if (bookList.size() > 2) {
                            book_ll.setVisibility(View.VISIBLE);
                            book_more.setVisibility(View.VISIBLE);
                        } else {
                            if (bookList.size() > 0) {
                                book_ll.setVisibility(View.VISIBLE);
                                book_more.setVisibility(View.GONE);
                            } else {
                                book_ll.setVisibility(View.GONE);
                            }
                        }
                        bookAdatper.notifyDataSetChanged();
                        // The bookshelf results combine elite entries first, followed by user
                        // entries, and the same more-than-two rule is applied to the combined
                        // count.
                        bookShelfList.addAll(bean.getData().getElites());
                        bookShelfList.addAll(bean.getData().getUsers());
                        if (bookShelfList.size() > 2) {
                            bookshelf_ll.setVisibility(View.VISIBLE);
                            bookshelf_more.setVisibility(View.VISIBLE);
                        } else {
                            if (bookShelfList.size() > 0) {
                                bookshelf_ll.setVisibility(View.VISIBLE);
                                bookshelf_more.setVisibility(View.GONE);
                            } else {
                                bookshelf_ll.setVisibility(View.GONE);
                            }
                        }
                        bookShelfAdapter.notifyDataSetChanged();
                        // The empty message is shown only when both result lists are empty.
                        if (bookList.size() == 0 && bookShelfList.size() == 0) {
                            empty_ll.setVisibility(View.VISIBLE);
                            empty_tv.setText("暂无搜索结果");
                        } else {
                            empty_ll.setVisibility(View.GONE);
                        }
                    } else {
                        // For any code other than 200, the server's message is shown and the old
                        // results are left unchanged.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The position indexes hotList or historyList, depending on the adapter's tag. Both paths
     * record the keyword in history and then search, the same way the keyboard action does.
     */
    @Override
    public void itemClick(int position, String tag) {
        if (tag.equals("hot")) {
            keyword = hotList.get(position).getName();
            refreshHistory(keyword);
            getBookSearch();
        } else if (tag.equals("history")) {
            keyword = historyList.get(position).getName();
            refreshHistory(keyword);
            getBookSearch();
        }
    }
}
