/*
 * Shows either the current user's fans or the users they follow in one MyRecycleView, with mtype
 * choosing which. mtype 2 loads through GetMyFollowers, and any other value loads through
 * GetMyConcern. Each list keeps its own page counter. ischange marks that the next page-1 result
 * must build and attach a new adapter. Tab clicks change mtype and reset that list's page before
 * fetching. Load-more clicks from the view pass in a page number, which is stored and then
 * fetched. Each add method drops a response that belongs to the list not currently selected.
 */
package com.obdario.wisdomstudy.activity.userinfo;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.AddFollowActivity_;
import com.obdario.wisdomstudy.adapter.me.FansAdapter;
import com.obdario.wisdomstudy.adapter.me.FollowAdapter;
import com.obdario.wisdomstudy.bean.Me.FansBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fansandfollows)
public class MyFansAndFollowsActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {
    @ViewById(R.id.activity_fansandfollows_fans)
    TextView fans;
    @ViewById(R.id.activity_fansandfollows_follows)
    TextView follows;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    @ViewById(R.id.activity_fansandfollows_rv)
    MyRecycleView recyclerView;
    /**
     * Start-up selector from the launching intent; changeRvData later overwrites it with 1 or 2.
     */
    @Extra("type")
    int mtype;
    int fanspage = 1;
    int followspage = 1;
    private FansAdapter fansadapter;
    private FollowAdapter followsadapter;
    /**
     * True until the first page-1 result after start-up or a tab switch installs a fresh adapter;
     * later page-1 results only replace that adapter's data.
     */
    boolean ischange = true;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Shows the view's loading state; each request callback clears it with stopLoad.
        recyclerView.startLoad();
        if (mtype == 2) {
            // With mtype 2 the fans text is greyed and the follows text is white; other types keep
            // the layout's colours.
            fans.setTextColor(getResources().getColor(R.color.textGray));
            follows.setTextColor(getResources().getColor(R.color.white));
            GetFansTask();
        } else {
            GetConcernTask();
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.tvRightAction)
    void rightAction() {
        AddFollowActivity_.intent(this).start();
    }

    @Click(R.id.tvBackAction)
    void reFinish() {
        finish();
    }

    void GetFansTask() {
        SelfUseHttp.GetMyFollowers(fanspage + "", FansBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    FansBean demo = (FansBean) t;
                    // A non-200 code shows the message from the response and leaves the current
                    // adapter untouched.
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        addfansAdapter(demo.getData());
                    }
                }
            }
        });
    }

    private void addfansAdapter(List<FansBean.DataBean> mLists) {
        // A fans response that arrives after the user switched to the other list is discarded.
        if (mtype != 2) {
            return;
        }
        // After a switch with fanspage 1, a new FansAdapter is built and load-more is enabled. A
        // later page-1 response swaps the data, and pages 2 and up append to it.
        if (fanspage == 1 && ischange) {
            fansadapter = new FansAdapter(this, mLists, R.layout.item_fans);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(fansadapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
            ischange = false;
        } else if (fanspage == 1) {
            fansadapter.setList(mLists);
        } else {
            fansadapter.addListMore(mLists);
        }
        // Shows the empty placeholder exactly when the adapter has no items, changing visibility
        // only when it differs.
        if (fansadapter.getItemCount() > 0) {
            if (empty.getVisibility() == View.VISIBLE) {
                empty.setVisibility(View.GONE);
            }
        } else {
            if (empty.getVisibility() == View.GONE) {
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    void GetConcernTask() {
        SelfUseHttp.GetMyConcern(followspage + "", FansBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    FansBean demo = (FansBean) t;
                    if (demo.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    } else {
                        addfollowAdapter(demo.getData());
                    }
                }
            }
        });
    }

    private void addfollowAdapter(List<FansBean.DataBean> mLists) {
        // Mirrors addfansAdapter for the follow list: only mtype other than 2 accepts the data.
        if (mtype == 2) {
            return;
        }
        // Same three cases as the fans list: a fresh adapter after a switch, replacement on page
        // 1, and appending on later pages.
        if (followspage == 1 && ischange) {
            followsadapter = new FollowAdapter(this, mLists, R.layout.item_follows);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(followsadapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
            ischange = false;
        } else if (followspage == 1) {
            followsadapter.setList(mLists);
        } else {
            followsadapter.addListMore(mLists);
        }
        if (followsadapter.getItemCount() > 0) {
            if (empty.getVisibility() == View.VISIBLE) {
                empty.setVisibility(View.GONE);
            }
        } else {
            if (empty.getVisibility() == View.GONE) {
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // The page number supplied by the view is stored in the selected list's counter, so the
        // add method's page-1 test sees it.
        if (mtype == 1) {
            followspage = pager;
            GetConcernTask();
        } else {
            fanspage = pager;
            GetFansTask();
        }
    }

    @Click(value = {R.id.activity_fansandfollows_fans, R.id.activity_fansandfollows_follows})
    @RequiresApi(api = Build.VERSION_CODES.M)
    void changeRvData(View view) {
        // Each branch acts only when the selection actually changes. It resets that list's page to
        // 1 and sets ischange so a new adapter is built, fetches the data, resets the view's pager
        // to 2, and swaps the two text colours.
        switch (view.getId()) {
            case R.id.activity_fansandfollows_fans:
                if (mtype != 1) {
                    mtype = 1;
                    ischange = true;
                    followspage = 1;
                    GetConcernTask();
                    recyclerView.setPager(2);
                    fans.setTextColor(getResources().getColor(R.color.white));
                    follows.setTextColor(getResources().getColor(R.color.textGray));
                }
                break;
            case R.id.activity_fansandfollows_follows:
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
