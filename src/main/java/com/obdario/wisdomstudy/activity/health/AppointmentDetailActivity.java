/*
 * Shows one appointment's details, fetched by the appointment_id extra, and lets the user dial the
 * service phone number. View setup starts the detail request. Its callback fills the text views,
 * colours the status and stores the service number in phoneString. Tapping the phone icon opens a
 * confirm dialog that launches the dialer with that number. Until a successful reply has set the
 * number, the tap does nothing.
 */
package com.obdario.wisdomstudy.activity.health;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.health.AppointmentDetailBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_health_apponitment_detal)
public class AppointmentDetailActivity extends BaseActivity {
    @ViewById(R.id.activity_health_appointment_detail_status)
    TextView status;
    @ViewById(R.id.activity_health_appointment_detail_time)
    TextView time;
    @ViewById(R.id.activity_health_appointment_detail_bookstore_name)
    TextView bookstore_name;
    @ViewById(R.id.activity_health_appointment_detail_bookstore_detection_names)
    TextView detection;
    @ViewById(R.id.activity_health_appointment_detail_bookstore_phone)
    TextView bookstore_phone;
    @ViewById(R.id.activity_health_appointment_detail_bookstore_user_phone)
    TextView user_phone;
    /**
     * Sent to the server as its decimal string form.
     */
    @Extra("appointment_id")
    int appointment_id;
    Dialog callDialog;

    /**
     * Null until a 200 reply arrives; showCallDialog returns early while it is null.
     */
    String phoneString;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("报名详情");
        getDtailTask();
    }

    /**
     * Only the phone icon is bound here; tapping the displayed number text does not reach this
     * method.
     */
    @Click(R.id.activity_health_appointment_detail_bookstore_phone_iv)
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()) {
            case R.id.activity_health_appointment_detail_bookstore_phone_iv:
                // 拨打电话
                showCallDialog();
                break;
        }
    }


    /**
     * 获取预约详情信息
     */
    void getDtailTask() {
        // Shown with an empty status and dismissed first thing in the callback, whatever the
        // result.
        mSVProgressHUD.showWithStatus("");
        SelfUseHttp.getAppointmentDetail(String.valueOf(appointment_id), AppointmentDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                mSVProgressHUD.dismissImmediately();
                // A null reply or a non-200 code leaves the views at their layout defaults and
                // shows no message.
                if (object != null) {
                    AppointmentDetailBean bean = (AppointmentDetailBean) object;
                    if (bean.getCode() == 200) {
                        // Status 1 means waiting, 2 success and 3 cancelled. Any other value
                        // leaves the status text unchanged while the remaining fields still fill.
                        if (bean.getData().getStatus() == 1) {
                            status.setText("等待确认中...");
                            status.setTextColor(getResources().getColor(R.color.text_color_price));
                        }
                        if (bean.getData().getStatus() == 2) {
                            status.setText("报名成功");
                            status.setTextColor(getResources().getColor(R.color.green));
                        }
                        if (bean.getData().getStatus() == 3) {
                            status.setText("报名取消");
                            status.setTextColor(getResources().getColor(R.color.text_color_gray));
                        }
                        time.setText(bean.getData().getAppointment_time());
                        bookstore_name.setText(bean.getData().getBook_store_name());
                        bookstore_phone.setText(bean.getData().getService_tel());
                        detection.setText(bean.getData().getDetection_names());
                        user_phone.setText(bean.getData().getMobile());
                        // If the reply has no service_tel, this stays null and the phone icon
                        // keeps doing nothing.
                        phoneString = bean.getData().getService_tel();
                    }
                }
            }
        });
    }

    /**
     * 显示拨打电话对话框
     */
    void showCallDialog() {
        if (phoneString == null) {
            return;
        }
        // Built once on the first tap after the number is known. Its title keeps the number known at that moment, while the Call
        // button reads phoneString when tapped.
        if (callDialog == null) {
            callDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            callDialog.setCanceledOnTouchOutside(true);
            callDialog.setContentView(view);

            Window win = callDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            // MATCH_PARENT in both directions makes the dialog window cover the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            TextView title = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            title.setText(phoneString);
            // The view named dialog_exit_cancle carries the Call action and dialog_exit_sure
            // carries Cancel.
            TextView call = (TextView) view.findViewById(R.id.dialog_exit_cancle);
            call.setText("呼叫");
            final TextView cancle = (TextView) view.findViewById(R.id.dialog_exit_sure);
            cancle.setText("取消");
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call itself.
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneString));
                    startActivity(dialIntent);
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callDialog.dismiss();
                }
            });
        }
        // Runs on every tap once the dialog exists, reusing the same instance.
        callDialog.show();
    }

}
