/*
 * Shows the store from the launch extras at once, then getPartners loads the partners of activity
 * id and hands them to the adapter. A tap on the store row opens BSBRActivity_ with book_store_id.
 */
package com.obdario.wisdomstudy.activity.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.adapter.activity.PartnerAdapter;
import com.obdario.wisdomstudy.bean.activity.PartnerBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * The people who joined an activity, under the bookstore that holds it; the store opens its rack.
 */
@EActivity(R.layout.activity_partner)
public class PartnerActivity extends BaseActivity {

    @ViewById(R.id.activity_partner_store_avatar)
    SimpleDraweeView storeAvatar;
    @ViewById(R.id.activity_partner_store_name)
    TextView storeName;
    @ViewById(R.id.activity_partner_rv)
    RecyclerView recyclerView;

    /**
     * Activity whose partners are listed; sent to getActivityPartners.
     */
    @Extra("id")
    int id;
    /**
     * Store opened by storeAction; not used for the request.
     */
    @Extra("book_store_id")
    int book_store_id;
    @Extra("storeurl")
    String storeurl;
    @Extra("storename")
    String storename;

    PartnerAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("活动伙伴");
        // An empty url leaves the avatar with its default image.
        if (!TextUtils.isEmpty(storeurl)) {
            storeAvatar.setImageURI(storeurl);
        }
        storeName.setText(storename);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartnerAdapter(this);
        recyclerView.setAdapter(adapter);
        getPartners();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Click(R.id.activity_partner_store_ll)
    void storeAction() {
        BSBRActivity_.intent(this).extra("id", book_store_id).start();
    }

    void getPartners() {
        // The list is fetched once with the fixed argument "1"; nothing here asks for more.
        SelfUseHttp.getActivityPartners(String.valueOf(id), "1", PartnerBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    PartnerBean bean = (PartnerBean) t;
                    if (bean.getCode() == 200) {
                        // A successful response replaces the adapter's list as a whole.
                        adapter.setList(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An error code shows the server message and leaves the list as it was.
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }
}
