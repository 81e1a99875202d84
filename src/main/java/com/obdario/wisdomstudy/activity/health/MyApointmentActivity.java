/*
 * Lists the user's appointments ten per page, with pull-to-refresh, loading on scroll to the
 * bottom, and the appointment's detail screen opened on tap. onRefresh resets to page 1, and the
 * scroll listener advances page when the last row is visible. Both call
 * getAppointmentListByMobile, whose callback clears mlist on page 1, appends the returned rows and
 * toggles the empty view. The adapter shares mlist, so changes appear after notifyDataSetChanged.
 */
package com.obdario.wisdomstudy.activity.health;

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
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.MyAppointmentAdapter;
import com.obdario.wisdomstudy.bean.health.MyAppointmentBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 功能:(我的报名)
 *
 */
@EActivity(R.layout.activity_my_appointment)
public class MyApointmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.appointment_swiperefreshlayout)      SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.appointment_recyclerview)            RecyclerView recyclerView;
    @ViewById(R.id.public_data_empty)                  LinearLayout empty;
    MyAppointmentAdapter adapter;
    /**
     * Position of the last visible row; it is updated on every scroll and read when scrolling
     * stops.
     */
    private int lastVisibleItem;
    /**
     * Page number sent to the server; the page size is fixed at 10.
     */
    private int page = 1 ;
    ArrayList<MyAppointmentBean.DataBean>  mlist = new ArrayList<>();
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("我的报名");
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }
    private void initRefreshLayout() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The refresh spinner offset runs from 0 to 24dp, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped with the last row in view
                // and at least 10 rows present. For example, 10 rows with last visible position 9
                // gives 9+1 == 10 and requests page 2; a list shorter than one page never triggers
                // it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && adapter.getItemCount()>=10) {
                    page++;
                    getAppointmentListByMobile();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // adapter is assigned further down in this method; the listener only reads it once
                // scroll events arrive.
                lastVisibleItem  = layoutManager.findLastVisibleItemPosition();
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new MyAppointmentAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The initial load goes through onRefresh, so it starts from page 1.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Resetting page makes the callback clear mlist, so a pull replaces the list instead of
        // appending to it.
        page = 1;
        getAppointmentListByMobile();
    }
    void getAppointmentListByMobile(){
        JHttp.getAppointmentListByMobile( String.valueOf(page), "10", MyAppointmentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The HUD and the refresh spinner are stopped first, whatever the outcome.
                mSVProgressHUD.dismissImmediately();
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(data==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    MyAppointmentBean bean = (MyAppointmentBean) data;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list and later pages append; an empty page adds
                        // nothing but still notifies the adapter.
                        if(page==1)mlist.clear();
                        if(bean.getData()!=null && bean.getData().size()>0) {
                            mlist.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // This runs for both success and error codes, so the empty view reflects
                    // whatever mlist holds after the response.
                    if (mlist != null && mlist.size() > 0) {
                        if (empty.getVisibility() == View.VISIBLE)
                            empty.setVisibility(View.GONE);
                    } else {
                        if (empty.getVisibility() == View.GONE)
                            empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int pos) {
        // pos indexes mlist directly, the same list the adapter displays.
        AppointmentDetailActivity_.intent(this).appointment_id(mlist.get(pos).getId()).start();
    }
}
