/*
 * Shows the confirmation of a book purchase order given by the order_id extra, lets the user pick
 * a coupon, and submits the order for payment. On view setup it fires two independent requests:
 * getWaitConfirmOrderInfo fills the book, price, discount and store fields, and
 * getCouponStatusCount fills the coupon line with the number of unused coupons. Choosing a coupon
 * starts ChooseDCActivity_ for result 100, and onActivityResult stores the returned coupon id and
 * reloads the order info. Submitting creates the purchase order with the current coupon_id, opens
 * BuyPayActivity_ with the returned trade number and closes this screen.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.orderform.ChooseDCActivity_;
import com.obdario.wisdomstudy.activity.wallet.BuyPayActivity_;
import com.obdario.wisdomstudy.activity.wallet.DiscountActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.obdario.wisdomstudy.bean.borrow.ConfirmOrderInfoBean;
import com.obdario.wisdomstudy.bean.wallet.CouponStatusBean;
import com.obdario.wisdomstudy.bean.wallet.WaitPayOrderBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 确认订单
 */
@EActivity(R.layout.activity_sureorder)
public class SureOrderActivity extends BaseActivity {

    @ViewById(R.id.activity_sureorder_book_icon)
    SimpleDraweeView book_icon;
    @ViewById(R.id.activity_sureorder_overtime_price)
    TextView overtime_price;
    @ViewById(R.id.activity_sureorder_timeout_price)
    TextView timeout_price;
    @ViewById(R.id.activity_sureorder_overtime_ll)
    LinearLayout overtime_ll;
    @ViewById(R.id.activity_sureorder_book_name)
    TextView book_name;
    @ViewById(R.id.activity_sureorder_book_author)
    TextView book_author;
    @ViewById(R.id.activity_sureorder_book_publishtime)
    TextView book_publishtime;
    @ViewById(R.id.activity_sureorder_borrow_date)
    TextView borrow_date;
    @ViewById(R.id.activity_sureorder_borrow_price)
    TextView borrow_price;
    @ViewById(R.id.activity_sureorder_borrow_bugprice)
    TextView borrow_bugprice;
    @ViewById(R.id.activity_sureorder_borrow_vipprice)
    TextView borrow_vipprice;
    @ViewById(R.id.activity_sureorder_address)
    TextView address;
    @ViewById(R.id.activity_sureorder_coupon_price)
    TextView coupon_price;
    @ViewById(R.id.activity_sureorder_firstorder_price)
    TextView firstorder_price;
    @ViewById(R.id.activity_sureorder_youhui_price)
    TextView youhui_price;
    @ViewById(R.id.activity_sureorder_apply_price)
    TextView apply_price;
    @ViewById(R.id.activity_sureorder_firstorder_ll)
    LinearLayout firstorder_ll;
    @ViewById(R.id.activity_sureorder_pay_type)
    TextView pay_type;
    @ViewById(R.id.activity_sureorder_balance)
    TextView balance;
    @ViewById(R.id.activity_sureorder_bargain_ll)
    LinearLayout bargain_ll;
    @ViewById(R.id.activity_sureorder_bargain_price)
    TextView bargain_price;

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("确认订单");

        setRightTitle("我要砍价");

        // Both requests run in parallel with no ordering between their callbacks; on first load
        // coupon_id is null, so only getCouponStatusCount writes coupon_price.
        getWaitConfirmOrderInfo();

        getCouponStatusCount();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Click(R.id.normal_common_nav_right2_tv)
    void rightAction() {
        ZhugeSDK.getInstance().track(getApplicationContext(),"进入砍价页面");
        // The bargain screen receives the same order id; it is started without a request code, so
        // prices here are not reloaded when it returns.
        DiscountActivity_.intent(this).extra("order_id",mOrder_id).start();
    }

    @Click(R.id.activity_sureorder_submit_btn)
    void submitAction(){
        ZhugeSDK.getInstance().track(getApplicationContext(),"提交订单");
        // coupon_id is null or empty unless a coupon was picked through onActivityResult, and it
        // is sent as it stands.
        createBuyBookOrder();
    }

    @Click(R.id.activity_sureorder_topup_tv)
    void topupAction(){
        TopUpActivity_.intent(this).start();
    }

    @Click(R.id.activity_sureorder_tip_iv)
    void tipAction() {
        // firstorder_value is set only by an order-info response with a nonzero first-order
        // reduction, so the tip text depends on that response having arrived.
        showTip1Dialog("首次购买即可享受" + firstorder_value + "元阅读补贴。");
    }

    @Click(R.id.activity_sureorder_book_rl)
    void bookAction(){
        // bookBean is set only by a successful order-info response, so taps before that do
        // nothing.
        if(bookBean!=null)
            BookDetailActivity_.intent(this).extra("book_id", bookBean.getId()).start();
    }

    @Extra("order_id")
    String mOrder_id;

    /**
     * Book of the last successful order-info response, read by bookAction for the detail link.
     */
    ConfirmOrderInfoBean.DataBean.BookBean bookBean;

    @Click(R.id.activity_sureorder_choose_coupon_rl)
    void chooseCuponAction(){
        // Passes the current coupon id, null on the first pick; request code 100 is the one
        // onActivityResult handles.
        ChooseDCActivity_.intent(this).extra("id",coupon_id).startForResult(100);
    }

    //获取确认订单信息
    void getWaitConfirmOrderInfo(){
        // coupon_flag starts null and is switched to "1" here whenever a coupon id is set; nothing
        // in this class sets it back, so later requests without a coupon still send "1".
        if(!TextUtils.isEmpty(coupon_id)){
            coupon_flag="1";
        }
        BookRackHttp.getWaitConfirmOrderInfo(mOrder_id,coupon_id,coupon_flag, ConfirmOrderInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null) {
                    ConfirmOrderInfoBean bean = (ConfirmOrderInfoBean) result;
                    // Only code 200 updates the views; other codes show the server message and
                    // leave the previous values in place.
                    if (bean.getCode() == 200) {
                        bookBean = bean.getData().getBook();
                        if (!TextUtils.isEmpty(bean.getData().getBook().getImg())) {
                            book_icon.setImageURI(bean.getData().getBook().getImg());
                        }
                        book_name.setText(bean.getData().getBook().getTitle());

                        String author = "";
                        // Authors are joined with commas and the trailing comma is cut, so ["A",
                        // "B"] becomes "A,B".
                        for (String s : bean.getData().getBook().getAuthor()) {
                            author += s + ",";
                        }
                        if (author.length() > 0)
                            author = author.substring(0, author.length() - 1);
                        book_author.setText(author);

                        book_publishtime.setText("出版时间：" + bean.getData().getBook().getPubdate());
                        borrow_date.setText(String.valueOf(bean.getData().getRead_date()));

                        if (bean.getData().getFee_deduction() % 100 > 0) {
                            borrow_price.setText(String.valueOf(bean.getData().getFee_deduction()/100.0));
                        } else {
                            borrow_price.setText(String.valueOf(bean.getData().getFee_deduction()/100.0));
                        }

                        borrow_bugprice.setText(String.valueOf(bean.getData().getBook().getPrice()));

                        // Money fields are divided by 100 for display. A remainder picks division
                        // by 100.0, so 1250 gives 12.5, while a multiple of 100 such as 1200 takes
                        // the branch that divides by the integer 100.
                        if (bean.getData().getUser_order().getMember_price() % 100 > 0) {
                            borrow_vipprice.setText("会员价:" + bean.getData().getUser_order().getMember_price() / 100.0 + "元");
                        } else {
                            borrow_vipprice.setText("会员价:" + bean.getData().getUser_order().getMember_price() / 100 + "元");
                        }

                        address.setText(bean.getData().getBorrow_store_name());

                        // The coupon saving replaces the count text only when a coupon id is set;
                        // otherwise coupon_price keeps the text from getCouponStatusCount or
                        // onActivityResult.
                        if(!TextUtils.isEmpty(coupon_id)){
                            if (bean.getData().getUser_order().getCoupon_value() % 100 > 0) {
                                coupon_price.setText("-" + bean.getData().getUser_order().getCoupon_value() / 100.0 + "元");
                            } else {
                                coupon_price.setText("-" + bean.getData().getUser_order().getCoupon_value() / 100 + "元");
                            }
                        }

                        // A zero first-order reduction hides its row and leaves firstorder_value
                        // unchanged; otherwise the value is stored for the tip dialog as well as
                        // shown.
                        if (bean.getData().getUser_order().getFirst_reduce_amount() == 0) {
                            firstorder_ll.setVisibility(View.GONE);
                        } else if (bean.getData().getUser_order().getFirst_reduce_amount() % 100 > 0) {
                            firstorder_price.setText("-" + bean.getData().getUser_order().getFirst_reduce_amount() / 100.0 + "元");
                            firstorder_value= String.valueOf(bean.getData().getUser_order().getFirst_reduce_amount() / 100.0);
                        } else {
                            firstorder_price.setText("-" + bean.getData().getUser_order().getFirst_reduce_amount() / 100 + "元");
                            firstorder_value= String.valueOf(bean.getData().getUser_order().getFirst_reduce_amount() / 100);
                        }

                        pay_type.setText(bean.getData().getUser_order().getPay_type());

                        if (bean.getData().getUser_order().getFinally_price() % 100 > 0) {
                            apply_price.setText("￥" + bean.getData().getUser_order().getFinally_price() / 100.0);
                        } else {
                            apply_price.setText("￥" + bean.getData().getUser_order().getFinally_price() / 100);
                        }

                        if (bean.getData().getUser_order().getDiscount_price() % 100 > 0) {
                            youhui_price.setText("已优惠" + bean.getData().getUser_order().getDiscount_price() / 100.0 + "元");
                        } else {
                            youhui_price.setText("已优惠" + (int) bean.getData().getUser_order().getDiscount_price() / 100 + "元");
                        }

                        // The overtime row is shown only for a positive fee deduction, and its
                        // amount always uses division by 100.0, so 300 shows -3.0元.
                        if(bean.getData().getFee_deduction()>0){
                            overtime_ll.setVisibility(View.VISIBLE);
                            overtime_price.setText("-"+(bean.getData().getFee_deduction()/100.0)+"元");
                        }else {
                            overtime_ll.setVisibility(View.GONE);
                        }

                        // has_bargain doubles as the bargain amount: zero hides the row, and any
                        // other value is shown as a negative amount, so 550 shows -5.5元.
                        if(bean.getData().getUser_order().getHas_bargain()==0){
                            bargain_ll.setVisibility(View.GONE);
                        }else {
                            bargain_ll.setVisibility(View.VISIBLE);
                            if(bean.getData().getUser_order().getHas_bargain()%100==0){
                                bargain_price.setText("-"+bean.getData().getUser_order().getHas_bargain()/100+"元");
                            }else {
                                bargain_price.setText("-"+(bean.getData().getUser_order().getHas_bargain()/100.0)+"元");
                            }
                        }

                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Coupon selection state: coupon_id and coupon_value come from the chooser result, coupon_flag
     * goes with the order-info request, and firstorder_value feeds the tip dialog.
     */
    String coupon_id;
    String coupon_flag;
    String coupon_value;
    String firstorder_value;
    /**
     * Cached unused-coupon count, so onActivityResult can restore the count text without a new
     * request; it stays 0 until getCouponStatusCount succeeds.
     */
    int noUseCouponCount;

    //优惠券数量
    void getCouponStatusCount(){
        SelfUseHttp.getCouponStatusCount("1",CouponStatusBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if(result!=null){
                    CouponStatusBean bean= (CouponStatusBean) result;
                    if(bean.getCode()==200){
                        noUseCouponCount=bean.getData().getNoUseCouponCount();
                        // Zero shows the no-coupon text and any other count is shown with 张可用, so
                        // 3 gives "3张可用".
                        if(bean.getData().getNoUseCouponCount()==0){
                            coupon_price.setText("无可用优惠券");
                        }else {
                            coupon_price.setText(bean.getData().getNoUseCouponCount()+"张可用");
                        }
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //创建购买图书订单
    void createBuyBookOrder(){
        BookRackHttp.createBuyBookOrder(mOrder_id,coupon_id, WaitPayOrderBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if(result!=null){
                    WaitPayOrderBean bean= (WaitPayOrderBean) result;
                    if(bean.getCode()==200){
                        // The pay screen takes the server's out_trade_no, not this order id, and
                        // this screen closes so back does not return to an already submitted
                        // order.
                        BuyPayActivity_.intent(SureOrderActivity.this)
                                .extra("order_id",bean.getData().getOut_trade_no())
                                .start();
                        finish();
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the coupon chooser's request code is handled, and a null data intent changes
        // nothing.
        if (requestCode == 100 && data != null) {
            coupon_value = data.getStringExtra("value");
            coupon_id = data.getStringExtra("id");
            // An empty id means no coupon: the flag is set to "1" and the count text is restored,
            // because the reload below will not write coupon_price without an id.
            if(TextUtils.isEmpty(coupon_id)){
                coupon_flag="1";
                if(noUseCouponCount==0){
                    coupon_price.setText("无可用优惠券");
                }else {
                    coupon_price.setText(noUseCouponCount+"张可用");
                }
            }
            // Reloads the order info with the new coupon_id and flag, so every price field is
            // refreshed from the response.
            getWaitConfirmOrderInfo();
        }
    }

    private Dialog tip1Dialog;

    /**
     * The dialog is built once and then reused, so the message text and full-window size are set
     * only on the first call; later calls just show it again.
     */
    void showTip1Dialog(String msgStr) {
        if (tip1Dialog == null) {
            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);
            // Outside taps do not close it; only the 确定 button or the back key does.
            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);
            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");
            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tip1Dialog.dismiss();
                }
            });
        }
        tip1Dialog.show();
    }
}
