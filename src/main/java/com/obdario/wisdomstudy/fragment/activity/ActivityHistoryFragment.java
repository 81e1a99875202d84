/*
 * Lists history comments for one activity, ordered by the order_by argument, in a swipe-to-refresh
 * list with delete support. The activity id comes from setId, order_by comes from the fragment
 * arguments, and getHistoryComment sends both with the current page. onRefresh and onDeleteClick
 * reset page to 1 and reload, and the scroll listener increments page to append more rows.
 * dataFresh and the two-argument onActivityResult reload whatever page is current. A delete also
 * raises dataChange, which the host can read through getChange.
 */
package com.obdario.wisdomstudy.fragment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.activity.ActivityHistoryAdapter;
import com.obdario.wisdomstudy.bean.activity.ActivityHistoryBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_activity_history)
public class ActivityHistoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ActivityHistoryAdapter.OnDeleteItemClickListener {
    @ViewById(R.id.fragment_activity_history_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.fragment_activity_history_rv)
    RecyclerView historyList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    /**
     * Bound to the same view id as empty; the response handler toggles visibility through this
     * field.
     */
    @ViewById(R.id.public_data_empty)
    LinearLayout empty_ll;
    String order_by;

    private int lastVisibleItem;
    ActivityHistoryAdapter adapter;
    List<ActivityHistoryBean.DataBean> mlist = new ArrayList<>();
    /**
     * Set to 1 when the views are bound, before the first request.
     */
    int page;
    /**
     * Activity id sent with every request. setId has to run before the views are bound, because
     * the first fetch starts from doSomethingAfterViews; otherwise the int default 0 is sent.
     */
    int id;
    boolean dataChange = false;

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        page = 1;
        // Requires arguments to have been set on the fragment; getString returns null when the
        // order_by key is absent.
        order_by = getArguments().getString("order_by");
        Log.e("lxy", "type=" + order_by);
        initRefreshLayout();


    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void getHistoryComment() {
        // The handler reads the page field when the response arrives to choose between replacing
        // and appending.
        SelfUseHttp.getActivityHistoryComment(String.valueOf(id), String.valueOf(page), order_by, ActivityHistoryBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the spinner for every response, including a null one.
                swipeRefreshLayout.setRefreshing(false);
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ActivityHistoryBean bean = (ActivityHistoryBean) t;
                    if (bean.getCode() == 200) {
                        // A response for page 1 replaces the list and sets the empty view; later pages append.
                        if (page == 1) {
                            mlist.clear();
                            mlist.addAll(bean.getData());
                            if (bean.getData().size() > 0) {
                                empty_ll.setVisibility(View.GONE);
                            } else {
                                empty_ll.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mlist.addAll(bean.getData());
                        }

                    } else {
                        // A non-200 code shows the empty view and the server message, leaves mlist
                        // unchanged, and still notifies the adapter.
                        empty_ll.setVisibility(View.VISIBLE);
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page only when scrolling stops on the last row and at least 11
                // items are loaded. With 11 items and last visible position 10, 10 + 1 == 11 and
                // the count check passes; an item count of 10 or fewer never loads more.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount() >= 11) {
                    page++;
                    getHistoryComment();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check sees the latest visible position.
                lastVisibleItem = layoutManager
                        .findLastVisibleItemPosition();
                // Pull-to-refresh only while the list is scrolled to its top
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ActivityHistoryAdapter(getActivity(), this);
        adapter.setList(mlist);
        historyList.setAdapter(adapter);
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Not the framework callback; the caller passes only a result code and data. A result of 1
     * with non-null data reloads the current page without resetting it.
     */
    public void onActivityResult(int resultCode, Intent data) {
        if (resultCode == 1) {
            if (data != null) {
                getHistoryComment();
            }
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getHistoryComment();
    }

    @Override
    public void onDeleteClick() {
        // Reloads from page 1 so the list reflects the deletion, then records that the data
        // changed.
        page = 1;
        getHistoryComment();
        // Stays true once set; nothing shown here clears it.
        dataChange = true;
    }

    public boolean getChange() {
        return dataChange;
    }

    /**
     * Reloads the current page without resetting page to 1.
     */
    public void dataFresh() {
        getHistoryComment();
    }
}
