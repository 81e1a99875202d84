/*
 * Shows nearby book stores and users on an AMap map, with a pager below it. Once the views are
 * injected, the fragment sets up the map and locates the device. It then centres the map on that
 * point at zoom 14 and asks BookRackHttp for the places around it. Each result adds a marker and a
 * bottom-page fragment at the same index in mMarkerList and mFragmentList. Tapping a marker
 * selects the page with that index, and selecting a page moves the camera to that page's marker,
 * so the two lists must stay in step.
 */
package com.obdario.wisdomstudy.fragment.bookrack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.Exchange.ExchangePagerAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreNearByBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 书店：附近的书店和书房，地图上一个标记一家，下面的 viewpager 一页一家，两者互相跟随。
 */
@EFragment(R.layout.fragment_bookshop)
public class BookShopFragment extends BaseFragment implements AMap.OnMarkerClickListener {
    @ViewById(R.id.fragment_bookshop_mapview)
    MapView mapView;
    @ViewById(R.id.fragment_bookshop_viewpager)
    ViewPager viewPager;

    /**
     * The marker icons; the channel screen recycles them when it is destroyed.
     */
    public List<Bitmap> mMarkerBitmapList = new ArrayList<>();
    /**
     * Index i here and index i in mMarkerList describe the same place, because addPage appends to
     * both lists together.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<Marker> mMarkerList = new ArrayList<>();
    private AMap aMap;
    private LocationUtil mLocationUtil;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // MapView needs onCreate before getMap. Passing null means no saved map state is restored.
        mapView.onCreate(null);
        aMap = mapView.getMap();
        aMap.setOnMarkerClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Relies on marker i belonging to page i. Only the centre changes; the zoom stays
                // as it is.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(mMarkerList.get(position).getPosition()));
            }
        });
        mLocationUtil = LocationUtil.getInstance();
        mLocationUtil.setListener(new LocationUtil.OnLocatedListener() {
            @Override
            public void onLocated(AMapLocation location) {
                // Stops location updates on the first callback, so only this one result leads to a
                // nearby query.
                mLocationUtil.stopLocation();
                if (location == null) {
                    mSVProgressHUD.showInfoWithStatus("定位失败,请检查您的定位权限");
                    return;
                }
                // Formats with six decimals and a US dot separator, so 39.9042 is sent as
                // "39.904200" even on a device whose locale uses a decimal comma.
                DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
                getNearBy(df.format(location.getLatitude()), df.format(location.getLongitude()));
            }
        });
        mLocationUtil.startLocation();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void getNearBy(String lat, String lon) {
        BookRackHttp.bookStoreNearBy(lat, lon, BookStoreNearByBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is reported as a server error, and no markers or pages are added.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BookStoreNearByBean bean = (BookStoreNearByBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // Stores are added first, so their pages take the lowest indices and the users
                // come after them. Either list may be null, and a null list is simply skipped.
                if (bean.getData().getBook_store() != null) {
                    for (BookStoreNearByBean.DataBean.BookStoreBean store : bean.getData().getBook_store()) {
                        addPage(store, store.getLatitude(), store.getLongitude(), R.drawable.shudianyonghu);
                    }
                }
                if (bean.getData().getUser() != null) {
                    for (BookStoreNearByBean.DataBean.UserBean user : bean.getData().getUser()) {
                        // A type of 0 picks R.drawable.gerenyonghu as the icon; any other type
                        // picks R.drawable.qiyeyonghu.
                        addPage(user, user.getLatitude(), user.getLongitude(),
                                user.getType() == 0 ? R.drawable.gerenyonghu : R.drawable.qiyeyonghu);
                    }
                }
                // The adapter is set only after every page has been added, so the pager receives
                // the complete list in one step.
                viewPager.setAdapter(new ExchangePagerAdapter(getChildFragmentManager(), mFragmentList));
            }
        });
    }

    /**
     * One marker and one bottom page for a book store or a user.
     */
    private void addPage(Object o, double latitude, double longitude, int iconId) {
        // decodeResource can return null. The bitmap is still added to mMarkerBitmapList, and the
        // marker then keeps the map's default icon.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), iconId);
        mMarkerBitmapList.add(bitmap);
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(latitude, longitude));
        if (bitmap != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }
        mMarkerList.add(aMap.addMarker(options));
        // Uses the AndroidAnnotations subclass of the page fragment, which is the class that
        // injects the page's views.
        BookShopBottomViewFragment fragment = new BookShopBottomViewFragment_();
        fragment.setObject(o);
        mFragmentList.add(fragment);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Finds the tapped marker among the markers added so far; its position in that list is its
        // page index. An unknown marker gives -1 and is ignored.
        int index = mMarkerList.indexOf(marker);
        if (index >= 0) {
            viewPager.setCurrentItem(index);
        }
        // Returning true consumes the click, so the map skips its own default handling of marker
        // taps.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mapView is null-checked because a lifecycle call can arrive before view injection has
        // set it.
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) mapView.onDestroy();
        // Stops and releases location updates even if no fix arrived before the fragment closed.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
        }
    }
}
