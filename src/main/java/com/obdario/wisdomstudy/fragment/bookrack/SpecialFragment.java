/*
 * Shows a list of topics that loads page by page: pull-to-refresh restarts from page 1, and
 * scrolling to the bottom requests the next page. initRefreshLayout wires the list, the scroll
 * listener and the adapter over mLists, then triggers the first refresh. Each request goes through
 * getSpecialTopic, whose response clears isLoading, stops the spinner and appends that page's rows
 * to mLists. isLoading blocks a second scroll-triggered request while one is pending, and
 * isLastPage stops further requests once a page comes back empty. Tapping a row opens its detail
 * screen.
 */
package com.obdario.wisdomstudy.fragment.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.SpecialBookRackDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.SpecialAdapter;
import com.obdario.wisdomstudy.bean.BookRack.SpecialTopicBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 专题
 */
@EFragment(R.layout.fragment_special)
public class SpecialFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.fragment_special_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_special_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SpecialAdapter adapter;
    private boolean isLoadMoreFresh;
    /**
     * Index of the last visible row, updated on every scroll and compared with the adapter's item
     * count when scrolling stops.
     */
    private int lastVisibleItem;
    private List<SpecialTopicBean.DataBean> mLists = new ArrayList<>();
    private int allData;
    /**
     * True from the moment a request is issued until its response arrives, including a null
     * response.
     */
    private boolean isLoading;
    /**
     * Set when a successful response carries no rows; only onRefresh clears it.
     */
    private boolean isLastPage;
    //请求页数
    private int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void onRefresh() {
        // Resets paging state and empties the list before asking for page 1 again, so refreshed
        // rows replace the old ones instead of being added to them.
        isLoadMoreFresh = false;
        page = 1;
        allData = 0;
        isLastPage = false;
        isLoading = true;
        mLists.clear();
        // The adapter is notified at once, so the emptied list shows while the request is pending.
        adapter.notifyDataSetChanged();
        getSpecialTopic(page);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        //设置刷新圈出现位置
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The same layout manager is read in onScrolled and set on the list below, so
        // lastVisibleItem reflects this list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped with the last row in view, no request
                // pending and the last page not yet reached. For example, with 10 rows loaded,
                // lastVisibleItem 9 gives 9 + 1 == 10, and page 2 is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && !isLoading && !isLastPage) {
                    isLoading = true;
                    isLoadMoreFresh = true;
                    page++;
                    getSpecialTopic(page);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new SpecialAdapter(getActivity());
        adapter.setList(mLists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Shows the spinner here because onRefresh, called directly below, does not start it
        // itself.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Passes type "2" together with the tapped topic's id and title; position indexes mLists
        // directly.
        SpecialBookRackDetailActivity_.intent(getActivity()).extra("type", "2").extra("owner_id", mLists.get(position).getId()).extra("title", mLists.get(position).getTitle()).start();

    }

    /**
     * AndroidAnnotations runs this method on the UI thread about 500 ms after it is called, so
     * each request starts with that delay.
     */
    @UiThread(delay = 500)
    public void getSpecialTopic(int page) {
        BookRackHttp.specialTopic(page + "", SpecialTopicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Cleared before any check, so a null or failed response still lets the next
                // scroll try again.
                isLoading = false;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t == null) return;
                SpecialTopicBean specialTopicBean = (SpecialTopicBean) t;
                // A non-200 code shows the server message and leaves the rows unchanged.
                if (specialTopicBean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(specialTopicBean.getMsg());
                } else {
                    // A missing or empty data list marks the end, and the rows already shown stay.
                    if (specialTopicBean.getData() == null || specialTopicBean.getData().isEmpty()) {
                        isLastPage = true;
                        return;
                    }
                    mLists.addAll(specialTopicBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
}
