/*
 * Shows the outcome of one payment, looked up by its trade number. Once views are bound it
 * requests the payment result and fills in a price breakdown, where each optional row appears only
 * when its amount applies. It then passes the returned order id to a second request, whose data
 * fills a dialog. The chain runs getPayResultTask, then BorrowToBuyFrontTask, then
 * showShareSuccessDialog, sharing state through the bookstore_id, order_id and dialog fields.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.AppRuleActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyCouponActivity_;
import com.obdario.wisdomstudy.bean.wallet.BorrowToBuyFrontBean;
import com.obdario.wisdomstudy.bean.wallet.PayResultBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {

    /**
     * Read from the launching intent under the key "tradeno". It is the only input to the
     * payment-result request.
     */
    @Extra("tradeno")
    String trade_no;
    @ViewById(R.id.activity_pay_result_bookstore_name)
    TextView bookstore_name;
    @ViewById(R.id.activity_pay_result_bookstore_pic)
    SimpleDraweeView bookstore_pic;
    @ViewById(R.id.activity_pay_result_price)
    TextView price_tv;
    @ViewById(R.id.activity_pay_result_vip_rl)
    RelativeLayout vip_rl;
    @ViewById(R.id.activity_pay_result_vip_price)
    TextView vip_price_tv;
    @ViewById(R.id.activity_pay_result_coupon_rl)
    RelativeLayout coupon_rl;
    @ViewById(R.id.activity_pay_result_coupon_value)
    TextView coupon_tv;
    @ViewById(R.id.activity_pay_result_read_reduce)
    TextView read_reduce_tv;
    @ViewById(R.id.activity_pay_result_read_reduce_rl)
    RelativeLayout read_reduce_rl;
    @ViewById(R.id.activity_pay_result_wechat_rl)
    RelativeLayout wechat_rl;
    @ViewById(R.id.activity_pay_result_wechat_pay)
    TextView wechat_pay_tv;
    @ViewById(R.id.activity_pay_result_first_reduce_rl)
    RelativeLayout first_reduce_rl;
    @ViewById(R.id.activity_pay_result_first_reduce_price)
    TextView frist_reduce_tv;
    @ViewById(R.id.activity_pay_result_ori_price)
    TextView ori_price_tv;
    @ViewById(R.id.activity_pay_result_reduce_price)
    TextView tip_price_tv;

    /**
     * Filled from the payment result and read by DetailClick. It stays 0 until a successful
     * response arrives.
     */
    int bookstore_id;
    /**
     * Built lazily on the first showShareSuccessDialog call and reused afterwards.
     */
    Dialog dialog;
    /**
     * Written by the payment-result callback just before BorrowToBuyFrontTask reads it, so the
     * second request depends on the first having succeeded.
     */
    String order_id;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // ORs the strike-through bit into the existing paint flags so other flags are kept. This
        // makes the original price in the VIP row appear crossed out beside the member price.
        ori_price_tv.getPaint().setFlags(ori_price_tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Starts the request chain that fills the screen and may later show the reward dialog.
        getPayResultTask();
        setTitle("支付结果");
        setRightTitle("完成");
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    /**
     * The right title text set above acts as a done button and simply closes this screen.
     */
    @Click(R.id.title_right_tv)
    void rightAction(){
        finish();
    }

    /**
     * 获取支付结果
     */
    void getPayResultTask(){
        // A null result or a code other than 200 leaves every view as the layout defines it, and
        // the second request is never sent.
        SelfUseHttp.GetPayResult(trade_no, PayResultBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T o) {
                if(null!=o){
                    PayResultBean bean=(PayResultBean)o;
                    if(bean.getCode()==200){
                        bookstore_name.setText(bean.getData().getBook_store_name());
                        bookstore_pic.setImageURI(bean.getData().getBook_store_avatar());
                        bookstore_id=bean.getData().getBook_store_id();
                        // Amounts arrive in hundredths and are divided by 100.0, and concatenating
                        // a double keeps Java's default formatting. For example, 1250 is shown as
                        // "12.5", not "12.50".
                        price_tv.setText(bean.getData().getFinally_price()/100.0+"");
                        // When nothing was saved, the savings line is hidden. Otherwise, with
                        // origin 2000 and final 1250, the text reads "原价20.0元，为你节省7.5元".
                        if(bean.getData().getFinally_price() == bean.getData().getOrigin_price()){
                            tip_price_tv.setVisibility(View.GONE);
                        }else {
                            double reduce_price = (bean.getData().getOrigin_price() - bean.getData().getFinally_price()) / 100.0;
                            tip_price_tv.setVisibility(View.VISIBLE);
                            tip_price_tv.setText("原价" + (bean.getData().getOrigin_price() / 100.0) + "元，为你节省" + reduce_price + "元");
                        }
                        //是否有会员折扣
                        if(bean.getData().getMember_discount()==1){
                            vip_rl.setVisibility(View.GONE);
                        }else {
                            vip_price_tv.setText("会员价"+ (bean.getData().getMember_price() / 100.0) + "元");
                            ori_price_tv.setText("原价："+(bean.getData().getOrigin_price() / 100.0)+"元");
                            vip_rl.setVisibility(View.VISIBLE);
                        }
                        // This row and the three after it follow one pattern: a row is shown only
                        // for a nonzero amount, formatted as hundredths. For example, 300 becomes
                        // "3.0元".
                        if(bean.getData().getCoupon_value()!=0){
                            coupon_tv.setText(bean.getData().getCoupon_value()/100.0+"元");
                            coupon_rl.setVisibility(View.VISIBLE);
                        }else {
                            coupon_rl.setVisibility(View.GONE);
                        }
                        if(bean.getData().getFee_deduction()!=0){
                            read_reduce_tv.setText(bean.getData().getFee_deduction()/100.0+"元");
                            read_reduce_rl.setVisibility(View.VISIBLE);
                        }else {
                            read_reduce_rl.setVisibility(View.GONE);
                        }
                        if(bean.getData().getWechat_amount()!=0){
                            wechat_pay_tv.setText(bean.getData().getWechat_amount()/100.0+"元");
                            wechat_rl.setVisibility(View.VISIBLE);
                        }else{
                            wechat_rl.setVisibility(View.GONE);
                        }
                        if(bean.getData().getFirst_reduce_amount()!=0){
                            frist_reduce_tv.setText(bean.getData().getFirst_reduce_amount()/100.0+"元");
                            first_reduce_rl.setVisibility(View.VISIBLE);
                        }else{
                            first_reduce_rl.setVisibility(View.GONE);
                        }
                        // BorrowToBuyFrontTask takes no parameter and reads this field, so the
                        // field must be set before that call.
                        order_id=bean.getData().getBook_order_id();
                        BorrowToBuyFrontTask();
                    }
                }
            }
        });
    }

    /**
     * Sends order_id to the second endpoint. The isFinishing check stops a dialog from being
     * attached to an activity that is already closing.
     */
    void BorrowToBuyFrontTask(){
        SelfUseHttp.borrowTobuyFront(order_id, BorrowToBuyFrontBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T o) {
                if(null!=o){
                    BorrowToBuyFrontBean bean=(BorrowToBuyFrontBean) o;
                    if(bean.getCode()==200 && !PayResultActivity.this.isFinishing()){
                        showShareSuccessDialog(bean.getData());
                    }
                }
            }
        });
    }

    @Click(R.id.activity_pay_result_bookstore_detail)
    void DetailClick(){
        // Opens the bookstore screen with the id from the payment result. If tapped before that
        // result arrives, the id passed is 0.
        BSBRActivity_.intent(this).extra("id",bookstore_id).start();
    }
    private void showShareSuccessDialog(BorrowToBuyFrontBean.DataBean data) {
        // Views and text are filled only when the dialog is first built. Later calls show it again
        // with the data from the first call.
        if (dialog == null) {
            dialog = new android.app.Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_paysuccess_money, null);
            dialog.setContentView(view);


            //获取Dialog所在的窗体
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER);
            // Wrap-content size combined with centre gravity makes the dialog float at its natural
            // size in the middle of the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; //宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度
            dialogWindow.setAttributes(lp);
            TextView double_tv=(TextView) view.findViewById(R.id.dialog_paysuccess_double);
            TextView money=(TextView)view.findViewById(R.id.dialog_paysuccess_money);
            TextView money_title=(TextView)view.findViewById(R.id.dialog_paysuccess_money_title);
            TextView look_more=(TextView)view.findViewById(R.id.dialog_paysuccess_money_lookmore);
            TextView encourage=(TextView)view.findViewById(R.id.dialog_paysuccess_encourage);
            TextView rule=(TextView)view.findViewById(R.id.dialog_paysuccess_rule);
            TextView coupon_tv=(TextView)view.findViewById(R.id.dialog_paysuccess_money_coupon_tv);
            ImageView close=(ImageView)view.findViewById(R.id.dialog_borrowsuccess_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Unlike the payment rows, total_amount is shown as received, without dividing by 100.
            money.setText(String.valueOf(data.getTotal_amount()));
            // A multiple of 1 hides the line. Otherwise it shows the base amount and the
            // multiplier, for example amount 2 and multiple 3 give "2元x3".
            if(data.getMultiple()==1){
                double_tv.setVisibility(View.GONE);
            }else {
                double_tv.setVisibility(View.VISIBLE);
                double_tv.setText(data.getAmount()+"元x"+data.getMultiple());
            }
            // The coupon text and the link to the coupon list appear only when at least one coupon
            // was granted.
            if(data.getCoupon_count()>0){
                coupon_tv.setVisibility(View.VISIBLE);
                coupon_tv.setText("另获："+data.getCoupon_value()+"元购书抵用券"+data.getCoupon_count()+"张");
                look_more.setVisibility(View.VISIBLE);
            }else {
                coupon_tv.setVisibility(View.GONE);
                look_more.setVisibility(View.GONE);
            }
            // The listener is attached in every case, but the link is hidden when there are no
            // coupons.
            look_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyCouponActivity_.intent(PayResultActivity.this).start();
                }
            });
            encourage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReadEncourageActivity_.intent(PayResultActivity.this).start();
                }
            });
            rule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the rule screen, passing the rule code "A013" under the extra key
                    // "code".
                    AppRuleActivity_.intent(PayResultActivity.this).extra("code","A013").start();
                }
            });

        }

        // Runs on every call, whether the dialog was just built or already existed.
        dialog.show();

    }
}
