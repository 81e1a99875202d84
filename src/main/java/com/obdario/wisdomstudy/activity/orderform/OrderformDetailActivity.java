/*
 * Shows one order, found by the "id" extra, and lets the user act on it according to its status.
 * After the views are injected, doSomethingAfterViews wires the list and calls getOrderDetailTask.
 * That callback fills the text fields, picks the bottom controls from the status code, saves the
 * bookstore id and appends one item row built from the order. Clicks then go to the cancel, pay,
 * confirm-receipt or after-sale requests, each of which shows a progress HUD and dismisses it in
 * its callback. Cancel and confirm end in onResultFinish, which returns result code 99 and closes
 * the screen.
 */
package com.obdario.wisdomstudy.activity.orderform;

import android.content.Intent;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.bookrack.BookRackDetailActivity_;
import com.obdario.wisdomstudy.adapter.orderform.OrderDetailAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.orderform.OrderFormDetailBean;
import com.obdario.wisdomstudy.bean.orderform.OrderFormDetailForSinglebean;
import com.obdario.wisdomstudy.bean.orderform.OrderPerBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 订单详情
 */
@EActivity(R.layout.activity_orderform_detail)
public class OrderformDetailActivity extends BaseActivity {

    /**
     * Left empty; clicks on this screen are dispatched through the annotated onClick method
     * instead.
     */
    @Override
    public void doSomethingOnClick(View view) {

    }

    @ViewById(R.id.activity_orderform_detail_stroe)
    TextView store;     //店铺名
    @ViewById(R.id.activity_orderform_detail_time)
    TextView time;      //下单时间
    @ViewById(R.id.activity_orderform_detail_ordernum)
    TextView ordernum;  //订单号
    @ViewById(R.id.activity_orderform_detail_total)
    TextView totalPrice;    //总价
    @ViewById(R.id.activity_orderform_detail_coupon)
    TextView coupon;    //优惠券
    @ViewById(R.id.activityorderform_bottom_pay)
    LinearLayout pay_ll;    //待付款
    @ViewById(R.id.activityorderform_bottom_confirm)
    TextView confirm;   //确认收货
    @ViewById(R.id.activityorderform_bottom_service)
    TextView service;   //售后
    @ViewById(R.id.activity_orderform_detail_pay_time)
    TextView pay_time;  //付款时间
    @ViewById(R.id.activity_orderform_detail_sg_time)
    TextView sg_time;   //收货时间
    @ViewById(R.id.activity_orderform_detail_pay_time_rl)
    RelativeLayout pay_time_rl; //付款时间布局
    @ViewById(R.id.activity_orderform_detail_sg_time_rl)
    RelativeLayout sg_time_rl;  //收货时间布局
    @ViewById(R.id.activity_orderform_detail_rv)
    RecyclerView recycleView;

    /**
     * Order id read from the launching intent under the key "id"; every request in this class
     * sends it through String.valueOf.
     */
    @Extra("id")
    String id;

    /**
     * type holds the status from the last detail load (0 awaiting payment, 1 awaiting receipt, 2
     * received, as the branch comments say); bs_Id holds the bookstore id used when the store row
     * is tapped.
     */
    int type, bs_Id;
    OrderDetailAdapter adapter;
    /**
     * Item rows shown by the adapter; it is passed to the adapter before loading starts, and each
     * successful detail load appends one row and then notifies the adapter.
     */
    List<OrderFormDetailBean.DataBean> mlist = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("订单详情");

        // The list is set up before getOrderDetailTask runs, so the callback only has to append a
        // row and call notifyDataSetChanged.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new OrderDetailAdapter(this);
        recycleView.setAdapter(adapter);
        adapter.setList(mlist);

        getOrderDetailTask();
    }


    void getOrderDetailTask(){
        // The Black mask type dims the screen behind the HUD while the request runs; the first
        // step of the callback dismisses it.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.getOrderDetail(String.valueOf(id), OrderFormDetailForSinglebean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T data) {
                mSVProgressHUD.dismissImmediately();
                // A null result is shown as a server error; otherwise it is cast to the bean class
                // passed above, only code 200 counts as success, and any other code shows the
                // server's msg.
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final OrderFormDetailForSinglebean demo = (OrderFormDetailForSinglebean) data;
                    if(demo.getCode() == 200) {
                        // The status chooses the bottom controls: 0 shows only the pay/cancel bar;
                        // 1 shows confirm plus the pay-time row; 2 shows after-sale plus the
                        // pay-time and receipt-time rows. Any other value leaves their visibility
                        // as the layout declares it.
                        type = demo.getData().getStatus();
                        //待付款
                        if (type == 0) {
                            pay_ll.setVisibility(View.VISIBLE);
                            confirm.setVisibility(View.GONE);
                            service.setVisibility(View.GONE);
                            //待收货
                        }else if (type == 1){
                            pay_ll.setVisibility(View.GONE);
                            confirm.setVisibility(View.VISIBLE);
                            service.setVisibility(View.GONE);
                            pay_time_rl.setVisibility(View.VISIBLE);
                            // For status 1 the pay-time row shows created_at, while the status 2
                            // branch below fills it from order_time.
                            pay_time.setText(DateUtil.DateTZ2Normal(demo.getData().getCreated_at()));
                            //已收货
                        }else if (type == 2){
                            pay_ll.setVisibility(View.GONE);
                            confirm.setVisibility(View.GONE);
                            service.setVisibility(View.VISIBLE);
                            pay_time_rl.setVisibility(View.VISIBLE);
                            sg_time_rl.setVisibility(View.VISIBLE);
                            pay_time.setText(DateUtil.DateTZ2Normal(demo.getData().getOrder_time()));
                            sg_time.setText(DateUtil.DateTZ2Normal(demo.getData().getConfirm_time()));
                        }
                        // Saved so that a later tap on the store row can open that bookstore's
                        // detail screen.
                        bs_Id = demo.getData().getBook_store_id();
                        store.setText(demo.getData().getBook_store_name());
                        time.setText(DateUtil.DateTZ2Normal(demo.getData().getCreated_at()));
                        ordernum.setText(demo.getData().getOut_trade_no());
                        // finally_price is converted with Integer.valueOf, formatted by
                        // Util.priceStyle and prefixed with the full-width yuan sign.
                        totalPrice.setText("￥" + Util.priceStyle( Integer.valueOf(demo.getData().getFinally_price())));
                        // A non-null coupon value is shown with a leading minus, for example "-5"
                        // for a value of 5; a null value shows the no-coupon text instead.
                        if (demo.getData().getValue() != null) {
                            coupon.setText("-" + demo.getData().getValue());
                        } else{
                            coupon.setText("暂无可用的优惠券" );
                        }

                        // The single-order fields are copied into the list-item bean type the
                        // adapter holds, giving one row for this order.
                        OrderFormDetailBean.DataBean bean = new OrderFormDetailBean.DataBean();
                        bean.setImg(demo.getData().getImg());
                        bean.setTitle(demo.getData().getTitle());
                        bean.setAuthor(demo.getData().getAuthor());
                        bean.setOrigin_price(demo.getData().getOrigin_price());
                        bean.setPublisher(demo.getData().getPublisher());
                        mlist.add(bean);

                        adapter.notifyDataSetChanged();

                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });

    }


    /**
     * Cancels this order; on code 200 it shows success and calls onResultFinish, so the opener
     * receives result code 99 and the screen closes.
     */
    void CancelDetailTask(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.cancelOrder(String.valueOf(id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final BaseBean demo = (BaseBean) data;
                    if(demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("取消成功");
                        onResultFinish();
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });

    }



    /**
     * Asks the server to prepare payment for this order; only with code 200 are the returned
     * fields passed to WXPay, and any other code shows the server's msg.
     */
    void PayTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.OrderDetailPay(String.valueOf(id), OrderPerBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OrderPerBean demo = (OrderPerBean) data;
                    if (demo.getCode() == 200) {
                        WXPay(demo.getData());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });


    }

    //调用微信支付
    private void WXPay(OrderPerBean.DataBean s) {
        // Copies the prepay fields from the server response into a WeChat PayReq; the numeric
        // timestamp is turned into text because the request field is a String.
        PayReq request = new PayReq();

        request.appId = "YOUR_WECHAT_APP_ID";
        request.partnerId = s.getPartnerid();
        request.prepayId = s.getPrepayid();
        request.packageValue = s.getPackageX();
        request.nonceStr = s.getNoncestr();
        request.timeStamp = String.valueOf(s.getTimestamp());
        // The sign is taken as the server returned it, so the fields above must be passed
        // unchanged for the signature to match.
        request.sign = s.getSign();

        // Hands the request to the app-wide WeChat API instance; this method gets no pay outcome
        // back, and the order view is not reloaded here.
        WisdomStudyApp.getInstance().iwxapi.sendReq(request);

    }


    /**
     * 售后申请
     */
    void ApplySUpport(){
        // Files an after-sale request; on success it only shows a wait-for-service message and,
        // unlike cancel and confirm, keeps the screen open.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.applyAfterSale(String.valueOf(id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final BaseBean demo = (BaseBean) data;
                    if(demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("请等待客服与你联系");
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });

    }


    /**
     * 确认收货
     */
    void ConfirmGoods(){
        // Confirms receipt of the goods; on success it shows a confirmation and closes the screen
        // through onResultFinish, so the opener receives result code 99.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.sureTakeGoods(String.valueOf(id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(final T data) {
                mSVProgressHUD.dismissImmediately();
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final BaseBean demo = (BaseBean) data;
                    if(demo.getCode() == 200) {
                        mSVProgressHUD.showSuccessWithStatus("已确认");
                        onResultFinish();
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Five view ids are routed to one handler: the two pay-bar buttons, confirm, after-sale and
     * the store row. Each branch starts at most one request or one screen.
     */
    @Click({R.id.activity_orderform_detail_stroe_ll,R.id.activityorderform_bottom_pay_cancleorder,
            R.id.activityorderform_bottom_payorder,R.id.activityorderform_bottom_confirm,
            R.id.activityorderform_bottom_service})
    void onClick(View view) {
        switch (view.getId()) {
            //取消订单
            case R.id.activityorderform_bottom_pay_cancleorder:
                CancelDetailTask();
                break;
            //付款
            case R.id.activityorderform_bottom_payorder:
                // Payment starts only when the WeChat app is installed; otherwise a prompt asks
                // the user to install it and no request is sent.
                if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
                    mSVProgressHUD.showInfoWithStatus("请先安装微信");
                } else {
                    PayTask();
                }
                break;
            //确认收货
            case R.id.activityorderform_bottom_confirm:
                ConfirmGoods();
                break;
            //售后
            case R.id.activityorderform_bottom_service:
                ApplySUpport();
                break;
            //店铺名
            case R.id.activity_orderform_detail_stroe_ll:
                // Opens the bookstore detail screen with type "1" and the saved owner id, which is
                // still 0 if the row is tapped before the detail has loaded.
                BookRackDetailActivity_.intent(this).extra("type", "1").extra("owner_id", bs_Id).start();
                break;

        }
    }





    /**
     * Runs on a background thread one second after the call, so the success HUD stays visible
     * briefly before the result is set and the activity finishes.
     */
    @Background(delay = 1000)
    void onResultFinish() {
        Intent intent = new Intent();
        // Result code 99 with an empty intent is all the opener receives; no order data is sent
        // back.
        setResult(99, intent);
        finish();
    }


}
