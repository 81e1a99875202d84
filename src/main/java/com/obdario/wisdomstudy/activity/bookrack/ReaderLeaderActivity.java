/*
 * Lists lead-reader users in a vertical list fetched page by page through
 * JHttp.getLeadReadUserList, with pull-to-refresh and loading on scroll to the end. Setting up the
 * list ends with a call to onRefresh, so the first page loads as soon as the views are bound. Each
 * response either replaces or extends leaderData, which the adapter displays. The same response
 * then shows or hides the empty-data view depending on whether the adapter holds any rows.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookracknew.LeaderReaderAdapter;
import com.obdario.wisdomstudy.bean.bookracknew.ReaderFristBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_leader_reader)
public class ReaderLeaderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    @ViewById(R.id.leader_recyclerview)
    RecyclerView leaderList;
    @ViewById(R.id.leader_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    LeaderReaderAdapter adapter;
    /**
     * lastVisibleItem is updated by onScrolled; page is the next page to request, starting at 1.
     */
    int lastVisibleItem, page = 1;
    List<ReaderFristBean.DataBean> leaderData = new ArrayList<>();

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("领读人");
        initRefreshLayout();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));
        // Kept final so the anonymous scroll listener can read the last visible position from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        leaderList.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling has stopped with the final row on screen: for 10 rows
                // the last index is 9, and 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter
                        .getItemCount()) {
                    // Fewer than 10 rows means the first page already held everything, so no next
                    // page is requested.
                    if (adapter.getItemCount() >= 10) {
                        page++;
                        LeaderTask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        leaderList.setHasFixedSize(true);
        leaderList.setLayoutManager(layoutManager);
        leaderList.setItemAnimator(new DefaultItemAnimator());
        adapter = new LeaderReaderAdapter(this);
        leaderList.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(true);
        // The spinner is switched on here, but LeaderTask switches it off before the request goes
        // out, so it shows only briefly.
        onRefresh();
    }
    void LeaderTask(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
        // Fixed at send time so that the callback can tell whether page has moved on while this
        // request was in flight.
        final int requestPage = page;
        // Each request asks for 20 rows of the captured page.
        JHttp.getLeadReadUserList(String.valueOf(requestPage), "20", ReaderFristBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Clears any progress HUD before an error or info message is shown in its place.
                mSVProgressHUD.dismissImmediately();
                if (t == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // With no response, a failed later page steps page back so the same page is
                    // asked for again on the next scroll. This happens only if page still matches
                    // the request.
                    if (requestPage > 1 && page == requestPage) page--;
                }else {
                    ReaderFristBean leaderbean = (ReaderFristBean) t;
                    if (leaderbean.getCode() == 200){
                        if (requestPage == 1){
                            leaderData.clear();
                        }
                        leaderData.addAll(leaderbean.getData());
                        adapter.setList(leaderData);
                        adapter.notifyDataSetChanged();
                    }else {
                        mSVProgressHUD.showInfoWithStatus(leaderbean.getMsg());
                        if (requestPage > 1 && page == requestPage) page--;
                    }
                    // Decides the empty view from the rows the adapter holds after this response,
                    // so a failed later page does not hide rows that are already loaded.
                    if (adapter.getList().size() > 0){
                        if(empty.getVisibility() == View.VISIBLE) {
                            empty.setVisibility(View.GONE);
                        }
                    }else {
                        if(empty.getVisibility() == View.GONE)
                            empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // Resets paging so that LeaderTask asks for page 1, and the callback clears the old rows
        // before adding the new ones.
        page = 1;

        LeaderTask();
    }
}
