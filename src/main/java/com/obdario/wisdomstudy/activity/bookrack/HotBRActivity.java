/*
 * Shows a paged list of book rooms fetched for the device's position. doSomethingAfterViews sets
 * up the list and starts a location fix. The location callback stores the formatted coordinates
 * and calls getData, which appends each page to mList, the list also handed to the adapter.
 * Pull-to-refresh resets page to 1, and a scroll that stops on the last row raises page and
 * fetches the next one. Tapping a row opens a detail screen with that row's id, and onDestroy
 * stops location updates.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.HotBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.HotBRBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 最热书房、推荐书房（详情）
 */
@EActivity(R.layout.activity_recommendbr)
public class HotBRActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener{
    @ViewById(R.id.activity_recommendbr_recyclerview)//列表
    RecyclerView recyclerview;
    @ViewById(R.id.activity_recommendbr_swiperefreshlayout)//刷新加载框架
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Position of the last row on screen, refreshed on every scroll and read when scrolling stops
     * to decide whether to load more.
     */
    private int lastVisibleItem;
    HotBRAdapter adapter;//适配器
    List<HotBRBean.DataBean.BookStoreListBean> mList = new ArrayList<>();//书店列表集合
    /**
     * Page number sent with each request; it starts at 1, goes back to 1 on refresh and grows by
     * one per load-more.
     */
    private int page = 1;//当前页数

    private LocationUtil mLocationUtil;
    /**
     * Coordinates as six-decimal strings; they stay null until a fix arrives, and are sent as they
     * are if location fails.
     */
    private String lat, lon;//坐标信息

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书房推荐");
        // The first data load comes from the location callback, not from this method.
        getLocation();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());//线性布局
        swipeRefreshLayout.setColorSchemeColors(Color.RED);//刷新进度条颜色
        //刷新栏下拉展示高度
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco image loading is paused while the user drags and resumed once the list
                // settles, holding back image work during a drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//恢复
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//暂停
                    FrescoUtils.imagePause();
                }
                // Example: with 20 rows, the last visible position 19 gives 19 + 1 == 20, so the
                // next page is fetched; on an empty list 0 + 1 never equals 0.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    // There is no minimum row count here, so reaching the end of a short first
                    // page also requests another page.
                    page++;
                    getData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        recyclerview.setHasFixedSize(true);//高度固定
        recyclerview.setLayoutManager(layoutManager);//使用 LayoutManager 来管理和布局 ItemViews
        recyclerview.setItemAnimator(new DefaultItemAnimator());//RecyclerView 可以通过 ItemAnimator 类来定制这些动画效果
        swipeRefreshLayout.setOnRefreshListener(this);//设置下拉刷新
        adapter = new HotBRAdapter(HotBRActivity.this);//适配器
        adapter.setOnItemClickListener(this);//点击事件
        // The adapter is handed mList itself, and onItemClick reads mList by row position, so rows
        // and list entries are expected to line up.
        adapter.setList(mList);//设置数据
        recyclerview.setAdapter(adapter);//设置适配器
    }

    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()){
            case R.id.public_right_iv1://路线
                PathForMapActivity_.intent(this).start();
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Resetting page makes the next successful response clear mList before adding rows.
        page = 1;//页面从1开始
        getData();
    }

    /**
     * 点击列表项
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // The id of the tapped store is passed to the detail screen as the "id" extra.
        BSBRActivity_.intent(HotBRActivity.this)
                .extra("id", mList.get(position).getId())
                .start();
    }

    //获取列表信息
    void getData() {
        // Requests the current page as a string with a page size of "10", passing whatever lat and
        // lon hold at this moment.
        BookRackHttp.getHotBookStoreList(lat, lon, String.valueOf(page), "10", HotBRBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped on any response, including a null one, with a null check
                // on the layout first.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null) {
                    HotBRBean bean = (HotBRBean) t;
                    if (bean.getCode() == 200){//成功
                        // Page 1 replaces the list, while later pages are appended after the rows
                        // already loaded.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(bean.getData().getBookStoreList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 code only shows the server message, leaving the current list
                        // and page unchanged.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });

    }

    /**
     * 获取坐标信息
     */
    private void getLocation() {
        mLocationUtil = LocationUtil.getInstance();//地理位置单例
        mLocationUtil.initLocation();//初始化定位相关参数
        mLocationUtil.setListener(mLocatedListener);//设置定位结果回调
        mLocationUtil.startLocation();//开始定位
    }


    /**
     * 设置定位成功监听
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation location) {
            // On a failed fix the list is still loaded with lat and lon left as they were, and the
            // user is told to check location permission.
            if (location == null) {//定位失败
                getData();
                mSVProgressHUD.showInfoWithStatus("定位失败,请检查您的定位权限");
            } else {
                // Locale.US keeps the decimal separator a dot whatever the device locale; for
                // example 39.9 becomes "39.900000" and 116.40739 becomes "116.407390".
                DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
                lat = df.format(location.getLatitude());
                lon = df.format(location.getLongitude());
                getData();
            }
        }
    };

    /**
     * 页面消毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped before the util is destroyed, and the listener field is
        // cleared so this screen no longer holds the callback.
        if (null != mLocationUtil) {
            mLocationUtil.stopLocation();//停止定位
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
    }

    @Override
    public void doSomethingAfterInjection() {

    }
}
