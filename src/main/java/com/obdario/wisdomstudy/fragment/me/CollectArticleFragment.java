/*
 * Shows a pull-to-refresh, paged list of essays requested through JHttp.essayList, and opens an
 * essay's detail screen on tap. initRefreshLayout binds the RecyclerView to essayBaseBeanList
 * through a DailyBeautifulEssayAdapter and loads page 1 at once. onRefresh and the bottom-of-list
 * scroll check both feed getCollectTask, which uses the shared page counter. The response callback
 * rebuilds or extends essayBaseBeanList, refreshes the adapter and shows the empty placeholder
 * when nothing is listed.
 */
package com.obdario.wisdomstudy.fragment.me;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.DailyBeautifulEssayAdapter;
import com.obdario.wisdomstudy.bean.Home.CollectArticleBean;
import com.obdario.wisdomstudy.bean.Home.EssayBaseBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_collect_booklist)
public class CollectArticleFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {


    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    @ViewById(R.id.activity_collect_booklist_rv)
    RecyclerView booklist;

    @ViewById(R.id.activity_collect_booklist_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    private DailyBeautifulEssayAdapter adapter;

    private List<EssayBaseBean> essayBaseBeanList = new ArrayList<>();

    private int lastVisibleItem;

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Page sent with the next request; onRefresh sets it to 1 and each bottom-of-list load raises
     * it by one.
     */
    int page = 1;

    void getCollectTask() {
        // The spinner is stopped before the request goes out, so it does not wait for the
        // response.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        JHttp.essayList(String.valueOf(page), CollectArticleBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                // Any HUD still showing is closed before the result is reported.
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CollectArticleBean mData = (CollectArticleBean) t;
                    // A 200 code on page 1 clears the old rows before appending, and any other
                    // code keeps the rows and shows the server message. Example: with 10 rows
                    // already listed, page 2 returning 10 rows yields 20 rows.
                    if (mData.getCode() == 200) {
                        if (page == 1) {
                            essayBaseBeanList.clear();
                        }
                        essayBaseBeanList.addAll(mData.getData().getEssay());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(mData.getMsg());
                    }
                    adapter.notifyDataSetChanged();
                    // Stops here once the placeholder view is no longer bound, after the adapter
                    // has been notified.
                    if (empty == null) return;
                    if (adapter.getList().size()>0){
                        if (empty.getVisibility()==View.VISIBLE){
                            empty.setVisibility(View.GONE);
                        }
                    }else{
                        if (empty.getVisibility()==View.GONE){
                            empty.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }


    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The layout manager is built with the application context, not the activity.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        booklist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page when scrolling stops with the last row visible and the
                // list holds at least 10 rows. This listener does not turn pull-to-refresh on or
                // off while scrolling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount() >= 10) {
                        page++;
                        getCollectTask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        booklist.setHasFixedSize(true);
        booklist.setLayoutManager(layoutManager);
        booklist.setItemAnimator(new DefaultItemAnimator());
        adapter = new DailyBeautifulEssayAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        adapter.setList(essayBaseBeanList);
        booklist.setAdapter(adapter);
        // Starts on page 1 with the spinner showing.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCollectTask();
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is read against essayBaseBeanList, the list handed to the adapter, and that
        // row's id is passed to the detail activity under the "id" extra.
        EssayDetailActivity_.intent(this).extra("id", essayBaseBeanList.get(position).getId()).start();

    }
}
