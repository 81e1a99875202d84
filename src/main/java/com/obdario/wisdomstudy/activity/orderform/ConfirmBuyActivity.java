/*
 * Confirms the purchase of one book and starts a WeChat payment for it. A location is first taken
 * from the app-wide cache, or obtained through a permission check and a one-off location request.
 * The book id and rounded coordinates are then sent to the order-info request, whose response
 * fills the book, store and price views and enables the pay button. The user can pick a coupon
 * through ChooseDCActivity, which returns its id and value for display and for the order. Paying
 * sends the book id, couponId and bookstore_id, all set by earlier steps, to create the order,
 * then passes the returned prepay data to the app's iwxapi.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.bean.orderform.OrderPerBean;
import com.obdario.wisdomstudy.bean.orderform.OrderPerInfoBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.LocationUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 确认购买
 */
@EActivity(R.layout.activity_confirm_buy)
public class ConfirmBuyActivity extends BaseActivity {

    /**
     * App id placed on every PayReq built in WXPay.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private LocationUtil mLocationUtil;

    @Extra("book_id")
    int bookId;
    @ViewById(R.id.book_cover_confirm_buy)
    SimpleDraweeView cover;
    @ViewById(R.id.book_name_confirm_buy)
    TextView name;
    @ViewById(R.id.book_author_confirm_buy)
    TextView author;
    @ViewById(R.id.book_publisher_confirm_buy)
    TextView publisher;
    @ViewById(R.id.book_store_confirm_buy)
    TextView store;
    @ViewById(R.id.price_confirm_buy)
    TextView price;
    @ViewById(R.id.stock_confirm_buy)
    TextView stock;
    @ViewById(R.id.book_coupon_name_confirm_buy)
    TextView couponName;
    @ViewById(R.id.total_confirm_buy)
    TextView total;
    @ViewById(R.id.wechat_pay)
    TextView wechat_pay;
    @ViewById(R.id.coupon_ly)
    RelativeLayout couponly;
    /**
     * 优惠券
     */
    String couponId = "";
    /**
     * 总金额
     */
    float priceValue;
    /**
     * 图书商店id
     */
    String bookstore_id;

    /**
     * Coordinates used for the order-info request: copied from the app singleton or from the
     * location callback, then rewritten to two decimals in doGetOrderInfo.
     */
    private String lat;
    private String lon;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("确认购买");
        setNormalNavigationForWhite();
        orderPerInfoTask();
    }

    @Override
    @Click({R.id.coupon_ly, R.id.wechat_pay})
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.coupon_ly:
                // Opens the coupon list in selection mode; request code 666 is the one
                // onActivityResult checks.
                ChooseDCActivity_.intent(ConfirmBuyActivity.this).extra("type", false).startForResult(666);
                break;
            case R.id.wechat_pay:
                // This progress HUD is dismissed on the failure paths of orderPerTask or at the
                // start of WXPay.
                mSVProgressHUD.showWithStatus("正在支付中...", SVProgressHUD.SVProgressHUDMaskType.Black);
                orderPerTask();
                break;
        }
    }

    void orderPerTask() {
        // couponId is empty unless a coupon was returned; bookstore_id comes from the order-info
        // response, so paying relies on that response having succeeded.
        JHttp.orderPer(String.valueOf(bookId), couponId, bookstore_id, OrderPerBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T resp) {
                if (resp == null) {
                    mSVProgressHUD.dismissImmediately();
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OrderPerBean result = (OrderPerBean) resp;
                    if (result.getCode() != 200) {
                        mSVProgressHUD.dismissImmediately();
                        mSVProgressHUD.showInfoWithStatus(result.getMsg());
                    } else {
                        // Only a code of 200 with data goes on to build the WeChat request.
                        WXPay(result.getData());
                    }
                }
            }
        });
    }

    void orderPerInfoTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        // If no cached coordinates exist, order info is loaded later by the location callback, and
        // only if permission is granted and locating succeeds.
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
            //开始定位
            checkJurisdiction();
        } else {
            doGetOrderInfo();
        }
    }

    private void WXPay(OrderPerBean.DataBean data) {
        mSVProgressHUD.dismissImmediately();
        // Every payment field except appId comes from the server's prepay data; the timestamp is
        // turned into a string.
        PayReq request = new PayReq();
        request.appId = WX_APP_ID;
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = data.getPackageX();
        request.nonceStr = data.getNoncestr();
        request.timeStamp = String.valueOf(data.getTimestamp());
        request.sign = data.getSign();
        WisdomStudyApp.getInstance().iwxapi.sendReq(request);
    }

    void doGetOrderInfo() {
        // lat and lon must be numeric strings here, because Double.valueOf throws on anything
        // else.
        double latValue = Double.valueOf(lat);
        double lonValue = Double.valueOf(lon);
        // US symbols keep '.' as the decimal separator on any device locale; "###.00" keeps two
        // decimals, e.g. 31.23456 becomes "31.23", and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
        lat = df.format(latValue);
        lon = df.format(lonValue);
        JHttp.orderPerInfo(String.valueOf(bookId), lat, lon, OrderPerInfoBean.class, new NovateHttp.HttpResultListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public <T> void httpResult(T resp) {
                mSVProgressHUD.dismissImmediately();
                if (resp == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    // On failure the pay button is made unclickable and greyed out, so no order
                    // can be placed without valid order info.
                    wechat_pay.setClickable(false);
                    wechat_pay.setBackgroundResource(R.color.line_color);
                    wechat_pay.setTextColor(getResources().getColor(R.color.text_color_gray));
                } else {
                    OrderPerInfoBean result = (OrderPerInfoBean) resp;
                    if (result.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(result.getMsg());
                        wechat_pay.setClickable(false);
                        wechat_pay.setBackgroundResource(R.color.line_color);
                        wechat_pay.setTextColor(getResources().getColor(R.color.text_color_gray));
                    } else {
                        OrderPerInfoBean.DataBean bean = result.getData();
                        wechat_pay.setClickable(true);
                        wechat_pay.setBackgroundResource(R.color.pay_red);
                        wechat_pay.setTextColor(getResources().getColor(R.color.white));
                        cover.setImageURI(Uri.parse(bean.getBook().getImg()));
                        name.setText("书名：" + bean.getBook().getTitle());
                        // Only the first author in the list is shown.
                        author.setText("作者：" + bean.getBook().getAuthor().get(0));
                        publisher.setText("出版社：" + bean.getBook().getPublisher());
                        store.setText("附近书店：" + bean.getBook_store().getName());
                        // The server price is divided by 100 to get yuan, e.g. "2550" gives 25.5,
                        // displayed as "25.50".
                        float priceYuan = Float.valueOf(bean.getBook().getPrice()) / 100;
                        DecimalFormat df = new DecimalFormat("###.00", new DecimalFormatSymbols(Locale.US));
                        price.setText("¥ " + df.format(priceYuan));
                        stock.setText("库存" + bean.getBook().getStock() + "本");
                        // Stores the rounded total as the base that a chosen coupon's value is
                        // subtracted from.
                        priceValue = Float.valueOf(df.format(priceYuan));
                        total.setText("合计：" + df.format(priceYuan) + "元");
                        bookstore_id = bean.getBook_store().getId();
                        // Coupons can be chosen only when the price is at least 10 yuan; below
                        // that the coupon row is made unclickable.
                        if (priceYuan < 10) {
                            couponly.setClickable(false);
                            couponName.setText("订单金额大于10元可使用优惠券");
                        } else {
                            couponly.setClickable(true);
                            couponName.setText("优惠券");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The coupon value is read as an int and subtracted from priceValue, e.g. 25.5 - 5 = 20.5,
        // shown as "20.50"; this formatter uses the default locale's symbols.
        if (requestCode == 666 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            couponId = bundle.getString("id");
            int value = bundle.getInt("value");
            couponName.setText("减" + value);
            DecimalFormat df = new DecimalFormat("###.00");
            float totalPrice = priceValue - Float.valueOf(value);
            total.setText("合计：" + df.format(totalPrice) + "元");
        }
    }

    private void checkJurisdiction() {
        // Without coarse location permission only a message is shown, and the order info is not
        // requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mSVProgressHUD.showInfoWithStatus("请先打开APP定位权限");
        } else {
            checkLocation();
        }
    }

    private void checkLocation() {
        // Starts locating when the app-level success flag is unset or when either cached
        // coordinate is empty or "0.0"; otherwise nothing is requested here.
        if (!WisdomStudyApp_.getInstance().isSuccessLocation
                || TextUtils.isEmpty(WisdomStudyApp.getInstance().lat) || TextUtils.isEmpty(WisdomStudyApp.getInstance().lon)
                || WisdomStudyApp.getInstance().lat.equals("0.0") || WisdomStudyApp.getInstance().lon.equals("0.0")) {
            //定位
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * On success, stores the coordinates, address and city on the app singleton and sets the
     * success flag so later screens can skip locating. It then stops and destroys the locator,
     * clears this listener and loads the order info.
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
                mLocationUtil.stopLocation();
                mLocationUtil.destroyLocation();
                mLocatedListener = null;
                //定位成功后获取数据
                doGetOrderInfo();
            }
        }
    };

    /**
     * Stops and releases the locator if this screen started one, so no location callback arrives
     * after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.mLocationUtil != null) {
            this.mLocationUtil.stopLocation();
            this.mLocationUtil.destroyLocation();
            this.mLocatedListener = null;
        }
    }
}
