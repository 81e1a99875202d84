/*
 * Lets the user pick one book group, or all groups, and returns the choice to the activity that
 * started this screen. Setup builds a three-column grid adapter seeded with the incoming group_id,
 * then loads the groups from the server into mGroupList, which the adapter shows. Tapping a group
 * or the "all" checkbox puts group_id and group_name into an Intent, sets result code 99 and
 * finishes; a group_id of -1 stands for all groups.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.booklist.ScreenBookAdapter;
import com.obdario.wisdomstudy.bean.BookRack.GroupsBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_screenbook)
public class ScreenBookActivity extends BaseActivity{
    @ViewById(R.id.activity_screenbook_all)
    CheckBox all;
    @ViewById(R.id.activity_screenbook_group_recyclerview)
    RecyclerView group_recyclerView;
    /**
     * Incoming selection from the caller; -1 means "all" and pre-checks the checkbox, and any
     * other value is handed to the adapter.
     */
    @Extra("group_id")
    int group_id;
    /**
     * Backing list shared with the adapter; click positions index straight into it, so it must
     * hold the same rows the adapter shows.
     */
    private List<GroupsBean.DataBean> mGroupList = new ArrayList<>();
    private ScreenBookAdapter groupAdapter;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("筛选");
        setNormalNavigationForWhite();
        if (group_id == -1){
            all.setChecked(true);
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this,3);
        // The current group_id is passed in so the adapter gets the caller's selection.
        groupAdapter = new ScreenBookAdapter(this,group_id);
        group_recyclerView.setHasFixedSize(true);
        group_recyclerView.setLayoutManager(layoutManager);
        group_recyclerView.setAdapter(groupAdapter);
        groupAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped group's id replaces group_id, and its name goes back with it, so the
                // caller gets both without a lookup.
                group_id = mGroupList.get(position).getId();
                Intent rIntent = new Intent();
                rIntent.putExtra("group_id",group_id);
                rIntent.putExtra("group_name",mGroupList.get(position).getName());
                setResult(99,rIntent);
                finish();

            }
        });
        getGroupData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }
    @Click(R.id.activity_screenbook_all)
    void allAction(){
        // Picking "all" sends -1 and a fixed label, using the same result code 99 as a group tap,
        // so the caller handles both the same way.
        group_id = -1;
        Intent rIntent = new Intent();
        rIntent.putExtra("group_id",group_id);
        rIntent.putExtra("group_name","全部");
        setResult(99,rIntent);
        finish();
    }

    /*
    * 获取班级groupList
    * */
    void getGroupData() {
        // The black mask blocks input until the callback dismisses the spinner.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getGroups(GroupsBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                // A null result only hides the spinner and leaves the grid empty.
                if (t == null) {
                } else {
                    GroupsBean bean = (GroupsBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Rows are appended, then the same list reference is given to the adapter
                        // and redrawn.
                        mGroupList.addAll(bean.getData());
                        groupAdapter.setList(mGroupList);
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
