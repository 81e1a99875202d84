/*
 * Shows a pull-to-refresh, paged list of book-store entries fetched with
 * SelfUseHttp.getCollectBookStore. initRefreshLayout binds the RecyclerView to mlist through a
 * CollectBookStoreAdapter and loads page 1 right away. onRefresh resets page to 1 and the scroll
 * listener raises it when the last row is reached; both then call getCollectBookStore. The
 * callback stops the spinner, rebuilds or extends mlist, and shows the empty placeholder whenever
 * mlist is empty.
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
import com.obdario.wisdomstudy.adapter.me.CollectBookStoreAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBookStoreBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_collect_bookstore)
public class CollectBookstroeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.fragment_collect_bookstore_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.fragment_collect_bookstore_sr)
    SwipeRefreshLayout swipeRefreshLayout;

    private CollectBookStoreAdapter adapter;
    /**
     * Current page, shared by onRefresh, the scroll listener and the response callback.
     */
    private int page=1;
    private int lastVisibleItem;
    List<CollectBookStoreBean.DataBean.BookStoreListBean> mlist=new ArrayList<>();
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

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is fetched only when scrolling has stopped on the last row and at
                // least 10 rows are listed. Example: with 12 rows and last visible position 11,
                // page 2 loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount() >= 10) {
                        page++;
                        getCollectBookStore();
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

                // The refresh gesture is enabled only when the first laid-out row's top is not
                // above the list top, or when there are no rows.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0 ? true : false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CollectBookStoreAdapter(getActivity());
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }
    @Override
    public void onRefresh() {
        page=1;
        getCollectBookStore();
    }


    public void getCollectBookStore(){
        // The page number is sent as a string together with the fixed value "10".
        SelfUseHttp.getCollectBookStore(String.valueOf(page), "10", CollectBookStoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner stops on every response, even a null one.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
                // A null result changes nothing else and shows no message. A non-200 code leaves
                // mlist and the adapter untouched but still applies the placeholder state again.
                if (t != null){
                    CollectBookStoreBean mData= (CollectBookStoreBean) t;
                    if (mData.getCode()==200){
                        // Page 1 clears mlist before appending, so a refresh replaces the old rows
                        // instead of duplicating them.
                        if (page==1){
                            mlist.clear();
                        }
                        mlist.addAll(mData.getData().getBookStoreList());
                        adapter.notifyDataSetChanged();
                    }
                    if (empty == null) return;
                    // Placeholder visibility follows the size of mlist directly and is set on
                    // every non-null response.
                    if (mlist.size()==0) {
                        empty.setVisibility(View.VISIBLE);
                    } else {
                        empty.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
