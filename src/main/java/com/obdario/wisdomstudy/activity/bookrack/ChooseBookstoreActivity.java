/*
 * Lets the user pick one store from a list of nearby bookstores and returns its id and avatar
 * image to the calling screen. getData reads coordinates kept on the application object; when they
 * are set and not "0.0" it formats them and requests up to 100 stores. Otherwise it goes through
 * the location permission check and a location request, whose listener stores the fix on the
 * application object and calls getData again. The adapter reports the checked row through
 * OnCheckClick, and the right title button returns that row or simply closes the screen.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.adapter.bookrack.ChooseBookstoreAdapter;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendBookstoreBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_choose_bookstore_dynamic)
public class ChooseBookstoreActivity extends BaseActivity implements ChooseBookstoreAdapter.OnCheckClickListener {

    @ViewById(R.id.choose_list)
    RecyclerView chooseList;

    ChooseBookstoreAdapter adapter;
    /**
     * Sent as the page number of the store request; nothing in this class changes it.
     */
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("选择书店");
        setNormalNavigationForWhite();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        setRightTitle("确定");
        chooseList.setHasFixedSize(true);
        chooseList.setLayoutManager(layoutManager);
        chooseList.setItemAnimator(new DefaultItemAnimator());
        adapter = new ChooseBookstoreAdapter(this,this);
        chooseList.setAdapter(adapter);
        getData();
    }

    /**
     * Hands the chosen store's id and image back under the store_id and img extras with RESULT_OK,
     * then closes.
     */
    void back(int id, String img) {
        Intent in = new Intent();
        in.putExtra("store_id", id);
        in.putExtra("img", img);
        setResult(RESULT_OK, in);
        finish();
    }

    @Override
    @Click(R.id.public_right_tv)
    public void doSomethingOnClick(View view) {
        // A value of -1 means no row was checked, so the screen finishes without setting a result
        // and the caller gets the default cancelled result.
        if (choosePosition != -1) {
            back(mList.get(choosePosition).getId(),mList.get(choosePosition).getAvatar());
        } else
            finish();
    }

    int oldPosition = -1;
    /**
     * Index into mList of the row the adapter last reported as checked, or -1 before any check.
     */
    int choosePosition = -1;

    @Override
    public void OnCheckClick(int chosePosition) {
        choosePosition=chosePosition;
    }


    /****************
     * 定位
     **********************************************************/
    private LocationUtil mLocationUtil;
    /**
     * Set from the location fix and later overwritten by getData with the six-decimal strings sent
     * in the request.
     */
    private String lat, lon;
    /**
     * Passed with the permission request and matched again in onRequestPermissionsResult.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * Starts a location request only when the application object lacks a successful fix with
     * non-empty coordinates other than "0.0"; otherwise the stored values are left alone.
     */
    private void checkLocation() {
        if (!(WisdomStudyApp_.getInstance().isSuccessLocation && !TextUtils.isEmpty(WisdomStudyApp.getInstance().lat)
                && !TextUtils.isEmpty(WisdomStudyApp.getInstance().lon) && !WisdomStudyApp.getInstance().lat.equals("0.0") && !WisdomStudyApp.getInstance().lon.equals("0.0"))) {
            // 定位
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * On a null fix only a failure message is shown and the list stays empty; on success the
     * coordinates, address and city go onto the application object before location is stopped and
     * released.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation location) {
            if (location == null) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {
                WisdomStudyApp.getInstance().lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(location.getLatitude());

                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());

                WisdomStudyApp.getInstance().address = location.getAddress();
                WisdomStudyApp.getInstance().cityName = location.getCity();
                WisdomStudyApp_.getInstance().isSuccessLocation = true;
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                mLocatedListener = null;
                // getData now finds the coordinates just stored, so it sends the store request
                // instead of asking for location again.
                getData();
            }
        }
    };

    /**
     * When permission is missing, only the request is made here. Location starts in the branch
     * where permission is already granted, else in onRequestPermissionsResult once it is.
     */
    void checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            checkLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; if permission is denied nothing further happens
        // and no stores are loaded.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and releases location if a request is still running when the screen is destroyed.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
        }
        super.onDestroy();
    }

    /**********************************************************************************
     * 定位
     **********************/

    List<RecomendBookstoreBean.DataBean.BookStoreListBean> mList = new ArrayList<RecomendBookstoreBean.DataBean.BookStoreListBean>();

    /**
     * Loads the nearby stores when coordinates are known, or else starts the permission and
     * location path, which calls back here once a fix arrives.
     */
    public void getData() {
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !lat.equals("0.0") && !lon.equals("0.0")) {
            float j = Float.valueOf(lat),
                    w = Float.valueOf(lon);
            // The pattern always gives six decimals, for example "30.5" becomes "30.500000", and
            // Locale.US keeps '.' as the separator whatever the device language is.
            final DecimalFormat df = new DecimalFormat("###.000000", new DecimalFormatSymbols(Locale.US));
            lat = df.format(j);
            lon = df.format(w);

            // Requests page page with a page size of 100, passing the formatted latitude and
            // longitude.
            JHttp.recommendNearBookStoreList(String.valueOf(page), "100", lat, lon, RecomendBookstoreBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (t == null) {
                        mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    } else {
                        RecomendBookstoreBean bean = (RecomendBookstoreBean) t;
                        if (bean.getCode() == 200) {
                            // Appends the returned stores to mList, which the adapter is given as
                            // its list, so positions reported by OnCheckClick index the same rows.
                            mList.addAll(bean.getData().getBookStoreList());
                            adapter.setList(mList);
                            adapter.notifyDataSetChanged();
                        } else
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            });
        } else {
            checkJurisdiction();
        }
    }
}
