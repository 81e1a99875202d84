/*
 * Searches users by name and shows paged results in a RecyclerView with pull-to-refresh and
 * load-on-scroll-to-end. The keyboard's search action sets username, clears the rows, resets page
 * to 1 and calls SearchTask. Pull-to-refresh and history taps also call SearchTask, and so does
 * reaching the end of the list when idle, after incrementing page. Each SearchTask tags its
 * request with a new requestId and raises loading, and only the newest response is applied. The
 * results list is shared with the adapter by reference, so changing it and calling
 * notifyDataSetChanged redraws the rows.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.obdario.wisdomstudy.adapter.Exchange.SearchUsernameAdapter;
import com.obdario.wisdomstudy.bean.Exchange.SearchUsernameBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_search_by_username)
public class SearchByUsernameActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.search_username_back)
    ImageView back;

    @ViewById(R.id.search_cha)
    ImageView cha;
    @ViewById(R.id.search_username_et)
    EditText username_et;

    @ViewById(R.id.search_user_history_clear)
    TextView history_clear;
    @ViewById(R.id.search_user_his_ll)
    LinearLayout history_ll;
    @ViewById(R.id.search_user_result_ll)
    LinearLayout result_ll;
    @ViewById(R.id.search_user_history_rv)
    ListView history_lv;
    ArrayAdapter<String> hisadapter;
    @ViewById(R.id.search_username_rv)
    RecyclerView result_rv;
    @ViewById(R.id.public_data_empty_info)
    TextView empty_tv;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    //下拉刷新
    @ViewById(R.id.search_username_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number; it goes up on scroll-to-end and is stepped back when that page's
     * request fails.
     */
    private int page = 1;
    /**
     * Updated in onScrolled and read when scrolling stops to decide whether the end of the list
     * has been reached.
     */
    private int lastVisibleItem;
    /**
     * Incremented for each request; a callback whose captured id no longer matches is ignored.
     */
    private int requestId;
    /**
     * True from the start of a request until the newest request answers; it blocks further
     * scroll-triggered pages meanwhile.
     */
    private boolean loading;
    /**
     * Passed to the adapter in initRefreshLayout, so SearchTask updates rows by changing this
     * list.
     */
    List<SearchUsernameBean.DataBean> mlist = new ArrayList<>();
    SearchUsernameAdapter adapter;
    SharedPreferences sp;
    String username;
    List<String> historylist = new ArrayList<>();
    /**
     * Used both as the preferences file name and as the key inside it.
     */
    public String SP_USERHISTORYLIST = "userhistorylist";

    @Extra("type")//0是书友，1书房
    int type;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        // Only type 1 changes anything here: the hint text.
        if (type == 1) {
            username_et.setHint("搜索书房");
        }
        sp = getSharedPreferences(SP_USERHISTORYLIST, MODE_PRIVATE);

        // Must run before the search listener below can fire, because that listener calls the
        // adapter created in initRefreshLayout.
        initRefreshLayout();

        username_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                if (i == EditorInfo.IME_ACTION_SEARCH) {

                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(textView.getApplicationWindowToken(), 0);
                    }

                    // Empty input returns false, so no request is sent.
                    if (!TextUtils.isEmpty(username_et.getText().toString())) {
                        username = username_et.getText().toString();

                        //刷新
                        mlist.clear();
                        adapter.notifyDataSetChanged();
                        page = 1;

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

    /**
     * 上拉刷新
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24dp to pixels for the spinner's end offset; at density 3.0 that is 72px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // Shared with the scroll listener so onScrolled can read the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        result_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // For example, with 20 rows and lastVisibleItem 19, 19 + 1 == 20 loads the next
                // page, but only when scrolling has stopped and no request is in flight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    SearchTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);

        result_rv.setHasFixedSize(true);
        result_rv.setLayoutManager(layoutManager);
        result_rv.setItemAnimator(new DefaultItemAnimator());

        adapter = new SearchUsernameAdapter(this);
        adapter.setList(mlist);
        result_rv.setAdapter(adapter);


    }

    @Override
    public void onRefresh() {
        // Reloads page 1 for the current username; the response then clears mlist because its
        // requestPage is 1.
        page = 1;
        SearchTask();
    }

    @Click(R.id.search_cha)
    void clearSearch() {

        username_et.setText("");
        // Clearing the text also hides any shown results.
        if (result_ll.getVisibility() == View.VISIBLE)
            result_ll.setVisibility(View.GONE);
    }

    @Click({R.id.search_username_back, R.id.search_username_cancel})
    void refinish() {

        finish();
    }

    @Click(R.id.search_user_history_clear)
    void clearHistory() {

        //搜索记录清除
        SharedPreferences.Editor editor = sp.edit();
        // Clears only the stored preferences; historylist and the ListView are left as they are.
        editor.clear().commit();
    }

    /**
     * 搜索用户
     */
    void SearchTask() {

        // Captured so the response handler works with the page this request asked for, even if
        // page changes before it answers.
        final int requestPage = page;
        // For example, request 3 asks for page 2, then a refresh sends request 4; when 3 answers,
        // 3 != 4 and its data is dropped.
        final int thisRequest = ++requestId;
        loading = true;
        SelfUseHttp.SearchByUsername(username, String.valueOf(requestPage), SearchUsernameBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                // A stale response returns before resetting loading, so loading stays true until
                // the newest request answers.
                if (thisRequest != requestId)
                    return;
                loading = false;

                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);

                if (t == null) {
                    // Steps page back so the next scroll retries the same page; a failed page 3
                    // becomes 2, and the next scroll asks for 3 again.
                    if (page > 1) page--;
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    SearchUsernameBean demo = (SearchUsernameBean) t;
                    if (demo.getCode() == 200) {
                        // An empty first page is shown as "no results"; an empty later page
                        // keeps the rows already loaded.
                        if (demo.getData().isEmpty() && requestPage == 1) {

                            mlist.clear();
                            adapter.notifyDataSetChanged();
                            result_ll.setVisibility(View.VISIBLE);
                            empty_ll.setVisibility(View.VISIBLE);
                            empty_tv.setText("无搜索结果");
                        } else {
                            empty_ll.setVisibility(View.GONE);

                            // Page 1 replaces the rows; later pages append to them.
                            if (requestPage == 1) {
                                mlist.clear();
                            }
                            mlist.addAll(demo.getData());
                            adapter.notifyDataSetChanged();
                            //成功才添加
                            if (result_ll.getVisibility() == View.GONE)
                                result_ll.setVisibility(View.VISIBLE);
                        }

                    } else {
                        // A non-200 code also rolls back the page and shows the history panel
                        // without hiding the results.
                        if (page > 1) page--;
                        history_ll.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * 显示历史记录
     */
    private void showHistory() {

        history_ll.setVisibility(View.VISIBLE);
        // Parsed the same way as in the book search, by removing brackets and spaces and splitting
        // on commas, but without the five-entry cap.
        String his = sp.getString(SP_USERHISTORYLIST, "");
        his = his.replace("[", "");
        his = his.replace("]", "");
        his = his.replace(" ", "");
        if (!TextUtils.isEmpty(his)) {
            String[] history = his.split(",");//切割成数组

            hisadapter = new ArrayAdapter<String>(this, R.layout.item_search_keyword,
                    R.id.history_name, history);

            history_lv.setAdapter(hisadapter);
            result_ll.setVisibility(View.GONE);
            if (history.length > 0) {

                historylist.clear();

                history_clear.setVisibility(View.VISIBLE);
                history_lv.setVisibility(View.VISIBLE);
                for (int i = 0; i < history.length; i++) {
                    historylist.add(history[i]);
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

    /**
     * 搜索记录
     */
    @ItemClick(R.id.search_user_history_rv)
    void historylistitemclick(int position) {

        // position indexes historylist, which showHistory fills from the same array it gives the
        // ListView.
        username = historylist.get(position);

        history_ll.setVisibility(View.GONE);

        SearchTask();
    }

    @AfterTextChange(R.id.search_username_et)
    void setSearchChange(Editable s) {

        if (s.length() == 0) {
        }
    }

}
