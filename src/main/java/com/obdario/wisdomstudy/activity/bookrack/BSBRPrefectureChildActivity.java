/*
 * Shows the tag zones under one theme of a book store as a paged list, ten rows per request, and
 * opens the chosen zone. doSomethingAfterViews wires the adapter to the shared mList and fires the
 * first request. The refresh and load-more callbacks store the page they are given and request
 * again. Each successful response either replaces the list (page 1) or appends to it. A tap
 * records an analytics event, then picks a native book list or a web page by the zone's type.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BSBRPrefectureChildAdapter;
import com.obdario.wisdomstudy.bean.BookRack.CusAreaTagListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bsbrprefecturechild)
public class BSBRPrefectureChildActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {
    @Extra("title")
    String titleStr;
    @Extra("group_id")
    int group_id;
    @Extra("bs_id")
    int bs_id;
    @Extra("bs_name")
    String bs_name;
    @ViewById(R.id.activity_bsbrprefecturechild_srv)
    SimplifyRecycleview recycleview;
    /**
     * Page to request next; the callback reads it when the response arrives, not when the request
     * is sent, to decide whether to clear the list.
     */
    int page = 1;
    /**
     * Shared with the adapter through setList, so changes here show after notifyDataSetChanged
     * without handing the adapter a new list.
     */
    List<CusAreaTagListBean.DataBean> mList = new ArrayList<>();
    BSBRPrefectureChildAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle(titleStr);
        adapter = new BSBRPrefectureChildAdapter(this);
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);
        recycleview.setOnLoadMoreListener(this);
        recycleview.setAdapter(adapter);
        getCusAreaTagList();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onRefresh(int page) {
        this.page = page;
        getCusAreaTagList();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getCusAreaTagList();
    }

    void getCusAreaTagList() {
        BookRackHttp.getCusAreaTagList(String.valueOf(group_id), String.valueOf(page), "10", CusAreaTagListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // Ends the loading state on every response, failures included, so the list can
                // trigger the next refresh or load-more.
                recycleview.stopLoad();
                if (null == data) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    CusAreaTagListBean bean = (CusAreaTagListBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Page 1 means a fresh start, so old rows go; any later page, say 2, keeps
                        // rows 0 to 9 and adds the new ones after them.
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int prosiont) {
        // The position indexes mList directly, since this list has no header row.
        CusAreaTagListBean.DataBean bean = mList.get(prosiont);
        try {
            JSONObject properties = new JSONObject();
            properties.put("书店ID", bs_id);
            properties.put("书店名称", bs_name);
            properties.put("主题ID", group_id);
            properties.put("主题名称", titleStr);
            properties.put("专区ID", bean.getTag_id());
            properties.put("专区名称", bean.getTag_name());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击主题专区", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Type 0 opens the native book list for the zone, passing tag_id as a string; any other
        // type opens a web page built from the tag id.
        if (bean.getType() == 0) {
            BSBRCusAreaTagBookActivity_.intent(this).extra("tag_id", String.valueOf(bean.getTag_id())).extra("bs_name", bs_name).start();
        } else {
            WebViewActivity_.intent(this).extra("url", "https://www.shop.example/bookstoreSpecialArticle.html?tag_id=" + bean.getTag_id()).start();
        }
    }
}
