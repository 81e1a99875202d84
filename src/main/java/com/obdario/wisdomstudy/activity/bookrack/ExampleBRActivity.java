/*
 * Shows another user's bookshelf profile: it loads that user's details by the injected id, fills
 * the header, counts, reading-plan list and a two-series radar chart, and lets the viewer follow
 * or unfollow, open fans/follows lists, a live page, plan details and three share targets.
 * doSomethingAfterViews wires the list and styles the chart before calling getOtherInfoTask, whose
 * callback stores the response in bean and then runs setChartData and setData in that order.
 * setData seeds isFollow and fans_count, which the follow and unfollow callbacks later flip and
 * adjust locally without reloading. Share text is fetched once by getShareContent and cached in
 * shareTitle/shareContent for later shares. The confirm and tip dialogs are built on first use and
 * reused afterwards.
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
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.activity.plan.OtherPlanActivity_;
import com.obdario.wisdomstudy.activity.plan.OtherPlanDetailActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherFansAndFollowsActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ExampleBRAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.EliteBookShelfDetailBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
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

@EActivity(R.layout.activity_example_br)
public class ExampleBRActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_example_br_bgiv)
    SimpleDraweeView bgiv;
    @ViewById(R.id.activity_example_br_plan_rv)
    RecyclerView plan_rv;
    @ViewById(R.id.activity_example_br_head_icon)
    SimpleDraweeView head_icon;
    @ViewById(R.id.activity_example_br_myname)
    TextView myname;
    @ViewById(R.id.activity_example_br_othername)
    TextView othername;
    @ViewById(R.id.activity_example_br_intro)
    TextView intro;
    @ViewById(R.id.activity_example_br_fans)
    TextView fans;
    @ViewById(R.id.activity_example_br_follows)
    TextView follows;
    /**
     * The same list instance is handed to the adapter, so setData appends to it and calls
     * notifyDataSetChanged, and onItemClick reads the tapped plan from it by adapter position.
     */
    List<EliteBookShelfDetailBean.DataBean.PlanBean> mList;
    ExampleBRAdapter adapter;
    /**
     * Last detail response; it stays null until getOtherInfoTask's callback runs, and it is stored
     * even when the code is not 200, which is why toPlayer checks both.
     */
    EliteBookShelfDetailBean bean;
    @ViewById(R.id.activity_example_br_rc)
    RadarChart mChart;
    /**
     * Built once in showtipDialog and reused on later taps.
     */
    Dialog tipDialog;
    @ViewById(R.id.activity_example_br_plan_more)
    TextView planMore;
    @ViewById(R.id.activity_example_br_plan_morell)
    LinearLayout planMoreLL;

    /**
     * The profile owner's id; it is sent with the detail, follow and unfollow requests, the plan
     * and fans/follows screens, and the shared page link.
     */
    @Extra("elite_id")
    int id;

    @Extra("mobile")
    String mobile;

    @ViewById(R.id.activity_example_br_addfollow)
    TextView addfollow;
    @ViewById(R.id.activity_example_br_player)
    TextView player;

    /**
     * Seeded from the server's isFocus in setData and flipped by successful follow or unfollow
     * calls; followAction uses it to choose between following and asking for confirmation.
     */
    boolean isFollow;

    /**
     * Built lazily in showCancelDialog and reused.
     */
    Dialog cancleDialog;
    int weixinType = -1;
    /**
     * Null until getShareContent succeeds; each share button checks both this and shareTitle and
     * fetches them first if either is empty.
     */
    String shareContent;
    String shareTitle;
    int follows_count = -1;
    /**
     * Both stay -1 until setData runs; fans_count is then adjusted by one after each successful
     * follow or unfollow.
     */
    int fans_count = -1;

    @Override
    public void doSomethingOnClick(View v) {
        // Starts MyBRActivity_ when the first right-hand title icon is tapped.
        if (v.getId() == R.id.public_right_iv1) {
                MyBRActivity_.intent(this).start();
        }
    }

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setWhiteNavigationForTransparent();
        setRightImageView1(R.drawable.ic_fenxiang);
        fans.setFocusable(true);
        fans.setFocusableInTouchMode(true);
        fans.requestFocus();
        // The list is created before setAdapter so the adapter never sees null; later loads only
        // append to it.
        mList = new ArrayList<>();
        adapter = new ExampleBRAdapter(this);
        adapter.setList(mList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        plan_rv.setLayoutManager(layoutManager);
        plan_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        // The chart is styled before the request is sent, so setChartData only has to supply data
        // and the axis label formatter.
        initChartView();
        getOtherInfoTask();

    }

    /**
     * Styles the main radar: no description, blue web lines, a fixed 240-degree rotation that
     * users cannot change, and an empty no-data text so the chart area stays blank until data
     * arrives. The animation starts here, before setChartData supplies data.
     */
    void initChartView() {
        mChart.setBackgroundColor(Color.WHITE);

        mChart.getDescription().setEnabled(false);

        mChart.setWebLineWidth(1f);
        mChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        mChart.setWebLineWidthInner(1f);
        mChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        mChart.setWebAlpha(100);
        mChart.setRotationAngle(240f);
        mChart.setNoDataText("");
        mChart.setRotationEnabled(false);

        // animate data

        mChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);


        xAxis.setTextColor(getResources().getColor(R.color.text_color_normal));
        YAxis yAxis = mChart.getYAxis();
        // With force set, exactly four evenly spaced levels are drawn across 0..100, i.e. at 0,
        // 33.3, 66.7 and 100; their labels are hidden below.
        yAxis.setLabelCount(4, true);
        yAxis.setTextSize(12f);
        // Values are plotted on a fixed 0..100 scale instead of one derived from the data.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setDrawLabels(false);

        Legend l = mChart.getLegend();

        // A zero form size hides the legend's colour boxes; both datasets also have empty labels.
        l.setFormSize(0f);

    }

    /**
     * Builds one entry per dimension for the "mine" series (set1) and one for the "elite" series
     * (set2), with entry order matching list order. Axis labels always come from the names in the
     * mine list, so the elite values are shown against those labels by position.
     */
    public void setChartData(final EliteBookShelfDetailBean.DataBean dataBean) {

        mChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The chart passes the axis position as a float, and it is wrapped into the list.
                // For example, with six dimensions a value of 7 gives index 1.
                return dataBean.getDimensionality().getMine().get((int) value % dataBean.getDimensionality().getMine().size()).getName();
            }
        });

        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        ArrayList<RadarEntry> entries2 = new ArrayList<>();
        EliteBookShelfDetailBean.DataBean.DimensionalityBean dimensionalityBean = dataBean.getDimensionality();
        // The two loops run separately, so if the lists differ in length the series get different
        // point counts.
        for (int i = 0; i < dimensionalityBean.getMine().size(); i++)
            entries1.add(new RadarEntry(dimensionalityBean.getMine().get(i).getValue()));
        for (int i = 0; i < dimensionalityBean.getElite().size(); i++)
            entries2.add(new RadarEntry(dimensionalityBean.getElite().get(i).getValue()));

        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 119, 255));
        set1.setFillColor(Color.rgb(109, 119, 255));
        set1.setDrawFilled(true);
        // Both series use a fill alpha of 180 out of 255, so where the shapes overlap the one
        // beneath still shows through.
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        // A zero line width leaves only the filled area, with no outline.
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);


        RadarDataSet set2 = new RadarDataSet(entries2, "");
        set2.setColor(Color.rgb(109, 211, 255));
        set2.setFillColor(Color.rgb(109, 211, 255));
        set2.setDrawFilled(true);
        set2.setFillAlpha(180);
        set2.setValueTextSize(12f);
        set2.setLineWidth(0f);
        set2.setDrawHighlightCircleEnabled(false);
        set2.setDrawHighlightIndicators(false);


        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);
        sets.add(set2);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        // Point values are hidden, so only the shapes are drawn.
        data.setDrawValues(false);

        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));

        mChart.setData(data);

        // Redraws the chart with the new data.
        mChart.invalidate();
    }

    @Click(R.id.public_right_iv)
    void rightAction() {
        showShareDialog();
    }

    /**
     * When already following, the user is asked to confirm before unfollowing; otherwise the
     * follow request is sent at once.
     */
    @Click(R.id.activity_example_br_addfollow)
    void followAction() {
        if (isFollow) {
            showCancelDialog();
        } else {
            FollowTask();
        }
    }

    @Click(R.id.activity_example_br_player)
    void toPlayer() {
        // Ignores taps until a successful detail response has been stored.
        if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
            return;
        }
        // A live_id of 0 is treated as no live session, and a notice is shown; any other id opens
        // live_url in the in-app web view.
        if (bean.getData().getBase_info().getLive_id() == 0) {
            mSVProgressHUD.showInfoWithStatus("尚未开启直播");
        } else {
            WebViewActivity_.intent(this).url(bean.getData().getBase_info().getLive_url()).start();
        }
    }

    @Click(R.id.activity_example_br_plan_more)
    void planMoreAction() {
        // Passes the profile owner's id under the key "user_id".
        OtherPlanActivity_.intent(this).extra("user_id",id).start();
    }

    @Click(R.id.activity_example_br_tip)
    void tipAction() {
        showtipDialog();
    }

    /**
     * One handler serves both counters: the fans view opens the list with type 2 and the follows
     * view with type 1, each with the owner's id.
     */
    @Click(value = {R.id.activity_example_br_fans, R.id.activity_example_br_follows})
    void otherfansandfollowClick(View view) {
        switch (view.getId()) {
            case R.id.activity_example_br_fans:
                OtherFansAndFollowsActivity_.intent(this).extra("type", 2).extra("id", id).start();
                break;
            case R.id.activity_example_br_follows:
                OtherFansAndFollowsActivity_.intent(this).extra("type", 1).extra("id", id).start();
                break;
        }
    }

    /**
     * Requests the profile details for id. A null result shows a server-error notice, code 200
     * fills the chart and then the page, and any other code shows the server's message.
     */
    void getOtherInfoTask() {
        BookRackHttp.getEliteBookShelfDetail(String.valueOf(id), EliteBookShelfDetailBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T model) {
                mSVProgressHUD.dismissImmediately();
                if (model == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    bean = (EliteBookShelfDetailBean) model;
                    if (bean.getCode() == 200) {
                        setChartData(bean.getData());
                        setData(bean.getData());
                    } else
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
            }
        });
    }

    /**
     * The parameter shadows the bean field here; everything below reads from the response's
     * base_info and plan list.
     */
    void setData(final EliteBookShelfDetailBean.DataBean bean) {
        // head_icon
        if (!TextUtils.isEmpty(bean.getBase_info().getAvatar())) {
            head_icon.setImageURI(bean.getBase_info().getAvatar());
            head_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BigImageActivity_.intent(ExampleBRActivity.this).extra("url", bean.getBase_info().getAvatar()).start();
                }
            });
        }

        // bg
        if (!TextUtils.isEmpty(bean.getBase_info().getBookshelf_img()))
            bgiv.setImageURI(bean.getBase_info().getBookshelf_img());

        // The page title becomes the owner's username, and getTitleTV is later read back as the
        // name in the analytics events and plan-detail extras.
        setTitle(bean.getBase_info().getUsername());

        // othername
        othername.setText(WisdomStudyApp.getInstance().preferenceUtils.getNickName());

        // myname
        myname.setText(bean.getBase_info().getUsername());

        // intro

        if (TextUtils.isEmpty(bean.getBase_info().getDescription()))
            intro.setText("暂无简介");
        else
            intro.setText("简介：" + bean.getBase_info().getDescription());

        // fans_count

        fans_count = bean.getBase_info().getFans_count();
        // The counts are cached so that follow and unfollow can update the fans label locally
        // without reloading.
        follows_count = bean.getBase_info().getFocus_count();
        fans.setText("粉丝  " + bean.getBase_info().getFans_count());
        follows.setText("关注  " + bean.getBase_info().getFocus_count());

        // adapter
        mList.addAll(bean.getPlan());
        adapter.notifyDataSetChanged();

        // planMore

        if (mList.size() == 0){
            planMore.setVisibility(View.GONE);
            planMoreLL.setVisibility(View.GONE);
        }

        else {
            planMore.setVisibility(View.VISIBLE);
            planMoreLL.setVisibility(View.VISIBLE);
        }

        // isfollow
        if (bean.getBase_info().getIsFocus() == 0) {
            isFollow = false;
            addfollow.setText("关注");
        } else {
            isFollow = true;
            addfollow.setText("已关注");
        }
    }

    /**
     * Shows a masked progress HUD, then follows the owner. On code 200 it sets isFollow, relabels
     * the button and bumps fans_count, so 12 becomes 13 and the label reads "粉丝13". Any other code
     * shows the server message without changing state.
     */
    void FollowTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.FollowOther(String.valueOf(id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T model) {
                mSVProgressHUD.dismissImmediately();
                if (model == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    final BaseBean demo = (BaseBean) model;
                    if (demo.getCode() == 200) {
                        isFollow = true;
                        addfollow.setText("已关注");
                        fans_count += 1;
                        fans.setText("粉丝"+fans_count);
                        mSVProgressHUD.showSuccessWithStatus("已关注");
                    } else
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                }
            }
        });
    }

    /**
     * Mirrors FollowTask: on code 200 it clears isFollow and lowers fans_count by one. A null
     * result only dismisses the HUD and shows no message.
     */
    void DisFollowTask() {
        mSVProgressHUD.showWithStatus("加载中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        SelfUseHttp.DisFollowOther(String.valueOf(id), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T model) {
                mSVProgressHUD.dismissImmediately();
                if (model != null) {
                    final BaseBean demo = (BaseBean) model;
                    if (demo.getCode() == 200) {
                        isFollow = false;
                        addfollow.setText("关注");
                        fans_count -= 1;
                        fans.setText("粉丝"+fans_count);
                        mSVProgressHUD.showSuccessWithStatus("已取消");
                    } else
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                }
            }
        });
    }

    /**
     * Builds the share sheet with three buttons. Each button dismisses the sheet, logs an
     * analytics event with the owner id, title and a channel label, and then shares, fetching the
     * share text first if it is not cached. A JSONException from building the event is printed and
     * does not stop the share.
     */
    void showShareDialog() {
        BookRackAlertDialog.Builder builder = new BookRackAlertDialog.Builder(this);
        builder.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("榜样ID", id);
                    eventObject.put("榜样名称", getTitleTV());
                    eventObject.put("分享类型", "朋友圈");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（榜样主页）点击榜样书房分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Type 0 is carried through to wxShare, which maps it to the chat-session scene.
                weixinType = 0;
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle))
                    getShareContent(0);
                else
                    wxShare(0);

            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("榜样ID", id);
                    eventObject.put("榜样名称", getTitleTV());
                    eventObject.put("分享类型", "微信");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（榜样主页）点击榜样书房分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Type 1 is carried through to wxShare, which maps any value other than 0 to the
                // timeline scene.
                weixinType = 1;
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle))
                    getShareContent(1);
                else
                    wxShare(1);
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String content) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("榜样ID", id);
                    eventObject.put("榜样名称", getTitleTV());
                    eventObject.put("分享类型", "微博");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（榜样主页）点击榜样书房分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // Type 2 is the value getShareContent routes to the Weibo share.
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle))
                    getShareContent(2);
                else
                    sinaShare();
            }
        }).createShare().show();
    }

    /**
     * Fetches the share title and text for a fixed share code and caches them in the fields, so
     * later shares skip this request. It then dispatches on type: 2 goes to sinaShare and any
     * other value goes to wxShare with the same type. On failure nothing is cached, so the next
     * tap tries again.
     */
    void getShareContent(final int type) {
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A012", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T model) {
                mSVProgressHUD.dismissImmediately();
                if (model == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    // This local variable shadows the bean field, so the stored profile details
                    // are left untouched.
                    final ShareInfoBean bean = (ShareInfoBean) model;
                    if (bean.getCode() == 200) {
                        shareTitle = bean.getData().getTitle();
                        shareContent = bean.getData().getContent();
                        if (type == 2)
                            sinaShare();
                        else
                            wxShare(type);
                    } else
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                }
            }
        });
    }

    /**
     * Builds a full-screen confirm dialog once and reuses it. Confirming starts the asynchronous
     * unfollow request and closes the dialog straight away, while cancelling or touching outside
     * only closes it.
     */
    void showCancelDialog() {
        if (cancleDialog == null) {
            cancleDialog = new Dialog(this, R.style.dialog);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_cancle, null);
            cancleDialog.setCanceledOnTouchOutside(true);
            cancleDialog.setContentView(view);
            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText("是否取消关注？");
            Window win = cancleDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = ViewGroup.LayoutParams.FILL_PARENT;
            lp.height = ViewGroup.LayoutParams.FILL_PARENT;
            win.setAttributes(lp);
            view.findViewById(R.id.dialog_exit_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DisFollowTask();
                    cancleDialog.dismiss();
                }
            });
            view.findViewById(R.id.dialog_exit_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancleDialog.dismiss();
                }
            });
        }
        cancleDialog.show();
    }

    /**
     * Shares a web page link through the WeChat SDK. It returns with a notice if WeChat is not
     * installed. The link carries the owner id, the thumbnail is decoded from the app logo on each
     * call, and type 0 selects the chat session while any other value selects the timeline.
     */
    private void wxShare(int type) {

        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
            return;
        }

        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = "https://www.shelf-share.example/myCenter.html?type=1&userId=" + id + "&code=A012";
        Bitmap mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        WXMediaMessage msg = new WXMediaMessage(webpageObject);

        msg.title = shareTitle;
        msg.description = shareContent;
        msg.thumbData = Util.bmpToByteArray(mbitmap, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string is "webpage" followed by the current time in milliseconds, which
        // keeps each request's tag distinct from the one before.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        WisdomStudyApp.getInstance().iwxapi.sendReq(req);
    }

    /**
     * A null type gives just the millisecond timestamp; otherwise the type is used as a prefix.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Shares the same page through the Weibo SDK. It wraps the web page object in a multi-message,
     * tags the request with the current millisecond time, and sends it with the app-wide auth
     * info. Only onComplete gives feedback; the exception and cancel callbacks are empty.
     */
    void sinaShare() {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = getWebpageObj();

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        AuthInfo authInfo = WisdomStudyApp.getInstance().mAuthInfo;
        String token = "";
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request,
                authInfo, token, new WeiboAuthListener() {

                    @Override
                    public void onWeiboException(WeiboException arg0) {

                    }

                    @Override
                    public void onComplete(Bundle bundle) {
                        mSVProgressHUD.showSuccessWithStatus("分享成功！");

                    }

                    @Override
                    public void onCancel() {


                    }
                });
    }

    /**
     * Each call gets a fresh GUID as its identifier and the same title, text and owner link as the
     * WeChat share, with the logo bitmap as its thumbnail.
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;
        Bitmap mbitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
        mediaObject.setThumbImage(mbitmap);
        mediaObject.actionUrl = "https://www.shelf-share.example/myCenter.html?type=1&userId=" + id + "&code=A012";
        return mediaObject;
    }

    /**
     * Logs an analytics event with the tapped plan's user id, plan id and title, then opens the
     * plan detail. The current page title is passed as the bookstore name. The position is read
     * from mList, which is the list the adapter displays.
     */
    @Override
    public void onItemClick(View view, int position) {

        try {
            JSONObject eventObject = new JSONObject();
            eventObject.put("用户ID", mList.get(position).getUser_id());
            eventObject.put("阅读计划ID", mList.get(position).getId());
            eventObject.put("阅读计划名称", mList.get(position).getTitle());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（个人主页）点击阅读计划", eventObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OtherPlanDetailActivity_.intent(this).extra("plan_id", mList.get(position).getId()).bookstore_name(getTitleTV()).bookstore_type("榜样").start();
    }

    /**
     * Builds an explanation dialog with its own radar chart on first use and shows it. Touching
     * outside does not close it, so the user must press the acknowledge button. The chart is
     * configured and animated only when the dialog is first built.
     */
    public void showtipDialog() {
        if (tipDialog == null) {
            tipDialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_radar, null);
            tipDialog.setCanceledOnTouchOutside(false);
            tipDialog.setContentView(view);

            RadarChart dialogChart = (RadarChart) view.findViewById(R.id.dialog_radar_rc);
            initDialogChartView(dialogChart);

            view.findViewById(R.id.dialog_radar_rc_know).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tipDialog.dismiss();
                }
            });
            Window win = tipDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        tipDialog.show();
    }

    /**
     * Styles the tip chart like the main one, but here data is set before the animation starts.
     * The six category labels are fixed, and the value axis runs from 0 to 80 with two unforced
     * label levels, all hidden.
     */
    void initDialogChartView(RadarChart dialogChart) {
        dialogChart.setBackgroundColor(Color.WHITE);
        dialogChart.getDescription().setEnabled(false);

        dialogChart.setWebLineWidth(1f);
        dialogChart.setWebColor(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebLineWidthInner(1f);
        dialogChart.setWebColorInner(getResources().getColor(R.color.text_color_blue));
        dialogChart.setWebAlpha(100);
        dialogChart.setRotationAngle(240f);
        dialogChart.setRotationEnabled(false);

        // animate data
        setDialogData(dialogChart);
        dialogChart.animateXY(1400, 1400, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        XAxis xAxis = dialogChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Six labels, matching the six entries that setDialogData creates.
            private String[] mActivities = new String[]{"哲学", "科学", "教育", "文学","艺术","经济"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Wraps the axis position into the label array; for example, a value of 8 gives
                // index 2.
                return mActivities[(int) value % mActivities.length];
            }
        });
        xAxis.setTextColor(getResources().getColor(R.color.text_color_gray));
        YAxis yAxis = dialogChart.getYAxis();
        yAxis.setLabelCount(2, false);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
        yAxis.setStartAtZero(true);


        Legend l = dialogChart.getLegend();

        l.setFormSize(0f);
    }

    /**
     * Fills the tip chart with six zero-valued entries, so the filled shape sits at the centre and
     * only the web grid and category labels are visible.
     */
    public void setDialogData(RadarChart dialogChart) {
        int cnt = 6;
        ArrayList<RadarEntry> entries1 = new ArrayList<RadarEntry>();
        for (int i = 0; i < cnt; i++) {
            entries1.add(new RadarEntry(0));
        }
        RadarDataSet set1 = new RadarDataSet(entries1, "");
        set1.setColor(Color.rgb(109, 211, 255));
        set1.setFillColor(Color.rgb(109, 211, 255));
        set1.setDrawFilled(true);
        set1.setFillAlpha(180);
        set1.setValueTextSize(12f);
        set1.setLineWidth(0f);
        set1.setDrawHighlightCircleEnabled(false);
        set1.setDrawHighlightIndicators(false);
        ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
        sets.add(set1);

        RadarData data = new RadarData(sets);
        data.setValueTextSize(12f);
        data.setDrawValues(false);
        data.setValueTextColor(getResources().getColor(R.color.text_color_normal));
        dialogChart.setData(data);
        dialogChart.invalidate();
    }
}
