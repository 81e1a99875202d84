/*
 * Shows a paged list of recommended users with pull-to-refresh, load-more and an empty-state view,
 * under the title "更多". initRefreshLayout sets up the list and loads page 1 through onRefresh.
 * Each scroll that stops on the last row of a list with at least 10 rows asks EliteTask for the
 * next page. EliteTask merges each successful reply into beanList and hands it to the adapter.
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
import com.obdario.wisdomstudy.adapter.bookrack.LocalEliteAdapter;
import com.obdario.wisdomstudy.bean.BookRack.EliteBaseBean;
import com.obdario.wisdomstudy.bean.BookRack.HotEliteBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 本地精英——更多
 */
@EActivity(R.layout.activity_local_elite)
public class LocalEliteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @ViewById(R.id.local_elite_swiperefreshlayout)//刷新加载框架
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.local_elite_recyclerview)//精英列表
    RecyclerView eliteList;
    @ViewById(R.id.public_data_empty)//空数据
    LinearLayout empty;

    /**
     * Last visible row position, kept current by onScrolled and read when scrolling stops.
     */
    int lastVisibleItem;
    LocalEliteAdapter adapter;//适配器
    int page = 1;//当前页数
    List<EliteBaseBean> beanList= new ArrayList<>();//精英信息集合



    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("更多");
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
        eliteList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: 10 rows with position 9 last on screen gives 9 + 1 == 10, and since 10
                // >= 10 the next page is fetched; with 7 rows no further page is asked for.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount()>=10){
                        // page is raised before EliteTask reads it, so the request goes out for
                        // the new page.
                        page++;
                        EliteTask();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);//设置下拉刷新
        eliteList.setHasFixedSize(true);//高度固定
        eliteList.setLayoutManager(layoutManager);//使用 LayoutManager 来管理和布局 ItemViews
        eliteList.setItemAnimator(new DefaultItemAnimator());//RecyclerView 可以通过 ItemAnimator 类来定制这些动画效果
        adapter = new LocalEliteAdapter(LocalEliteActivity.this);//适配器
        eliteList.setAdapter(adapter);//设置适配器
        // The spinner is shown and page 1 loaded; EliteTask turns the spinner off before sending
        // the request.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();//加载数据
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        page = 1;//页面从1开始
        EliteTask();
    }

    /**
     * 精英列表
     */
    void EliteTask(){
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The current page is read when the request is sent.
        JHttp.recommendUser(String.valueOf(page), HotEliteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    HotEliteBean bean= (HotEliteBean) t;
                    if (bean.getCode()==200){//推荐精英连接成功
                        // This reads page when the reply arrives, not the value the request was
                        // sent with; page 1 clears beanList, and later pages are appended.
                        if (page == 1) {
                            beanList.clear();
                        }
                        beanList.addAll(bean.getData());
                        adapter.setData(beanList);
                        adapter.notifyDataSetChanged();
                    }else {
                        // A non-200 code shows the server message and keeps the rows already
                        // loaded.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                    // The empty view is shown only when no rows have been loaded and hidden
                    // otherwise; a null reply leaves it untouched.
                    if (beanList.size()>0){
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
