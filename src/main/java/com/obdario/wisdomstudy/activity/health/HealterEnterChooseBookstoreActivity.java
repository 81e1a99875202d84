/*
 * Shows a paged, pull-to-refresh list of stores fetched from the server. Tapping a store posts it
 * on EventBus and closes the screen. initRefreshLayout wires the refresh layout and RecyclerView,
 * binds the adapter to mlist and starts the first load through onRefresh. Scrolling to the last
 * row of a list with at least 10 items raises page and loads more. getAppointmentStoreTask serves
 * both paths: page 1 replaces mlist, later pages append to it.
 */
package com.obdario.wisdomstudy.activity.health;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthEnterChooseBookstoreAdapter;
import com.obdario.wisdomstudy.bean.health.HealterEnterChooseBookstoreBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 选择门店
 */
@EActivity(R.layout.activity_health_enter_choosebookstore)
public class HealterEnterChooseBookstoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_healter_enter_choosebookstore_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.activity_healter_enter_choosebookstore_rv)
    RecyclerView recyclerView;

    /**
     * Page number sent to the server; onRefresh resets it to 1 and reaching the end of the list
     * increments it.
     */
    private int page=1;
    HealthEnterChooseBookstoreAdapter adapter;
    /**
     * Position of the last visible row, updated on every scroll and checked once scrolling stops.
     */
    private int lastVisibleItem;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setLeftTitle("选择门店");

        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout(){
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24dp to pixels for the current density, e.g. 72px at density 3.0; used as the
        // spinner's end offset.
        int size=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false, 0, size);

        // Declared final so the scroll listener can read the last visible position from it.
        final LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped with the last row visible
                // and the adapter reports at least 10 items, so a short first page never pages.
                // With 10 items and last visible index 9, page becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == adapter.getItemCount() && adapter.getItemCount()>=10) {
                    page++;
                    getAppointmentStoreTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Pull-to-refresh is enabled only while the first visible child's top is not above
                // the list's top edge, or the list is empty, so pulling down mid-list scrolls
                // instead of refreshing.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new HealthEnterChooseBookstoreAdapter(this);
        // The adapter shares the mlist instance, so changes made in getAppointmentStoreTask appear
        // after notifyDataSetChanged.
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The spinner is shown by hand because calling onRefresh directly does not display it.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        page=1;
        getAppointmentStoreTask();
    }

    ArrayList<HealterEnterChooseBookstoreBean.DataBean> mlist=new ArrayList<>();
    void getAppointmentStoreTask(){
        SelfUseHttp.getAppointmentStore(String.valueOf(page), HealterEnterChooseBookstoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the spinner for refresh and load-more responses alike, before the result
                // is checked.
                if (swipeRefreshLayout!=null)
                    swipeRefreshLayout.setRefreshing(false);
                if (t!=null) {
                    HealterEnterChooseBookstoreBean bean=(HealterEnterChooseBookstoreBean) t;
                    if (bean.getCode()==200){
                        // Only the first page clears old rows; later pages are appended after the
                        // existing ones.
                        if (page==1)
                            mlist.clear();
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }else{
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Posts the chosen store; HealthApplyActivity.onEvent receives this type and loads that
        // store's items.
        EventBus.getDefault().post(mlist.get(position));
        finish();
    }
}
