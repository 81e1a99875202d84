/*
 * Shows a paged list of bookstores with pull-to-refresh, load-more and an empty-state view.
 * initRefreshLayout sets up the list and loads page 1 at once through onRefresh. BookStoreTask
 * requests the current page and merges the reply into brList, which is then handed to the adapter.
 * A failed load-more rolls page back, so the same page is asked for again on the next scroll.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.LocalBookstoreAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.bean.BookRack.HotBookstoreBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 书店——更多
 */
@EActivity(R.layout.activity_local_bookstore)
public class LocalBookstoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @ViewById(R.id.local_bookstore_swiperefreshlayout)//刷新加载框架
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.local_bookstore_recyclerview)//书店列表
    RecyclerView bookstoreList;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    /**
     * Last visible row position, updated on every scroll and compared with the item count when
     * scrolling stops.
     */
    int lastVisibleItem;
    LocalBookstoreAdapter adapter;
    /**
     * Next page to request; starts at 1, is reset by onRefresh and is raised by load-more.
     */
    int page = 1;
    /**
     * All stores loaded so far across pages, cleared when page 1 comes back.
     */
    List<BRBean> brList= new ArrayList<>();

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    private void initRefreshLayout (){
        swipeRefreshLayout.setColorSchemeColors(Color.RED);//刷新进度条颜色
        //刷新栏下拉展示高度
        swipeRefreshLayout.setProgressViewOffset(false,0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());//线性布局
        bookstoreList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops on the last item and at least 10 items are present, the
                // page counter advances and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount()>=10){page++;BookStoreTask();}
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);//设置下拉刷新
        bookstoreList.setHasFixedSize(true);//高度固定
        bookstoreList.setLayoutManager(layoutManager);//使用 LayoutManager 来管理和布局 ItemViews
        bookstoreList.setItemAnimator(new DefaultItemAnimator());//RecyclerView 可以通过 ItemAnimator 类来定制这些动画效果
        adapter = new LocalBookstoreAdapter(LocalBookstoreActivity.this);//适配器
        bookstoreList.setAdapter(adapter);//设置适配器
        // The spinner is shown and then page 1 requested; BookStoreTask switches the spinner off
        // again before sending.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();//加载数据
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;//页面从1开始
        BookStoreTask();
    }

    /**
     * 更多书店
     */
    void BookStoreTask(){
        // The refresh spinner is turned off when the request is sent rather than when the response
        // arrives.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The page is captured so the callback works with the page it asked for, even if page
        // changes before the reply.
        final int requestPage = page;
        JHttp.hotBookStore(String.valueOf(requestPage), HotBookstoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // Example: a load-more for page 3 fails, so page goes back to 2 and the next
                // scroll asks for 3 again; if a refresh set page to 1 in the meantime, page no
                // longer equals 3 and is left alone, and page 1 itself is never lowered.
                if ((t == null || ((HotBookstoreBean) t).getCode() != 200) && requestPage > 1 && page == requestPage) {
                    page--;
                }
                if (t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    HotBookstoreBean bean = (HotBookstoreBean) t;
                    if (bean.getCode()==200){//查询成功
                        // Only a successful reply for page 1 clears the list, so a refresh
                        // replaces the old rows while later pages add to them.
                        if (requestPage == 1) {
                            brList.clear();
                        }
                        brList.addAll(bean.getData());
                        adapter.setData(brList);
                        adapter.notifyDataSetChanged();
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // The empty view follows brList after every non-null reply, so a failed
                    // load-more keeps it hidden while rows remain; a null reply leaves it as it
                    // was.
                    if (brList.size()>0){

                        if (empty.getVisibility()==View.VISIBLE)empty.setVisibility(View.GONE);
                    }else {
                        if (empty.getVisibility()==View.GONE)empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void doSomethingAfterInjection() {

    }
}
