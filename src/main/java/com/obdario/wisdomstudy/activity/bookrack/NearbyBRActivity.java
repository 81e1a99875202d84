/*
 * Lists book rooms near the device page by page, with pull-to-refresh and load-more on scroll.
 * Every load goes through getData, which reads coordinates kept on the application object. When
 * they are missing or "0.0", it stops the spinner, asks for coarse-location permission and then
 * starts a location fix. A successful fix stores latitude, longitude, address and city app-wide,
 * stops locating and calls onRefresh, which runs getData again with the new coordinates. Page 1
 * results replace the list, and later pages are appended.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.NearbyBRAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BRBean;
import com.obdario.wisdomstudy.bean.BookRack.NearbyBRBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 附近书房
 */

@EActivity(R.layout.activity_nearbybr)
public class NearbyBRActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_nearbybr_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;


    @ViewById(R.id.activity_nearbybr_recyclerview)
    RecyclerView recyclerview;


    /**
     * Last visible adapter position. It is updated on every scroll and read when scrolling stops
     * to decide whether to load the next page.
     */
    private int lastVisibleItem;
    /**
     * Page number sent to the server. onRefresh resets it to 1, and the scroll listener raises it.
     */
    int page=1;
    NearbyBRAdapter adapter;
    List<BRBean> mLists = new ArrayList<>();

    private String lat;
    private String lon;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setTitle("附近书房");
        setNormalNavigationForWhite();



        swipeRefreshLayout.setColorSchemeColors(Color.RED);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

        //增加滚动监听
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // More is loaded only when scrolling has stopped with the last item visible. With
                // 20 items the last position is 19, and 19 + 1 == 20, so page goes up by one and
                // getData runs. The page is raised before the request is sent.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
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

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new NearbyBRAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setList(mLists);

        recyclerview.setAdapter(adapter);
        //开始请求数据
        onRefresh();

    }




    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * The location client is released only if checkLocation created one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mLocationUtil!=null){

            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener=null;

        }
    }

    @Override
    public void onRefresh() {
        page=1;
        getData();
    }

    @Override
    public void onItemClick(View view, int position) {


        // Type 0 opens a user book room with the owner id as a string. Type 1 opens a store room
        // with the raw owner id and the type.
        if(mLists.get(position).getType()==0){//跳转到用户书房

            UserBRActivity_.intent(this).extra("owner_id",String.valueOf(mLists.get(position).getOwner_id())).start();

        }else if(mLists.get(position).getType()==1){

            BookStoreBRActivity_.intent(this).extra("id",mLists.get(position).getOwner_id()).extra("type",mLists.get(position).getType()).start();
        }else if(mLists.get(position).getType()==2){//暂无实现

        }
    }

    private LocationUtil mLocationUtil;

    /**
     * On success the fix is copied into the application object, so later getData calls reuse it.
     * The client is then stopped and destroyed, and onRefresh reloads page 1. A null location only
     * shows a failure prompt and leaves the client as it is.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation location) {

            if(location==null){

                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            }else{

                WisdomStudyApp.getInstance().lon=String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat=String.valueOf(location.getLatitude());


                lat=String.valueOf(location.getLatitude());
                lon=String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().address=location.getAddress();

                WisdomStudyApp.getInstance().cityName=location.getCity();

                WisdomStudyApp_.getInstance().isSuccessLocation=true;
                if (mLocationUtil!=null){
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }

                mLocatedListener=null;

                onRefresh();

            }
        }
    };

    private int WRITE_COARSE_LOCATION_REQUEST_CODE=101;

    private void checkLocation(){

        // Starts locating unless a successful fix with non-empty coordinates other than "0.0" is
        // already stored.
        if(!WisdomStudyApp_.getInstance().isSuccessLocation||TextUtils.isEmpty(WisdomStudyApp.getInstance().lat)||TextUtils.isEmpty(WisdomStudyApp.getInstance().lon)||WisdomStudyApp.getInstance().lat.equals("0.0")||WisdomStudyApp.getInstance().lon.equals("0.0")){

            mLocationUtil= LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * Reached from getData only when no usable coordinates are stored.
     */
    void checkJurisdiction(){

        // Without coarse-location permission, this only requests it. Location starts here when
        // the permission is already granted, else in onRequestPermissionsResult once it is.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);

        }else{
            checkLocation();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or empty result does nothing. The next refresh reaches getData again and asks
        // once more.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    public void getData(){

        lat=WisdomStudyApp.getInstance().lat;
        lon=WisdomStudyApp.getInstance().lon;

        // Empty or "0.0" counts as no position. The request is skipped and the spinner is stopped,
        // and a later location callback starts a fresh refresh.
        if(TextUtils.isEmpty(lat)||TextUtils.isEmpty(lon)||lat.equals("0.0")||lon.equals("0.0")){

            if(swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);

            checkJurisdiction();
            return;

        }

        float latFloat = Float.valueOf(lat);
        float lonFloat = Float.valueOf(lon);

        // Formats with six fraction digits and a dot separator whatever the device locale is. The
        // value passes through float first, so "116.4074" becomes 116.40740203857422 and is sent
        // as "116.407402".
        DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));

        lat = df.format(latFloat);
        lon = df.format(lonFloat);


        BookRackHttp.getNearByBR(lat, lon, String.valueOf(page), NearbyBRBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {


                // The spinner is stopped on every response, including null and error ones.
                if(swipeRefreshLayout!=null&&swipeRefreshLayout.isRefreshing())
                   swipeRefreshLayout.setRefreshing(false);


                if(t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else{


                    NearbyBRBean bean= (NearbyBRBean) t;
                    if(bean.getCode()!=200){
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }else{

                        // Page 1 clears the list before appending, so a refresh replaces the list
                        // rather than adding to it.
                        if(page==1){
                            mLists.clear();
                        }

                        mLists.addAll(bean.getData());
                        adapter.notifyDataSetChanged();

                    }

                }

            }
        });

    }

}
