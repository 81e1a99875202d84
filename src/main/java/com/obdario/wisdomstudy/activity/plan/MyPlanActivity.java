/*
 * Lists the user's reading plans with pull-to-refresh and page-by-page loading of 10 items per
 * request, and offers a bottom dialog to create a plan or open the recommended ones. page holds
 * the most recently requested page: onRefresh resets it to 1, and the scroll listener increments
 * it when scrolling stops on the last row. Each answer is checked against page so that a stale
 * later-page answer is dropped, and failures roll page back. The screen registers on EventBus
 * during setup, unregisters in onDestroy, and reloads when a string starting with "RefreshMyPlan"
 * arrives.
 */
package com.obdario.wisdomstudy.activity.plan;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ExampleBRListActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.plan.MyPlanListAdapter;
import com.obdario.wisdomstudy.bean.plan.MyPlanBean;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_myplan)
public class MyPlanActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_myplan_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_myplan_rv)
    RecyclerView recyclerView;
    /**
     * Updated by onScrolled on every scroll and read when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Page of the most recent request, starting at 1. Each request captures its own copy so the
     * callback can compare the two.
     */
    private int page = 1;

    MyPlanListAdapter adapter;

    List<PlanBooksBean> mlist = new ArrayList<>();

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    Dialog addDialog;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("我的计划");
        setRightImageView1(R.drawable.ic_add_circle);
        // Paired with the unregister in onDestroy; it lets the list reload after a plan is added
        // on another screen.
        EventBus.getDefault().register(this);
        initRefreshLayout();


    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Places the spinner 24dp down, converted to pixels for the display density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动到最后一项时加载下一页
                    if ((lastVisibleItem + 1) == adapter.getItemCount()) {
                        // Any stop on the last row asks for the next page, even when the last
                        // answer held fewer than 10 items. For example, with 10 rows and last
                        // visible index 9, page goes from 1 to 2.
                        page++;
                        getMyPlanTask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyPlanListAdapter(this, 0);
        adapter.setList(mlist);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The first load runs here, through the same path as a pull-down.
        onRefresh();
    }

    @Override
    @Click(R.id.public_right_iv1)
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.public_right_iv1:
                ZhugeSDK.getInstance().track(getApplicationContext() ,"（我的计划）点击右上角添加按钮");
                showAddDialog();
                break;
        }
    }

    void getMyPlanTask() {
        // Captures page when the call is made. If a refresh resets page to 1 while page 3 is in
        // flight, the check below sees 1 < 3 and drops the answer.
        final int requestPage = page;
        SelfUseHttp.getMyReadPlanList(String.valueOf(requestPage), "10", MyPlanBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // A later page that answers after a refresh is dropped.
                if (requestPage > 1 && page < requestPage) {
                    return;
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (result != null) {
                    MyPlanBean bean = (MyPlanBean) result;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list; later pages append to it.
                        if (requestPage == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An error code keeps the rows already shown and moves page back, so the
                        // next stop on the last row requests the same page again.
                        rollBackPage(requestPage);
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // The empty view and the list swap based on the merged list size, after both
                    // success and error codes.
                    if (mlist.size() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        empty.setVisibility(View.GONE);
                    }
                } else {
                    rollBackPage(requestPage);
                }
            }
        });
    }

    /**
     * Undoes a failed increment only if no newer request has changed page since. For example, if
     * page 2 fails while page is still 2, page goes back to 1; a failure on page 1 never rolls
     * back.
     */
    private void rollBackPage(int requestPage) {
        if (requestPage > 1 && page == requestPage) {
            page--;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen with the plan id of the tapped row.
        MyPlanDetailActivity_.intent(this).plan_id(mlist.get(position).getId()).start();
    }


    @Override
    public void onRefresh() {
        page = 1;
        getMyPlanTask();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // startsWith("RefreshMyPlan") already covers "RefreshMyPlanFoAdd", so any posted string
        // with that prefix, including the one AddPlanActivity posts, reloads from page 1.
        if (msg.startsWith("RefreshMyPlan") || msg.startsWith("RefreshMyPlanFoAdd")) {
            onRefresh();
        }
    }

    private void showAddDialog() {
        // Reuses the add-book dialog layout with relabeled buttons. It is built once and shown
        // again on each tap.
        if (addDialog == null) {
            addDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_add_book, null);
            addDialog.setCanceledOnTouchOutside(true);
            addDialog.setContentView(view);
            Window win = addDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);

            view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addDialog.dismiss();
                }
            });


            // The bookrack button is relabeled as "我来创建" and opens the plan form.
            TextView addtv = (TextView) view.findViewById(R.id.from_my_bookrack);
            addtv.setText("我来创建");
            addtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ZhugeSDK.getInstance().track(getApplicationContext(),"（我的计划）点击新建计划");
                    AddPlanActivity_.intent(MyPlanActivity.this).start();
                    addDialog.dismiss();
                }
            });
            // The scan button is relabeled as "系统推荐选择" and opens ExampleBRListActivity.
            TextView elitetv = (TextView) view.findViewById(R.id.from_scan);
            elitetv.setText("系统推荐选择");
            elitetv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExampleBRListActivity_.intent(MyPlanActivity.this).start();
                    addDialog.dismiss();
                }
            });

            // The search option is hidden, leaving two choices plus cancel.
            view.findViewById(R.id.from_search).setVisibility(View.GONE);

        }
        addDialog.show();
    }

}
