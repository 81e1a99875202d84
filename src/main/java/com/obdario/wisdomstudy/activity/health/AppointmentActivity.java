/*
 * Declares the views for an appointment list: a sticky-header list, a swipe-refresh layout and an
 * empty-state view. View setup loads nothing and attaches no listeners. A refresh only resets the
 * page counter.
 */
package com.obdario.wisdomstudy.activity.health;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.view.StickyListHeaders.StickyListHeadersListView;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_appointment)
public class AppointmentActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @ViewById(R.id.appoint_recyclerview)
    StickyListHeadersListView appointList;
    @ViewById(R.id.appoint_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.public_data_empty_info)
    TextView emptyText;
    /**
     * Paging is 1-based; 1 is also the value onRefresh restores.
     */
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {


    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onRefresh() {
        page = 1;
    }
}
