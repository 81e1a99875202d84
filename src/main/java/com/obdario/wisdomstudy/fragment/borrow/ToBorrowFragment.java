/*
 * Shows the user's pending borrow orders in a paged list with pull-to-refresh, and lets the user
 * cancel an order or start scanning to borrow. After the views are injected, doSomethingAfterViews
 * sets up the list and loads page 1 at once. Pages of 10 rows are fetched and merged into mlist,
 * the list the adapter shows, and scrolling to the last row asks for more. A cancel removes the
 * row only after the server confirms it. The scan path checks the camera permission, then the
 * coarse location permission, then the deposit balance before it opens the scan screen; a denied
 * permission can raise a dialog that leads to app settings, and the return from settings checks
 * the permission again.
 */
package com.obdario.wisdomstudy.fragment.borrow;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.open.utils.Global;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.adapter.borrow.ToBorrowAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.borrow.BorrowBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 待借
 */
@EFragment(R.layout.fragment_mytoborrow)
public class ToBorrowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ToBorrowAdapter.OnItemCancelListener {

    @ViewById(R.id.activity_borrow_to_borrow_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_borrow_to_borrow_rv)
    RecyclerView recyclerView;
    /**
     * Created in initRefreshLayout; the load callback and the scroll listener both call it, so it
     * must exist before any load is started.
     */
    private ToBorrowAdapter adapter;
    @ViewById(R.id.public_myborrow_empty)
    LinearLayout empty;
    @ViewById(R.id.public_myborrow_empty_tv)
    TextView empty_tv;
    /**
     * Adapter position of the last row on screen, refreshed on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem;
    /**
     * One-based number of the page to request; it is reset to 1 by refresh, which makes the
     * response replace the list rather than extend it.
     */
    private int page = 1;
    Dialog cancleDialog;

    /**
     * Rows the adapter displays, handed to it in initRefreshLayout; each change here is followed
     * by notifyDataSetChanged.
     */
    List<BorrowBean.DataBean> mlist = new ArrayList<>();

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * 获取用户待借图书列表
     */
    public void getMyToBorrowBookTask() {
        // Snapshot of the page this request is for; if page changes before the reply arrives, the
        // reply is dropped. For example, a page-2 request is in flight, the user pulls to refresh,
        // page becomes 1, and the late page-2 rows are ignored.
        final int requestPage = page;
        SelfUseHttp.getBorrowBookOrderList(String.valueOf(page), "10", BorrowBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                Log.e("devlog", "toborrow");
                if (requestPage != page) {
                    return;
                }
                // The null checks cover replies that arrive after the views have been cleared.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);

                }
                // Only a non-null reply with code 200 touches the list; any other reply only stops
                // the spinner and leaves the list and the empty view as they were.
                if (result != null && empty != null && empty_tv != null) {
                    BorrowBean bean = (BorrowBean) result;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the list; later pages are appended after the rows
                        // already shown.
                        if (page == 1) {
                            mlist.clear();
                        }
                        // The empty view is hidden first and shown again below only if the merged
                        // list is still empty.
                        empty.setVisibility(View.GONE);
                        mlist.addAll(bean.getData());

                        adapter.notifyDataSetChanged();
                        if (mlist.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            empty_tv.setText("不要想了，借书总比买书好！");
                        }
                    }
                }
            }
        });

    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner's end offset is 24dp converted to pixels for the current screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // Shared with the scroll listener, which reads the last visible position from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more when scrolling settles with the last row on screen; with 10 rows and
                // the row at index 9 visible, 9 + 1 == 10 triggers a load.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount()) {

                    // Fewer than 10 rows means even the first page was not full, so page 1 is
                    // fetched again instead of an empty next page; with 7 rows page becomes 1, and
                    // with 10 rows it goes from 1 to 2.
                    if (adapter.getItemCount() < 10) {
                        page = 1;
                    } else
                        page++;
                    getMyToBorrowBookTask();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // The top of the first child goes negative once the list is scrolled down, and an
                // empty list counts as 0.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ?
                                0 : recyclerView
                                .getChildAt(0).getTop();
                // Pull-to-refresh is allowed only while the list sits at its top, so a downward
                // drag inside the list scrolls it instead of refreshing.
                swipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this);
        // recyclerView 设置
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new ToBorrowAdapter(getActivity(), this);
        adapter.setList(mlist);
        recyclerView.setAdapter(adapter);


        // Shows the spinner and loads page 1 right away, so the list fills without a user gesture.
        swipeRefreshLayout.setRefreshing(true);
        onRefresh();

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the reply clear mlist before adding rows.
        page = 1;
        getMyToBorrowBookTask();
    }

    @Click(R.id.public_myborrow_empty_scan)
    void goScan() {
        // Records the tap with the analytics tracker before any check.
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(),"扫码借书");
        // The deposit check runs only when both permissions are already granted; otherwise a
        // permission request is made, and a grant reported later does not resume this flow by
        // itself.
        if (checkJurisdiction()) {
            WalletTask();
        }
    }

    boolean checkJurisdiction() {
        // Checks the camera first and the location second, requesting only the first missing one
        // per call with the code matched in onRequestPermissionsResult. For example, if the camera
        // is granted and location is not, it requests location with 321 and returns false.
        boolean isNext = false;
        int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
        if (i != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 322);
        } else {
            i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (i != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
            } else {
                isNext = true;
            }
        }
        return isNext;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current page after any returning activity result, whatever its request code.
        getMyToBorrowBookTask();
        // Codes 123 and 124 mark returns from the settings screen opened by goToAppSetting for
        // location and camera; the permission is checked again and either the settings dialog
        // comes back or the tip dialog is closed.
        if (requestCode == 123) {
            // Runtime permissions exist only from API 23, so older devices skip the re-check.
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
                if (i != PackageManager.PERMISSION_GRANTED) {
                    showDialogTipUserGoToAppSettting();
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    mSVProgressHUD.showInfoWithStatus("权限获取成功");
                }
            }
        }
        if (requestCode == 124) {
            if (Build.VERSION.SDK_INT >= 23) {
                int i = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (i != PackageManager.PERMISSION_GRANTED) {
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

    @Override
    public void onItemClick(String order_id, int position) {
        CancelBorrowTask(order_id, position);
    }

    void CancelBorrowTask(String orderid, final int position) {
        BookRackHttp.cancelBorrowOrder(orderid, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    BaseBean bean = (BaseBean) result;
                    if (bean.getCode() == 200) {
                        // The row is removed by the position passed in at tap time, once the
                        // server answers 200.
                        mlist.remove(position);
                        swipeRefreshLayout.setRefreshing(false);
                        if (mlist.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                            empty_tv.setText("不要冷落我，我要看书学习~");
                        }

                        adapter.notifyDataSetChanged();
                        // Pull-to-refresh stays off until the next scroll event re-enables it in
                        // onScrolled.
                        swipeRefreshLayout.setEnabled(false);
                    } else {
                        // On a refused cancel the server's message is shown and the list is left
                        // unchanged.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }

            }
        });
    }


    /**
     * Built once on first use and shown again on later calls.
     */
    private Dialog depositDialog;

    //判断押金
    private void WalletTask() {
        // A null or non-200 reply does nothing. A deposit of 0 or less asks the user to top up,
        // and any positive deposit opens the scan screen.
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    WalletBean bean = (WalletBean) result;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getDeposit() <= 0.0) {
                            showDepositDialog();
                        } else {
                            BorrowScanActivity_.intent(getActivity()).start();
                        }
                    }
                }

            }
        });
    }


    void showDepositDialog() {
        if (depositDialog == null) {
            depositDialog = new Dialog(getActivity(), R.style.dialognew);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            // The confirm button closes the dialog and opens the deposit top-up screen.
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

    /**
     * 动态获取定位
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);

    }

    /**
     * Location settings dialog, built on first use; onActivityResult dismisses it once location is
     * granted.
     */
    Dialog dialog;

    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            // The button opens the settings screen with request code 123, so the return path
            // re-checks location.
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
     * Camera settings dialog, built on first use; it is dismissed after a return with code 124
     * once the camera is granted.
     */
    Dialog cameraDialog;

    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(view);
            cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);
            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            // The button opens the settings screen with request code 124, so the return path
            // re-checks the camera.
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToAppSetting(124);
                }
            });
        }
        cameraDialog.show();
    }

    private void goToAppSetting(int requestCode) {
        // The camera dialog is closed before leaving for settings.
        if (cameraDialog != null && cameraDialog.isShowing()) {
            cameraDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Targets the app details page of the package named by Global.getPackageName; the request
        // code is passed through so onActivityResult knows which permission to re-check.
        Uri uri = Uri.fromParts("package", Global.getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes 321 and 322 are the location and camera requests made in checkJurisdiction. Each
        // asks for a single permission, so only the first result is read.
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        // After a denial, a false rationale flag means the system will not ask
                        // again, so the dialog that leads to settings is shown; a true flag shows
                        // nothing, and the next scan tap asks again.
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        // A grant only reports success; the scan flow does not continue from here.
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= 23 && grantResults.length > 0) {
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
                // Codes this fragment did not request go to the parent.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
