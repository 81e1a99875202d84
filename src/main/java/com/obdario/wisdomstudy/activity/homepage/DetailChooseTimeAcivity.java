/*
 * Shows an activity's description, contact and address, passed in as extras, and lets the user
 * pick one of its time slots and join. The slot list is fetched once for the activity id, and the
 * first slot is preselected. Tapping a row moves the single selection and keeps time_id on the
 * chosen slot. The join button sends the activity id with time_id; on success it shows a message
 * and finishes the screen a second later with a result intent.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.homepager.DetailChooseTimeAdapter;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 活动详情界面
 * 该界面显示传入的三个字段 description、contact、address，并选择活动时间
 */
@EActivity(R.layout.activity_detail_choose_time)
public class DetailChooseTimeAcivity extends BaseActivity {

    @Extra("id")
    int id;
    @Extra("description")
    String description;
    @Extra("contact")
    String contact;
    @Extra("address")
    String address;
    @ViewById(R.id.activity_choosetime_contact_tv)
    TextView contact_tv;
    @ViewById(R.id.activity_choosetime_address_tv)
    TextView address_tv;
    @ViewById(R.id.detail_choose_description_tv)
    TextView description_tv;
    @ViewById(R.id.detail_choose_time_lv)
    ListView time_lv;

    DetailChooseTimeAdapter adapter;
    /**
     * Slot rows given to the adapter when it is constructed; selection flags are set on these
     * objects and the adapter is then notified to redraw.
     */
    List<Base_Id_Name_Bean.DataBean> list = new ArrayList<>();


    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("活动详情");
        description_tv.setText(description);
        contact_tv.setText(contact);
        address_tv.setText(address);
        adapter = new DetailChooseTimeAdapter(this, list);
        time_lv.setAdapter(adapter);
        GetActivityTimeListTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.detail_choose_time_join_tv)
    void confirm() {
        JoinActivityTask();
    }

    /**
     * Id of the selected slot. It stays null until the slot list loads with at least one entry or
     * a row is tapped.
     */
    String time_id;

    @ItemClick(R.id.detail_choose_time_lv)
    void onItemClick(int position) {
        time_id = list.get(position).getId();
        // Clears the flag on every other row, so exactly one row is marked as chosen.
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setIschoosed(true);
            } else {
                list.get(i).setIschoosed(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void GetActivityTimeListTask() {
        SelfUseHttp.GetActivityTimeList(id + "", Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                Base_Id_Name_Bean bean = (Base_Id_Name_Bean) t;
                // Rows are added only when the code is 200 and the list is non-empty; any other
                // response leaves the list empty and shows no message.
                if (bean.getCode() == 200 && bean.getData().size() > 0) {
                    list.addAll(bean.getData());
                    // Preselects the first slot, so joining without tapping a row still sends a
                    // time id.
                    list.get(0).setIschoosed(true);
                    time_id = list.get(0).getId();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void JoinActivityTask() {
        // The activity id is sent as a decimal string along with the selected slot id.
        SelfUseHttp.JoinActivity(id + "", time_id, Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                Base_Id_Name_Bean bean = (Base_Id_Name_Bean) t;
                if (bean.getCode() == 200) {
                    mSVProgressHUD.showSuccessWithStatus("参加成功");
                    refinish();
                } else {
                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }

            }
        });
    }

    //回传数据
    @UiThread(delay = 1000)
    void refinish() {
        // The @UiThread delay runs this on the UI thread 1000 ms after the call, which leaves the
        // success message visible before the screen closes with result code 0 and a "time" extra.
        Intent intent = new Intent();
        intent.putExtra("time", "11111");
        setResult(0, intent);
        finish();
    }

}
