/*
 * Loads one notification by the `id` extra and shows its title, time and content. It also keeps
 * the notification's type and link id so that a click can open the screen that type points to.
 * `doSomethingAfterViews` starts the request, and the result listener fills `typeString` and
 * `typeLinkId`, which `doSomethingOnClick` reads. A click before a successful response therefore
 * does nothing. When the loaded notification has status 0, the bean is posted on EventBus, and
 * `NotificationListActivity.onEvent` receives it and reloads its list.
 */
package com.obdario.wisdomstudy.activity.notification;

import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.homepage.EssayDetailActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyCouponActivity_;
import com.obdario.wisdomstudy.bean.notification.NotificationDetailBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_notification_detail_borrow)
public class NotificationDetailActivity extends BaseActivity {
    /**
     * Notification id as a string; `NotificationListActivity.onItemClick` fills it from the
     * clicked row's id, and it is sent unchanged to `getNotificationDetail`.
     */
    @Extra("id")
    String id;
    @ViewById(R.id.activity_notification_detail_borrow_goto)
    TextView goto_tv;
    @ViewById(R.id.activity_notification_detail_borrow_time)
    TextView time_tv;
    @ViewById(R.id.activity_notification_detail_borrow_title)
    TextView title_tv;
    @ViewById(R.id.activity_notification_detail_borrow_description)
    TextView description_tv;
    /**
     * Notification type from the server; stays null until a response with code 200 arrives.
     */
    String typeString;
    /**
     * Its meaning depends on `typeString`: for "comment", "essay" and "activity" it is parsed as
     * an integer id, for "url" it is the address opened, and the other types ignore it.
     */
    String typeLinkId;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
            setNormalNavigationForBlue();
        setTitle("通知");
        getNotificationDetail();
    }

    /**
     * Bound only to the view with id `activity_notification_detail_borrow_delete`, so `v` is
     * always that view and is not read.
     */
    @Click(R.id.activity_notification_detail_borrow_delete)
    @Override
    public void doSomethingOnClick(View v) {
        // A switch on a String needs typeString to be non-null, so nothing happens until the
        // detail has loaded. "system" and any type not listed do nothing.
        if (typeString == null) {
            return;
        }
        switch (typeString){
            case "system":
                break;
            case "comment":
                // `typeLinkId` must hold a decimal integer here: "42" gives `comment_id` 42, while
                // other text makes `Integer.valueOf` throw `NumberFormatException`.
                ReviewDetailActivity_.intent(NotificationDetailActivity.this)
                        .comment_id(Integer.valueOf(typeLinkId))
                        .start();
                break;
            case "coupon":
                MyCouponActivity_.intent(NotificationDetailActivity.this).start();
                break;
            case "url":
                WebViewActivity_.intent(NotificationDetailActivity.this)
                        .url(typeLinkId)
                        .start();
                break;
            // "borrow", "return" and "delay" all open the same borrow list at position 1.
            case "borrow":
                MyBorrowActivity_.intent(NotificationDetailActivity.this)
                        .position(1)
                        .start();
                break;
            case "essay":
                EssayDetailActivity_.intent(NotificationDetailActivity.this)
                        .id(Integer.valueOf(typeLinkId))
                        .start();
                break;
            case "activity":
                ActivityDetailActivity_.intent(NotificationDetailActivity.this)
                        .id(Integer.valueOf(typeLinkId))
                        .start();
                break;
            case "return":
                MyBorrowActivity_.intent(NotificationDetailActivity.this)
                        .position(1)
                        .start();
                break;
            case "delay":
                MyBorrowActivity_.intent(NotificationDetailActivity.this)
                        .position(1)
                        .start();
                break;
        }
    }

    void getNotificationDetail(){
        // A null result or a code other than 200 leaves the views and both type fields unchanged.
        SelfUseHttp.getNotificationDetail(id,
                NotificationDetailBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T s) {
                        if(s!=null){
                            NotificationDetailBean bean = (NotificationDetailBean)s;
                            if(bean.getCode()==200){
                                typeString = bean.getData().getType();
                                typeLinkId = bean.getData().getType_linkid();
                                title_tv.setText(bean.getData().getTitle());
                                // The goto view is hidden for "system" because the click switch
                                // does nothing for that type. `typeString` must be non-null here
                                // or `equals` throws.
                                if(typeString.equals("system")){
                                    goto_tv.setVisibility(View.GONE);
                                }else{
                                    goto_tv.setVisibility(View.VISIBLE);
                                }
                                // Only a notification with status 0 is posted.
                                // `NotificationListActivity` subscribes on the main thread and
                                // reloads its list from page 1 when it receives the bean.
                                if(bean.getData().getStatus()==0){
                                    EventBus.getDefault().post(bean);
                                }
                                time_tv.setText(bean.getData().getTime());
                                description_tv.setText(bean.getData().getContent());
                            }
                        }
                    }
                });
    }
}
