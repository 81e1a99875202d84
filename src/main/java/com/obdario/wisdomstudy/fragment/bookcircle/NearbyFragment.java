/*
 * Shows a paged list of nearby posts and book lists, fetched with the device's last known
 * coordinates. onRefresh and the activity-result hook reset to page 1, and the scroll listener
 * moves to the next page when the list comes to rest at its end; all three go through
 * getNearbyTask. That method reads coordinates stored app-wide on WisdomStudyApp. When they are
 * missing or "0.0", it checks the coarse location permission and may start a LocationUtil request,
 * whose listener stores a new fix and refreshes. Each response is matched against the page it
 * asked for, fills the shared mLists that the adapter renders, and shows or hides the empty view.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverNearbyAdapter;
import com.obdario.wisdomstudy.bean.Home.NearbyBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * Description:发现-附近
 */
@EFragment(R.layout.fragment_nearby)
public class NearbyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @ViewById(R.id.fragment_nearby_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout; //刷新
    @ViewById(R.id.fragment_nearby_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    /**
     * Page number sent to the server, starting at 1. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int page = 1;
    private String lat;//纬度
    private String lon;//经度
    /**
     * Set only when checkLocation starts a location request. onDestroy and onLocated stop and
     * destroy it when it is non-null.
     */
    private LocationUtil mLocationUtil;

    /**
     * The adapter is given this same list in initRefreshLayout, so responses are applied by
     * changing it in place and then notifying the adapter.
     */
    private List<NearbyBean.DataBean> mLists = new ArrayList<>();

    /**
     * Position of the last visible row, updated on every scroll and compared with the item count
     * when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * Set when a request is sent and cleared when its matching response arrives; while set, it
     * blocks further load-more requests.
     */
    private boolean isLoading;
    /**
     * Becomes false once a successful page returns no rows, which stops load-more until a later
     * successful response with rows sets it back.
     */
    private boolean hasMore = true;

    private DiscoverNearbyAdapter adapter;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Hidden until a response shows the list to be empty.
        empty.setVisibility(View.GONE);
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * 初始化刷新，recyclerview
     */
    private void initRefreshLayout(){
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        //设置下拉动画的起始位置和结束位置,设置是否随着刷新的过程放大和缩小
        int start = 0;
        // Converts 24 dp to pixels for the spinner's end offset; at a density of 2.0 this gives 48
        // px.
        int end = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        swipeRefreshLayout.setProgressViewOffset(false,start,end);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco and Glide image loading pause while the user drags and resume once the
                // list comes to rest; while the list is settling, neither is changed.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                    Glide.with(getActivity()).resumeRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                    Glide.with(getActivity()).pauseRequests();
                }

                // Loads the next page once scrolling stops with the last item visible, unless a
                // load is running or the last page came back empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()
                        && !isLoading && hasMore) {
                    page++;
                    getNearbyTask();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With no rows the position is -1, so lastVisibleItem + 1 then equals a zero item
                // count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new DiscoverNearbyAdapter(getActivity());
        adapter.setList(mLists);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Shows the spinner at once and loads page 1 directly, because setRefreshing does not call
        // the refresh listener itself.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location updates are stopped only when a request was started; the listener field is
        // cleared here as well, as onLocated does.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
    }

    /**
     * 检查我是否有 定位权限
     */
    private void checkJurisdiction() {
        // Without coarse location permission only a message is shown and no location request
        // starts, so the list stays as it was.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            mSVProgressHUD.showInfoWithStatus("请先打开APP定位权限");
        } else {
            checkLocation();
        }
    }

    /**
     * 获取附近的数据
     */
     void getNearbyTask() {
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        // Coordinates are usable only when both are non-empty and neither is the string "0.0";
        // otherwise the spinner is stopped and the permission and location checks run instead.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !lat.equals("0.0") && !lon.equals("0.0")) {
            float tempLat = Float.valueOf(lat);
            float tempLon = Float.valueOf(lon);
            // Formats each coordinate with six decimals and a dot separator whatever the device
            // locale; for example "30.5" is sent as "30.500000".
            DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
            lat = df.format(tempLat);
            lon = df.format(tempLon);
            // Captured so the callback can tell whether a refresh changed page while this request
            // was in flight.
            final int requestPage = page;
            isLoading = true;
            SelfUseHttp.getNearByState(String.valueOf(page), lat, lon, NearbyBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T result) {
                    // An answer for a page that a refresh has since replaced is dropped. A failed
                    // later page is requested again on the next scroll.
                    if (requestPage != page) {
                        return;
                    }
                    isLoading = false;
                    // Only pages above 1 are rolled back; a failed first page keeps page at 1.
                    if (page > 1 && (result == null || ((NearbyBean) result).getCode() != 200)) {
                        page--;
                    }
                    if (swipeRefreshLayout != null) {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    if (result != null) {
                        NearbyBean nearbyBean = (NearbyBean) result;
                        if (nearbyBean.getCode() == 200) {
                            // A successful first page replaces the rows and later pages append to
                            // them.
                            if (page == 1) {
                                mLists.clear();
                            }
                            hasMore = !nearbyBean.getData().isEmpty();
                            mLists.addAll(nearbyBean.getData());
                            adapter.notifyDataSetChanged();
                        }
                        // The empty view follows the adapter's row count whenever a response
                        // object arrives, including one with a non-200 code; a null result leaves
                        // it as it was.
                        if (adapter.getList().size() > 0) {
                            if (empty.getVisibility() == View.VISIBLE) {
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            });
        } else {
            // Missing coordinates end the refresh spinner at once; the list is reloaded later by
            // onLocated if a fix arrives.
            if (swipeRefreshLayout != null) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
            checkJurisdiction();
        }
    }


    @Override
    public void onRefresh() {
        // Resets to the first page; any response still pending for a later page is then ignored by
        // the page check in getNearbyTask.
        page = 1;
        getNearbyTask();
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Photo posts and plain reviews both open the review detail with request code 100, and a
        // book list opens the book list with no result. Positions index mLists, which is the list
        // given to the adapter.
        switch (adapter.getItemViewType(postion)) {
            case DiscoverNearbyAdapter.TYPE_BOOK_SHOOT://书评
                ReviewDetailActivity_.intent(getActivity()).extra("comment_id",mLists.get(postion).getComment_id()).startForResult(100);
                break;
            case DiscoverNearbyAdapter.TYPE_BOOK_REVIEW:// 短评
                ReviewDetailActivity_.intent(getActivity()).extra("comment_id",mLists.get(postion).getComment_id()).startForResult(100);
                break;
            case DiscoverNearbyAdapter.TYPE_BOOK_LIST:
                ShowBooklistDetailActivity_.intent(getActivity())
                        .extra("id", String.valueOf(mLists.get(postion).getUser_book_list_id()))
                        .start();
                break;
            default:
                break;
        }
    }

    //定位成功的监听
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {

        @Override
        public void onLocated(AMapLocation location) {
            if (location == null) {
                // A null location dismisses any progress display and shows a failure message; the
                // location request is not stopped here.
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {
                WisdomStudyApp.getInstance().lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(location.getLatitude());
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().address = location.getAddress();
                WisdomStudyApp.getInstance().cityName = location.getCity();
                // The fix is stored app-wide, so later calls to getNearbyTask read it from
                // WisdomStudyApp.
                WisdomStudyApp_.getInstance().isSuccessLocation = true;
                // The location client is stopped and destroyed after the first fix and the
                // listener is cleared, so each started request yields one refresh.
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                mLocatedListener = null;
                onRefresh();
            }
        }
    };

    /**
     * 检查 定位服务 是否开启
     */
    private void checkLocation() {
        boolean check = true;
        // A new request starts unless a successful fix is recorded and both stored coordinates are
        // non-empty and not "0.0". This is the same test getNearbyTask uses, plus the success
        // flag.
        if (!WisdomStudyApp_.getInstance().isSuccessLocation) {
            check = false;
        } else if (TextUtils.isEmpty(WisdomStudyApp.getInstance().lat)) {
            check = false;
        } else if (TextUtils.isEmpty(WisdomStudyApp.getInstance().lon)) {
            check = false;
        } else if (WisdomStudyApp.getInstance().lat.equals("0.0")) {
            check = false;
        } else if (WisdomStudyApp.getInstance().lon.equals("0.0")) {
            check = false;
        }

        if (!check) {//没开启 开启服务
            // Uses the shared LocationUtil instance, attaches mLocatedListener and starts it;
            // onLocated then refreshes the list.
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * Runs when an activity started with request code 100 (the review detail opened from
     * onItemClick) returns. It reloads from page 1 like onRefresh, but without showing the
     * spinner.
     */
    @OnActivityResult(100)
    void refreshData() {
        page = 1;
        getNearbyTask();
    }
}
