/*
 * Shows the user's borrowed-book orders in a paged, pull-to-refresh list. When any order is still
 * in the "borrow" state, it also shows a card for the nearest bookstore, which can be closed for
 * the rest of the day. Loads go through getMyBorrowedBookTask, which fills mlist for the adapter;
 * onRefresh resets to page 1, and the scroll listener moves to the next page. The scan button runs
 * a chain: camera permission, then location permission, a location fix if the app-wide coordinates
 * are unusable, a balance check, and then either a deposit prompt or the scan screen. Denied
 * permissions lead to dialogs that open the system app settings, and onActivityResult checks the
 * permission again when the user comes back.
 */
package com.obdario.wisdomstudy.fragment.borrow;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.open.utils.Global;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.adapter.borrow.BorrowedAdapter;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendBookstoreBean;
import com.obdario.wisdomstudy.bean.borrow.ReturnBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * Fields marked with ViewById are injected by the annotation processor, so they are null until
 * doSomethingAfterViews runs. The list callback treats a null empty view as a sign that no view is
 * attached.
 */
@EFragment(R.layout.fragment_myborrowed)
public class BorrowedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in initRefreshLayout. The scroll listener and every list reply use it, so neither
     * may run before the views are set up.
     */
    private BorrowedAdapter adapter;
    @ViewById(R.id.activity_borrow_borrowed_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.activity_borrow_borrowed_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_myborrow_empty)
    LinearLayout empty;
    @ViewById(R.id.public_myborrow_empty_tv)
    TextView empty_tv;
    @ViewById(R.id.public_myborrow_empty_scan)
    TextView go_scan;
    @ViewById(R.id.activity_my_borrow_bottom_ll)
    LinearLayout bookstore_ll;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Runs once the injected views exist. initRefreshLayout needs them because it configures the
     * RecyclerView and SwipeRefreshLayout directly and starts the first load.
     */
    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Backing list for the adapter. It is handed over once in initRefreshLayout; each later load
     * changes it in place and then calls notifyDataSetChanged.
     */
    public List<ReturnBean.DataBean> mlist = new ArrayList<>();

    /**
     * Only the scroll listener raises it. A reply is used only if this value has not changed since
     * its request was sent.
     */
    private int page = 1; // 下拉刷新后页码为1

    /**
     * Requests one page of ten orders for the current page. The page is captured in requestPage,
     * so a reply that arrives after the page has changed is dropped instead of being appended to
     * the fresh list. For example, a page-3 reply that arrives after pull-to-refresh has reset
     * page to 1 is ignored.
     */
    public void getMyBorrowedBookTask() {
        final int requestPage = page;
        SelfUseHttp.getOtherBookOrderList(String.valueOf(page), "10", ReturnBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                Log.e("BorrowedFragment", "borrowed");
                // A null empty view means no view is attached, so the reply is ignored before any
                // widget is touched. A stale reply leaves the spinner for the newer request's
                // reply to stop.
                if (requestPage != page || empty == null) {
                    return;
                }
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }

                // A null result or a code other than 200 changes nothing, so the list keeps its
                // earlier rows; the spinner has already been stopped.
                if (t != null) {
                    ReturnBean bean = (ReturnBean) t;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list and later pages append to it. After pages 1 and
                        // 2 with ten rows each, the list holds twenty.
                        if (page == 1) {
                            mlist.clear();
                        }
                        // The empty view is hidden first and shown again below only if the list is
                        // still empty after appending.
                        empty.setVisibility(View.GONE);
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                        // An empty list shows the empty message and hides the scan button inside
                        // the empty view.
                        if (mlist.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            empty_tv.setText("不要冷落我，我要看书学习~");
                            go_scan.setVisibility(View.GONE);
                        } else {
                            // A single order in the borrow state is enough to try the bookstore
                            // card. showBottomCard then decides whether the card may be shown
                            // today.
                            boolean containBorrow = false;
                            for (int i = 0; i < mlist.size(); i++) {
                                if (mlist.get(i).getStatus().equals("borrow")) {
                                    containBorrow = true;
                                }
                            }
                            if (containBorrow) {
                                showBottomCard();
                            }
                        }
                    }
                }
            }
        });
    }

    private void initRefreshLayout() {
        // The spinner's end position is 24dp below the top, converted to pixels with the screen
        // density.
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // The same layout manager is read by the scroll listener and installed on the RecyclerView
        // below. This makes findLastVisibleItemPosition report positions in this list.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops with the last row visible, this decides
                // whether to load more. Fewer than 10 rows means a single partial page, so page 1
                // is reloaded. Otherwise a new page is asked for only while the count is an exact
                // multiple of 10 for the pages loaded. For example, page 2 with 20 rows moves to
                // page 3, while page 2 with 17 rows loads nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {
                    //如果总数据量小于每页容量
                    if (adapter.getItemCount() < 10) {
                        page = 1;
                        getMyBorrowedBookTask();
                    } else {
                        //是否还有更多
                        if (page * 10 == adapter.getItemCount()) {
                            //下一页
                            page++;
                            getMyBorrowedBookTask();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem is updated on every scroll, so the idle check can tell whether
                // the last row is on screen.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Pull-to-refresh is enabled only while the first child's top is at or below the
                // list's top edge. A downward drag in the middle of the list therefore scrolls
                // instead of refreshing. An empty list counts as being at the top.
                int topRowVerticalPosition = (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BorrowedAdapter(getActivity());
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);
        // Calling onRefresh directly does not show the SwipeRefreshLayout's indicator, so it is
        // turned on by hand here before the first page-1 load starts.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * Position of the last visible row. onScrolled writes it, and the idle-scroll check reads it.
     */
    private int lastVisibleItem;

    /**
     * Pull-to-refresh and the first load both start from page 1, so mlist is cleared when the
     * reply arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        getMyBorrowedBookTask();
    }

    /**
     * Permission dialogs, built on first use and reused afterwards. dialog is for location and
     * cameraDialog is for the camera.
     */
    Dialog cameraDialog;
    Dialog dialog;

    /**
     * Logs the tap as an analytics event. It goes on to the balance check only if both permissions
     * are already granted. Otherwise a permission request is shown, and the user must tap again
     * after granting.
     */
    @Click(R.id.public_myborrow_empty_scan)
    void goScan() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "扫码借书");
        if (checkJurisdiction()) {  //检测权限与定位
            WalletTask();
        }
    }

    /**
     * Checks the camera first, then coarse location, and asks only for the first one that is
     * missing, using codes 322 and 321 that onRequestPermissionsResult matches. It returns true
     * only when both are granted. With neither granted, getting through takes three taps: one per
     * prompt and one to proceed.
     */
    boolean checkJurisdiction() {
        boolean isPermission = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 322);

        } else if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
        } else {
            // checkLocation starts a fix only if the app has no usable coordinates. It does not
            // wait for the fix, so the balance check runs alongside it.
            checkLocation();
            isPermission = true;
        }
        return isPermission;
    }

    /**
     * Any activity result first reloads the current page. Codes 123 and 124 come from
     * goToAppSetting: the matching permission is checked again, and if it is still denied, the
     * same settings dialog is shown again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getMyBorrowedBookTask();
        if (requestCode == 123) { //请求码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //返回值不为0则为权限获取失败
                int result = ContextCompat.checkSelfPermission(getActivity(), android.Manifest
                        .permission.ACCESS_COARSE_LOCATION);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    // goToAppSetting does not close the location dialog, so it may still be
                    // showing here; it is closed once the permission comes back granted.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }
        if (requestCode == 124) { //请求码
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //返回值不为0则为权限获取失败
                int result = ContextCompat.checkSelfPermission(getActivity(), Manifest
                        .permission.CAMERA);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showCameraDialogTipUserGoToAppSettting();
                } else {
                    if (cameraDialog != null && cameraDialog.isShowing()) {
                        cameraDialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }
    }

    /**
     * Asks the server for the wallet. A deposit of zero or less opens the deposit prompt, and any
     * positive deposit opens the scan screen. A null or non-200 reply does nothing.
     */
    private void WalletTask() {
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    WalletBean bean = (WalletBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getDeposit() <= 0) {
                            showDepositDialog();
                        } else {
                            BorrowScanActivity_.intent(getActivity()).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Built on first use; later calls only show it again.
     */
    private Dialog depositDialog;

    void showDepositDialog() {
        if (depositDialog == null) {
            depositDialog = new Dialog(getActivity(), R.style.dialognew);//创建dialog
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            //获得dialog的window窗口
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);   // 此处可以设置dialog显示的位置
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // The top-up button closes the prompt and opens the deposit screen. The cancel button
            // only closes the prompt.
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(getActivity()).start();
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                }
            });
        }
        depositDialog.show();
    }

    private void startRequestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
    }

    /**
     * Dialog for a denied location permission. Its button opens the app settings with request code
     * 123, and onActivityResult uses that code to check coarse location again.
     */
    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);//创建dialog
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            //获得dialog的window窗口
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);   // 此处可以设置dialog显示的位置
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(123);
                }
            });
        }
        dialog.show();
    }

    /**
     * Same layout and flow as the location dialog, but for the camera, with request code 124.
     */
    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(getActivity(), R.style.dialog);//创建dialog
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(view);
            cameraDialog.setCanceledOnTouchOutside(true);
            //获得dialog的window窗口
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);   // 此处可以设置cameraDialog显示的位置
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(124);
                }
            });
        }
        cameraDialog.show();
    }

    /**
     * Only the camera dialog is closed here. The settings screen opens for this app's package and
     * is started for a result, so control comes back to onActivityResult with the given code.
     */
    private void goToAppSetting(int requestCode) {
        if (cameraDialog != null && cameraDialog.isShowing()) {
            cameraDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Global.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Handles the replies to checkJurisdiction's requests. Pre-M devices and an empty
     * grantResults, which happens when the request is interrupted, are ignored. Unknown codes are
     * passed to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                    // If the permission is denied and the rationale check is then false, the
                    // system will not show the prompt again, so the user is sent to the settings
                    // dialog instead.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            // Camera reply, handled the same way as the location reply above, but it shows the
            // camera settings dialog.
            case 322:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * State for the bookstore card. cardTime is the stored day of dismissal, today is the current
     * day of month as text, and sp holds the preferences. showBottomCard sets sp and today, and
     * disBottomBs relies on both having been set.
     */
    Integer cardTime;
    String today;
    SharedPreferences sp;
    boolean isShowBottom;

    /**
     * Shows the card unless it was closed on a day with the same day of month. The stored value is
     * a day from 1 to 31, or -1 when nothing was stored. For example, closing it on the 7th stores
     * 7, so later on the 7th it stays hidden; on the 8th, today parses to 8, which differs, so the
     * nearest store is fetched again.
     */
    private void showBottomCard() {
        sp = Global.getSharedPreferences("sp", Context.MODE_PRIVATE);
        cardTime = sp.getInt("cardtime", -1);
        // The dd pattern gives a two-digit day such as "07", which Integer.valueOf reads as 7.
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        today = formatter.format(curDate);
        if (cardTime == -1 || cardTime != Integer.valueOf(today)) {
            RecommendNearBookStoreListTask();
            isShowBottom = true;
        } else {
            isShowBottom = false;
            bookstore_ll.setVisibility(View.GONE);
        }
    }

    @ViewById(R.id.activity_my_borrow_bottom_bookstore_pic)
    SimpleDraweeView bookstore_pic;
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_name)
    TextView bookstore_name;
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_next)
    TextView bookstore_next;
    @ViewById(R.id.activity_my_borrow_bottom_bookstore_distance)
    TextView bookstore_distance;
    /**
     * Id of the store on the card, taken from the first entry of the last reply.
     */
    int bookstroeid;

    /**
     * Coordinates as text. They come from the app-wide values or from the location callback, and
     * are reformatted before the request.
     */
    private String lat;
    private String lon;

    /**
     * Fetches up to three nearby stores for page 1 and shows only the first. Without usable
     * coordinates, it starts the permission and location chain and returns. The location callback
     * calls this method again once a fix arrives.
     */
    void RecommendNearBookStoreListTask() {
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || lat.equals("0.0") || lon.equals("0.0")) {
            checkJurisdiction();
            return;
        }
        // Coordinates are sent with six decimals and US symbols, so the separator is a dot
        // whatever the device locale. For example, 30.5 becomes "30.500000".
        float latValue = Float.valueOf(lat);
        float lonValue = Float.valueOf(lon);
        DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
        lat = df.format(latValue);
        lon = df.format(lonValue);
        JHttp.recommendNearBookStoreList("1", "3", lat, lon, RecomendBookstoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    RecomendBookstoreBean bean = (RecomendBookstoreBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getBookStoreList().size() > 0) {
                            bookstore_ll.setVisibility(View.VISIBLE);
                            bookstore_name.setText(bean.getData().getBookStoreList().get(0).getName());
                            bookstore_pic.setImageURI(bean.getData().getBookStoreList().get(0).getAvatar());
                            bookstroeid=bean.getData().getBookStoreList().get(0).getId();
                            DecimalFormat df = new DecimalFormat("#.0");
                            String distanceStr;
                            // Distances above 1000 are shown in kilometres with one decimal, so
                            // 1500 becomes "1.5km". Distances of 1000 or less stay in metres, so
                            // 1000 shows as "1000m".
                            if (bean.getData().getBookStoreList().get(0).getDistance() > 1000) {
                                distanceStr = df.format((double)bean.getData().getBookStoreList().get(0).getDistance() / (double)1000) + "km";
                            } else {
                                distanceStr = bean.getData().getBookStoreList().get(0).getDistance() + "m";
                            }
                            bookstore_distance.setText(distanceStr + "|距离最近");
                        } else {
                            bookstore_ll.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-200 reply hides the card and shows the server's message. A null
                        // reply leaves the card as it was.
                        bookstore_ll.setVisibility(View.GONE);

                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Closing the card stores today's day of month, so showBottomCard keeps it hidden until the
     * day changes.
     */
    @Click(R.id.activity_my_borrow_bottom_bs_delete)
    void disBottomBs() {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("cardtime", Integer.valueOf(today));
        editor.commit();
        isShowBottom = false;
        bookstore_ll.setVisibility(View.GONE);
    }

    private LocationUtil mLocationUtil;

    /**
     * Receives the fix started by checkLocation. A null location or a non-zero error code shows a
     * failure message. On success, the coordinates, address and city are stored app-wide and the
     * success flag is set, so a later checkLocation skips the fix unless the stored coordinates
     * are empty or "0.0". The location client is then stopped and destroyed, the listener field is
     * cleared, and the bookstore card is requested with the new coordinates.
     */
    private LocationUtil.OnLocatedListener mLocatedListener =
            new LocationUtil.OnLocatedListener() {
                @Override
                public void onLocated(AMapLocation mAMapLocation) {
                    if (mAMapLocation == null || mAMapLocation.getErrorCode() != 0) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showInfoWithStatus("定位失败");
                    } else {
                        WisdomStudyApp.getInstance().lon = String.valueOf(mAMapLocation.getLongitude());
                        WisdomStudyApp.getInstance().lat = String.valueOf(mAMapLocation.getLatitude());
                        lat = String.valueOf(mAMapLocation.getLatitude());
                        lon = String.valueOf(mAMapLocation.getLongitude());
                        WisdomStudyApp.getInstance().address = mAMapLocation.getAddress();
                        WisdomStudyApp.getInstance().cityName = mAMapLocation.getCity();
                        WisdomStudyApp_.getInstance().isSuccessLocation = true;
                        if (mLocationUtil != null) {
                            mLocationUtil.stopLocation();
                            mLocationUtil.destroyLocation();//销毁定位客户端。
                        }
                        mLocatedListener = null;
                        RecommendNearBookStoreListTask();
                    }
                }
            };

    /**
     * Starts a fix when no fix has succeeded yet, or when one has but the stored coordinates are
     * empty or "0.0"; both branches do the same setup. With usable coordinates it does nothing.
     */
    private void checkLocation() {
        if (!WisdomStudyApp_.getInstance().isSuccessLocation) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        } else if (TextUtils.isEmpty(WisdomStudyApp.getInstance().lat) || TextUtils.isEmpty(WisdomStudyApp.getInstance().lon) || WisdomStudyApp.getInstance().lat.equals("0.0") || WisdomStudyApp.getInstance().lon.equals("0.0")) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

}
