/*
 * Shows a paged list of recommended nearby study rooms that the user can sort, filter by city or
 * district, and filter by type. Start-up asks for coarse location, and a successful fix (or a null
 * one) triggers the first getData request. Three tab buttons each open a lazily built PopupWindow
 * that writes the shared filter fields (order, city_id, city_name, area_id, type_id) and resets
 * page to 1 before reloading. Scrolling to the bottom loads the next page of 10, and
 * pull-to-refresh reloads page 1. The city and type lists are fetched once, cached in areaList and
 * typeList, and reused by later popups.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.DialogBRScreenAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.RecommendBRAdapter;
import com.obdario.wisdomstudy.adapter.homepager.AreaAdapter;
import com.obdario.wisdomstudy.adapter.homepager.AreaChildAdapter;
import com.obdario.wisdomstudy.bean.BookRack.RecommendNearBookStoreListBean;
import com.obdario.wisdomstudy.bean.activity.BookStoreCityListBean;
import com.obdario.wisdomstudy.bean.activity.BookStoreTypeListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_recommendbr)
public class RecommendBRActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_recommendbr_recyclerview)
    RecyclerView recyclerview;
    @ViewById(R.id.activity_recommendbr_synthesize)
    RadioButton synthesize_rb;
    @ViewById(R.id.activity_recommendbr_area)
    RadioButton area_rb;
    @ViewById(R.id.activity_recommendbr_srceen)
    RadioButton srceen_rb;
    @ViewById(R.id.activity_recommendbr_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout data_empty;

    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to decide whether another page is needed.
     */
    private int lastVisibleItem;

    /**
     * Backing rows for the list: page 1 replaces them and later pages append, so positions passed
     * to onItemClick index straight into this list.
     */
    List<RecommendNearBookStoreListBean.DataBean.BookStoreListBean> mList = new ArrayList<>();
    RecommendBRAdapter adapter;
    /**
     * 1-based page last requested; with the fixed page size of 10, page * 10 equals the item count
     * only when every loaded page came back full.
     */
    private int page = 1;
    private LocationUtil mLocationUtil;
    /**
     * Request code that onRequestPermissionsResult matches to tell this location request apart
     * from others.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    /**
     * Latitude and longitude as six-decimal strings; they stay null until a location fix arrives,
     * and getData sends whatever they hold.
     */
    private String lat;
    private String lon;

    /**
     * Cities for the area popup, filled once by getBRAreaData; a non-empty list means the popup
     * can open without another request.
     */
    List<BookStoreCityListBean.DataBean> areaList = new ArrayList<>();
    List<BookStoreTypeListBean.DataBean> typeList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("书房推荐");
        checkJurisdiction();
        // Kept final so the scroll listener below can query it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        //设置颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Converts 24dp to pixels for the current screen density, so the spinner stops at the same
        // physical offset on every device.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is paused while the user drags and resumed once the list settles,
                // which keeps scrolling smooth.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                }
                // Loads more only when the list is idle and the last row is visible. Fewer than 10
                // rows means page 1 was short, so it is simply reloaded. Otherwise a full set (for
                // example page 2 with 20 rows) moves to page 3. A short last page (say 27 rows)
                // fails the page * 10 check, so no further requests are made.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    if (adapter.getItemCount() < 10) {
                        page = 1;
                        getData();
                    } else if (page * 10 == adapter.getItemCount()) {
                        page = page + 1;
                        getData();
                    }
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
        // The adapter is created after the scroll listener is attached, but the listener reads it
        // only once scrolling starts, by which point it is set.
        adapter = new RecommendBRAdapter(this);
        adapter.setOnItemClickListener(this);
        // mList is handed to the adapter here. getData later changes mList in place and calls
        // notifyDataSetChanged rather than passing a new list.
        adapter.setList(mList);
        recyclerview.setAdapter(adapter);
    }

    @Override
    public void doSomethingOnClick(View view) {
        // Only the public_right_iv1 view is handled, and it opens PathForMapActivity_. Clicks on
        // any other id are ignored.
        switch (view.getId()) {
            case R.id.public_right_iv1:
                PathForMapActivity_.intent(this).start();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1, so the result replaces mList instead of being
        // appended.
        page = 1;
        getData();
    }

    /**
     * The three tabs act as one exclusive group by checking one and unchecking the other two here.
     * Each popup's dismiss listener unchecks its tab again.
     */
    @Click({R.id.activity_recommendbr_synthesize, R.id.activity_recommendbr_area, R.id.activity_recommendbr_srceen})
    void onclickForRB(View v) {
        switch (v.getId()) {
            case R.id.activity_recommendbr_synthesize:
                synthesize_rb.setChecked(true);
                area_rb.setChecked(false);
                srceen_rb.setChecked(false);
                showColligateDialog();
                break;
            case R.id.activity_recommendbr_area:
                area_rb.setChecked(true);
                synthesize_rb.setChecked(false);
                srceen_rb.setChecked(false);
                // The first tap fetches the city list and opens the popup from the callback. Later
                // taps reuse the cached list.
                if (areaList.size() > 0) {
                    showAreaDialog();
                } else {
                    getBRAreaData();
                }
                break;
            case R.id.activity_recommendbr_srceen:
                srceen_rb.setChecked(true);
                area_rb.setChecked(false);
                synthesize_rb.setChecked(false);
                if (typeList.size() > 0) {
                    showrceenDialog();
                } else {
                    getBRTypeData();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the detail screen for the tapped row, passing its id under the "id" extra.
        BSBRActivity_.intent(this).extra("id", mList.get(position).getId()).start();
    }

    /**
     * Sort mode sent with every list request. The two options in the sort popup set it to 0 or 1.
     */
    int order = 0;//0:综合排序 1：等级最高

    /**
     * Sends the current filters, location and page to the server with a page size of "10", which
     * must match the 10 used by the scroll listener. The page is captured in requestPage so the
     * callback knows which page it answers even if page has changed meanwhile.
     */
    void getData() {
        final int requestPage = page;
        BookRackHttp.recommendNearBookStoreList(String.valueOf(order), city_id, city_name, area_id, type_id, lat, lon, String.valueOf(requestPage), "10", RecommendNearBookStoreListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // The refresh spinner is stopped on every response, including null or failed ones.
                // The null check covers a callback arriving when the view is no longer available.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // If a later page fails and no newer request has moved page since, the counter is
                // rolled back. The next scroll to the bottom then asks for the same page again
                // instead of skipping it.
                if ((result == null || ((RecommendNearBookStoreListBean) result).getCode() != 200)
                        && requestPage > 1 && page == requestPage) {
                    page--;
                }
                if (result != null) {
                    RecommendNearBookStoreListBean apiBean = (RecommendNearBookStoreListBean) result;
                    if (apiBean.getCode() == 200) {
                        // Page 1 means a refresh or new filter, so old rows are dropped before the
                        // new ones are added.
                        if (requestPage == 1) {
                            mList.clear();
                        }
                        mList.addAll(apiBean.getData().getBookStoreList());
                        adapter.notifyDataSetChanged();
                        // The empty-state view is shown only when the list holds no rows after a
                        // successful response. A null result shows no message and leaves the list
                        // as it was.
                        if (mList.size() == 0) {
                            data_empty.setVisibility(View.VISIBLE);
                        } else {
                            data_empty.setVisibility(View.GONE);
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(apiBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Starts location at once when coarse location is already granted. Otherwise the request is
     * made, and onRequestPermissionsResult continues only if the user grants it. If the user
     * denies, nothing here loads the list until refresh or a filter calls getData.
     */
    void checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            getLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    /**
     * The locator is created and started only while mLocationUtil is null. Once it is set, later
     * calls, including those from the area popup's refresh button, return without doing anything.
     */
    private void getLocation() {
        if (mLocationUtil == null) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * Either way the callback ends by calling getData. On failure the request goes out with lat
     * and lon still null, and on success the new coordinates are also saved app-wide and in
     * preferences for other screens.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation aMapLocation) {
            if (aMapLocation == null) {
                getData();
                mSVProgressHUD.showInfoWithStatus("定位失败,请检查您的定位权限");
            } else {
                // Locale.US symbols make the decimal separator always a dot whatever the device
                // language, and the pattern keeps six decimals. For example, 31.2304167 becomes
                // "31.230417". The app-wide copies below keep full precision through
                // String.valueOf.
                DecimalFormat df = new DecimalFormat("###.000000", new DecimalFormatSymbols(Locale.US));
                lat = df.format(aMapLocation.getLatitude());
                lon = df.format(aMapLocation.getLongitude());
                WisdomStudyApp.getInstance().lon = String.valueOf(aMapLocation.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(aMapLocation.getLatitude());
                WisdomStudyApp.getInstance().address = aMapLocation.getAddress();
                WisdomStudyApp.getInstance().cityName = aMapLocation.getCity();
                WisdomStudyApp_.getInstance().isSuccessLocation = true;
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLocationCity(aMapLocation.getCity());
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLatitude(String.valueOf(aMapLocation.getLatitude()));
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLongitude(String.valueOf(aMapLocation.getLongitude()));
                // After one successful fix the locator is stopped and destroyed. The listener
                // field is cleared too, so no further updates reach this screen.
                if (null != mLocationUtil) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                mLocatedListener = null;
                getData();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Stops the locator if the activity is closed while a location is still being obtained.
        if (null != mLocationUtil) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
        super.onDestroy();
    }

    /**
     * Filter values sent by getData. They are empty until a popup selection sets them, and the
     * "all" entries set city_id, area_id or type_id to "-1".
     */
    String city_id = "";
    String city_name = "";
    String area_id = "";
    String type_id = "";

    /**
     * Builds areaList as a synthetic "all" city (id -1, pre-selected, empty district list)
     * followed by the server's cities. Each district list then gets a leading "all of this city"
     * item with area_id -1, so the child popup always offers a no-district choice.
     */
    public void getBRAreaData() {
        BookRackHttp.getBookStoreCityList(BookStoreCityListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (null == result) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookStoreCityListBean bean = (BookStoreCityListBean) result;
                    if (bean.getCode() == 200) {
                        BookStoreCityListBean.DataBean allbean = new BookStoreCityListBean.DataBean();
                        allbean.setCity_id(-1);
                        allbean.setCity("全部");
                        allbean.setIschoose(true);
                        // Gives the synthetic city its own mutable list so the loop below can
                        // insert its "all" district into it.
                        allbean.setArea(new ArrayList<BookStoreCityListBean.DataBean.AreaBean>());
                        areaList.add(allbean);
                        areaList.addAll(bean.getData());
                        for (int i = 0; i < areaList.size(); i++) {
                            // Cities whose district list is null get no leading item and are
                            // skipped.
                            if (areaList.get(i).getArea() != null) {
                                BookStoreCityListBean.DataBean.AreaBean areaBean = new BookStoreCityListBean.DataBean.AreaBean();
                                // Only the first city's placeholder starts selected, which matches
                                // the popup's initial index 0 for both columns. Other cities get
                                // "全" followed by the city name, for example "全X" for city "X".
                                if (i == 0) {
                                    areaBean.setIschoose(true);
                                    areaBean.setArea("全部");
                                } else {
                                    areaBean.setArea("全" + areaList.get(i).getCity());
                                }
                                areaBean.setArea_id(-1);
                                areaList.get(i).getArea().add(0, areaBean);
                            }
                        }
                        showAreaDialog();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Prepends a pre-selected "all" type with id -1 to the server's types, then opens the filter
     * popup.
     */
    public void getBRTypeData() {
        BookRackHttp.getBookStoreTypeList(BookStoreTypeListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (null == result) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookStoreTypeListBean bean = (BookStoreTypeListBean) result;
                    if (bean.getCode() == 200) {
                        BookStoreTypeListBean.DataBean allbean = new BookStoreTypeListBean.DataBean();
                        allbean.setId(-1);
                        allbean.setName("全部");
                        allbean.setChoose(true);
                        typeList.add(allbean);
                        typeList.addAll(bean.getData());
                        showrceenDialog();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 区域选择弹框
     */
    PopupWindow areaPop;
    /**
     * Selection state for the two-column area popup. currPosition is the highlighted city,
     * currChildPosition is the chosen district, and lastPosition is the city that district belongs
     * to. All start at 0 to match the pre-selected "all" entries.
     */
    int currPosition;
    int currChildPosition;
    int lastPosition;

    /**
     * The popup and its adapters are built on the first call only. Later calls just show the same
     * window again, so the current-address text is the one read when the popup was first built.
     */
    void showAreaDialog() {
        if (null == areaPop) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_area, null);
            areaPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            areaPop.setContentView(view);
            areaPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
            view.findViewById(R.id.dialog_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaPop.dismiss();
                }
            });
            final TextView current_address = (TextView) view.findViewById(R.id.dialog_activity_current_address);
            // An empty saved city shows the failure text, and the click handler below then does
            // nothing.
            if (TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity())) {
                current_address.setText("定位失败");
            } else {
                current_address.setText(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity());
            }
            current_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Filters by the located city name and leaves city_id and area_id at their
                    // current values.
                    if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity())) {
                        city_name = current_address.getText().toString();
                        area_rb.setText(city_name);
                        page = 1;
                        getData();
                        areaPop.dismiss();
                    }
                }
            });
            view.findViewById(R.id.dialog_activity_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for location again. This only starts a new fix if no locator has been
                    // created yet.
                    checkJurisdiction();
                }
            });
            RecyclerView area_rv = (RecyclerView) view.findViewById(R.id.dialog_activity_area_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            area_rv.setLayoutManager(linearLayoutManager);
            final AreaAdapter areaAdapter = new AreaAdapter(this);
            areaAdapter.setList(areaList);
            area_rv.setAdapter(areaAdapter);
            RecyclerView area_child_rv = (RecyclerView) view.findViewById(R.id.dialog_activity_area_child_rv);
            LinearLayoutManager child_linearLayoutManager = new LinearLayoutManager(this);
            area_child_rv.setLayoutManager(child_linearLayoutManager);
            final AreaChildAdapter areaChildAdapter = new AreaChildAdapter(this);
            // The district column starts with the first city's list, which is the synthetic "all"
            // city.
            areaChildAdapter.setList(areaList.get(0).getArea());
            area_child_rv.setAdapter(areaChildAdapter);
            areaAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Choosing a different city clears that city's highlight and the committed
                    // district, whose path is kept in lastPosition and currChildPosition. It then
                    // sets city_id, but the list is not reloaded until a district is picked.
                    if (position != currPosition) {
                        if (areaAdapter.getList() != null) {
                            areaAdapter.getList().get(currPosition).setIschoose(false);
                        }
                        if (areaChildAdapter.getList() != null) {
                            areaAdapter.getList().get(lastPosition).getArea().get(currChildPosition).setIschoose(false);
                        }
                        city_id = String.valueOf(areaAdapter.getList().get(position).getCity_id());
                        areaAdapter.getList().get(position).setIschoose(true);
                        currPosition = position;
                    }
                    areaAdapter.notifyDataSetChanged();
                    // The district column is swapped to the tapped city's list even when the same
                    // city is tapped again.
                    areaChildAdapter.setList(areaAdapter.getList().get(position).getArea());
                    areaChildAdapter.notifyDataSetChanged();
                }
            });
            areaChildAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Clears the previously committed district, then records the new one together
                    // with its city in lastPosition, so a later city change can find and clear it.
                    areaAdapter.getList().get(lastPosition).getArea().get(currChildPosition).setIschoose(false);
                    area_rb.setText(areaChildAdapter.getList().get(position).getArea());
                    area_id = String.valueOf(areaChildAdapter.getList().get(position).getArea_id());
                    areaChildAdapter.getList().get(position).setIschoose(true);
                    currChildPosition = position;
                    lastPosition = currPosition;
                    // Clearing city_name means the request filters by the chosen ids rather than
                    // by a name set from the current-address item.
                    city_name = "";
                    areaChildAdapter.notifyDataSetChanged();
                    page = 1;
                    getData();
                    areaPop.dismiss();
                }
            });
            areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    area_rb.setChecked(false);
                }
            });
        }
        areaPop.setOutsideTouchable(false);
        areaPop.showAsDropDown(area_rb);
    }

    /**
     * Index of the selected type in typeList, or -1 when none is selected. It starts at 0 to match
     * the pre-selected "all" type.
     */
    int currTypePosition;

    /**
     * 筛选弹框
     */
    PopupWindow srceenPop;

    /**
     * Tapping a type toggles it. Tapping the selected one clears type_id and leaves nothing
     * selected, and tapping another moves the selection. type_id changes as soon as an item is
     * tapped, but the list reloads only from the confirm button, and any later getData uses the
     * new value.
     */
    void showrceenDialog() {
        if (null == srceenPop) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_br_screen, null);
            srceenPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            srceenPop.setContentView(view);
            srceenPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
            view.findViewById(R.id.dialog_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    srceenPop.dismiss();
                }
            });
            RecyclerView br_screen = (RecyclerView) view.findViewById(R.id.dialog_activity_br_screen);
            // Shows the types four to a row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            br_screen.setLayoutManager(gridLayoutManager);
            final DialogBRScreenAdapter typeAdapter = new DialogBRScreenAdapter(this);
            typeAdapter.setList(typeList);
            br_screen.setAdapter(typeAdapter);
            typeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == currTypePosition) {
                        typeAdapter.getList().get(position).setChoose(false);
                        type_id = "";
                        currTypePosition = -1;
                    } else {
                        if (currTypePosition != -1) {
                            typeAdapter.getList().get(currTypePosition).setChoose(false);
                        }
                        type_id = String.valueOf(typeAdapter.getList().get(position).getId());
                        typeAdapter.getList().get(position).setChoose(true);
                        currTypePosition = position;
                    }
                    typeAdapter.notifyDataSetChanged();
                }
            });
            view.findViewById(R.id.dialog_activity_br_screen_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // -1 means no type is currently selected
                    if (currTypePosition != -1) {
                        typeAdapter.getList().get(currTypePosition).setChoose(false);
                    }
                    type_id = "";
                    // Resetting selects the "all" entry at index 0 again but leaves type_id empty
                    // rather than "-1".
                    currTypePosition = 0;
                    typeAdapter.getList().get(0).setChoose(true);
                    typeAdapter.notifyDataSetChanged();
                }
            });
            view.findViewById(R.id.dialog_activity_br_screen_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    getData();
                    srceenPop.dismiss();
                }
            });
            srceenPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    srceen_rb.setChecked(false);
                }
            });
        }
        srceenPop.setOutsideTouchable(false);
        srceenPop.showAsDropDown(srceen_rb);
    }

    /**
     * 综合排序弹框
     */
    PopupWindow colligatePop;

    /**
     * Holds two options. Each copies its own label into the tab, sets order to 0 or 1, and reloads
     * from page 1. The popup is built once and reused like the other two.
     */
    void showColligateDialog() {
        if (null == colligatePop) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_br_colligate, null);
            colligatePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            colligatePop.setContentView(view);
            colligatePop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);
            view.findViewById(R.id.dialog_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colligatePop.dismiss();
                }
            });
            final RadioButton colligate_rb = (RadioButton) view.findViewById(R.id.dialog_activity_br_colligate_colligate_rb);
            final RadioButton grade_rb = (RadioButton) view.findViewById(R.id.dialog_activity_br_colligate_grade_rb);
            colligate_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synthesize_rb.setText(colligate_rb.getText().toString());
                    order = 0;
                    page = 1;
                    getData();
                    colligatePop.dismiss();
                }
            });
            grade_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synthesize_rb.setText(grade_rb.getText().toString());
                    order = 1;
                    page = 1;
                    getData();
                    colligatePop.dismiss();
                }
            });
            colligatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    synthesize_rb.setChecked(false);
                }
            });
        }
        colligatePop.setOutsideTouchable(false);
        colligatePop.showAsDropDown(synthesize_rb);
    }
}
