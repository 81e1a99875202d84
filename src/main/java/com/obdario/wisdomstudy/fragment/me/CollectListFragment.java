/*
 * Shows a pull-to-refresh, paged list of book lists fetched with SelfUseHttp.getCollectBooklist.
 * initRefreshLayout binds the RecyclerView to mBooklistList through a CollectBooklistAdapter and
 * requests page 1 straight away. onRefresh and the bottom-of-list scroll check both go through
 * getCollectBooklisttask, using the shared page field. The callback closes the HUD, replaces or
 * extends mBooklistList, refreshes the adapter and toggles the empty placeholder.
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
import com.obdario.wisdomstudy.adapter.me.CollectBooklistAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBooklistBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_collect_booklist)
public class CollectListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    @ViewById(R.id.activity_collect_booklist_rv)
    RecyclerView booklist;

    @ViewById(R.id.activity_collect_booklist_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    private CollectBooklistAdapter adapter;

    private List<CollectBooklistBean.DataBean.BookListBean> mBooklistList = new ArrayList<>();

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
     * Page for the next request: 1 after a refresh, plus one for each bottom-of-list load.
     */
    int page = 1;

    void getCollectBooklisttask() {
        // The spinner stops as soon as the request is issued, not when its answer arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(false);
        SelfUseHttp.getCollectBooklist(String.valueOf(page), CollectBooklistBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result only shows an error, and the list keeps its rows.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CollectBooklistBean mData = (CollectBooklistBean) t;
                    if (mData.getCode() == 200) {
                        // On a 200 code page 1 clears the rows before appending and later pages
                        // append. Other codes keep the rows and show the server message.
                        if (page == 1) {
                            mBooklistList.clear();
                        }
                        mBooklistList.addAll(mData.getData().getBook_list());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(mData.getMsg());
                    }
                    adapter.notifyDataSetChanged();
                    // Returns when the placeholder view is no longer bound.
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
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // Loading the next page needs at least 11 rows here. Example: with 10 rows and
                    // last visible position 9, the bottom check passes (9 + 1 == 10) but 10 < 11,
                    // so page stays at 1; with 11 rows and position 10, page moves to 2.
                    if (adapter.getItemCount() >= 11) {
                        page++;
                        getCollectBooklisttask();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0
                                : recyclerView.getChildAt(0).getTop();

                // Refresh is allowed only when the first laid-out row's top is at or below the
                // list top, or when the list has no children.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0 ? true : false);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        booklist.setHasFixedSize(true);
        booklist.setLayoutManager(layoutManager);
        booklist.setItemAnimator(new DefaultItemAnimator());
        adapter = new CollectBooklistAdapter(getActivity());
        adapter.setList(mBooklistList);
        booklist.setAdapter(adapter);
        // Shows the spinner and loads page 1 once the views are bound.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCollectBooklisttask();
    }
}
