/*
 * Shows the activities of one bookshop, whose id and name arrive as intent extras, in a paged list
 * that can be sorted and filtered by area, status and fee. The three filter popups write their
 * choices into this activity's fields. The sort popup and the area and confirm actions then reset
 * page to 1 and call getActivityData. getActivityData sends every field, plus the app's stored
 * latitude and longitude, to BookRackHttp.getActivityList and hands the result to addAdapter.
 * Loading more comes back through setOnRecyclerViewClick with the next page number. On start the
 * location permission is checked, and the location callback is what requests the first page here.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.activity.BookshopActivityAdapter;
import com.obdario.wisdomstudy.adapter.homepager.AreaAdapter;
import com.obdario.wisdomstudy.adapter.homepager.AreaChildAdapter;
import com.obdario.wisdomstudy.bean.activity.ActivityListBean;
import com.obdario.wisdomstudy.bean.activity.BookStoreCityListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bookshop_activity)
public class BookshopActivityActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {

    /**
     * Page sent with each request: 1 means a fresh list that replaces what the adapter shows, and
     * higher values are appended. Every filter change sets it back to 1 before reloading.
     */
    private int page = 1;//当前页码
    /**
     * Mirror of the adapter's list, rebuilt after every response in addAdapter.
     */
    List<ActivityListBean.DataBean> activityList = new ArrayList<>();
    /**
     * City entries for the area popup, with a synthetic first entry (city_id -1) prepended. Filled
     * by getActivityAreaData and handed to the popup's AreaAdapter, whose click handlers flip the
     * items' chosen flags.
     */
    List<BookStoreCityListBean.DataBean> areaList = new ArrayList<>();//选择区域
    @ViewById(R.id.bookshop_activity_synthesize)
    RadioButton synthesize_rb;//综合排序
    @ViewById(R.id.bookshop_activity_area)
    RadioButton area_rb;//选择区域
    @ViewById(R.id.bookshop_activity_srceen)
    RadioButton srceen_rb;//筛选
    @ViewById(R.id.bookshop_activity_mrv)
    MyRecycleView activityRecycleView;
    @Extra("id")
    int bookshopId;//书店id
    @Extra("br_name")
    String br_name;//书店名称
    /**
     * city_id, city_name and area_id are sent as strings and start empty; city_id becomes "-1" for
     * the synthetic first city, and area_id becomes "-1" for the sentinel row at the top of each
     * city's areas.
     */
    String city_id = "";//城市id
    String city_name = "";//城市名称
    String area_id = "";//区域id
    /**
     * Set to 0, 1 or 2 by the three options of the sort popup and sent as a string.
     */
    int order = 0;//排序方式
    /**
     * Each popup is built on its first show and reused afterwards, so its listeners and checked
     * buttons persist between openings.
     */
    PopupWindow colligatePop, areaPop, srceenPop;//综合、区域、筛选弹窗
    BookshopActivityAdapter adapter;
    /**
     * Index, within the area list of the city at lastPosition, of the area that was last picked;
     * its chosen flag is cleared before another area is flagged.
     */
    int currChildPosition;
    /**
     * Index in areaList of the highlighted city; it starts at 0, matching the synthetic first
     * entry that is created already chosen.
     */
    int currPosition;//选择区域
    /**
     * City index that was current when an area was last picked; together with currChildPosition it
     * locates the area item whose flag must be reset.
     */
    int lastPosition;//上次选择区域
    /**
     * activity_status and fee_type are written by the screen popup: activity_status is empty or
     * one of "0" to "3", and fee_type is empty, "0" or "1".
     */
    String activity_status = "";//活动状态
    String fee_type = "";//是否收费

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        // Falls back to a fixed title when no bookshop name extra was passed.
        if (!TextUtils.isEmpty(br_name)) {
            setTitle(br_name);
        } else {
            setTitle("书房活动");
        }

        // Starts the permission and location flow; once a fix arrives, mLocatedListener requests
        // the first page.
        checkJurisdiction();

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click({R.id.bookshop_activity_synthesize, R.id.bookshop_activity_area, R.id.bookshop_activity_srceen})
    void onclickForRB(View clickedView) {
        switch (clickedView.getId()) {
            case R.id.bookshop_activity_synthesize:
                synthesize_rb.setChecked(true);
                area_rb.setChecked(false);
                srceen_rb.setChecked(false);
                showColligateDialog();
                break;
            case R.id.bookshop_activity_area:
                area_rb.setChecked(true);
                synthesize_rb.setChecked(false);
                srceen_rb.setChecked(false);
                // A non-empty areaList means the cities were already loaded, so the cached list is
                // reused without another request.
                if (areaList.size() > 0) {
                    showAreaDialog();
                } else {
                    getActivityAreaData();
                }
                break;
            case R.id.bookshop_activity_srceen:
                srceen_rb.setChecked(true);
                area_rb.setChecked(false);
                synthesize_rb.setChecked(false);
                showrceenDialog();
                break;
        }
    }

    /**
     * Three cases. The first response at page 1 creates the adapter and wires up the recycler
     * view, a later page 1 replaces the list, and any other page appends. For example, a sort
     * change sets page 1 and the list is replaced through setList, while load-more with pager 2
     * goes through addListMore.
     */
    private void addAdapter(List<ActivityListBean.DataBean> mLists) {
        if (page == 1 && adapter == null) {
            adapter = new BookshopActivityAdapter(this, mLists, R.layout.item_myactivity_join);
            // Enables load-more and registers this activity, so the view reports the pages it
            // wants to setOnRecyclerViewClick.
            activityRecycleView.setNeedLoadingMore(true);
            activityRecycleView.setAdapter(adapter);
            activityRecycleView.setNotShowViewBg(true);
            activityRecycleView.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);
        }
        // Rebuilt from the adapter in all three cases, so it always matches what is displayed.
        activityList.clear();
        activityList.addAll(adapter.getList());
    }

    /**
     * Requests one page of 10 activities using the current sort, bookshop id, status, fee, city
     * and area fields and the app's stored lat and lon. The callback shows an error for a null
     * result and the server message for any code other than 200. Otherwise it passes the data to
     * addAdapter, which decides from page whether to replace or append.
     */
    public void getActivityData() {
        // Resets the recycler view's own page counter so that its next load-more request asks for
        // page 2.
        if (page == 1) activityRecycleView.setPager(1);
        BookRackHttp.getActivityList(String.valueOf(order), String.valueOf(bookshopId), String.valueOf(page), "10",
                activity_status, fee_type,
                city_id, city_name, area_id, WisdomStudyApp.getInstance().lat, WisdomStudyApp.getInstance().lon, ActivityListBean.class, new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        // Runs before any early return, so the loading indicator also stops on
                        // errors.
                        activityRecycleView.stopLoad();
                        if (t == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                            return;
                        }
                        ActivityListBean bean = (ActivityListBean) t;
                        if (bean.getCode() != 200) {
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            return;
                        }
                        addAdapter(bean.getData());
                    }
                });
    }

    /**
     * Fetches the city list and builds areaList from it: a synthetic first city, then the server's
     * cities, each with a sentinel area row inserted at the top. Errors are handled as in
     * getActivityData, and the popup is shown only after the list is built.
     */
    public void getActivityAreaData() {
        BookRackHttp.getBookStoreCityList(BookStoreCityListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                BookStoreCityListBean bean = (BookStoreCityListBean) t;
                if (bean.getCode() != 200) {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    return;
                }
                // If an earlier response already filled areaList, this one is dropped. Several
                // taps made before the first reply can each start a request, and this keeps their
                // replies from duplicating the entries.
                if (areaList.size() > 0) {
                    return;
                }

                // Synthetic first city with city_id -1, an empty area list and the chosen flag
                // set, so the popup opens with it highlighted.
                BookStoreCityListBean.DataBean allbean = new BookStoreCityListBean.DataBean();
                allbean.setCity_id(-1);
                allbean.setCity("全部");
                allbean.setArea(new ArrayList<>());
                allbean.setIschoose(true);
                areaList.add(allbean);
                areaList.addAll(bean.getData());

                // Each city whose area list is not null gets a new row at index 0 with area_id -1.
                // For index 0 that row is the chosen one with the synthetic city's label, and for
                // the other cities its text is a fixed prefix followed by the city name. For
                // example, the synthetic city plus two server cities gives three lists, each with
                // a sentinel at position 0.
                for (int i = 0; i < areaList.size(); i++) {
                    if (areaList.get(i).getArea() != null) {
                        BookStoreCityListBean.DataBean.AreaBean areaBean = new BookStoreCityListBean.DataBean.AreaBean();
                        if (i == 0) {
                            areaBean.setIschoose(true);
                            areaBean.setArea("全部");
                        } else {
                            areaBean.setArea("全" + areaList.get(i).getCity());
                        }
                        areaBean.setArea_id(-1);
                        // Inserting at 0 makes the sentinel the first row of the child list, so a
                        // currChildPosition of 0 points at it.
                        areaList.get(i).getArea().add(0, areaBean);
                    }
                }

                showAreaDialog();
            }
        });
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        getActivityData();
    }

    /*
    * 选择区域
    * */
    void showAreaDialog() {
        // Built only once; later calls just show it again, keeping the adapters and chosen flags
        // as they were.
        if (areaPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_area, null);
            // Full width, wrapped height and focusable (fourth argument), so while it is shown the
            // popup takes focus.
            areaPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            areaPop.setContentView(view);
            areaPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);

            // Tapping the mask area of the layout closes the popup without changing any filter.
            view.findViewById(R.id.dialog_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    areaPop.dismiss();
                }
            });

            // The label is filled when the popup is built: the stored location city, or a failure
            // message if none is stored.
            TextView current_address = ((TextView) view.findViewById(R.id.dialog_activity_current_address));
            if (TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity())) {
                current_address.setText("定位失败");
            } else {
                current_address.setText(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity());
            }
            // Acts only while a location city is stored. It sends the label's city name, reloads
            // page 1 and leaves city_id and area_id at their current values.
            current_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getLocationCity())) {
                        city_name = current_address.getText().toString();
                        area_rb.setText(city_name);
                        page = 1;
                        getActivityData();
                        areaPop.dismiss();
                    }
                }
            });
            // Reruns the permission and location flow; a new fix reloads page 1 through
            // mLocatedListener.
            view.findViewById(R.id.dialog_activity_refresh).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkJurisdiction();
                }
            });
            RecyclerView area_rv = (RecyclerView) view.findViewById(R.id.dialog_activity_area_rv);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            area_rv.setLayoutManager(linearLayoutManager);
            // The city adapter is given areaList, and both click handlers read and flag items
            // through areaAdapter.getList().
            final AreaAdapter areaAdapter = new AreaAdapter(this);
            areaAdapter.setList(areaList);
            area_rv.setAdapter(areaAdapter);

            RecyclerView area_child_rv = (RecyclerView) view.findViewById(R.id.dialog_activity_area_child_rv);
            LinearLayoutManager child_linearLayoutManager = new LinearLayoutManager(this);
            area_child_rv.setLayoutManager(child_linearLayoutManager);
            final AreaChildAdapter areaChildAdapter = new AreaChildAdapter(this);
            // areaList always has an entry here, because the popup is only opened after it has
            // been filled. The child list therefore starts with the synthetic city's areas, which
            // hold only the inserted sentinel.
            areaChildAdapter.setList(areaList.get(0).getArea());
            area_child_rv.setAdapter(areaChildAdapter);

            // Tapping a different city moves the highlight from currPosition to it and records its
            // city_id; tapping the same city only redraws. In both cases the child list switches
            // to the tapped city's areas. For example, with currPosition 0, tapping row 2 unflags
            // item 0, flags item 2, sets city_id to item 2's id and makes currPosition 2.
            areaAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position != currPosition) {
                        if (areaAdapter.getList() != null) {
                            areaAdapter.getList().get(currPosition).setIschoose(false);
                        }
                        // This clears the entry at currChildPosition inside the city whose area
                        // was last picked (lastPosition), before currPosition moves to the new
                        // city.
                        if (areaChildAdapter.getList() != null) {
                            areaAdapter.getList().get(lastPosition).getArea().get(currChildPosition).setIschoose(false);
                        }

                        // Only the field changes here; no request is sent until an area is picked
                        // in the child list.
                        city_id = String.valueOf(areaAdapter.getList().get(position).getCity_id());
                        areaAdapter.getList().get(position).setIschoose(true);
                        currPosition = position;
                    }
                    areaAdapter.notifyDataSetChanged();

                    areaChildAdapter.setList(areaAdapter.getList().get(position).getArea());
                    areaChildAdapter.notifyDataSetChanged();


                }
            });

            // Unflags the area picked last time, found through lastPosition and currChildPosition,
            // then flags the tapped area and copies its label and area_id. The current city is
            // then saved as lastPosition. For example, picking area 3 in city 2 leaves
            // lastPosition 2 and currChildPosition 3, and the next pick first clears areaList[2]'s
            // area 3.
            areaChildAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Log.d("mjm", "currPosition" + currPosition + "----lastPosition: " + lastPosition + "----currChildPosition: " + currChildPosition);
                    areaAdapter.getList().get(lastPosition).getArea().get(currChildPosition).setIschoose(false);

                    area_rb.setText(areaChildAdapter.getList().get(position).getArea());
                    area_id = String.valueOf(areaChildAdapter.getList().get(position).getArea_id());

                    areaChildAdapter.getList().get(position).setIschoose(true);
                    currChildPosition = position;

                    lastPosition = currPosition;

                    // Clears the name set by the current-location option, so that name is not sent
                    // together with the chosen area.
                    city_name = "";
                    areaChildAdapter.notifyDataSetChanged();
                    page = 1;
                    getActivityData();
                    areaPop.dismiss();
                }
            });

            // Unchecking the tab on dismiss covers every way of closing the popup: the mask, a
            // selection or the back key.
            areaPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    area_rb.setChecked(false);
                }
            });
        }
        areaPop.setOutsideTouchable(false);
        // Anchored directly below the area tab.
        areaPop.showAsDropDown(area_rb);
    }

    /*
    * 筛选
    * */
    void showrceenDialog() {
        // The five status buttons each have a click listener that writes activity_status and
        // unchecks the other four in code, while the fee buttons go through their RadioGroup's
        // change listener. Picking an option only changes fields; the list is reloaded only by the
        // confirm button.
        if (srceenPop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_screen, null);
            srceenPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            srceenPop.setContentView(view);
            srceenPop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);

            view.findViewById(R.id.dialog_mask).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    srceenPop.dismiss();
                }
            });
            RadioGroup price_rg = (RadioGroup) view.findViewById(R.id.dialog_activity_screen_price_rg);
            final RadioButton all = (RadioButton) view.findViewById(R.id.dialog_activity_screen_all);
            final RadioButton applyed = (RadioButton) view.findViewById(R.id.dialog_activity_screen_applyed);
            final RadioButton applying = (RadioButton) view.findViewById(R.id.dialog_activity_screen_applying);
            final RadioButton proceed = (RadioButton) view.findViewById(R.id.dialog_activity_screen_proceed);
            final RadioButton proceing = (RadioButton) view.findViewById(R.id.dialog_activity_screen_proceing);
            final RadioButton price_all = (RadioButton) view.findViewById(R.id.dialog_activity_screen_price_all);
            final RadioButton price_free = (RadioButton) view.findViewById(R.id.dialog_activity_screen_price_free);
            final RadioButton price_notfree = (RadioButton) view.findViewById(R.id.dialog_activity_screen_price_notfree);
            // Resets both rows to their all options and clears both fields, but does not reload;
            // the user still has to press confirm.
            view.findViewById(R.id.dialog_activity_screen_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    all.setChecked(true);
                    applyed.setChecked(false);
                    applying.setChecked(false);
                    proceed.setChecked(false);
                    proceing.setChecked(false);
                    price_all.setChecked(true);
                    price_free.setChecked(false);
                    price_notfree.setChecked(false);
                    activity_status = "";
                    fee_type = "";
                }
            });

            // Applies whatever status and fee are currently held in the fields, starting again
            // from page 1.
            view.findViewById(R.id.dialog_activity_screen_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    page = 1;
                    getActivityData();
                    srceenPop.dismiss();
                }
            });

            // The all option leaves activity_status empty; each button below stores its own fixed
            // string in the same way.
            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_status = "";
                    all.setChecked(true);
                    applyed.setChecked(false);
                    applying.setChecked(false);
                    proceed.setChecked(false);
                    proceing.setChecked(false);
                }
            });
            applyed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_status = "3";
                    applyed.setChecked(true);
                    all.setChecked(false);
                    applying.setChecked(false);
                    proceed.setChecked(false);
                    proceing.setChecked(false);
                }
            });
            applying.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_status = "2";
                    applying.setChecked(true);
                    all.setChecked(false);
                    applyed.setChecked(false);
                    proceed.setChecked(false);
                    proceing.setChecked(false);
                }
            });
            proceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_status = "0";
                    proceed.setChecked(true);
                    all.setChecked(false);
                    applyed.setChecked(false);
                    applying.setChecked(false);
                    proceing.setChecked(false);
                }
            });
            proceing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity_status = "1";
                    proceing.setChecked(true);
                    all.setChecked(false);
                    applyed.setChecked(false);
                    applying.setChecked(false);
                    proceed.setChecked(false);
                }
            });


            // Maps the checked id to fee_type: empty for all, "0" and "1" for the other two. The
            // setChecked calls just re-confirm the button the group has already checked.
            price_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, @IdRes int id) {
                    if (id == R.id.dialog_activity_screen_price_all) {
                        fee_type = "";
                        price_all.setChecked(true);
                    } else if (id == R.id.dialog_activity_screen_price_free) {
                        fee_type = "0";
                        price_free.setChecked(true);
                    } else if (id == R.id.dialog_activity_screen_price_notfree) {
                        fee_type = "1";
                        price_notfree.setChecked(true);
                    }
                }
            });

            // Unchecks the screen tab however the popup was closed.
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

    /*
     * 综合
     * */
    void showColligateDialog() {
        if (colligatePop == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_activity_colligate, null);
            colligatePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            colligatePop.setContentView(view);
            colligatePop.setAnimationStyle(R.style.Widget_AppCompat_PopupWindow);

            final RadioButton colligate_rb = (RadioButton) view.findViewById(R.id.dialog_activity_colligate_colligate_rb);
            final RadioButton distance_rb = (RadioButton) view.findViewById(R.id.dialog_activity_colligate_distance_rb);
            final RadioButton joins_rb = (RadioButton) view.findViewById(R.id.dialog_activity_colligate_joins_rb);

            // Backdrop view of the layout; tapping it only dismisses the popup.
            View shadow = view.findViewById(R.id.dialog_activity_colligate_shadow);

            colligate_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synthesize_rb.setText(colligate_rb.getText().toString());
                    order = 0;
                    page = 1;
                    getActivityData();
                    colligatePop.dismiss();
                }
            });

            distance_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synthesize_rb.setText(distance_rb.getText().toString());
                    order = 1;
                    page = 1;
                    getActivityData();
                    colligatePop.dismiss();
                }
            });
            joins_rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    synthesize_rb.setText(joins_rb.getText().toString());
                    order = 2;
                    page = 1;
                    getActivityData();
                    colligatePop.dismiss();
                }
            });
            shadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colligatePop.dismiss();
                }
            });

            // Unchecks the sort tab when the popup closes for any reason.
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

    //---------------------------------定位--------------------------------------------
    private LocationUtil mLocationUtil;
    /**
     * Request code matched in onRequestPermissionsResult to recognise the reply to this activity's
     * own permission request.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;
    /**
     * On a fix, the coordinates, address and city are stored both on the app instance and in
     * preferences. Location is then stopped and destroyed, and mLocationUtil is dropped.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation location) {
            // Without a fix, a message is shown and no list request is made.
            if (location == null) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {
                WisdomStudyApp.getInstance().lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(location.getLatitude());
                WisdomStudyApp.getInstance().address = location.getAddress();
                WisdomStudyApp.getInstance().cityName = location.getCity();
                WisdomStudyApp_.getInstance().isSuccessLocation = true;
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLocationCity(location.getCity());
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLatitude(String.valueOf(location.getLatitude()));
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLongitude(String.valueOf(location.getLongitude()));
                if (mLocationUtil != null) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                mLocationUtil = null;
                // After a fix the list restarts at page 1, so the request carries the newly stored
                // lat and lon.
                page = 1;
                getActivityData();
            }
        }
    };

    /**
     * Setup runs only while mLocationUtil is null. It is set back to null after a fix, so a later
     * call such as the refresh button starts location again.
     */
    private void checkLocation() {
        if (mLocationUtil == null) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * If coarse location is not yet granted, asks for it, and the reply arrives in
     * onRequestPermissionsResult. If it is already granted, location starts at once.
     */
    void checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            checkLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, because exactly one permission was requested; on denial
        // nothing further happens here.
        if (requestCode == WRITE_COARSE_LOCATION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
        super.onDestroy();
    }
}
