/*
 * Shows the user's repair records in the same pull-to-refresh layout, and under the same view ids,
 * as the health file list. Loading, refreshing and the empty state follow the same flow. The first
 * load runs after the views bind, each refresh repeats it, and a reply with code 200 refills mList
 * in place before the adapter is notified. Every row opens the repair report for its id, and the
 * empty-state button opens the appointment screen.
 */
package com.obdario.wisdomstudy.fragment.health;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.health.ApointmentRepairActivity_;
import com.obdario.wisdomstudy.activity.health.RepairReportActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.RepairRecordAdapter;
import com.obdario.wisdomstudy.bean.health.HealthRepairListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragement_health_files)
public class RepairRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    RepairRecordAdapter adapter;
    List<HealthRepairListBean.DataBean> mList = new ArrayList<>();

    @ViewById(R.id.files_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.files_recyclerview)
    RecyclerView recyclerView;

    @ViewById(R.id.public_data_empty_info)
    TextView empty_text;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.public_data_empty_btn)
    Button empty_button;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // initRefreshLayout runs before the request so that the adapter exists when the reply
        // arrives.
        initRefreshLayout();
        empty_button.setText("预约修复");
        empty_text.setText("参与修复可以帮助改善身体细胞");
        getHealthRepairList();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Same 24 dp end offset as the health list, converted to pixels for the screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new RepairRecordAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onRefresh() {
        getHealthRepairList();
    }

    /**
     * Sent as the request's only parameter. It is package-private and nothing in this class
     * assigns it, so it keeps Java's default null unless code in the same package sets it before a
     * load.
     */
    String mobile;

    void getHealthRepairList() {
        BookRackHttp.getHealthRepairList(mobile, HealthRepairListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The spinner stops before the result is checked, so it ends even when the reply
                // is null or failed.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (data != null) {
                    HealthRepairListBean bean = (HealthRepairListBean) data;

                    // Only code 200 replaces the rows. A reply whose data is null becomes an empty
                    // list, which shows the empty panel with its button.
                    if (bean.getCode() == 200) {
                        mList.clear();
                        if (bean.getData() != null) {
                            mList.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            empty_button.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                    } else {
                        // Any other code keeps the current rows and shows the server's message.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                }
            }
        });

    }


    @Override
    public void onItemClick(View view, int position) {
        // There is no type check here: every row opens RepairReportActivity_ with its report id,
        // using the hosting activity as the context.
        RepairReportActivity_.intent(getActivity())
                .extra("reportId", mList.get(position).getReport_id())
                .start();
    }

    @Click(R.id.public_data_empty_btn)
    void emptyBtnAction() {
        // Starts ApointmentRepairActivity_ with no extras.
        ApointmentRepairActivity_.intent(this).start();
    }
}
