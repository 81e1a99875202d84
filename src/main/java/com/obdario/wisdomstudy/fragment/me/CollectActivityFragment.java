/*
 * Shows a pull-to-refresh, paged list of activities fetched with SelfUseHttp.CollectActivity.
 * initRefreshLayout wires the RecyclerView, the adapter and mlist together, then starts the first
 * load. onRefresh resets page to 1, and the scroll listener raises page when the user stops at the
 * bottom; both paths go through getMyJoinActivity. Its callback replaces mlist on page 1, appends
 * on later pages and toggles the empty placeholder, and page and lastVisibleItem are shared
 * between the scroll listener and the callback.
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
import android.widget.RelativeLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.activity.CollectActivityAdapter;
import com.obdario.wisdomstudy.bean.activity.CollectActivityBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.activity_myactivity_join)
public class CollectActivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {



    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_myactivity_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_myactivity_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_myactivity_title)
    RelativeLayout title;

    private CollectActivityAdapter adapter;

    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the bottom row is in
     * view.
     */
    private int lastVisibleItem;

    private int page=1;
    List<CollectActivityBean.DataBean.ActivityBean> mlist=new ArrayList<>();
    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
        // The layout's own title bar is hidden in this fragment.
        title.setVisibility(View.GONE);
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    private void initRefreshLayout(){
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Moves the spinner's resting position down by 24dp, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false,0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,24,getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling has stopped on the last item and at
                // least 10 items are shown. Example: with 10 items and last visible position 9, 9
                // + 1 == 10, so page goes from 1 to 2. With fewer than 10 items no further page is
                // requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {

                    if (adapter.getItemCount()>=10) {
                        page++;
                        getMyJoinActivity();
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

                // Pull-to-refresh is allowed only while the first laid-out row's top is at or
                // below the list top, or while the list has no children, so a drag in the middle
                // of the list scrolls instead of refreshing.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0 ? true : false);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter=new CollectActivityAdapter(getActivity());
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);

        // Shows the spinner and loads page 1 as soon as the views exist.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }


    void getMyJoinActivity(){
        SelfUseHttp.CollectActivity(String.valueOf(page), CollectActivityBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped first on every response, including a null one.
                if (swipeRefreshLayout!=null){
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{
                    CollectActivityBean demo= (CollectActivityBean) t;
                    if (demo.getCode()==200){
                        // Page 1 replaces the rows and later pages append. On a non-200 code the
                        // rows are left as they are and the server message is shown.
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(demo.getData().getActivity());
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                    adapter.notifyDataSetChanged();
                    // Returns here when the placeholder view is no longer bound, after the adapter
                    // has already been notified.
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


    @Override
    public void onRefresh() {
        page=1;
        getMyJoinActivity();
    }
}
