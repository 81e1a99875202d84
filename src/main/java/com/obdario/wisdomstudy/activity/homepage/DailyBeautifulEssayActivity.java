/*
 * Lists daily essays with optional keyword search and paging. Every request goes through getData,
 * which sends the current page together with the text in the search box, so the box filters the
 * first page and every later one. Page 1 replaces mList and later pages append to it. Refresh, a
 * search action, the cancel button and clearing the text all reset to page 1, while scrolling to
 * the last row advances the page. Tapping a row opens the essay detail screen with that row's id.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.DailyBeautifulEssayAdapter;
import com.obdario.wisdomstudy.bean.Home.DailyBeautifulEssayBean;
import com.obdario.wisdomstudy.bean.Home.EssayBaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 每日美文界面
 */

@EActivity(R.layout.activity_dailybeautifulessay)
public class DailyBeautifulEssayActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {


    @ViewById(R.id.activity_dailybeautifulessay_recyclerview)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_dailybeautifulessay_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    DailyBeautifulEssayAdapter adapter;
    /**
     * Rows handed to the adapter; positions passed to onItemClick index into this list.
     */
    List<EssayBaseBean> mList = new ArrayList<>();
    private int lastVisibleItem;
    @ViewById(R.id.activity_dailybeautifulessay_et)
    EditText et;
    @ViewById(R.id.activity_dailybeautifulessay_cancel)
    ImageView cancel;

    /**
     * Next page to request; getData captures its value for each request.
     */
    private int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("每日美文");
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // There is no minimum row count here: any list whose last row is visible when
                // scrolling stops asks for the next page, so 5 rows with last visible position 4
                // request page 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DailyBeautifulEssayAdapter(this);
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the keyboard's search key is handled, and the keyboard is hidden first
                // whether or not a query was typed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // An empty query runs no search; returning true only when a search ran leaves
                    // other editor actions to their default handling.
                    if (!TextUtils.isEmpty(et.getText().toString())) {
                        page = 1;
                        getData();
                        flag = true;
                    }
                }
                return flag;
            }
        });
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    private void getData() {
        // Captured so the response is applied according to the page it was requested for, even if
        // page has changed in the meantime.
        final int requestPage = page;
        BookRackHttp.getEssay(String.valueOf(requestPage), et.getText().toString(), DailyBeautifulEssayBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Ends the pull-to-refresh spinner for every response, including failures.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
                    swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                DailyBeautifulEssayBean essayBean = (DailyBeautifulEssayBean) t;
                if (essayBean.getCode() == 200) {
                    if (requestPage == 1) {
                        mList.clear();
                    }
                    mList.addAll(essayBean.getData());
                    adapter.notifyDataSetChanged();

                } else {
                    mSVProgressHUD.showInfoWithStatus(essayBean.getMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes the essay id of the tapped row as the "id" extra.
        EssayDetailActivity_.intent(this).extra("id", mList.get(position).getId()).start();
    }

    @Click(R.id.activity_dailybeautifulessay_cancel)
    void cancelAction() {
        // Empties the search box and hides the cancel button, then reloads page 1 with no keyword.
        et.setText("");
        cancel.setVisibility(View.GONE);
        page = 1;
        getData();
    }

    @AfterTextChange(R.id.activity_dailybeautifulessay_et)
    void afterTextChange() {
        // An emptied box reloads the unfiltered first page. Typing only shows the cancel button;
        // the search itself waits for the keyboard's search key.
        if (et.getText().length() == 0) {
            cancel.setVisibility(View.GONE);
            page = 1;
            getData();
        } else {
            cancel.setVisibility(View.VISIBLE);
        }
    }
}
