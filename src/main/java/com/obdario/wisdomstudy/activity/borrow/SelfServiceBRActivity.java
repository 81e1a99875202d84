/*
 * Shows a self-service borrow order identified by the order_id extra and lets the user confirm or
 * cancel it. Once views are bound, getBorrowInfo loads the order detail, stores it in bean and
 * fills the book fields. bookAction and the two button handlers read bean, so they act as if
 * nothing is loaded until that response arrives. Confirming or cancelling sends the matching
 * request for the same order_id and, on success, closes the screen. A confirmed borrow then opens
 * NoBodyBorrowActivity_ with an isWhiteList flag that depends on the response code.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.borrow.BookOrderDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自助借阅
 */
@EActivity(R.layout.activity_selfservicebr)
public class SelfServiceBRActivity extends BaseActivity {

    /**
     * Order key passed to all three requests and to every tracking payload; nothing here checks it
     * for null or empty.
     */
    @Extra("order_id")
    String order_id;

    @ViewById(R.id.activity_selfservicebr_stata)
    TextView stata;

    @ViewById(R.id.activity_selfservicebr_bookicon)
    SimpleDraweeView bookicon;
    @ViewById(R.id.activity_selfservicebr_bookname)
    TextView bookname;
    @ViewById(R.id.activity_selfservicebr_author)
    TextView bookauthor;
    @ViewById(R.id.activity_selfservicebr_publishing)
    TextView bookpublishing;
    @ViewById(R.id.activity_selfservicebr_price)
    TextView bookprice;
    @ViewById(R.id.activity_selfservicebr_num)
    TextView num;
    @ViewById(R.id.activity_selfservicebr_isbn)
    TextView bookisbn;

    @Click(R.id.activity_common_nav_left_iv)
    void backAction() {
        finish();
    }

    @Click(R.id.activity_selfservicebr_book_rl)
    void bookAction() {
        // Before the detail response arrives bean is null, and the detail screen gets book_id 0
        // instead of a real id.
        BookDetailActivity_.intent(this).extra("book_id", bean == null ? 0 : bean.getData().getBook().getId()).start();
    }

    /**
     * Order detail from the last non-null response of getBorrowInfo; it stays null until then, and
     * the button handlers use that null to skip tracking.
     */
    BookOrderDetailBean bean;

    /**
     * Both buttons read bean for the tracking payload, so tracking is skipped until getBorrowInfo
     * has returned a result. The event is sent before the request, and a JSONException only
     * skips tracking; the cancel or borrow call still runs.
     */
    @Click(R.id.activity_selfservieb_cancle_btn)
    void cancelAction(){
        if (bean != null) try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("书店ID", bean.getData().getBorrow_store_id());
            jsonObject.put("书籍ID", bean.getData().getBook().getId());
            jsonObject.put("订单ID", order_id);
            ZhugeSDK.getInstance().track(getApplicationContext(), "（无人书店）取消借阅", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request runs whether or not bean is loaded, since it needs only order_id.
        cancelBorrow();
    }

    @Click(R.id.activity_selfservice_borrow_btn)
    void borrowAction(){
        if (bean != null) try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("书店ID", bean.getData().getBorrow_store_id());
            jsonObject.put("书籍ID", bean.getData().getBook().getId());
            jsonObject.put("订单ID", order_id);
            ZhugeSDK.getInstance().track(getApplicationContext(), "（无人书店）确定借阅", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        borrow();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        // Loading starts here, after view injection, because the response handler writes straight
        // into the injected TextViews.
        getBorrowInfo();
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    //获取借阅信息
    void getBorrowInfo(){
        // The black mask blocks touches while the detail loads; it is dismissed first in the
        // callback, whatever the result.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getBookOrderDetail(order_id, BookOrderDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                // A null result leaves bean null and the views empty, with no message shown.
                if (result != null) {
                    bean = (BookOrderDetailBean) result;
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("书店ID", bean.getData().getBorrow_store_id());
                        jsonObject.put("书籍ID", bean.getData().getBook().getId());
                        jsonObject.put("订单ID", order_id);
                        ZhugeSDK.getInstance().track(getApplicationContext(), "（无人书店）扫二维码借书", jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if(!TextUtils.isEmpty(bean.getData().getBook().getImg())){
                        bookicon.setImageURI(bean.getData().getBook().getImg());
                    }

                    bookname.setText(bean.getData().getBook().getTitle());
                    String author="";
                    // Authors are joined with commas and the trailing comma is cut, so ["A", "B"]
                    // gives "A,B" and an empty list leaves an empty string.
                    for (String s:bean.getData().getBook().getAuthor()) {
                        author += s+",";
                    }
                    if(author.length()>0) author=author.substring(0, author.length() - 1);
                    bookauthor.setText(author);

                    bookpublishing.setText(bean.getData().getBook().getPublisher());
                    // Price is shown as the value the bean returns, with no division or currency
                    // sign.
                    bookprice.setText(String.valueOf(bean.getData().getBook().getPrice()));
                    num.setText(bean.getData().getBook().getUnique_code());
                    bookisbn.setText(bean.getData().getBook().getIsbn13());

                }
            }
        });

    }

    //取消借阅
    void cancelBorrow(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.cancelBorrowOrder(order_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result != null) {
                    // Local response object; it shadows the bean field, which keeps the loaded
                    // order detail.
                    BaseBean bean = (BaseBean) result;
                    // Only code 200 closes the screen; any other code shows the server message and
                    // the user stays on the order.
                    if (bean.getCode() == 200) {
                        finish();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //确定借阅
    void borrow(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.userConfirmToBorrow(order_id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                mSVProgressHUD.dismissImmediately();
                if (result != null) {
                    BaseBean bean = (BaseBean) result;
                    // Code 200 opens the result page with isWhiteList true and code 412 opens it
                    // with false; both finish this screen first, so back does not return to the
                    // confirmed order.
                    if (bean.getCode() == 200) {
                        finish();
                        ZhugeSDK.getInstance().track(getApplicationContext(),"（无人书店）进入操作结果成功页面");
                        NoBodyBorrowActivity_.intent(SelfServiceBRActivity.this).extra("isWhiteList",true).start();
                    } else if(bean.getCode()==412){
                        finish();
                        ZhugeSDK.getInstance().track(getApplicationContext(),"（无人书店）进入操作结果失败页面");
                        NoBodyBorrowActivity_.intent(SelfServiceBRActivity.this).extra("isWhiteList",false).start();
                    }else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
