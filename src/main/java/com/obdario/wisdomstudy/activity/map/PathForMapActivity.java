/*
 * Shows a route on an AMap map from the device's current position to a destination passed in as
 * intent extras. Once the first location fix arrives, the start point is fixed, and walk, bus and
 * drive route queries are sent together. Until the user picks a mode in the radio group, the walk
 * and bus results only write their durations onto the radio buttons, while every drive result
 * draws its route. After a mode is picked, only that mode's query runs, and its result is drawn
 * after the other overlays are removed; bus results also fill a ViewPager whose pages redraw the
 * chosen bus path. The destination marker's info window can hand the trip to an installed Amap or
 * Baidu map app through a URI intent.
 */
package com.obdario.wisdomstudy.activity.map;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.CusMapAdapter;
import com.obdario.wisdomstudy.adapter.map.RouteViewPagerAdapter;
import com.obdario.wisdomstudy.fragment.map.BusRouteFragment;
import com.obdario.wisdomstudy.fragment.map.BusRouteFragment_;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.SensorEventHelper;
import com.obdario.wisdomstudy.utils.SystemUtils;
import com.obdario.wisdomstudy.utils.ToastUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity
public class PathForMapActivity extends BaseActivity implements LocationSource,
        AMapLocationListener, ViewPager.OnPageChangeListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter,
        RouteSearch.OnRouteSearchListener, RadioGroup.OnCheckedChangeListener, AMap.OnMapClickListener {
    /**
     * Map controller taken from mapView in init; every overlay and marker is drawn through it.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged drops fixes while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and set back to null in deactivate, so it is non-null only while
     * location updates are running.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    MapView mapView;
    /**
     * False until the first successful fix. onPause resets it, so the first fix after resuming
     * sets startPos again and reruns the route queries.
     */
    private boolean mFirstFix;
    /**
     * Last successful non-empty results; mBusRouteResult is also read by onPageSelected to pick
     * the path for a page.
     */
    private WalkRouteResult mWalkRouteResult;
    private BusRouteResult mBusRouteResult;
    private DriveRouteResult mDriveRouteResult;
    RouteSearch routeSearch;
    /**
     * At most one of these three overlays stays on the map, because each route callback removes
     * the other two before it draws.
     */
    WalkRouteOverLay walkRouteOverlay;
    BusRouteOverlay busRouteOverlay;
    DrivingRouteOverLay drivingRouteOverlay;
    /**
     * City from the latest fix, sent with every bus query.
     */
    String currentCity;
    /**
     * Own-position marker, created once on the first fix and then moved on each later fix.
     */
    private Marker mLocMarker;
    /**
     * Rebuilt in onResume and set to null in onPause.
     */
    private SensorEventHelper mSensorHelper;
    private Context mContext;
    /**
     * Holds the last clicked marker or the end marker of the latest bus or drive overlay.
     */
    Marker curShowWindowMarker;
    private RouteViewPagerAdapter viewPagerAdapter;
    /**
     * Page fragments for the bus paths. The list is shared with viewPagerAdapter and filled only
     * once.
     */
    private List<Fragment> mBusList = new ArrayList<>();
    /**
     * False until a mode is picked in rg. While false, bus and walk results only update the button
     * labels.
     */
    boolean mFirst;
    private Dialog dialog;

    /**
     * Selected mode: 0 drive, 1 bus, 2 walk. setAddressForMap uses it to choose a query, and the
     * Amap intent sends it as the t parameter.
     */
    int type;
    /**
     * Baidu mode string that matches type; it is set together with type in onCheckedChanged.
     */
    String mode = "driving";

    /**
     * startPos is frozen at the first fix and targetPos is built from the lat and lon extras;
     * location follows every fix.
     */
    LatLonPoint startPos ;
    LatLonPoint targetPos ;
    LatLng location;

    /**
     * Destination coordinates; they become targetPos and also go into the Amap intent.
     */
    @Extra("lat")
    double lat;
    @Extra("lon")
    double lon;
    /**
     * address and br_name fill the destination info window, and address is URI-encoded into both
     * external intents.
     */
    @Extra("address")
    String address;
    @Extra("br_name")
    String br_name;

    @ViewById(R.id.activity_pathformap_car)
    RadioButton car;
    @ViewById(R.id.activity_pathformap_bus)
    RadioButton bus;
    @ViewById(R.id.activity_pathformap_walk)
    RadioButton walk;
    @ViewById(R.id.activity_pathformap_rg)
    RadioGroup rg;
    @ViewById(R.id.activity_pathformap_viewpager)
    ViewPager viewpager;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before rg and viewpager are used below, since the annotated views are bound at
        // this call.
        setContentView(R.layout.activity_pathformap);
        mContext = this.getApplicationContext();
        mapView = (MapView) findViewById(R.id.activity_pathformap_mapview);
        // The MapView must get the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        routeSearch = new RouteSearch(this);//路径
        // routeSearch has to exist before init turns on location, because the first fix leads into
        // setAddressForMap, which uses it.
        routeSearch.setRouteSearchListener(this);
        rg.setOnCheckedChangeListener(this);
        // The adapter starts on the empty mBusList; onBusRouteSearched fills it later.
        viewPagerAdapter = new RouteViewPagerAdapter(getSupportFragmentManager(), mBusList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setOnPageChangeListener(this);
        init();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        aMap = mapView.getMap();
        setUpMap();

        // The helper is registered here and again in onResume, and the later location callback
        // links it to mLocMarker.
        mSensorHelper = new SensorEventHelper(getApplicationContext());
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(true);
        mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(true);
        // With this activity set as the LocationSource, the map calls activate and deactivate, and
        // fixes reach the map through mListener.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnMapClickListener(this);
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        // Turning on my-location makes the map call activate, which starts the location client.
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // onPause sets the helper to null, so it has to be rebuilt here before it is registered
        // again.
        if (mSensorHelper == null) {
            mSensorHelper = new SensorEventHelper(getApplicationContext());
        }
        if (mSensorHelper != null) {
            mSensorHelper.registerSensorListener();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSensorHelper != null) {
            mSensorHelper.unRegisterSensorListener();
            // Unlinks the marker before the helper is dropped, so it stops rotating mLocMarker.
            mSensorHelper.setCurrentMarker(null);
            mSensorHelper = null;
        }
        mapView.onPause();
        // Stops and destroys the location client. Clearing mFirstFix right after means the next
        // fix is handled as a first fix.
        deactivate();
        mFirstFix = false;
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The client is usually already null here, because onPause has called deactivate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored unless the map has activated this source; an error code of 0 means the
        // fix succeeded.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {

                location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                currentCity = amapLocation.getCity();
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Only the first fix sets the route endpoints and sends the queries. Later fixes
                // move the marker but search no route again.
                if (!mFirstFix) {
                    mFirstFix = true;
                    startPos = new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude());
                    targetPos = new LatLonPoint(lat, lon);
                    LatLng latlng = new LatLng(lat, lon);
                    // The camera first centres on the destination at zoom 18. On the first fix
                    // mLocMarker is still null, so addLocationMarker then moves the camera to the
                    // device at zoom 18, and a drawn route later zooms to its own span.
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng,18));
                    setAddressForMap(latlng);
                    addLocationMarker(location);
                    if (mSensorHelper != null) {
                        mSensorHelper.setCurrentMarker(mLocMarker);// 定位图标旋转
                    }
                } else {
                    // mLocMarker is non-null here, because the first fix created it in
                    // addLocationMarker.
                    mLocMarker.setPosition(location);
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                // A failed fix is only logged, and mFirstFix stays false, so the next successful
                // fix still counts as the first.
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is built and started only when none
        // exists, so a repeated call does not start a second client.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The client is destroyed and set to null, so the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 点击事件回调
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Markers titled "起点" always have their window hidden; any other marker toggles its
        // window. Returning true marks the click as handled, so the map's default click handling
        // does not run.
        Log.d("marker", "onMarkerClick：" + marker);
        curShowWindowMarker = marker;
        if ("起点".equals(marker.getTitle())) {
            marker.hideInfoWindow();
        } else if (marker.isInfoWindowShown()) {
            Log.d("marker", "hideInfoWindow：");
            marker.hideInfoWindow();
        } else {
            Log.d("marker", "showInfoWindow："
            );
            marker.showInfoWindow();
        }
        return true;
    }

    /**
     * 在地图上添加marker
     */
    private void addLocationMarker(LatLng latlng) {
        // Only the first call adds a marker; later calls do nothing, and onLocationChanged moves
        // the marker instead.
        if (mLocMarker == null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 18));
            Bitmap bMap = BitmapFactory.decodeResource(this.getResources(), R.drawable.pic_gerenweizhi);

            BitmapDescriptor des = BitmapDescriptorFactory.fromBitmap(bMap);

            MarkerOptions options = new MarkerOptions();
            options.icon(des);
            // Anchoring at (0.5, 0.5) puts the centre of the icon on the position.
            options.anchor((float) 0.5, (float) 0.5);
            options.position(latlng);

            mLocMarker = aMap.addMarker(options);
        }
    }

    /**
     * The argument is not used. The queries use startPos and targetPos, and their results
     * arrive asynchronously through this activity's route callbacks in any order. Once a mode is
     * chosen, only that mode's query runs.
     */
    void setAddressForMap(LatLng lat) {
        // Example: once the bus button is picked, type is 1 and mFirst is true, so a fresh first
        // fix after pause and resume sends only the bus query. Before any pick, all three queries
        // go out.
        if (!mFirst || type == 2) {
            RouteSearch.WalkRouteQuery queryWalk = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0);
            routeSearch.calculateWalkRouteAsyn(queryWalk);
        }
        if (!mFirst || type == 1) {
            // currentCity was set from this same fix just before this call, so the bus query gets
            // the current city.
            RouteSearch.BusRouteQuery queryBus = new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0, currentCity, 0);
            routeSearch.calculateBusRouteAsyn(queryBus);
        }
        if (!mFirst || type == 0) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }
    }


    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // No custom content view is supplied; the custom window comes from getInfoWindow.
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(final Marker marker) {
        // Only markers titled "终点" get the custom window with the destination name, address and an
        // action link. For every other title this returns null.
        View view = null;
        if ("终点".equals(marker.getTitle())) {
            view = getLayoutInflater().inflate(R.layout.map_infowindow, null);
            TextView name = (TextView) view.findViewById(R.id.map_infowindow_name);
            TextView addressTV = (TextView) view.findViewById(R.id.map_infowindow_address);
            name.setText(br_name);
            addressTV.setText(address);
            TextView action = (TextView) view.findViewById(R.id.map_infowindow_action);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> mapStrings = new ArrayList<String>();
                    // Apps are checked by package name, and Amap is added before Baidu. This order
                    // decides what each row of the dialog means.
                    if (SystemUtils.isInstallByread("com.autonavi.minimap")) {
                        mapStrings.add("高德地图");
                    }
                    if (SystemUtils.isInstallByread("com.baidu.BaiduMap")) {
                        mapStrings.add("百度地图");
                    }
                    // If neither app is installed, a message is shown and no dialog opens.
                    if (mapStrings.size() == 0) {
                        mSVProgressHUD.showInfoWithStatus("请先安装高德或百度地图");
                    } else {
                        showDialog(mapStrings);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {
        // Only CODE_AMAP_SUCCESS is handled as success; any other code goes to ToastUtil.showerror.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                // Before a mode is picked, a bus result only labels the bus button with the
                // duration of its first path.
                if (!mFirst) {
                    if (busRouteResult.getPaths().size() > 0) {
                        BusPath busPath = busRouteResult.getPaths().get(0);
                        int time = (int) busPath.getDuration();
                        bus.setText(DateUtil.getDateForMap(time));
                    }
                } else {
                    if (busRouteResult.getPaths().size() > 0) {
                        mBusRouteResult = busRouteResult;
                        // Pages are built only from the first bus result that is drawn. Later
                        // results replace mBusRouteResult but keep these pages, so a page past
                        // the new path count draws nothing.
                        if (mBusList.size() == 0) {
                            for (int i = 0; i < mBusRouteResult.getPaths().size(); i++) {
                                BusRouteFragment fragment = new BusRouteFragment_();
                                fragment.setPath(mBusRouteResult.getPaths().get(i));
                                mBusList.add(fragment);
                            }
                            viewPagerAdapter.setFragments(mBusList);
                            viewPagerAdapter.notifyDataSetChanged();


                        }
                        // The map shows path 0 first, which matches page 0 of the pager.
                        BusPath busPath = mBusRouteResult.getPaths().get(0);
                        busRouteOverlay = new BusRouteOverlay(this, aMap, busPath,
                                mBusRouteResult.getStartPos(),
                                mBusRouteResult.getTargetPos());

                        busRouteOverlay.removeFromMap();
                        // Removes the drive and walk overlays so that only the bus route is left
                        // on the map.
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        if (walkRouteOverlay != null) {
                            walkRouteOverlay.removeFromMap();
                        }

                        busRouteOverlay.addToMap();
                        busRouteOverlay.zoomToSpan();

                        // Kept so the destination marker of the bus route is the one currently
                        // tracked.
                        curShowWindowMarker = busRouteOverlay.getEndMarker();


                    } else if (busRouteResult != null && busRouteResult.getPaths() == null) {
                        ToastUtil.show(mContext, R.string.no_result);
                    }
                }
            } else {
                // Reached when the result or its path list is null.
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            // Any code other than success is passed to ToastUtil.showerror.
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        // Unlike bus and walk, the drive result is drawn whether or not a mode has been picked.
        // That is why the first round of queries shows the driving route while the other two only
        // fill in labels.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {

                if (driveRouteResult.getPaths().size() > 0) {

                    mDriveRouteResult = driveRouteResult;
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    drivingRouteOverlay = new DrivingRouteOverLay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setRouteWidth(12.0f);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况


                    // Removes the bus and walk overlays before drawing, so only the drive route
                    // stays visible.
                    drivingRouteOverlay.removeFromMap();
                    if (busRouteOverlay != null) {
                        busRouteOverlay.removeFromMap();
                    }
                    if (walkRouteOverlay != null) {
                        walkRouteOverlay.removeFromMap();
                    }
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();


                    // The car label is refreshed from the first path every time a drive result is
                    // drawn.
                    int dur = (int) drivePath.getDuration();
                    car.setText(DateUtil.getDateForMap(dur));

                    curShowWindowMarker = drivingRouteOverlay.getEndMarker();
                } else if (driveRouteResult != null && driveRouteResult.getPaths() == null) {
                    ToastUtil.show(mContext, R.string.no_result);
                }

            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            // Any code other than success is passed to ToastUtil.showerror.
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                // Before a mode is picked, a walk result only labels the walk button with the
                // duration of its first path.
                if (!mFirst) {
                    if (result.getPaths().size() > 0) {
                        WalkPath walkPath = result.getPaths().get(0);
                        int time = (int) walkPath.getDuration();
                        walk.setText(DateUtil.getDateForMap(time));
                    }
                } else {
                    if (result.getPaths().size() > 0) {

                        // Draws the first walk path and removes the bus and drive overlays first,
                        // so only the walking route is shown.
                        mWalkRouteResult = result;
                        WalkPath walkPath = mWalkRouteResult.getPaths()
                                .get(0);
                        walkRouteOverlay = new WalkRouteOverLay(this, aMap, walkPath,
                                mWalkRouteResult.getStartPos(),
                                mWalkRouteResult.getTargetPos(), null);
                        walkRouteOverlay.removeFromMap();
                        if (busRouteOverlay != null) {
                            busRouteOverlay.removeFromMap();
                        }
                        if (drivingRouteOverlay != null) {
                            drivingRouteOverlay.removeFromMap();
                        }
                        walkRouteOverlay.setRouteWidth(12.0f);
                        walkRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                        walkRouteOverlay.addToMap();
                        walkRouteOverlay.zoomToSpan();

                    } else if (result != null && result.getPaths() == null) {
                        ToastUtil.show(mContext, R.string.no_result);
                    }
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            // Any code other than success is passed to ToastUtil.showerror.
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int rCode) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Pages are added only after mBusRouteResult has been set, so it is non-null whenever a page
     * can be picked. Example: with three bus paths, choosing page 2 removes the current bus
     * overlay and draws paths.get(2). Pages beyond the current path count are skipped.
     */
    @Override
    public void onPageSelected(int position) {
        if (position < mBusRouteResult.getPaths().size()) {
            busRouteOverlay.removeFromMap();
            BusPath busPath = mBusRouteResult.getPaths().get(position);
            busRouteOverlay = new BusRouteOverlay(this, aMap, busPath, mBusRouteResult.getStartPos(), mBusRouteResult.getTargetPos());

            busRouteOverlay.removeFromMap();

            // The drive and walk overlays are removed too, so only the picked bus path stays on
            // the map.
            if (drivingRouteOverlay != null) {
                drivingRouteOverlay.removeFromMap();
            }
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }

            busRouteOverlay.addToMap();
            busRouteOverlay.zoomToSpan();

            // The end marker of the new bus overlay becomes the tracked marker.
            curShowWindowMarker = busRouteOverlay.getEndMarker();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each choice sets type and mode, sets mFirst so that its result is drawn, and queries
        // again from the startPos that was frozen at the first fix. Only the bus choice shows the
        // pager of bus paths.
        switch (checkedId) {
            case R.id.activity_pathformap_car:
                viewpager.setVisibility(View.GONE);
                type = 0;
                mode = "driving";
                mFirst = true;
                RouteSearch.DriveRouteQuery queryDriving = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                routeSearch.calculateDriveRouteAsyn(queryDriving);
                break;
            case R.id.activity_pathformap_bus:
                viewpager.setVisibility(View.VISIBLE);
                type = 1;
                mode = "transit";
                mFirst = true;
                RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0, currentCity, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
                routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
                break;
            case R.id.activity_pathformap_walk:
                viewpager.setVisibility(View.GONE);
                type = 2;
                mode = "walking";
                mFirst = true;
                RouteSearch.WalkRouteQuery queryWalk = new RouteSearch.WalkRouteQuery(new RouteSearch.FromAndTo(startPos, targetPos), 0);
                routeSearch.calculateWalkRouteAsyn(queryWalk);
                break;
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Log.d("marker", "onMapClick");
    }

    void showDialog(final List<String> mapStrings) {

        // The dialog is built only on the first call. Later calls just show it again, so its list
        // and click handler keep the mapStrings from that first call.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_map, null);
            ListView dialogLV = (ListView) view.findViewById(R.id.dialog_map_lv);
            CusMapAdapter adapter = new CusMapAdapter(mapStrings, this);
            dialogLV.setAdapter(adapter);

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            dialogLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    // The clicked position indexes mapStrings, so the row text chooses the app:
                    // text containing "高德" opens Amap, and anything else opens Baidu.
                    if (mapStrings.get(position).contains("高德")) {
                        try {
                            // Sends the destination coordinates, the URI-encoded address and type.
                            // Example: with walking picked, type is 2, so the URI ends with t=2.
                            Intent intent = Intent.getIntent("amapuri://route/plan/?did=BGVIS2" + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode(address) + "&dev=0&t=" + type);
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // Baidu gets only the encoded address as the destination, plus the
                            // mode string (driving, transit or walking) that matches the picked
                            // button.
                            Intent intent = Intent.getIntent("baidumap://map/direction?destination=" + Uri.encode(address) + "&mode=" + mode + "&sy=3&index=0&target=1");
                            startActivity(intent);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        dialog.show();
    }

    /**
     * AndroidAnnotations binds this method to clicks on the title bar's back layout, and it closes
     * the activity.
     */
    @Click(R.id.include_title_back_ll)
    void backAction() {
        this.finish();
    }
}
