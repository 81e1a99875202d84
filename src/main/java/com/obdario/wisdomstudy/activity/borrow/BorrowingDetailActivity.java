/*
 * Loads one book order by the "order_id" extra and fills the cover, title, authors, serial number,
 * borrow store and borrow time from the answer. The state label is set from stateText before the
 * request goes out, so it shows even when the request fails or returns no data.
 */
package com.obdario.wisdomstudy.activity.borrow;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.borrow.BookOrderDetailBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Order detail of a book that is borrowed now. The screens for the other states of a book order
 * (returned, waiting to be borrowed, waiting for payment) extend it and name their state.
 */
@EActivity(R.layout.activity_book_order_detail)
public class BorrowingDetailActivity extends BaseActivity {

    @ViewById(R.id.book_order_detail_book_icon)
    SimpleDraweeView book_icon;
    @ViewById(R.id.book_order_detail_book_name)
    TextView book_name;
    @ViewById(R.id.book_order_detail_book_author)
    TextView book_author;
    @ViewById(R.id.book_order_detail_state)
    TextView state;
    @ViewById(R.id.book_order_detail_order_id)
    TextView order_id;
    @ViewById(R.id.book_order_detail_borrow_address)
    TextView borrow_address;
    @ViewById(R.id.book_order_detail_borrow_time)
    TextView borrow_time;

    /**
     * Sent to the server unchanged as the order to load.
     */
    @Extra("order_id")
    String mOrder_id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("订单详情");
        state.setText(stateText());
        getBookOrderDetail();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    /**
     * Default label for a borrowed book; a subclass returns its own label and keeps the rest of
     * the screen.
     */
    String stateText() {
        return "已借阅";
    }

    void getBookOrderDetail() {
        BookRackHttp.getBookOrderDetail(mOrder_id, BookOrderDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T body) {
                // A null answer leaves the views as laid out and shows no message.
                if (body != null) {
                    BookOrderDetailBean bean = (BookOrderDetailBean) body;
                    // An answer without data also leaves the screen unfilled.
                    if (bean.getData() == null) {
                        return;
                    }
                    // The cover is set only for a non-empty image address; otherwise the view
                    // keeps its default.
                    if (!TextUtils.isEmpty(bean.getData().getBook().getImg())) {
                        book_icon.setImageURI(bean.getData().getBook().getImg());
                    }
                    book_name.setText(bean.getData().getBook().getTitle());
                    // The author list is joined with commas into one line.
                    book_author.setText(TextUtils.join(",", bean.getData().getBook().getAuthor()));
                    order_id.setText(bean.getData().getSerial_number());
                    borrow_address.setText(bean.getData().getBorrow_store_name());
                    // DateUtil.DateTZ2Normal turns the borrow time into its display form.
                    borrow_time.setText(DateUtil.DateTZ2Normal(bean.getData().getBorrow_at()));
                }
            }
        });
    }
}
