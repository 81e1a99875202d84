/*
 * Lists the user's health check records in a pull-to-refresh list and opens the matching report
 * screen when a row is tapped. After the views bind, it sets up the refresh layout and adapter and
 * then loads the list; each refresh repeats the same request. A successful reply refills mList in
 * place and notifies the adapter. It also toggles an empty-state panel whose button starts a guide
 * activity.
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
import com.obdario.wisdomstudy.activity.health.HealthEyeReportActivity_;
import com.obdario.wisdomstudy.activity.health.HealthGuideActivity_;
import com.obdario.wisdomstudy.activity.health.HealthReportActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.health.HealthFileAdapter;
import com.obdario.wisdomstudy.bean.health.HealthReportListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragement_health_files)
public class HealthfilesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    HealthFileAdapter adapter;
    /**
     * Handed to the adapter in initRefreshLayout, then cleared and refilled in place; the field
     * itself is never reassigned.
     */
    List<HealthReportListBean.DataBean> mList = new ArrayList<>();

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
        empty_button.setText("如何体检？");
        empty_text.setText("暂无体检记录");
        // The adapter must exist before the request goes out, because the response handler calls
        // notifyDataSetChanged on it.
        initRefreshLayout();
        getHealthReportList();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout() {

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner settles 24 dp below the top, converted to pixels for the screen density; for
        // example, 24 dp at density 3 gives 72 px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new HealthFileAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onRefresh() {
        getHealthReportList();
    }

    void getHealthReportList() {
        // All types ("0"), first page of 10: a refresh reloads the list from its start.
        BookRackHttp.getHealthReportList("0", "1", "10", HealthReportListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                // The spinner is stopped before the result is examined, so it ends even when the
                // reply is null or fails.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null result leaves the rows and the empty panel as they were.
                if (bean != null) {
                    HealthReportListBean healthReportListBean = (HealthReportListBean) bean;
                    if (healthReportListBean.getCode() == 200) {
                        // Old rows are cleared only on code 200. A reply whose data is null counts
                        // as an empty list, which shows the empty panel and its button.
                        mList.clear();
                        if (healthReportListBean.getData() != null) {
                            mList.addAll(healthReportListBean.getData());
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
                        mSVProgressHUD.showInfoWithStatus(healthReportListBean.getMsg());
                    }
                }
            }
        });
    }


    @Override
    public void onItemClick(View view, int position) {
        // Type 1 opens HealthReportActivity_ and type 2 opens HealthEyeReportActivity_, each given
        // the row's report id; a tap on a row of any other type does nothing.
        if (mList.get(position).getType() == 1) {
            HealthReportActivity_.intent(this)
                    .extra("reportId", mList.get(position).getReport_id())
                    .start();
        } else if (mList.get(position).getType() == 2) {
            //这是视力体检
            HealthEyeReportActivity_.intent(this)
                    .extra("reportId", mList.get(position).getReport_id())
                    .start();
        }
    }

    @Click(R.id.public_data_empty_btn)
    void emptyBtnAction() {
        // The empty-state button starts HealthGuideActivity_ with no extras.
        HealthGuideActivity_.intent(this).start();
    }
}
