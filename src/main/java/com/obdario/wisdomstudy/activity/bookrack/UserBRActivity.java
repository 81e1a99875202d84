/*
 * Shows another user's bookshelf profile screen. On startup the target user is resolved, either
 * through a phone-number search (which takes precedence) or straight from the owner_id extra. The
 * profile-detail request and the reading-plan request then run side by side. The profile response
 * fills the header views and a two-series radar chart, and records the follow state and counts
 * that the follow button changes locally. Other handlers open related screens, start an IM chat,
 * and share a profile link to WeChat or Weibo, fetching the share title and text once and keeping
 * them in fields. A separate tip dialog draws a fixed six-label radar chart of zero values.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.netease.nim.uikit.NimUIKit;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigImageActivity_;
import com.obdario.wisdomstudy.activity.plan.OtherPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.OtherPlanDetailActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherFansAndFollowsActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.UserBRAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.OtherBookShelfDetailBean;
import com.obdario.wisdomstudy.bean.BookRack.OtherReadPlanListBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.bean.message.SearchByMobileBean;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.im.IMInfoBean;
import com.obdario.wisdomstudy.utils.Util;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_user_br)
public class UserBRActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener{
    @ViewById(R.id.activity_user_br_follow)
    TextView follow_bt;
    @ViewById(R.id.activity_user_br_othername)
    TextView othername;
    @ViewById(R.id.activity_user_br_myname)
    TextView myname;
    @ViewById(R.id.activity_user_br_intro)
    TextView intro;
    @ViewById(R.id.activity_user_br_fans)
    TextView fans;
    @ViewById(R.id.activity_user_br_follows)
    TextView follows;
    @ViewById(R.id.activity_user_br_booknum)
    TextView booknum;
    @ViewById(R.id.activity_user_br_dynamicnum)
    TextView dynamicnum;
    @ViewById(R.id.activity_user_br_plan_more)
    TextView planMore;
    @ViewById(R.id.activity_user_br_plan_morell)
    LinearLayout planMoreLL;
    @ViewById(R.id.activity_user_br_rc)
    RadarChart mChart;
    @ViewById(R.id.activity_user_br_head_icon)
    SimpleDraweeView head_icon;
    @ViewById(R.id.activity_user_br_bgiv)
    SimpleDraweeView bgiv;
    @ViewById(R.id.activity_user_br_rv)
    RecyclerView listView;
    /**
     * Profile owner's id as a string; it is overwritten when a phone-number lookup succeeds, and
     * every request, link and navigation below reads it.
     */
    @Extra("owner_id")
    String id;
    /**
     * When non-empty this takes priority over owner_id: the user is first looked up by this
     * number, and only then are the profile and plans loaded.
     */
    @Extra("mobile")
    String mobile;
    /**
     * Set only by setData, FollowTask and DisFollowTask; followAction reads it to choose between
     * following and asking to unfollow.
     */
    boolean isFollow;
    Dialog tipDialog;
    /**
     * Backing list handed to the adapter once in doSomethingAfterViews; later loads append to this
     * same instance, so notifyDataSetChanged alone refreshes the list.
     */
    private List<PlanBooksBean> mList = new ArrayList<>();
    UserBRAdapter adapter;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // Builds the screen before any data arrives: the chart is styled, and the adapter is bound
        // to the still-empty mList. Then the user is resolved. A non-empty mobile triggers a
        // lookup, which later calls both loaders. Otherwise a non-empty id calls them directly.
        // With neither, only a "user does not exist" message is shown.
        setWhiteNavigationForTransparent();
        setRightImageView1(R.drawable.ic_fenxiang);
        fans.setFocusable(true);
        fans.setFocusableInTouchMode(true);
        // Puts initial focus on the fans text view; it was made focusable in touch mode just
        // before, because requestFocus has no effect otherwise.
        fans.requestFocus();
        initChartView();
        adapter=new UserBRAdapter(this);
        adapter.setList(mList);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        if(!TextUtils.isEmpty(mobile)){
            getIDForMobile();
        }else{
            if(!TextUtils.isEmpty(id)){
                getOtherInfoTask();
                getMyReadPlanList();
            }else{
                mSVProgressHUD.showInfoWithStatus("用户不存在");
            }
        }
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    void initChartView(){
        // Sets up the profile chart once, before data arrives. The web lines are blue at alpha 100
        // and start at 240 degrees, and rotation by touch is disabled. The empty-data text is
        // blank, so nothing shows while the request is pending.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.getDescription().setEnabled(false);
        mChart.setWebLineWidth(1f);
        mChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        mChart.setWebAlpha(100);
        mChart.setRotationAngle(240);
        mChart.setNoDataText("");
        mChart.setRotationEnabled(false);

        // Both axes animate over 1400 ms with quadratic ease-in-out.
        mChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setTextColor(getResources().getColor(R.color.text_color_normal));

        YAxis yAxis = mChart.getYAxis();
        // The radial axis is pinned to 0..100 with exactly four forced rings. calculate(0,100)
        // derives the axis range at once, and labels stay hidden so only the rings show.
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100);
        yAxis.calculate(0f,100f);
        yAxis.setDrawLabels(false);


        Legend l = mChart.getLegend();
        // A zero form size leaves no coloured legend boxes; both data sets also have empty labels.
        l.setFormSize(0f);
    }

    /**
     * Fills the profile chart from the response. Series one comes from getMine and series two from
     * getOther, each point being the entry's value, in list order. Both are filled polygons at
     * alpha 180 with zero line width and no highlight marks, and values are not drawn.
     */
    public void setMChartData( OtherBookShelfDetailBean.DataBean.DimensionalityBean dimensionalityBean) {
        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            public String getFormattedValue(float value, AxisBase axis) {
                // Spoke labels are the names from the mine list. The modulo wraps the axis index,
                // so with six dimensions an index of 7 becomes 1. The other list contributes
                // values only, never names.
                return dimensionalityBean.getMine().get((int) value % dimensionalityBean.getMine().size()).getName();
            }
        });

        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries2 = new ArrayList<RadarEntry>();

        for (int i = 0; i < dimensionalityBean.getMine().size(); i++) {
            entries1.add(new RadarEntry(dimensionalityBean.getMine().get(i).getValue()));
        }
        for (int i = 0; i < dimensionalityBean.getOther().size(); i++) {
            entries2.add(new RadarEntry( dimensionalityBean.getOther().get(i).getValue()));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(0x6d, 0x77, 0xff));
        set1.setFillColor(Color.rgb(0x6d, 0x77, 0xff));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        RadarDataSet set2 = new RadarDataSet(entries2, "");
        set2.setColor(Color.rgb(0x6d, 0xd3, 0xff));
        set2.setFillColor(Color.rgb(0x6d, 0xd3, 0xff));
        set2.setDrawFilled(true);
        set2.setValueTextSize(12);

        set2.setFillAlpha(180);
        set2.setLineWidth(0f);
        set2.setDrawHighlightCircleEnabled(false);
        set2.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(12);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));


        // Replaces any earlier data and redraws; the axis formatter set above keeps a reference to
        // this response's bean.
        mChart.setData(data);
        mChart.invalidate();
    }

    @Click(R.id.right_iv1)
    void rightAction(){
        showShareDialog();
    }
    @Click(R.id.activity_user_br_follow)
    void followAction(){
        // isFollow true asks for confirmation before unfollowing; otherwise the follow request is
        // sent at once with no dialog.
        if(isFollow){
            showCancelDialog();
        }else{
            FollowTask();
        }
    }
    @Click(R.id.activity_user_br_booknumll)
    void booknumllAction(){
        // Opens the owner's collected books, passing type "0" and the current id.
        CollectBooksForUserActivity_.intent(this).extra("type","0").extra("owner_id",id).start();
    }
    @Click(R.id.activity_user_br_dynamicnumll)
    void dynamicnumllAction(){
        DynamicForUserActivity_.intent(this).extra("owner_id",id).start();
    }

    @Click(R.id.activity_user_br_plan_more)
    void planMoreAction(){
        // Integer.valueOf expects id to hold a plain integer and throws NumberFormatException if
        // it does not.
        OtherPlanActivity_.intent(this).user_id(Integer.valueOf(id)).start();
    }
    @Click(R.id.activity_user_br_tip)
    void tipAction(){
        showtipDialog();
    }
    @Click({R.id.activity_user_br_fans,R.id.activity_user_br_follows})
    void otherfansandfollowClick(View v){
        // Both counters open the same screen; type 2 is sent for the fans counter and type 1 for
        // the follows counter.
        switch (v.getId()){
            case R.id.activity_user_br_fans:
                OtherFansAndFollowsActivity_.intent(this).extra("type",2).extra("id",id).start();
                break;
            case R.id.activity_user_br_follows:
                OtherFansAndFollowsActivity_.intent(this).extra("type",1).extra("id",id).start();
                break;
        }
    }
    @Click(R.id.activity_user_br_im)
    void imAction(){
        // Fetches the owner's IM account id and opens a peer-to-peer chat with it. A null response
        // or a code other than 200 does nothing visible.
        BookRackHttp.getUserIMAccId(id, IMInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                if(bean!=null){
                    IMInfoBean demo= (IMInfoBean) bean;
                    if(demo.getCode()==200){
                        NimUIKit.startP2PSession(UserBRActivity.this, demo.getData().getAccid());
                    }
                }
            }
        });

    }
    void getIDForMobile(){
        // Looks the user up by phone number. Only the first match is used, and only when its id is
        // non-null; that id replaces the field and both loaders start. An empty match list or a
        // null id ends the flow with no message. A non-200 code shows the server message, and a
        // null response shows a server-error message.
        BookRackHttp.searchByMobile(mobile, SearchByMobileBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                mSVProgressHUD.dismissImmediately();
                if (object == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    SearchByMobileBean demo= (SearchByMobileBean) object;
                    if(demo.getCode()==200){
                        if(demo.getData().getUsers().size()>0){
                            if(demo.getData().getUsers().get(0).getId()!=null){
                                id=String.valueOf(demo.getData().getUsers().get(0).getId());
                                getOtherInfoTask();
                                getMyReadPlanList();
                            }
                        }
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }


                }
            }
        });
    }
    /**
     * 获取他人书架详情
     */

    void getOtherInfoTask() {
        // A 200 response applies the header first and the chart second, both from the same data
        // object. Other codes show the server message, and a null response shows a server-error
        // message.
        BookRackHttp.getOtherBookShelfDetail(id, OtherBookShelfDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                mSVProgressHUD.dismissImmediately();
                if (object == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    OtherBookShelfDetailBean demo= (OtherBookShelfDetailBean) object;
                    if(demo.getCode()==200){
                       setData(demo.getData());
                       setMChartData(demo.getData().getDimensionality());
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }


                }
            }
        });
    }
    /**
     * Writes the profile into the header and sets the follow state. The avatar and background are
     * set only when their URLs are non-empty. The avatar click listener is attached only then, and
     * it opens the full image.
     */
    void setData(final OtherBookShelfDetailBean.DataBean bean){
        if(!TextUtils.isEmpty(bean.getInfo().getAvatar())){
            head_icon.setImageURI(bean.getInfo().getAvatar());
            head_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(UserBRActivity.this).extra("url",bean.getInfo().getAvatar()).start();
                }
            });
        }
        if(!TextUtils.isEmpty(bean.getInfo().getBookshelf_img())){
            bgiv.setImageURI(bean.getInfo().getBookshelf_img());
        }
        setTitle(bean.getInfo().getUsername());
        // othername is filled from the nickname stored in local preferences, while myname and the
        // title take the profile's username.
        othername.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName());
        myname.setText(bean.getInfo().getUsername());
        // An empty description shows a fixed "no intro yet" text; otherwise the description is
        // prefixed with an "intro:" label.
        if(TextUtils.isEmpty(bean.getInfo().getDescription())){
            intro.setText("暂无简介");
        }else{
            intro.setText("简介："+bean.getInfo().getDescription());
        }
        // The counts are kept in fields so that follow and unfollow can adjust the displayed fan
        // count locally without reloading.
        fans_count=bean.getInfo().getFans_count();
        follows_count=bean.getInfo().getFocus_count();
        fans.setText("粉丝  "+ bean.getInfo().getFans_count());
        follows.setText("关注  "+ bean.getInfo().getFocus_count());
        booknum.setText(String.valueOf(bean.getInfo().getCollect_books_count()));
        dynamicnum.setText(String.valueOf(bean.getInfo().getComment_count()));
        // An isFocus of 0 means not followed; any other value counts as followed.
        if(bean.getInfo().getIsFocus()==0){
            //未关注
            isFollow=false;
            follow_bt.setText("关注");
        }else{
            //已关注
            isFollow=true;
            follow_bt.setText("已关注");
        }
    }
    /**
     * Both hold -1 until setData stores the server counts; follow and unfollow then add or
     * subtract 1 from fans_count.
     */
    int follows_count = -1;
    int fans_count = -1;
    void getMyReadPlanList() {
        // Requests the owner's reading plans with the fixed arguments "1" and "10". A null
        // response is ignored silently, and a non-200 code shows the server message as an error.
        BookRackHttp.getOtherReadPlanList(id, "1", "10", OtherReadPlanListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T object) {
                if(object!=null){
                    OtherReadPlanListBean demo= (OtherReadPlanListBean)object;
                    if(demo.getCode()!=200){
                        mSVProgressHUD.showErrorWithStatus(demo.getMsg());
                    }else{
                        // Results are appended rather than replacing the list; each call adds its
                        // items to what mList already holds.
                        mList.addAll(demo.getData());
                        adapter.notifyDataSetChanged();
                        // The "more" link and its container are shown only when the list holds at
                        // least one plan after appending.
                        if(mList.size()==0){
                            planMore.setVisibility(View.GONE);
                            planMoreLL.setVisibility(View.GONE);
                        }else{
                            planMore.setVisibility(View.VISIBLE);
                            planMoreLL.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
    }

    void SupportIMNotificationTask() {

        // Sends a request for the owner's id and shows a message only on failure: the server
        // message for a non-200 code, a server-error text for a null response. Success has no
        // visible effect.
        SelfUseHttp.SupportIMNotification(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                BaseBean demo = (BaseBean) t;
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                if(demo.getCode()!=200){
                    mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                }
            }
            }
        });
    }
    void FollowTask() {
        // A black-masked loading HUD blocks input until the response arrives and is dismissed
        // first in the callback.
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                mSVProgressHUD.dismissImmediately();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean demo= (BaseBean) t;
                    if(demo.getCode()==200){
                        // Success updates the state locally instead of reloading the profile. With
                        // 12 fans the label then shows 13, and isFollow becomes true, so the next
                        // tap asks for confirmation.
                        isFollow=true;
                        follow_bt.setText("已关注");
                        fans_count=fans_count+1;
                        fans.setText("粉丝"+fans_count);
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                    }
            }
        });
    }
    /**
     * Mirrors FollowTask for unfollowing. On success isFollow becomes false and fans_count drops
     * by one, so 13 becomes 12. A null response only dismisses the HUD.
     */
    void DisFollowTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(id, BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T bean) {
                mSVProgressHUD.dismissImmediately();
                if (bean != null) {
                    BaseBean demo= (BaseBean) bean;
                    if(demo.getCode()==200){

                        isFollow=false;
                        follow_bt.setText("关注");
                        fans_count=fans_count-1;
                        fans.setText("粉丝"+fans_count);

                        mSVProgressHUD.showSuccessWithStatus("已取消");
                    }else{
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }
                }
            }
        });
    }
    /**
     * Filled by the first successful getShareContent and reused by every later share until the
     * activity ends.
     */
    String shareTitle;
    String shareContent;
    /**
     * Builds the share dialog with three targets. The positive button sends to a WeChat chat (type
     * 0), the other button to the WeChat timeline (type 1), and the Sina button to Weibo (type 2).
     * Each fetches the share text first when either cached field is empty; otherwise it shares at
     * once.
     */
    void showShareDialog(){
        BookRackAlertDialog.Builder builder=new BookRackAlertDialog.Builder(this).setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                weixinType=0;
                if(TextUtils.isEmpty(shareContent)||TextUtils.isEmpty(shareTitle)){
                    getShareContent(0);
                }else{
                    wxShare(0);
                }
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                weixinType=1;
                if(TextUtils.isEmpty(shareContent)||TextUtils.isEmpty(shareTitle)){
                    getShareContent(1);
                }else{
                    wxShare(1);
                }
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();
                if(TextUtils.isEmpty(shareContent)||TextUtils.isEmpty(shareTitle)){
                    getShareContent(2);
                }else{
                    sinaShare();
                }
            }
        });

        builder.createShare().show();
    }
    /**
     * Fetches the share title and text for the fixed code "A014" and caches them in the fields. It
     * then continues with the requested target: type 2 goes to Weibo, and any other type goes to
     * WeChat with that type as the scene selector. Failures show a message and leave the cache
     * empty, so the next attempt fetches again.
     */
    void getShareContent(final int type){
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A014", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T obejct) {
                mSVProgressHUD.dismissImmediately();
                if (obejct == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean demo = (ShareInfoBean) obejct;
                    if(demo.getCode()!=200){
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }else{
                        shareTitle=demo.getData().getTitle();
                        shareContent=demo.getData().getContent();
                        if(type==2){
                            sinaShare();
                        }else{
                            wxShare(type);
                        }
                    }

                }
            }
        });
    }
    Dialog cancleDialog;
    /**
     * Builds the unfollow confirmation dialog on first use and reuses it afterwards. It fills the
     * screen and closes on an outside touch. Confirm starts DisFollowTask and then closes the
     * dialog; cancel only closes it.
     */
    void showCancelDialog(){
        if(cancleDialog==null){
            cancleDialog=new Dialog(this, R.style.dialog);
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle,null);
            cancleDialog.setCanceledOnTouchOutside(true);
            cancleDialog.setContentView(view);
            TextView textView= (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            textView.setText("是否取消关注？");

            Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp =  win.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisFollowTask();
                    cancleDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleDialog.dismiss();
                }
            });

        }
        cancleDialog.show();
    }
    /**
     * Set by the share dialog, but wxShare takes its scene from the parameter passed to it rather
     * than from this field.
     */
    int weixinType=-1;//0为好友，1为朋友圈
    private void wxShare(int type) {

        // Without WeChat installed only a prompt is shown and no request is built.
        if(!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()){
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        }else{
            WXWebpageObject webpageObject =new WXWebpageObject();
            // The same profile link, carrying the current id and code A014, is used by the Weibo
            // share in getWebpageObj.
            webpageObject.webpageUrl="https://books.example/myCenter.html?type=0&userId="+id+"&code=A014";
            Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
            WXMediaMessage msg=new WXMediaMessage(webpageObject);
            msg.title=shareTitle;
            msg.description=shareContent;
            // The thumbnail is the bundled share_logo bitmap, converted to bytes because the
            // WeChat message takes its thumbnail as a byte array.
            msg.thumbData =  Util.bmpToByteArray(bitmap, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // 0 selects a one-to-one chat; any other value selects the timeline.
            req.scene = type==0?SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }
    private String buildTransaction(final String type) {
        // Builds a transaction tag from the type followed by the current millisecond count, such
        // as "webpage" plus that number. A null type yields only the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    void sinaShare(){
        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // The message holds just the web page object built by getWebpageObj, carrying the cached
        // title and text.
        weiboMessage.mediaObject = getWebpageObj();
        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

// 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo= WisdomStudyApp.getInstance().mAuthInfo;
        // An empty token is passed along with the app's stored auth info to the share call.
        String token="";
        // Only onComplete gives feedback, a success message. Exceptions and cancellation show
        // nothing.
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {

            @Override
            public void onWeiboException( WeiboException arg0 ) {
            }

            @Override
            public void onComplete( Bundle bundle ) {
                mSVProgressHUD.showSuccessWithStatus("分享成功！");

            }

            @Override
            public void onCancel() {
            }
        });

    }
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // Each call gets a fresh GUID as the object's identifier, so repeated shares are distinct
        // objects.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description=shareContent;
        Bitmap bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl ="https://books.example/myCenter.html?type=0&userId="+id+"&code=A014";
        return mediaObject;
    }

    @Override
    public void onItemClick(View view, int position) {
        //埋点
        try {
            // Records an analytics event with the plan owner's id, the plan id and the plan title.
            // A JSONException is only printed, and the navigation below still runs.
            JSONObject eventObject = new JSONObject();
            eventObject.put("用户ID", mList.get(position).getUser_id());
            eventObject.put("阅读计划ID", mList.get(position).getId());
            eventObject.put("阅读计划名称", mList.get(position).getTitle());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（个人主页）点击阅读计划", eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Opens the plan detail, passing the current title text as bookstore_name and the fixed
        // label for "others" as bookstore_type.
        OtherPlanDetailActivity_.intent(this).extra("plan_id", mList.get(position).getId()).bookstore_name(getTitleTV()).bookstore_type("他人").start();
    }
    /**
     * Builds the tip dialog on first use and shows the same instance afterwards. An outside touch
     * does not close it; only the acknowledge button does. The window is centred and wraps its
     * content.
     */
    public void showtipDialog(){
        if(tipDialog==null){
            tipDialog=new Dialog(this, R.style.dialognew);
            View view= LayoutInflater.from(this).inflate(R.layout.dialog_radar,null);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(view);
            RadarChart dialogChart= (RadarChart) view.findViewById(R.id.dialog_radar_rc);
            initDialogChartView(dialogChart);
            view.findViewById(R.id.dialog_radar_rc_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                }
            });
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp =  win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        tipDialog.show();
    }
    /**
     * Styles the tip chart like the profile chart, but with fixed labels and a 0..80 radial axis
     * with two unforced rings. The data is set before animateXY, so the animation runs on the
     * zero-value series.
     */
    void initDialogChartView(RadarChart dialogChart){
        dialogChart.setBackgroundColor(Color.WHITE);
        dialogChart.getDescription().setEnabled(false);
        dialogChart.setWebLineWidth(1f);
        dialogChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebLineWidthInner(1f);
        dialogChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebAlpha(100);
        dialogChart.setRotationAngle(240);
        dialogChart.setRotationEnabled(false);

        setDialogData(dialogChart);
        dialogChart.animateXY(
                1400, 1400,
                Easing.EasingOption.EaseInOutQuad,
                Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = dialogChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            private String[] mActivities = new String[]{"哲学", "科学", "教育", "文学", "艺术", "经济"};
            public String getFormattedValue(float value, AxisBase axis) {

                // The six fixed subject labels match the six points set by setDialogData; the
                // modulo wraps, so index 6 maps back to the first label.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.text_color_gray));

        YAxis yAxis = dialogChart.getYAxis();
        yAxis.setLabelCount(2, false);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
            yAxis.setAxisMaximum(80);
        yAxis.setDrawLabels(false);
        yAxis.setStartAtZero(true);

        Legend l = dialogChart.getLegend();
        l.setFormSize(0f);
    }
    public void setDialogData(RadarChart dialogChart) {
        // Six points, one per fixed label, all with value 0. The chart therefore shows only the
        // web and an empty shape, which illustrates the axes.
        int cnt=6;
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        for (int i = 0; i < cnt; i++) {
            entries1.add(new RadarEntry(0));
        }

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(0x6d, 0xd3, 0xff));
        set1.setFillColor(Color.rgb(0x6d, 0xd3, 0xff));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        RadarData data = new RadarData(sets);
        data.setValueTextSize(12);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));

        // The dialog's chart gets its own data object, separate from the profile chart's.
        dialogChart.setData(data);
        dialogChart.invalidate();
    }
}
