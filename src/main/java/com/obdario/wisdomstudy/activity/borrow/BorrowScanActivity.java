/*
 * Scans a code with the camera, or takes one typed in a child input screen, and sends it off by
 * what it contains. Codes starting with "BSB" open a payment screen, "type=face" codes call
 * faceAssociate, and anything else is looked up as a book. The server's result code then opens a
 * detail, deposit or balance screen, or a dialog. When type is 1, the code is instead looked up
 * for its amount, which is returned to the caller. The isInput flag keeps the scanner quiet while
 * the input screen is open, and CameraFactory.activity lets that screen reach this one's
 * flashlight.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.google.zxing.Result;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.activity.wallet.ConsumePayActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.activity.BookWithISBNBean;
import com.obdario.wisdomstudy.bean.borrow.BorrowBaseBean;
import com.obdario.wisdomstudy.bean.borrow.ScanBookInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.CameraFactory;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.zxing.ScanListener;
import com.obdario.wisdomstudy.zxing.ScanManager;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 扫码借书页面
 */
@EActivity(R.layout.activity_borrowscan)
public class BorrowScanActivity extends BaseActivity implements ScanListener{

    @ViewById(R.id.activity_scanshapecode_sf)
    SurfaceView surfaceView;
    @ViewById(R.id.activity_borrowscan_capture_container)
    View scanContainer;
    @ViewById(R.id.activity_borrowscan_capture_crop_view)
    View scanCropView;
    @ViewById(R.id.activity_borrowscan_capture_scan_line)
    ImageView scanLine;
    @ViewById(R.id.activity_borrowscan_flashlight)
    TextView flashlight;
    /**
     * Passed unchanged to the ScanManager constructor.
     */
    private int scanMode = 768;

    ScanManager scanManager;

    /**
     * Chosen by the caller; ScanBookTask branches on it, and values other than 0 and 1 make it
     * ignore every scan.
     */
    @Extra("type")
    int type = 0;   //0借书页面，1宝箱页面
    Dialog yajinDialog;
    Dialog deposit0Dialog;
    Dialog bookDialog;
    private Dialog tipDialog;
    private String msgStr;
    private String depositMsg;

    /**
     * Mirrors the torch state for the button label; it is kept in step with
     * scanManager.isOpenLight by inputAction and onActivityResult.
     */
    boolean isOpenLight = false;

    @Override
    public void doSomethingAfterViews() {
        // Published statically so BorrowScanInputActivity can toggle this screen's flashlight;
        // onDestroy clears it.
        CameraFactory.activity = this;
        setTitle("扫码借书");
        setNormalNavigationForWhite();
        public_bg.setBackgroundResource(R.color.normal_topbg);
        setRightTitle("如何操作");
        scanManager = new ScanManager(this, surfaceView, scanContainer, scanCropView, scanLine, scanMode, this);
        // Starts decoding right away; each finished attempt calls reScanAfterDelay to arm the
        // scanner for the next code.
        scanManager.reScan();

        getLocation();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // While the input screen is open, isInput stops lifecycle callbacks from restarting or
        // stopping the camera.
        if (!isInput) {
            scanManager.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isInput) {
            scanManager.onPause();
        }
    }

    @Click(R.id.right_text)
    void helpAction() {
        RulesActivity_.intent(this)
                .extra("url", "https://www.library-app.example/borrowHelp.html")
                .extra("title", "如何操作")
                .start();
    }

    @Click(R.id.activity_borrowscan_flashlight)
    void shanGuangAction() {
        scanManager.switchLight();
        isOpenLight = !isOpenLight;
        if (isOpenLight) {
            flashlight.setText("关闭手电筒");
        } else {
            flashlight.setText("打开手电筒");
        }
    }

    /**
     * True from opening the input screen until its result comes back; it gates the lifecycle calls
     * and scanResult.
     */
    boolean isInput;
    @Click(R.id.activity_borrowscan_input)
    void inputAction(){
        isInput = true;
        // Turns the torch off before leaving, so the state resets cleanly when the input screen
        // returns.
        if (scanManager.isOpenLight){
            scanManager.switchLight();
            isOpenLight = false;
        }
        BorrowScanInputActivity_.intent(this).startForResult(99);
    }

    @Override
    public void scanResult(Result rawResult, Bundle bundle){
        // Drops decodes that arrive after the input screen was opened.
        if (!isInput) {
            isbn = rawResult.getText().toString();
            ScanBookTask(isbn, lat, lon);
        }
    }

    /**
     * Runs on the UI thread two seconds after the call, leaving time for the result to show before
     * the next decode.
     */
    @UiThread(delay = 2000L)
    void reScanAfterDelay(){
        scanManager.reScan();
    }

    @Override
    public void scanError(Exception e){
        Toast.makeText(this ,e.getMessage() ,Toast.LENGTH_LONG).show();
        if (e.getMessage() != null && e.getMessage().startsWith("相机")) {
            mSVProgressHUD.showInfoWithStatus("相机出现错误");
        }
    }

    private String isbn;
    /**
     * lat and lon stay null until the first location fix arrives, and they are passed on as they
     * are.
     */
    void ScanBookTask(String isbn, String lat, String lon){
        if (type == 0) {
            //借书页面
            if (isbn.startsWith("BSB")) {
                // Payment codes skip the network check and the book lookup; the scanner is
                // re-armed before leaving.
                reScanAfterDelay();
                ConsumePayActivity_.intent(this).extra("code", isbn).extra("lat", lat).extra("lon", lon).start();
            }
            else{

                boolean netConnect = inspectNet();
                if (!netConnect) {
                    reScanAfterDelay();
                    mSVProgressHUD.showInfoWithStatus("世界上最遥远的距离就是没有网，请检查您的网络设置");
                    return;
                }

                // A face-binding code is checked for network first, then handled as a query
                // string.
                if(isbn.contains("type=face")){
                    faceAssociate(isbn);
                }
                else {
                    // An empty typed or scanned code fails startsWith and contains, so it is
                    // caught only here, before any request.
                    if (TextUtils.isEmpty(isbn)) {
                        reScanAfterDelay();
                        mSVProgressHUD.showInfoWithStatus("无法获取书籍ISBN码，请联系店员");
                        return;
                    }
                    SelfUseHttp.ScanBook(isbn, lat, lon, ScanBookInfoBean.class, new NovateHttp.HttpResultListener() {
                        @Override
                        public <T> void httpResult(T bean) {
                            // Every server reply re-arms the scanner, whether it succeeded or
                            // failed.
                            reScanAfterDelay();
                            if (bean == null) {
                                mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                            } else {
                                ScanBookInfoBean Bean = (ScanBookInfoBean) bean;
                                if (Bean.getCode() == 200) {
                                    // Type-2 books pile up in bookinfolist, and the whole list
                                    // goes to the detail screen. Nothing in this class clears it,
                                    // so a second type-2 scan sends both books. Other types open
                                    // the self-service screen by order id.
                                    if (Bean.getData().getBook_type() == 2) {
                                        bookinfolist.add(Bean.getData().getResult());
                                        BorrowDetailActivity_.intent(BorrowScanActivity.this)
                                                .extra("bookinfolist", (Serializable) bookinfolist).start();
                                    } else {
                                        SelfServiceBRActivity_.intent(BorrowScanActivity.this).extra("order_id", Bean.getData().getOrder_id()).start();
                                    }
                                } else if (Bean.getCode() == 405 || Bean.getCode() == 406) {
                                    mSVProgressHUD.showInfoWithStatus(Bean.getMsg());
                                } else if (Bean.getCode() == 407) {
                                    // A 407 shows the deposit dialog without an amount, so its
                                    // button opens the top-up screen with no preset deposit; 408
                                    // passes the server message, from which the amount is parsed.
                                    showDepositDialog(null);
                                } else if (Bean.getCode() == 408) {
                                    showDepositDialog(Bean.getMsg());
                                } else if (Bean.getCode() == 409) {
                                    showTwoBookDialog(Bean.getMsg());
                                } else if (Bean.getCode() == 410) {
                                    showBalanceDialog();
                                } else if (Bean.getCode() == 420) {
                                    mSVProgressHUD.showInfoWithStatus(Bean.getMsg());
                                } else {
                                    mSVProgressHUD.showInfoWithStatus(Bean.getMsg());
                                }
                            }
                        }
                    });
                }
            }
        }
        else if (type == 1) {
            //宝箱页面
            getDataForTreasure(isbn);
        }
    }

    /**
     * Filled by mLocatedListener as six-decimal strings.
     */
    private String lat,lon;
    /**
     * 获取地理位置
     */
    private LocationUtil mLocationUtil;
    private void getLocation(){
        // 获取定位信息
        if (mLocationUtil==null) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    // 高德定位结果
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation amapLocation) {
            if (amapLocation==null){
                mSVProgressHUD.showInfoWithStatus("定位失败");
            }else{
                // US symbols force a dot as the separator, and the pattern pads to six decimals:
                // 39.9087 becomes "39.908700". On a failed fix, lat and lon keep their old values.
                DecimalFormat df=new DecimalFormat("###.000000", new DecimalFormatSymbols(Locale.US));
                lat = df.format(amapLocation.getLatitude());
                lon = df.format(amapLocation.getLongitude());
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static link only if it still points here, so a newer instance is not unset by
        // an older one being destroyed.
        if (CameraFactory.activity == this) {
            CameraFactory.activity = null;
        }
        if (mLocationUtil!=null) {
            // 销毁定位
            mLocationUtil.stopLocation();// 停止定位
            mLocationUtil.destroyLocation();// 销毁定位客户端
            mLocatedListener =null;
        }

        // Reuses the click handler, which toggles and so turns the torch off.
        if (isOpenLight) {
            shanGuangAction();//关闭闪光灯
        }
    }

    /**
     * 押金Dialog
     */
    void showDepositDialog(final String msg) {
        // Scanning stops while the dialog is up; the dismiss listener resumes it.
        scanManager.onPause();
        // Stored in a field because the click listener is built once, on first show, and must read
        // the latest message.
        depositMsg = msg;
        if (yajinDialog == null) {
            yajinDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_deposit_topup, null);
            yajinDialog.setCanceledOnTouchOutside(true);
            yajinDialog.setContentView(view);

            Window win = yajinDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yajinDialog.dismiss();
                    if (TextUtils.isEmpty(depositMsg)) {
                        TopupDepositActivity_.intent(BorrowScanActivity.this).start();
                    } else {
                        // Takes the text between the first ':' and the last character. For
                        // "需缴押金:99元" the slice is "99". With no ':', indexOf gives -1, so the
                        // slice starts at index 0.
                        String deposit = depositMsg.substring(depositMsg.indexOf(":") + 1, depositMsg.length() - 1);
                        Log.d("BorrowScan", "deposit:" + deposit);
                        TopupDepositActivity_.intent(BorrowScanActivity.this).extra("deposit", deposit).start();
                    }
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yajinDialog.dismiss();
                }
            });

            // Dismiss fires for the go button, the cancel button and an outside touch, so each of
            // them resumes scanning.
            yajinDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    scanManager.onResume();
                }
            });
        }
        ((TextView) yajinDialog.findViewById(R.id.text)).setText(msg);
        yajinDialog.show();
    }

    /**
     * 余额不足Dialog
     */
    void showBalanceDialog() {
        // Same pause and resume on dismiss as the deposit dialog.
        scanManager.onPause();
        if (deposit0Dialog == null) {
            deposit0Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_balance_topup, null);
            deposit0Dialog.setCanceledOnTouchOutside(true);
            deposit0Dialog.setContentView(view);

            Window win = deposit0Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            win.setAttributes(lp);

            view.findViewById(R.id.go_dialog_yue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deposit0Dialog.dismiss();
                    TopUpActivity_.intent(BorrowScanActivity.this).start();
                }
            });

            view.findViewById(R.id.cancel_dialog_yue).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deposit0Dialog.dismiss();
                }
            });

            deposit0Dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    scanManager.onResume();
                }
            });
        }
        deposit0Dialog.show();
    }

    /**
     * 借书数量提示Dialog
     * @param msgStr 提示内容
     */
    void showTwoBookDialog(String msgStr) {
        // Unlike the deposit and balance dialogs, this one does not pause the scanner.
        if (bookDialog == null) {
            bookDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            bookDialog.setCanceledOnTouchOutside(true);
            bookDialog.setContentView(view);

            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);

            Window win = bookDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            win.setAttributes(lp);

            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the borrow list at position 1 before closing the dialog.
                    MyBorrowActivity_.intent(BorrowScanActivity.this).extra("position", 1).start();
                    bookDialog.dismiss();
                }
            });
        }
        ((TextView) bookDialog.findViewById(R.id.dialog_show_msg_tv)).setText(msgStr);
        bookDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100, sent by the input screen on back or submit, is handled. Data is null
        // when the user backs out, so only a submitted code is looked up.
        if (resultCode == 100) {
            //由输码页面返回此页面
            isOpenLight = false;
            // Both torch flags are reset so the button text matches the camera after the input
            // screen.
            scanManager.isOpenLight = false;
            flashlight.setText("打开手电筒");
            initScanManager();
            if (data != null) {
                isbn = data.getStringExtra("ISBN");
                ScanBookTask(isbn, lat, lon);
            }
        }
    }

    void initScanManager(){
        // Clearing isInput before onResume, which Android runs after onActivityResult, lets that
        // callback restart the scanner.
        isInput = false;
        scanManager.onPause();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Collects type-2 books from successive scans for BorrowDetailActivity.
     */
    List<BorrowBaseBean> bookinfolist = new ArrayList<>();
    void getDataForTreasure(String isbn){
        BookRackHttp.getBookWithISBN(isbn, BookWithISBNBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T Bean) {
                reScanAfterDelay();
                if (Bean == null) {
                    mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                } else {
                    BookWithISBNBean bean = (BookWithISBNBean) Bean;
                    // On success, hands the amount back to the caller as result 101 under "value"
                    // and closes the scanner.
                    if (bean.getCode() == 200) {
                        Intent intent = new Intent();
                        intent.putExtra("value", bean.getData().getAmount());
                        setResult(101, intent);
                        finish();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    void faceAssociate(String code){
        // Splits the code on '&' and then '='. Only pieces with exactly one '=' are kept, keyed by
        // the text before it. For "x?type=face&qrd=A1&flag=2" this gives qrd=A1 and flag=2. A
        // missing key yields null, which is passed on.
        String[] mValue = code.split("&");
        HashMap<String,String> map = new HashMap<>();
        for(int i=0; i<mValue.length; i++){
            String [] value = mValue[i].split("=");
            if(value != null && value.length==2){
                map.put(value[0], value[1]);
            }
        }
        String qrd = map.get("qrd");
        String flag = map.get("flag");

        BookRackHttp.faceAssociate(qrd, flag, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T Bean) {
                reScanAfterDelay();
                if (Bean == null) {
                    mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) Bean;
                    // Shown whatever the code is, since the reply is only displayed.
                    msgStr = bean.getMsg();
                    showTipDialog();
                }
            }
        });
    }

    void showTipDialog(){
        // Reuses the book-count layout with the button relabelled. An outside touch does not close
        // it, so the button is the only way out.
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(view);

            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);

            TextView sure = (TextView)view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");

            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;

            win.setAttributes(lp);

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
        }
        ((TextView) tipDialog.findViewById(R.id.dialog_show_msg_tv)).setText(msgStr);
        tipDialog.show();
    }
}
