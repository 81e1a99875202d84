/*
 * Shows the details of one paid book order. After the views are bound, it requests the order using
 * the id passed in as an extra. It then fills in book info, two ratings, the price breakdown, the
 * payment split and any optional discount rows from the response. The fetched book is kept in a
 * field so the "show book" and "write review" clicks can open other screens with its data; both do
 * nothing until the response has arrived. A third click asks the server for a customer service
 * account and opens a chat with it. Order amounts are in cents and go through the same two-branch
 * formatting throughout.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.Me.OnlineCustomerServiceBean;
import com.obdario.wisdomstudy.bean.borrow.BookOrderDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_paysucceeddetail)
public class PaySucceedDetailActivity extends BaseActivity {

    @ViewById(R.id.order_detail_book_icon)
    SimpleDraweeView book_icon;
    @ViewById(R.id.order_detail_book_name)
    TextView book_name;
    @ViewById(R.id.order_detail_book_author)
    TextView book_author;
    @ViewById(R.id.order_detail_book_publishtime)
    TextView book_publishtime;
    @ViewById(R.id.order_detail_book_douban_num)
    TextView douban_num;
    @ViewById(R.id.order_detail_book_douban_score)
    TextView douban_score;
    @ViewById(R.id.order_detail_book_app_num)
    TextView app_num;
    @ViewById(R.id.order_detail_book_app_score)
    TextView app_score;
    @ViewById(R.id.order_detail_book_douban_rb)
    RatingBar douban_rb;
    @ViewById(R.id.order_detail_book_app_rb)
    RatingBar app_rb;
    @ViewById(R.id.order_detail_consumption)
    TextView consumption;
    @ViewById(R.id.order_detail_price)
    TextView price;
    @ViewById(R.id.order_detail_vipprice)
    TextView vipprice;
    @ViewById(R.id.order_detail_order_id)
    TextView order_id;
    @ViewById(R.id.order_detail_order_time)
    TextView order_time;
    @ViewById(R.id.order_detail_bug_address)
    TextView bug_address;
    @ViewById(R.id.order_detail_borrow_address)
    TextView borrow_address;
    @ViewById(R.id.order_detail_borrow_time)
    TextView borrow_time;
    @ViewById(R.id.order_detail_stata)
    TextView stata;
    @ViewById(R.id.order_detail_pay_type)
    TextView pay_type;
    @ViewById(R.id.order_detail_total_price)
    TextView total_price;
    @ViewById(R.id.order_detail_originalprice)
    TextView originalprice;
    @ViewById(R.id.order_detail_coupon_ll)
    LinearLayout coupon_ll;
    @ViewById(R.id.order_detail_coupon_price)
    TextView coupon_price;
    @ViewById(R.id.order_detail_myvipprice)
    TextView myvipprice;
    @ViewById(R.id.order_detail_first_reduce_ll)
    LinearLayout first_reduce_ll;
    @ViewById(R.id.order_detail_firstreduce_price)
    TextView firstreduce_price;
    @ViewById(R.id.order_overtime_ll)
    LinearLayout overtime_ll;
    @ViewById(R.id.order_overtime_redece)
    TextView overtime_reduce;
    @ViewById(R.id.order_detail_pay_balancell)
    LinearLayout pay_balancell;
    @ViewById(R.id.order_detail_pay_balance)
    TextView pay_balance;
    @ViewById(R.id.order_detail_pay_balance_line)
    View pay_balance_line;
    @ViewById(R.id.order_detail_pay_weixinll)
    LinearLayout pay_weixinll;
    @ViewById(R.id.order_detail_pay_weixin)
    TextView pay_weixin;
    @ViewById(R.id.order_detail_pay_weixin_line)
    View pay_weixin_line;
    @ViewById(R.id.order_detail_pay_practical)
    TextView pay_practical;
    /**
     * Injected from the starting intent; used as the key for the detail request and handed on to
     * the review screen so the review is tied to this order.
     */
    @Extra("order_id")
    String mOrder_id;
    @Extra("status")
    String status;
    @ViewById(R.id.activity_paysucceeddetail_bargain_price)
    TextView bargain_price;
    @ViewById(R.id.activity_paysucceeddetail_bargain_ll)
    LinearLayout bargain_ll;

    /**
     * Set only inside the detail response callback, so it stays null until the request succeeds;
     * the click handlers check for null before using it.
     */
    BookOrderDetailBean.DataBean.BookBean bookBean;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The views are already bound at this point, which the request needs because its callback
        // writes straight into them.
        setNormalNavigationForBlue();
        setTitle("订单详情");
        // Adds strike-through while keeping the flags already on the paint.
        originalprice.getPaint().setFlags(originalprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        getBookOrderDetail();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Opens the book's own detail screen by id; a tap before the order has loaded is ignored.
     */
    @Click(R.id.order_detail_show_book)
    void bookAction() {
        if (bookBean != null) {
            BookDetailActivity_.intent(this).extra("book_id", bookBean.getId()).start();
        }
    }

    @Click(R.id.order_detail_connect)
    void relationAction() {

        // The response comes back through the listener; a null body is dropped and nothing is
        // shown.
        BookRackHttp.getOnlineCustomerService(OnlineCustomerServiceBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T body) {
                if (body != null) {
                    OnlineCustomerServiceBean bean = (OnlineCustomerServiceBean) body;
                    // Only code 200 counts as success; its data's accid is the chat partner, while
                    // any other code shows the server's message in the progress HUD.
                    if(bean.getCode()==200){
                        NimUIKit.startP2PSession(PaySucceedDetailActivity.this, bean.getData().getAccid());
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }

                }
            }
        });
    }

    @Click(R.id.order_detail_write)
    void writeAction() {
        // Joins the authors with commas and then cuts the trailing one, e.g. ["A","B"] gives
        // "A,B," then "A,B". The length check matters for an empty list, where substring(0, -1)
        // would throw.
        String author = "";
        if (bookBean != null) {
            for (String str : bookBean.getAuthor()) {
                author = author + str + ",";
            }
            if(author.length()>0){
                author=author.substring(0,author.length()-1);
            }
            // The book id is sent as a String, and the joined author line is sent instead of the
            // list.
            WriteReviewActivity_.intent(this).extra("img", bookBean.getImg()).extra("author",
                    author).extra("title", bookBean.getTitle()).extra("id", String.valueOf(bookBean.getId())).extra("book_order_id", mOrder_id).start();
        }

    }

    void getBookOrderDetail() {
        // Runs only from doSomethingAfterViews; each field below is filled from the same response
        // object.
        BookRackHttp.getBookOrderDetail(mOrder_id, BookOrderDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T body) {
                if (body != null) {
                    BookOrderDetailBean bean = (BookOrderDetailBean) body;
                    bookBean=bean.getData().getBook();

                    // A null or empty image URL leaves the icon unchanged instead of loading
                    // nothing.
                    if (!TextUtils.isEmpty(bean.getData().getBook().getImg())) {
                        book_icon.setImageURI(bean.getData().getBook().getImg());
                    }
                    book_name.setText(bean.getData().getBook().getTitle());
                    String author = "";
                    for (String str : bean.getData().getBook().getAuthor()) {
                        author = author + str + ",";
                    }
                    if(author.length()>0){
                        author=author.substring(0,author.length()-1);
                    }
                    book_author.setText(author);
                    book_publishtime.setText("出版时间：" + bean.getData().getBook().getPubdate());

                    // Amounts come in cents; decimals are shown only when the value is not a whole yuan
                    if (bean.getData().getUser_order().getFinally_price() % 100 > 0) {
                        // Example: 1250 % 100 = 50, so 1250 / 100.00 shows "12.5". 1200 falls to
                        // the integer branch, where 1200 / 100 shows "12" rather than "12.0". A
                        // value like 1205 shows "12.05", but 1250 never gets a trailing zero.
                        consumption.setText(String.valueOf(bean.getData().getUser_order().getFinally_price() / 100.00));
                    } else {
                        consumption.setText(String.valueOf(bean.getData().getUser_order().getFinally_price() / 100));
                    }

                    douban_num.setText("豆瓣" + bean.getData().getBook().getRating_count() + "人评论");
                    // The bar gets half the numeric score, e.g. 8.6 becomes 4.3, while the text
                    // beside it shows the unhalved 8.6; the same applies to the app rating below.
                    douban_rb.setRating(bean.getData().getBook().getRating() / 2.0F);
                    douban_score.setText(String.valueOf(bean.getData().getBook().getRating()));
                    app_num.setText("智慧" + bean.getData().getBook().getWd_rating_count() + "人评论");
                    app_rb.setRating(bean.getData().getBook().getWd_rating() / 2.0F);
                    app_score.setText(String.valueOf(bean.getData().getBook().getWd_rating()));

                    // Unlike the order amounts, the book price is printed exactly as returned,
                    // with no cents conversion.
                    price.setText(String.valueOf(bean.getData().getBook().getPrice()));

                    if (bean.getData().getUser_order().getMember_price() % 100 > 0) {
                        vipprice.setText("会员价:" + bean.getData().getUser_order().getMember_price() / 100.00 + "元");
                    } else {
                        vipprice.setText("会员价:" + bean.getData().getUser_order().getMember_price() / 100 + "元");
                    }

                    order_id.setText(bean.getData().getSerial_number());
                    order_time.setText(DateUtil.DateTZ2Normal(bean.getData().getUser_order().getCreated_at()));
                    bug_address.setText(bean.getData().getUser_order().getBuy_store_name());
                    borrow_address.setText(bean.getData().getBorrow_store_name());
                    borrow_time.setText(DateUtil.DateTZ2Normal(bean.getData().getBorrow_at()));

                    // The payment type string from the server is shown as is, with no mapping.
                    pay_type.setText(bean.getData().getUser_order().getPay_type());


                    // Origin price, coupon and member discount all use the cents rule from the
                    // top; coupon and discount get a leading minus.
                    if (bean.getData().getUser_order().getOrigin_price() % 100 > 0) {
                        total_price.setText(bean.getData().getUser_order().getOrigin_price() / 100.00 + "元");
                    } else {
                        total_price.setText(bean.getData().getUser_order().getOrigin_price() / 100 + "元");
                    }
                    if (bean.getData().getUser_order().getCoupon_value() % 100 > 0) {
                        coupon_price.setText("-" + bean.getData().getUser_order().getCoupon_value() / 100.00 + "元");
                    } else {
                        coupon_price.setText("-" + bean.getData().getUser_order().getCoupon_value() / 100 + "元");
                    }
                    if (bean.getData().getUser_order().getMember_discount_amount() % 100 > 0) {
                        myvipprice.setText("-" + bean.getData().getUser_order().getMember_discount_amount() / 100.00 + "元");
                    } else {
                        myvipprice.setText("-" + bean.getData().getUser_order().getMember_discount_amount() / 100 + "元");
                    }

                    // The coupon text was already set above even when zero; only this check
                    // decides whether its row is seen.
                    if (bean.getData().getUser_order().getCoupon_value() > 0) {
                        coupon_ll.setVisibility(View.VISIBLE);
                    } else {
                        coupon_ll.setVisibility(View.GONE);
                    }
                    // The first-order reduction text is only written when the row will be shown,
                    // e.g. 300 gives "-3元", 250 gives "-2.5元".
                    if (bean.getData().getUser_order().getFirst_reduce_amount() > 0) {
                        first_reduce_ll.setVisibility(View.VISIBLE);
                        if (bean.getData().getUser_order().getFirst_reduce_amount() % 100 > 0) {
                            firstreduce_price.setText("-" + bean.getData().getUser_order().getFirst_reduce_amount() / 100.00 + "元");
                        } else {
                            firstreduce_price.setText("-" + bean.getData().getUser_order().getFirst_reduce_amount() / 100 + "元");
                        }
                    } else {
                        first_reduce_ll.setVisibility(View.GONE);
                    }
                    if (bean.getData().getUser_order().getBorrow_fee() > 0) {
                        overtime_ll.setVisibility(View.VISIBLE);
                        // This always divides by 100.00, so a fee of 500 shows as "-5.0元", not
                        // "-5元" as the other rows would.
                        overtime_reduce.setText("-" + bean.getData().getUser_order().getBorrow_fee() / 100.00 + "元");
                    } else {
                        overtime_ll.setVisibility(View.GONE);
                    }


                    // Balance and WeChat amounts are always written, even when zero; their
                    // surrounding rows and divider lines are not shown or hidden here.
                    if (bean.getData().getUser_order().getBalance_amount() % 100 > 0) {
                        pay_balance.setText(bean.getData().getUser_order().getBalance_amount() / 100.00 + "元");
                    } else {
                        pay_balance.setText(bean.getData().getUser_order().getBalance_amount() / 100 + "元");
                    }

                    if (bean.getData().getUser_order().getWechat_amount() % 100 > 0) {
                        pay_weixin.setText(bean.getData().getUser_order().getWechat_amount() / 100.00 + "元");
                    } else {
                        pay_weixin.setText(bean.getData().getUser_order().getWechat_amount() / 100 + "元");
                    }

                    // Same amount and rule as the consumption field at the top, here with a
                    // currency sign in front.
                    if (bean.getData().getUser_order().getFinally_price() % 100 > 0) {
                        pay_practical.setText("￥" + bean.getData().getUser_order().getFinally_price() / 100.00);
                    } else {
                        pay_practical.setText("￥" + bean.getData().getUser_order().getFinally_price() / 100);
                    }

                    // has_bargain is both a flag and an amount: 0 hides the row, and any other
                    // value is taken as the bargain amount in cents.
                    if(bean.getData().getUser_order().getHas_bargain()==0){
                        bargain_ll.setVisibility(View.GONE);
                    }else {
                        bargain_ll.setVisibility(View.VISIBLE);

                        // The branch order is the reverse of the others but gives the same result:
                        // 300 hits the integer branch and shows "-3元", while 350 shows "-3.5元".
                        if(bean.getData().getUser_order().getHas_bargain()%100==0){
                            bargain_price.setText("-"+bean.getData().getUser_order().getHas_bargain()/100+"元");
                        }else {
                            bargain_price.setText("-"+bean.getData().getUser_order().getHas_bargain()/100.00+"元");
                        }
                    }

                }
            }
        });
    }
}
