/*
 * Last step of the province, city and area picker. It loads the areas of the city given in
 * "city_id" and lists them through UserinfoChooseAdapter. On the right menu it returns the
 * selected area's id and name with code 0. ChooseCityActivity opens this screen for a result and
 * passes the returned intent further up.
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
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_getarea)
public class ChooseAreaActivity extends BaseActivity {
    @Extra("city_id")
    String city_id;
    /**
     * Passed to the adapter once and afterwards only appended to by getAreaTask. Complete indexes
     * it with adapter.getp().
     */
    List<Base_Id_Name_Bean.DataBean> mlist = new ArrayList<>();
    @ViewById(R.id.getarea_lv)
    ListView area_lv;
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
        setTitle("选择地区");
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);
        adapter = new UserinfoChooseAdapter(this,mlist);
        area_lv.setAdapter(adapter);
        getAreaTask();
    }
    @Click(R.id.tv_rightMenu)
    void Complete(){
        // While the list is empty, for example before the request answers or after it failed, the
        // tap returns nothing and the screen stays open.
        if (mlist.size() == 0) {
            return;
        }
        String area_id =mlist.get(adapter.getp()).getId();
        String area_name =mlist.get(adapter.getp()).getName();
        Intent areaintent = new Intent();
        areaintent.putExtra("area_id",area_id);
        areaintent.putExtra("area_name",area_name);
        // Code 0 with a non-null intent is exactly what ChooseCityActivity checks before adding
        // its city fields.
        setResult(0,areaintent);
        finish();
    }

    void getAreaTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Loads the areas for city_id. A null result shows a server error and any non-200 code
        // shows the server's message; both leave the list empty, so Complete does nothing.
        SelfUseHttp.GetArea(city_id,Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final Base_Id_Name_Bean demo = (Base_Id_Name_Bean) demo1;
                    if (demo.getCode() == 200) {
                        // Rows are appended and the adapter is then told to redraw.
                        mlist.addAll(demo.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
