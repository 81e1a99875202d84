/*
 * Shows one user's fans or follows, chosen by the id extra, in a single paging MyRecycleView and
 * switches between the two lists by tab clicks. mtype selects the list: 1 fetches through
 * GetConcernTask and any other value through GetFansTask, each with its own page counter. A result
 * on page 1 creates or refills that list's adapter and later pages append to it, while page
 * requests from the recycler arrive in setOnRecyclerViewClick and reuse the same tasks.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.OtherFansAndFollowsAdapter;
import com.obdario.wisdomstudy.bean.Me.OtherFansAndFollowsBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fansandfollows_other)
public class OtherFansAndFollowsActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {

    @Extra("id")
    String id;
    @Extra("type")
    int mtype;
    @ViewById(R.id.activity_fansandfollows_other_rv)
    MyRecycleView recyclerView;
    @ViewById(R.id.activity_fansandfollows_other_fans)
    TextView fans;
    @ViewById(R.id.activity_fansandfollows_other_follows)
    TextView follows;

    /**
     * Page counters are 1-based and kept per list, so switching tabs leaves the other list's
     * paging value alone.
     */
    int fanspage = 1;
    int concernpage = 1;
    /**
     * Together with page 1, picks between building a fresh adapter and refilling the existing one.
     */
    boolean ischange = true;
    private OtherFansAndFollowsAdapter fansadapter;
    private OtherFansAndFollowsAdapter followsadapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Shows the recycler's loading state before the first request; each callback calls
        // stopLoad whatever the outcome.
        recyclerView.startLoad();
        // The type extra decides the first list; an absent extra leaves mtype at 0 and so loads
        // fans.
        if (mtype == 1) {
            GetConcernTask();
            fans.setTextColor(getResources().getColor(R.color.white));
            follows.setTextColor(getResources().getColor(R.color.textGray));
        }
        else {
            GetFansTask();
            fans.setTextColor(getResources().getColor(R.color.textGray));
            follows.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void GetFansTask() {
        // The page goes out as a string, e.g. fanspage 3 becomes "3".
        SelfUseHttp.getOtherFans("" + fanspage, id, OtherFansAndFollowsBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                // A null result is reported as an error and leaves the list unchanged.
                if (t == null) {
                    //没有网络的时候的处理办法
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }
                else {
                    //正确处理
                    OtherFansAndFollowsBean demo = (OtherFansAndFollowsBean) t;
                    // Any code other than 200 shows the server's message instead of touching the
                    // data.
                    if (demo.getCode() != 200)
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    else {
                        addfansAdapter(demo.getData());
                    }
                }
            }
        });
    }

    void GetConcernTask() {
        SelfUseHttp.getOtherConcern("" + concernpage, id, OtherFansAndFollowsBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    //没有网络的时候的处理办法
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }
                else {
                    //正确处理
                    OtherFansAndFollowsBean demo = (OtherFansAndFollowsBean) t;
                    if (demo.getCode() != 200)
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    else {
                        addfollowAdapter(demo.getData());
                    }
                }
            }
        });
    }

    private void addfansAdapter(List<OtherFansAndFollowsBean.DataBean> mLists) {
        // Drops a fans response that arrives after the user switched to the other list, so it
        // cannot overwrite the visible adapter.
        if (mtype == 1)
            return;
        // Page 1 with ischange builds a new adapter and enables load-more with this activity as
        // the page callback; page 1 otherwise replaces the items; any later page appends them.
        if (fanspage == 1 && ischange) {
            fansadapter = new OtherFansAndFollowsAdapter(this, mLists, R.layout.item_fansandfollows_other);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(fansadapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        }
        else if (fanspage == 1)
            fansadapter.setList(mLists);

        else  //不是刷新
            fansadapter.addListMore(mLists);
    }

    private void addfollowAdapter(List<OtherFansAndFollowsBean.DataBean> mLists) {
        // Same guard for follows: a late response is ignored unless mtype is still 1.
        if (mtype != 1)
            return;
        if (concernpage == 1 && ischange) {
            followsadapter = new OtherFansAndFollowsAdapter(this, mLists, R.layout.item_fansandfollows_other);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(followsadapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        }
        else if (concernpage == 1)
            followsadapter.setList(mLists);

        else  //不是刷新
            followsadapter.addListMore(mLists);
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        if (mtype == 1) {
            concernpage = pager;
            GetConcernTask();
        }
        else {
            fanspage = pager;
            GetFansTask();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Click({R.id.activity_fansandfollows_other_back, R.id.activity_fansandfollows_other_fans, R.id.activity_fansandfollows_other_follows})
    void changeRvData(View v) {
        // Back finishes; each tab reloads only when it is not already active, restarting its list
        // at page 1, setting the recycler's pager to 2 and swapping the highlight colours.
        switch (v.getId()) {
            case R.id.activity_fansandfollows_other_back:
                finish();
                break;
            case R.id.activity_fansandfollows_other_fans:
                if (mtype != 1) {
                    mtype = 1;
                    ischange = true;
                    recyclerView.setPager(2);
                    concernpage = 1;
                    GetConcernTask();
                    fans.setTextColor(getResources().getColor(R.color.white));
                    follows.setTextColor(getResources().getColor(R.color.textGray));
                }
                break;
            case R.id.activity_fansandfollows_other_follows:
                // Sets mtype to 2 for the other list; elsewhere only the test against 1 matters,
                // so any non-1 value behaves the same.
                if (mtype != 2) {
                    mtype = 2;
                    ischange = true;
                    fanspage = 1;
                    recyclerView.setPager(2);
                    GetFansTask();
                    fans.setTextColor(getResources().getColor(R.color.textGray));
                    follows.setTextColor(getResources().getColor(R.color.white));
                }
                break;
        }
    }
}
