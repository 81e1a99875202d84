/*
 * Lists, page by page, the entries returned by getBookStoreByBook for a book id, sending the
 * device location with each request. Loading starts with a location request, and its listener
 * formats latitude and longitude and then calls getData, so the first page is fetched only after a
 * location result arrives. Later pages come from the scroll listener, and pull-to-refresh resets
 * to page 1. The loading flag, page counter and mList are shared by the scroll listener, the
 * refresh callback and the response handler.
 */
package com.obdario.wisdomstudy.activity.book;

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
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.book.BookStoreByBookMoreAdapter;
import com.obdario.wisdomstudy.bean.book.BookStoreByBookIdBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookstore_bybookmore)
public class BookStoreByBookMoreActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @ViewById(R.id.activity_recommendbr_recyclerview)
    RecyclerView recyclerview;
    @ViewById(R.id.activity_recommendbr_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Extra("book_id")
    String book_id;

    BookStoreByBookMoreAdapter adapter;
    List<BookStoreByBookIdBean.DataBean> mList = new ArrayList<>();

    private int page = 1;
    /**
     * Adapter position of the last visible row, updated on every scroll and compared with the item
     * count to detect reaching the end.
     */
    private int lastVisibleItem;
    /**
     * True while a request is in flight, so idle scroll events at the end do not start a second
     * request for the same page.
     */
    private boolean loading;
    /**
     * Stays null until a location arrives; if locating fails, requests are sent with lat and lon
     * both null.
     */
    private String lat;
    private String lon;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("附近的书房");
        // Starts locating here; the first getData call comes from the location listener, not from
        // this method.
        getLocation();

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue
                        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                                .getDisplayMetrics()));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Image loading pauses during a drag and resumes when scrolling stops, so rows
                // moving past are not decoded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                }

                // Loads the next page when scrolling stops on the last row: with 10 items and
                // lastVisibleItem 9, 9 + 1 == 10, so page becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !loading && lastVisibleItem + 1 == adapter.getItemCount()) {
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

        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new BookStoreByBookMoreAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setList(mList);
        recyclerview.setAdapter(adapter);

    }

    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.public_right_iv1:
                PathForMapActivity_.intent(this).start();
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the response replace mList instead of appending to it.
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(View v, int position) {
        // The tapped position indexes mList directly to get the id passed to the detail screen.
        BSBRActivity_.intent(this).extra("id", mList.get(position).getId()).start();
    }

    void getData() {
        loading = true;
        SelfUseHttp.getBookStoreByBook(book_id, lat, lon, String.valueOf(page), "10", BookStoreByBookIdBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                loading = false;
                // The swipe indicator is cleared on every response, including null and error ones.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                if (data != null) {
                    BookStoreByBookIdBean bean = (BookStoreByBookIdBean) data;
                    if (bean.getCode() == 200) {
                        if (page == 1) mList.clear();
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        // A failed page is stepped back so the next end-of-list scroll asks for it
                        // again: a failed page 3 sets page to 2, and the next trigger requests 3.
                        // Page 1 is never decremented.
                        if (page > 1) page--;
                    }

                } else if (page > 1) {
                    page--;
                }
            }
        });
    }

    private void getLocation() {
        mLocationUtil = LocationUtil.getInstance();
        mLocationUtil.initLocation();
        mLocationUtil.setListener(mLocatedListener);
        mLocationUtil.startLocation();
    }

    private LocationUtil mLocationUtil;
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation amapLocation) {
            // Without a location the list is still requested, with lat and lon left null, and a
            // message is shown.
            if (amapLocation == null) {
                getData();
                mSVProgressHUD.showInfoWithStatus("定位失败,请检查您的定位权限");
                return;
            }
            // Six fixed decimals with US symbols, so the separator is a dot whatever the device
            // locale: 39.9042 becomes "39.904200".
            DecimalFormat df = new DecimalFormat("###.000000", new DecimalFormatSymbols(Locale.US));
            BookStoreByBookMoreActivity.this.lat = df.format(amapLocation.getLatitude());
            BookStoreByBookMoreActivity.this.lon = df.format(amapLocation.getLongitude());

            getData();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client started in getLocation; the null check covers
        // destruction before getLocation has run.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
    }
}
