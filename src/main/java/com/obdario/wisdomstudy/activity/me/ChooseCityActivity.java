/*
 * Middle step of the province, city and area picker. It loads the cities of "province_id" and
 * opens ChooseAreaActivity for the selected city with request code 1. When an area comes back, it
 * adds the city's id and name to the same intent and returns that intent to
 * ChooseProvinceActivity. The selected row is read from adapter.getp() each time it is used.
 */
package com.obdario.wisdomstudy.activity.me;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.UserinfoChooseAdapter;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_getcity)
public class ChooseCityActivity extends BaseActivity {
    @Extra("province_id")
    String province_id;
    /**
     * Filled only by getCityTask. Both Next and onResult index it with adapter.getp().
     */
    List<Base_Id_Name_Bean.DataBean> mList = new ArrayList<>();
    @ViewById(R.id.getcity_lv)
    ListView city_lv;
    UserinfoChooseAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("选择城市");
        rightTextView.setText("下一步");
        rightTextView.setVisibility(View.VISIBLE);
        adapter = new UserinfoChooseAdapter(this,mList);
        city_lv.setAdapter(adapter);
        getCityTask();
    }
    @Click(R.id.tv_rightMenu)
    void Next() {
        // With an empty list the tap does nothing, since there is no city id to pass on.
        if (mList.size() != 0) {
            ChooseAreaActivity_.intent(this).extra("city_id",mList.get(adapter.getp()).getId()).startForResult(1);
        }
    }
    @OnActivityResult(1)
    void onResult(int resultCode, Intent data) {
        // A real choice arrives as code 0 with data. Pressing back in the area screen also gives
        // code 0 (RESULT_CANCELED) but with null data, so the null check is what keeps this screen
        // open in that case.
        if (resultCode == 0) {
            if(data!=null){
                // The selection is read again here, so the row selected when the result arrives is
                // sent. The area extras already in data are kept.
                data.putExtra("city_id",mList.get(adapter.getp()).getId());
                data.putExtra("city_name",mList.get(adapter.getp()).getName());
                setResult(0,data);
                finish();
            }
        }
    }

    void getCityTask(){
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Loads the cities for province_id. A null result or a non-200 code leaves the list empty
        // with a message shown, so Next stays inert.
        SelfUseHttp.GetCity(province_id,Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final Base_Id_Name_Bean demo = (Base_Id_Name_Bean) demo1;
                    if (demo.getCode() == 200) {
                        mList.addAll(demo.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
