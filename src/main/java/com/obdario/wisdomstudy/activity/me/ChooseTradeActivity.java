/*
 * Single-step picker for the user's trade. It loads the trade list and marks each entry whose id
 * equals the "trade_id" extra, so the current trade appears preselected. On the right menu it
 * returns the selected entry's id and name with code 0.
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

@EActivity(R.layout.activity_choose_trade)
public class ChooseTradeActivity extends BaseActivity {
    @ViewById(R.id.choose_list)
    ListView choose_list;
    /**
     * Passed to the adapter at setup. getTradeTask appends to it and flags entries in place.
     */
    List<Base_Id_Name_Bean.DataBean> mlist = new ArrayList<>();
    UserinfoChooseAdapter adapter;
    /**
     * The current trade's id, compared against every loaded entry. It must be non-null when the
     * list arrives, because equals is called on it.
     */
    @Extra("trade_id")
    String trade_id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("选择行业");
        leftTextView.setText("返回");
        rightTextView.setText("完成");
        rightTextView.setVisibility(View.VISIBLE);
        adapter = new UserinfoChooseAdapter(this,mlist);
        choose_list.setAdapter(adapter);
        getTradeTask();
    }

    @Click(R.id.tv_rightMenu)
    void refinish(){
        // While the list is empty, for example after a failed load, the tap returns nothing and
        // the screen stays open.
        if (mlist.size() == 0) {
            return;
        }
        Intent intent = new Intent();
        // The entry returned is the one at the index adapter.getp() gives at tap time.
        intent.putExtra("trade_id", mlist.get(adapter.getp()).getId());
        intent.putExtra("trade_name", mlist.get(adapter.getp()).getName());
        setResult(0, intent);
        finish();
    }

    /**
     * 获得行业列表
     */
    void getTradeTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        // Requests the trade list. A null result shows a server error, and any non-200 code shows
        // the server's message and leaves the list empty.
        SelfUseHttp.GetTrade(Base_Id_Name_Bean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo1) {
                mSVProgressHUD.dismissImmediately();
                if (demo1 == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final Base_Id_Name_Bean demo = (Base_Id_Name_Bean) demo1;
                    if (demo.getCode() == 200) {
                        mlist.addAll(demo.getData());
                        // Every entry with a matching id is flagged, so duplicates would all be
                        // marked. When nothing matches, no entry is preselected.
                        for(int i =0;i<mlist.size();i++){
                            if(trade_id.equals(mlist.get(i).getId())){
                                mlist.get(i).setIschoosed(true);
                            }
                        }
                        // The refresh comes after the flags are set, so the first draw of the list
                        // already shows the preselection.
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
}
