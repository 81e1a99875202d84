/*
 * Shows one bookstore's home screen for the store given by the id extra: store details, a score
 * summary, a preview-image banner, themed areas, an activity pager with dots, and the latest
 * comments. After the views are injected, getData starts several independent requests. The store
 * details load only once the location callback fires, so mDataBean can still be null when other
 * callbacks or clicks run, and those paths check it first. Clicks open other screens or record
 * analytics events. Sharing first fetches and caches a title and text, then hands a web page
 * object to the WeChat or Weibo SDK, and two broadcast receivers record a share-success event for
 * each channel.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.youth.banner.listener.OnBannerListener;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.BigMoreImageActivity_;
import com.obdario.wisdomstudy.activity.activity.BookshopActivityActivity_;
import com.obdario.wisdomstudy.activity.bookstore.BookStoreSearchActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BSBRDynamicAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.BSBRPrefectureAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.RCBRTagAdapter;
import com.obdario.wisdomstudy.adapter.map.RouteViewPagerAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.BookRack.BSBRDynamicBean;
import com.obdario.wisdomstudy.bean.BookRack.BookShelfPreviewImgListBean;
import com.obdario.wisdomstudy.bean.BookRack.BookShelfScoreBean;
import com.obdario.wisdomstudy.bean.BookRack.BookStoreInfoBean;
import com.obdario.wisdomstudy.bean.BookRack.HomeActivityListBean;
import com.obdario.wisdomstudy.bean.BookRack.HomeCusAreaListBean;
import com.obdario.wisdomstudy.bean.Me.OnlineCustomerServiceBean;
import com.obdario.wisdomstudy.bean.ShareInfoBean;
import com.obdario.wisdomstudy.fragment.bookcircle.BSBRActivityFragment;
import com.obdario.wisdomstudy.fragment.bookcircle.BSBRActivityFragment_;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.GlideImageLoader;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.utils.Util;
import com.obdario.wisdomstudy.view.Banner;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.MyScrollview;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.PageScrolled;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_bsbr)
public class BSBRActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, MyScrollview.OnMyScrolViewScrollBottmLinstener {

    /**
     * Store id passed in by the launching screen; it is turned into a string for every request and
     * extra, and is put into the shared page URLs.
     */
    @Extra
    int id;
    @ViewById(R.id.activity_bsbr_per)
    TextView per;
    @ViewById(R.id.activity_bsbr_total)
    TextView total;
    @ViewById(R.id.activity_bsbr_banner)
    Banner banner;
    @ViewById(R.id.activity_bsbr_name)
    TextView name;
    @ViewById(R.id.activity_bsbr_info)
    TextView info;
    @ViewById(R.id.activity_bsbr_tag)
    RecyclerView tag;
    @ViewById(R.id.activity_bsbr_distance)
    TextView distance;
    @ViewById(R.id.activity_bsbr_address)
    TextView address;
    @ViewById(R.id.activity_bsbr_picnum)
    TextView picnum;

    @ViewById(R.id.activity_bsbr_grade)
    TextView grade;

    @ViewById(R.id.activity_bsbr_time1)
    TextView time1;
    @ViewById(R.id.activity_bsbr_time2)
    TextView time2;

    @ViewById(R.id.activity_bsbr_collect)
    TextView collect;
    @ViewById(R.id.activity_bsbr_prefecture_rv)
    RecyclerView prefecture_rv;
    @ViewById(R.id.activity_bsbr_prefecture_ll)
    LinearLayout prefecture_ll;
    @ViewById(R.id.activity_bsbr_image_dot_ll)
    LinearLayout dot_ll;

    @ViewById(R.id.activity_bsbr_bg)
    SimpleDraweeView bg;


    @ViewById(R.id.activity_bsbr_dynamic_rv)
    RecyclerView dynamic_rv;
    /**
     * Built once in doSomethingAfterViews over mDynamics, so refreshing the comments means
     * changing mDynamics and calling notifyDataSetChanged rather than giving the adapter a new
     * list.
     */
    BSBRDynamicAdapter dynamicAdapter;

    @ViewById(R.id.activity_bsbr_viewpager)
    ViewPager viewpager;

    @ViewById(R.id.activity_bsbr_myscrollview)
    MyScrollview myScrollview;

    @ViewById(R.id.title1)
    LinearLayout title1;
    @ViewById(R.id.title2)
    RelativeLayout title2;
    private LocationUtil mLocationUtil;
    /**
     * Fragment list given to the activity pager adapter; getHomeActivityList appends one fragment
     * per activity to it.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private RouteViewPagerAdapter viewPagerAdapter;
    @ViewById(R.id.activity_bsbr_activity_ll)
    LinearLayout activity_ll;
    @ViewById(R.id.activity_bsbr_activity_emptyll)
    LinearLayout emptyll;
    @ViewById(R.id.activity_bsbr_activity_notemptyll)
    LinearLayout notemptyll;
    @ViewById(R.id.activity_bsbr_activity_dynamic_ll)
    LinearLayout dynamic_ll;
    @ViewById(R.id.activity_bsbr_activity_more)
    TextView activity_more;

    @ViewById(R.id.activity_bsbr_send_dynamic)
    TextView send_dynamic;

    /**
     * Preview images from getBookShelfPreviewImgList; bgAction reads their URLs to open the
     * full-size viewer, so it opens nothing until that response has arrived.
     */
    List<BookShelfPreviewImgListBean.DataBean> mImgs = new ArrayList<>();
    List<HomeCusAreaListBean.DataBean> mAreas = new ArrayList<>();
    List<HomeActivityListBean.DataBean> mActivitys = new ArrayList<>();
    /**
     * Comments shown in dynamic_rv; the same list object is given to dynamicAdapter, and
     * onItemClick indexes it by adapter position.
     */
    List<BSBRDynamicBean.DataBean.CommentListBean> mDynamics = new ArrayList<>();
    /**
     * Store details from getBSInfo; null until that response succeeds, which can only happen after
     * the location callback, so readers outside the success path check it first.
     */
    BookStoreInfoBean.DataBean mDataBean;

    /**
     * One dot view per activity page, in page order; built by initDots and only when the activity
     * count is not exactly one.
     */
    private List<ImageView> mDots;

    /**
     * Phone dialog created on the first showCallDialog call and reused afterwards.
     */
    Dialog callDialog;

    /**
     * Latitude and longitude as six-decimal strings set by mLocatedListener; they stay null when
     * location fails and are passed to getBSInfo either way.
     */
    private String lat;
    private String lon;
    /**
     * Phone number from the store details; showCallDialog treats null or empty as no number.
     */
    String together_tel;

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Order matters here: the receivers are registered before anything can start a share, and the
     * comment adapter is bound to mDynamics before getData starts the comment request that fills
     * it.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setRightImageView1(R.drawable.baisesearch);

        // Both receivers are registered here because onDestroy unregisters both unconditionally,
        // and unregistering a receiver that was never registered throws IllegalArgumentException.
        registerWechatReceiver();
        registerWBReceiver();

        dynamicAdapter = new BSBRDynamicAdapter(this);
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setList(mDynamics);

        FullyLinearLayoutManager linearLayoutManager1 = new FullyLinearLayoutManager(this);
        dynamic_rv.setLayoutManager(linearLayoutManager1);

        dynamic_rv.setAdapter(dynamicAdapter);

        getData();

        myScrollview.setOnMyScrolViewScrollBottmLinstener(this);
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Banner item with an empty link URL; only the image URL is used to fill the banner.
     */
    private class Entity implements GlideImageLoader.BannerEntity {
        String url;
        String img_url;

        public Entity(String url, String img_url) {
            this.url = url;
            this.img_url = img_url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getImgUrl() {
            return img_url;
        }
    }

    /**
     * Listens for the bs_share action, the same string shareAction stores through setBroadCast
     * before a WeChat share; the receiver then tracks the success event for the channel held in
     * weixinType.
     */
    public void registerWechatReceiver() {
        wechatReceive = new WechatReceive();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 puts this receiver ahead of lower-priority receivers of the same action
        // when the broadcast is ordered.
        filter.setPriority(1000);
        filter.addAction("bs_share");
        registerReceiver(wechatReceive, filter);
    }

    /**
     * Same pattern for Weibo: listens for bsbr_wbshare, the string stored before a Weibo share,
     * and WBReceive tracks the Weibo success event.
     */
    public void registerWBReceiver() {
        wbReceive = new WBReceive();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("bsbr_wbshare");
        registerReceiver(wbReceive, filter);
    }

    /**
     * getLocation does not load the store details itself; its listener calls getBSInfo once a
     * location result arrives, whether it succeeded or failed. The other four requests need only
     * the id and start at once, so their responses can arrive in any order relative to the store
     * details.
     */
    void getData() {
        getLocation();

        getHomeBookShelfScore();
        getBookShelfPreviewImgList();
        getHomeCusAreaList();
        getHomeActivityList();
        getBookStoreCommentList();
    }

    @Click(R.id.nav_back)
    void backAction() {
        finish();
    }

    @Click(R.id.nav_rightimg1)
    void rightAction() {
        ZhugeSDK.getInstance().track(this, "搜索首页");
        // Opens store search with only the store id, unlike searchAction, which also passes the
        // store name.
        BookStoreSearchActivity_.intent(this).extra("book_store_id", String.valueOf(id)).start();
    }

    @Click(R.id.activity_bsbr_search)
    void searchAction() {
        if (mDataBean != null) {
            try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("书店ID", mDataBean.getId());
                eventObject.put("书店名称", mDataBean.getName());
                ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击顶部搜索", eventObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // bs_name is null when the store details have not arrived yet.
        String bsName = mDataBean != null ? mDataBean.getName() : null;
        BookStoreSearchActivity_.intent(this).extra("book_store_id", String.valueOf(id)).extra("bs_name", bsName).start();
    }

    @Click(R.id.activity_bsbr_expect_hold)
    void expectHoldAction() {
        userExpectActivity();
    }

    /**
     * Offers three channels: the positive button shares to WeChat with flag 0, the other button
     * shares to WeChat with flag 1, and the Sina button shares to Weibo. Each stores a broadcast
     * action for the result receivers and, if the share title or text is not cached yet, fetches
     * them first through getShareContent with channel code 0, 1 or 2.
     */
    @Click(R.id.activity_bsbr_share)
    void shareAction() {
        // Needed because the listeners below and getShareContent read mDataBean's id and name
        // without checking it again.
        if (mDataBean == null) {
            return;
        }
        BookRackAlertDialog.Builder shareDialog = new BookRackAlertDialog.Builder(this);
        shareDialog.setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String message) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("书店ID", mDataBean.getId());
                    eventObject.put("书店名称", mDataBean.getName());
                    eventObject.put("分享渠道", "朋友圈");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("bs_share");
                // Read by WechatReceive to label the success event; it is set before the share
                // starts so the right channel is tracked when the broadcast comes back.
                weixinType = 0;

                // The share text is cached after the first fetch, so only the first share in this
                // screen's lifetime makes the extra request; wxShare is reached either way,
                // directly or from getShareContent.
                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(0);
                } else {
                    wxShare(0);
                }
            }
        }).setOtherButtonListener(new BookRackAlertDialog.Builder.OtherButtonListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String message) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("书店ID", mDataBean.getId());
                    eventObject.put("书店名称", mDataBean.getName());
                    eventObject.put("分享渠道", "微信");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("bs_share");
                weixinType = 1;


                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(1);
                } else {
                    wxShare(1);
                }
            }
        }).setSinaButtonListener(new BookRackAlertDialog.Builder.SinaOnClickListener() {
            @Override
            public void onClick(BookRackAlertDialog dialog, String message) {
                dialog.dismiss();

                try {
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("书店ID", mDataBean.getId());
                    eventObject.put("书店名称", mDataBean.getName());
                    eventObject.put("分享渠道", "微博");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Weibo uses its own action string so that only WBReceive, not WechatReceive,
                // reacts to its result.
                WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("bsbr_wbshare");
                Log.d("mjm", "分享成功：" + WisdomStudyApp.getInstance().preferenceUtils.getBroadCast());

                if (TextUtils.isEmpty(shareContent) || TextUtils.isEmpty(shareTitle)) {
                    getShareContent(2);
                } else {
                    sinaShare();
                }

            }
        }).createShare().show();
    }

    /**
     * Opens the full-size viewer over all preview images; with no images loaded the list stays
     * empty and nothing opens.
     */
    @Click(R.id.activity_bsbr_bg)
    void bgAction() {

        List<String> mStrings = new ArrayList<>();
        for (int i = 0; i < mImgs.size(); i++) {
            mStrings.add(mImgs.get(i).getPreview_img());
        }

        if (mStrings.size() > 0) {
            BigMoreImageActivity_.intent(this).extra("images", (Serializable) mStrings).start();
        }
    }

    /**
     * Tracks the tap only when the store details are known, but shows the phone dialog regardless;
     * showCallDialog itself handles a missing number.
     */
    @Click(R.id.activity_bsbr_call)
    void callAction() {
        if (mDataBean != null) {
            try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("书店ID", mDataBean.getId());
                eventObject.put("书店名称", mDataBean.getName());
                ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击招商电话", eventObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        showCallDialog();
    }

    @Click(R.id.activity_bsbr_infoll)
    void infollAction() {

        if (mDataBean != null) {
            try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("书店ID", mDataBean.getId());
                eventObject.put("书店名称", mDataBean.getName());
                ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击简述", eventObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Passes the store id twice: as an int extra and inside the store detail page URL.
        BookStroeDetailActivity_.intent(this).extra("id", id).extra("url", "https://www.readinghub.example/bookstoreDetail.html?id=" + id).start();
    }

    /**
     * Does nothing until the store details arrive, since the map screen is given the stored
     * address and coordinates.
     */
    @Click(R.id.activity_bsbr_ll3)
    void addressllAction() {
        if (mDataBean != null) {
            PathForMapActivity_.intent(this).extra("address", mDataBean.getAddress()).extra("br_name", mDataBean.getName()).extra("lon", mDataBean.getLongitude()).extra("lat", mDataBean.getLatitude()).start();
        }
    }


    @Click(R.id.activity_bsbr_goodll)
    void goodllAction() {
        if (mDataBean != null) {
            try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("书店ID", mDataBean.getId());
                eventObject.put("书店名称", mDataBean.getName());
                ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击评分", eventObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String bsName = mDataBean != null ? mDataBean.getName() : null;
        // The score screen gets the store id as owner_id in string form.
        ScoreBookShelfActivity_.intent(this).extra("owner_id", String.valueOf(id)).extra("bs_name", bsName).start();
    }

    @Click(R.id.activity_bsbr_prefecture_more)
    void prefectureMoreAction() {
    }

    @Click(R.id.activity_bsbr_activity_more)
    void activityMoreAction() {
        // br_name is null if the store info has not arrived yet.
        String bsName = mDataBean != null ? mDataBean.getName() : null;
        BookshopActivityActivity_.intent(this).extra("br_name", bsName).extra("id", id).start();
    }

    @Click(R.id.activity_bsbr_send_dynamic)
    void sendDynamicAction() {
        if (mDataBean != null) {
            try {
                JSONObject eventObject = new JSONObject();
                eventObject.put("书店ID", mDataBean.getId());
                eventObject.put("书店名称", mDataBean.getName());
                ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）发动态", eventObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Result code 100 makes onActivityResult reload the comment list when the screen returns.
        // book_store_url is null if the store info has not arrived yet.
        String bsAvatar = mDataBean != null ? mDataBean.getAvatar() : null;
        BSSendDynamicActivity_.intent(this).extra("book_store_id", String.valueOf(id)).extra("book_store_url", bsAvatar).startForResult(100);
    }

    @Click(R.id.activity_bsbr_dynamic_more)
    void dynamicmoreAction() {
        BSDynamicMoreActivity_.intent(this).extra("book_store_id", String.valueOf(id)).start();
    }

    @Click(R.id.activity_bsbr_collect)
    void collectAction() {
        // The toggle needs the current collected state and the bookshelf id from mDataBean.
        if (mDataBean != null) {
            getbookShelfCollect();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Request code 100 makes onActivityResult reload the comments when the detail screen
        // closes.
        BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mDynamics.get(position).getId()).startForResult(100);
    }

    /**
     * Although bound to the grade view, this asks the server for an online customer service
     * account. On code 200 it opens a one-to-one chat with that account's accid; any other code
     * shows the server message, and a null response shows nothing.
     */
    @Click(R.id.activity_bsbr_grade)
    void gradeAction() {
        BookRackHttp.getOnlineCustomerService(OnlineCustomerServiceBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data != null) {
                    OnlineCustomerServiceBean bean = (OnlineCustomerServiceBean) data;
                    if (bean.getCode() == 200) {
                        NimUIKit.startP2PSession(BSBRActivity.this, bean.getData().getAccid());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * Called only from mLocatedListener, with lat and lon null when location failed. On code 200
     * it stores mDataBean, tracks the first-load event, and fills the name, title, description,
     * distance, address, hours, collect icon and feature tags. Other codes show the server
     * message, and a null response shows a generic error.
     */
    void getBSInfo() {
        BookRackHttp.getBookStoreInfo(String.valueOf(id), lat, lon, BookStoreInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookStoreInfoBean bean = (BookStoreInfoBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        mDataBean = bean.getData();

                        try {
                            JSONObject eventObject = new JSONObject();
                            eventObject.put("书店ID", mDataBean.getId());
                            eventObject.put("书店名称", mDataBean.getName());
                            ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击书店(页面第一次加载)", eventObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A shared value of 1 adds an icon to the right of the store name; any
                        // other value leaves the name without it.
                        if (mDataBean.getShared() == 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.icon_shudainzhuye_gongxiang);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            name.setCompoundDrawables(null, null, drawable, null);
                        }

                        name.setText(bean.getData().getName());
                        setTitle(bean.getData().getName());
                        info.setText(String.valueOf(bean.getData().getDescription()));
                        String distanceStr;
                        // Distances over 1000 are divided by 1000 and shown with km, while
                        // anything up to and including 1000 keeps m; for example 1000 gives
                        // "1000m" while 1500 takes the km branch.
                        if (bean.getData().getDistance() > 1000) {
                            distanceStr = bean.getData().getDistance() / 1000 + "km";
                        } else {
                            distanceStr = bean.getData().getDistance() + "m";
                        }


                        distance.setText("距您" + distanceStr);

                        // Stored for showCallDialog; the dial intent reads the field again at
                        // click time.
                        together_tel = bean.getData().getTogether_tel();
                        address.setText("/" + bean.getData().getAddress());

                        time1.setText(bean.getData().getBusiness_hours());

                        // An is_collected of 0 shows the outline icon above the text and any other
                        // value shows the filled icon; getbookShelfCollect later swaps them by the
                        // same rule.
                        if (bean.getData().is_collected() == 0) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect.setCompoundDrawables(null, drawable, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei_on);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect.setCompoundDrawables(null, drawable, null, null);
                        }


                        // Without a feature list the tag RecyclerView gets no adapter and shows
                        // nothing.
                        if (bean.getData().getFeature() != null) {
                            List<String> tagBean = bean.getData().getFeature();
                            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(BSBRActivity.this);
                            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            tag.setLayoutManager(linearLayoutManager);

                            RCBRTagAdapter tagAdapter = new RCBRTagAdapter(BSBRActivity.this);
                            tagAdapter.setList(tagBean);
                            tag.setAdapter(tagAdapter);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the praise percentage and the rater count; for example 95 and 20 give "95%" and
     * "共20人打分".
     */
    void getHomeBookShelfScore() {
        BookRackHttp.getHomeBookShelfScore(String.valueOf(id), BookShelfScoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookShelfScoreBean bean = (BookShelfScoreBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        per.setText(bean.getData().getScore_praise_percent() + "%");
                        total.setText("共" + bean.getData().getScore_user_count() + "人打分");
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with up to 20 preview images, fills the banner and the background image, and
     * keeps the image list in mImgs for bgAction.
     */
    void getBookShelfPreviewImgList() {
        BookRackHttp.getBookShelfPreviewImgList(String.valueOf(id), "1", "20", BookShelfPreviewImgListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BookShelfPreviewImgListBean bean = (BookShelfPreviewImgListBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // Appended, not replaced; this method runs once per screen, from getData.
                        mImgs.addAll(bean.getData());

                        List<GlideImageLoader.BannerEntity> urls = new ArrayList<>();
                        final List<String> mUrls = new ArrayList<>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Banner items carry only the image URL; taps are handled by the
                            // banner listener below, not by a link.
                            Entity entity = new Entity("", bean.getData().get(i).getPreview_img());
                            urls.add(entity);
                            mUrls.add(bean.getData().get(i).getPreview_img());
                        }

                        banner.setImages(urls);
                        banner.setImageLoader(new GlideImageLoader());
                        banner.setBannerStyle(0);
                        // Auto-play is off, so the counter changes only when the user swipes.
                        banner.isAutoPlay(false);
                        banner.start();

                        banner.setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {

                                if (mDataBean != null) {
                                    try {
                                        JSONObject eventObject = new JSONObject();
                                        eventObject.put("书店ID", mDataBean.getId());
                                        eventObject.put("书店名称", mDataBean.getName());
                                        ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击顶部图片", eventObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Opens the viewer at the tapped position over the same URL list
                                // the banner shows.
                                BigMoreImageActivity_.intent(BSBRActivity.this).extra("position", position).extra("images", (Serializable) mUrls).start();
                            }
                        });


                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {

                                // Clamps the selected position into 1..size for the counter; with
                                // 3 images a position of 4 shows "3/3" and 0 shows "1/3", while 1
                                // to 3 are shown as they are.
                                if (position > bean.getData().size()) {
                                    position = bean.getData().size();
                                }

                                if (position == 0) {
                                    position = 1;
                                }

                                picnum.setText(position + "/" + bean.getData().size());

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // With images, the first one also becomes the background and the counter
                        // starts at "1/N"; with none, the background is left unset and the counter
                        // reads "0/0".
                        if (bean.getData().size() > 0) {
                            bg.setImageURI(bean.getData().get(0).getPreview_img());
                            picnum.setText(1 + "/" + bean.getData().size());
                        } else {
                            picnum.setText(0 + "/" + bean.getData().size());
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with up to 6 themed areas. An empty result hides the whole section;
     * otherwise a horizontal list is built whose clicks open one of two screens.
     */
    void getHomeCusAreaList() {
        BookRackHttp.getHomeCusAreaList(String.valueOf(id), "1", "6", HomeCusAreaListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    HomeCusAreaListBean bean = (HomeCusAreaListBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        if (bean.getData().size() == 0) {
                            prefecture_ll.setVisibility(View.GONE);
                        } else {
                            mAreas.addAll(bean.getData());

                            FullyLinearLayoutManager lineLayoutManager = new FullyLinearLayoutManager(BSBRActivity.this);
                            lineLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            prefecture_rv.setLayoutManager(lineLayoutManager);

                            BSBRPrefectureAdapter bsbrPrefectureAdapter = new BSBRPrefectureAdapter(BSBRActivity.this);
                            bsbrPrefectureAdapter.setList(mAreas);
                            prefecture_rv.setAdapter(bsbrPrefectureAdapter);

                            bsbrPrefectureAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {

                                    if (mDataBean != null) {
                                        try {
                                            JSONObject eventObject = new JSONObject();
                                            eventObject.put("书店ID", mDataBean.getId());
                                            eventObject.put("书店名称", mDataBean.getName());
                                            eventObject.put("主题ID", mAreas.get(position).getGroup_id());
                                            eventObject.put("主题名称", mAreas.get(position).getGroup_name());
                                            ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击主题", eventObject);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    // Stores of type 1 open the child area screen with the store
                                    // id, the name currently shown, the area title and its group
                                    // id. Any other type, or store details that have not arrived,
                                    // open the area screen with the area's own bookstore id and
                                    // group id as strings.
                                    if (mDataBean != null && mDataBean.getType() == 1) {
                                        BSBRPrefectureChildActivity_.intent(BSBRActivity.this).extra("bs_id", mDataBean.getId()).extra("bs_name", name.getText().toString()).extra("title", mAreas.get(position).getGroup_name()).extra("group_id", mAreas.get(position).getGroup_id()).start();
                                    } else {
                                        BSPrefectureActivity_.intent(BSBRActivity.this).extra("book_store_id", String.valueOf(mAreas.get(position).getBookstore_id())).extra("group_id", String.valueOf(mAreas.get(position).getGroup_id())).start();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests page 1 with up to 5 activities. With none, the empty layout replaces the pager and
     * the more link is hidden; otherwise each activity becomes a fragment in the pager and the
     * dots are built.
     */
    void getHomeActivityList() {
        BookRackHttp.getHomeActivityList(String.valueOf(id), "1", "5", HomeActivityListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    HomeActivityListBean bean = (HomeActivityListBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {

                        if (bean.getData().size() == 0) {
                            notemptyll.setVisibility(View.GONE);
                            emptyll.setVisibility(View.VISIBLE);
                            activity_more.setVisibility(View.GONE);
                        } else {
                            mActivitys.addAll(bean.getData());

                            // The adapter is created over mFragmentList and, after the loop, is
                            // given the filled list through setFragments before
                            // notifyDataSetChanged, so the pager shows the fragments added below.
                            viewPagerAdapter = new RouteViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
                            viewpager.setAdapter(viewPagerAdapter);

                            for (int i = 0; i < mActivitys.size(); i++) {
                                BSBRActivityFragment fragment = new BSBRActivityFragment_();
                                fragment.setDataBean(mActivitys.get(i));
                                mFragmentList.add(fragment);
                            }

                            viewPagerAdapter.setFragments(mFragmentList);
                            viewPagerAdapter.notifyDataSetChanged();

                            // Must come after mActivitys is filled, because initDots sizes the dot
                            // row from it.
                            initDots();

                        }
                    }
                }
            }
        });
    }


    /**
     * Requests page 1 with 3 comments. A total of 0 hides the section; otherwise up to three
     * comments are appended to mDynamics and the adapter is notified.
     */
    void getBookStoreCommentList() {
        BookRackHttp.getBookStoreCommentList(String.valueOf(id), "1", "3", BSBRDynamicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BSBRDynamicBean bean = (BSBRDynamicBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        if (bean.getData().getCommentTotal() == 0) {
                            dynamic_ll.setVisibility(View.GONE);
                        } else {
                            dynamic_ll.setVisibility(View.VISIBLE);

                            List<BSBRDynamicBean.DataBean.CommentListBean> list = new ArrayList<>();
                            // Caps the page at three: a list of 5 is cut to its first 3, and a
                            // list of 2 is taken whole.
                            if (bean.getData().getCommentList().size() > 3) {
                                for (int i = 0; i < 3; i++) {
                                    list.add(bean.getData().getCommentList().get(i));
                                }
                            } else {
                                list.addAll(bean.getData().getCommentList());
                            }


                            // Appends to the adapter's own list; onActivityResult clears mDynamics
                            // before calling this again, so a reload replaces the comments instead
                            // of adding to them.
                            mDynamics.addAll(list);

                            dynamicAdapter.notifyDataSetChanged();

                        }
                    }
                }
            }
        });
    }

    /**
     * Toggles the collected state: the value sent is the opposite of the current one, so 0 sends
     * "1". The icon is swapped and the stored state updated only on code 200, and a failure leaves
     * both unchanged. mDataBean must be non-null, which collectAction checks.
     */
    void getbookShelfCollect() {
        final int collectedValue = mDataBean.is_collected() == 1 ? 0 : 1;
        BookRackHttp.bookShelfCollect(mDataBean.getBookshelf_id(), String.valueOf(collectedValue), BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());

                        // Still reads the old state here, so a store that was collected (1) now
                        // shows the outline icon, and one that was not collected shows the filled
                        // icon.
                        if (mDataBean.is_collected() == 1) {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect.setCompoundDrawables(null, drawable, null, null);
                        } else {
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_shoucangguanzhu_hei_on);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collect.setCompoundDrawables(null, drawable, null, null);
                        }

                        // Updated last, after the icon choice, so the next tap sends the opposite
                        // value again.
                        mDataBean.setIs_collected(collectedValue);
                    }
                }
            }
        });
    }


    /**
     * Sends the store id with an empty second value; on code 200 the thank-you tip dialog is
     * shown.
     */
    void userExpectActivity() {
        BookRackHttp.userExpectActivity(String.valueOf(id), "", BaseBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    BaseBean bean = (BaseBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        showTip1Dialog("感谢你的反馈，本书店会尽快规划活动!");
                    }
                }
            }
        });
    }


    /**
     * Needs together_tel, which only getBSInfo sets; before the store details arrive, or when
     * there is no number, a short notice is shown instead.
     */
    void showCallDialog() {
        if (TextUtils.isEmpty(together_tel)) {
            mSVProgressHUD.showInfoWithStatus("暂无电话");
        } else {
            // The dialog, its number text and its listeners are built only once, so the number
            // shown is the one present at the first call.
            if (callDialog == null) {

                callDialog = new Dialog(this, R.style.dialognew);
                View view = LayoutInflater.from(this).inflate(
                        R.layout.dialog_sure_cancle, null);

                callDialog.setCanceledOnTouchOutside(true);
                callDialog.setContentView(view);

                Window win = callDialog.getWindow();
                WindowManager.LayoutParams lp = win.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                win.setAttributes(lp);

                TextView title = (TextView) view
                        .findViewById(R.id.dialog_show_msg_tv);
                title.setText(together_tel);
                // The layout's cancel view serves as the call button and its confirm view as the
                // cancel button, with their labels set here.
                TextView call = (TextView) view
                        .findViewById(R.id.dialog_exit_cancle);
                call.setText("呼叫");
                TextView cancle = (TextView) view
                        .findViewById(R.id.dialog_exit_sure);
                cancle.setText("取消");
                call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();

                        // ACTION_DIAL opens the dialer with the number filled in and leaves
                        // placing the call to the user, so no call permission is required.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + together_tel));//直接调用打电话界面
                        startActivity(dialIntent);
                    }
                });

                cancle.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        callDialog.dismiss();
                    }
                });
            }

            callDialog.show();
        }
    }


    /**
     * Share title and text cached by getShareContent; once both are non-empty, later shares skip
     * the request.
     */
    String shareTitle;
    String shareContent;
    private WechatReceive wechatReceive;
    private WBReceive wbReceive;
    /**
     * WeChat channel of the last WeChat share, 0 or 1 as passed to wxShare; it stays -1 until the
     * first WeChat share, and at -1 WechatReceive tracks nothing.
     */
    int weixinType = -1;


    /**
     * Location result handler set in getLocation; getBSInfo runs from here on both success and
     * failure, so the store details load even without a location, just without lat and lon.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation aMapLocation) {
            // A null location shows a failure notice and leaves lat and lon unchanged, which is
            // null on the first load.
            if (aMapLocation == null) {
                mSVProgressHUD.showInfoWithStatus("定位失败");
                getBSInfo();
            } else {
                // Coordinates are formatted with exactly six decimals, e.g. 39.9042 becomes
                // "39.904200", always with a decimal point.
                DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
                lat = df.format(aMapLocation.getLatitude());
                lon = df.format(aMapLocation.getLongitude());
                getBSInfo();
            }
        }
    };

    /**
     * Flag 0 sends to WXSceneSession and any other value to WXSceneTimeline; if WeChat is not
     * installed, only a notice is shown. The page URL carries the store id and code A003, the same
     * code getShareContent requests, and the title and text come from the cached share fields.
     */
    private void wxShare(int flag) {
        if (!WisdomStudyApp.getInstance().iwxapi.isWXAppInstalled()) {
            mSVProgressHUD.showInfoWithStatus("请先安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "https://www.readinghub.example/bookstore.html?id=" + id + "&code=A003";

            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_logo);
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareTitle;
            msg.description = shareContent;
            msg.thumbData = Util.bmpToByteArray(bmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // This screen only ever passes 0 or 1 here.
            req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            WisdomStudyApp.getInstance().iwxapi.sendReq(req);
        }
    }

    /**
     * A type prefix plus the current milliseconds, for example "webpage" followed by the time; a
     * null type gives only the milliseconds.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Builds the same store page share for Weibo from getWebpageObj and sends it with a time-based
     * transaction; unlike wxShare, there is no installed check here.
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
        WisdomStudyApp.getInstance().mWeiboShareAPI.sendRequest(this, request);

    }

    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        // Uses the cached share text as the description and the same page URL as the WeChat share,
        // so both channels point to one page.
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = shareTitle;
        mediaObject.description = shareContent;

        // 设置 Bitmap 类型的图片到网页对象里
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.share_logo);
        mediaObject.setThumbImage(bitmap);

        mediaObject.actionUrl = "https://www.readinghub.example/bookstore.html?id=" + id + "&code=A003";
        return mediaObject;
    }

    /**
     * LocationUtil is a shared instance; the listener set here is the only path to getBSInfo.
     */
    private void getLocation() {
        mLocationUtil = LocationUtil.getInstance();
        mLocationUtil.initLocation();
        mLocationUtil.setListener(mLocatedListener);
        mLocationUtil.startLocation();
    }

    /**
     * Releases what doSomethingAfterViews and getData acquired: both receivers and the location
     * client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();


        unregisterReceiver(wechatReceive);
        unregisterReceiver(wbReceive);

        // mLocationUtil is set only by getLocation, so this check covers a destroy before getData
        // has run.
        if (mLocationUtil != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
            mLocatedListener = null;
        }
    }

    /**
     * Runs for the bs_share action and tracks a share-success event labeled by weixinType; it
     * reads mDataBean without a check, since shareAction only reaches setBroadCast when mDataBean
     * is non-null.
     */
    public class WechatReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("mjm", "bsbr_wbshare1:" + intent.getAction());
            if (intent.getAction().equals("bs_share")) {
                if (weixinType == 0) {
                    try {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("书店ID", mDataBean.getId());
                        eventObject.put("书店名称", mDataBean.getName());
                        eventObject.put("分享渠道", "朋友圈");
                        ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享成功", eventObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (weixinType == 1) {
                    try {
                        JSONObject eventObject = new JSONObject();
                        eventObject.put("书店ID", mDataBean.getId());
                        eventObject.put("书店名称", mDataBean.getName());
                        eventObject.put("分享渠道", "微信");
                        ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享成功", eventObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Request code 100, used by the comment and comment-detail screens started here, clears and
     * reloads the comment list. Request code 101 reloads the activity list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            mDynamics.clear();
            getBookStoreCommentList();
        }

        if (requestCode == 101) {
            getHomeActivityList();
        }
    }

    @Override
    public void onBottom() {

    }

    /**
     * Shows the second title bar once the view is scrolled at least 250 dp from the top, converted
     * to pixels for the current screen, and hides it above that point; the position is read from
     * the view, not from yDistance.
     */
    @Override
    public void onScroll(int yDistance) {
        if (myScrollview.getScrollY() >= ScreenUtils.dpToPx(this, 250)) {
            title2.setVisibility(View.VISIBLE);
        } else {
            title2.setVisibility(View.GONE);
        }
    }

    /**
     * Runs for the bsbr_wbshare action and always tracks the Weibo success event, since Weibo has
     * a single channel.
     */
    public class WBReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("mjm", "bsbr_wbshare1:" + intent.getAction());
            if (intent.getAction().equals("bsbr_wbshare")) {
                try {

                    Log.d("mjm", "bsbr_wbshare2:" + mDataBean.getName());
                    JSONObject eventObject = new JSONObject();
                    eventObject.put("书店ID", mDataBean.getId());
                    eventObject.put("书店名称", mDataBean.getName());
                    eventObject.put("分享渠道", "微博");
                    ZhugeSDK.getInstance().track(getApplicationContext(), "（书店）点击右上角分享成功", eventObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private Dialog tip1Dialog;

    /**
     * Built once with the first message; later calls show the same dialog and text, whatever
     * msgStr they pass. Touches outside do not cancel it, so only the confirm button closes it.
     */
    void showTip1Dialog(String msgStr) {
        if (tip1Dialog == null) {

            tip1Dialog = new Dialog(this, R.style.dialognew);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_twobook, null);

            tip1Dialog.setCanceledOnTouchOutside(false);
            tip1Dialog.setContentView(view);

            TextView msg = (TextView) view.findViewById(R.id.dialog_show_msg_tv);
            msg.setText(msgStr);
            TextView sure = (TextView) view.findViewById(R.id.dialog_exit_sure);
            sure.setText("确定");

            Window win = tip1Dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tip1Dialog.dismiss();
                }
            });
        }

        tip1Dialog.show();
    }

    /**
     * Called by the pager with the current page index in num; it resets every dot to the
     * unselected shape and then marks the one at num. With exactly one activity no dots exist and
     * nothing is changed.
     */
    @PageScrolled(R.id.activity_bsbr_viewpager)
    void PageScrolledAction(ViewPager view, int num) {
        if (mActivitys == null || mActivitys.size() != 1) {
            for (int i = 0; i < mActivitys.size(); i++) {
                mDots.get(i).setImageResource(R.drawable.shape_dot_select);
            }
            mDots.get(num).setImageResource(R.drawable.shape_dot_selected);
        }

    }

    /**
     * Adds one 35 by 35 pixel dot with 5 pixel padding per activity to dot_ll and marks the first
     * as selected; with exactly one activity no dot row is built.
     */
    private void initDots() {
        if (mActivitys == null || mActivitys.size() != 1) {
            mDots = new ArrayList<>();
            for (int i = 0; i < mActivitys.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
                imageView.setPadding(5, 5, 5, 5);
                imageView.setImageResource(R.drawable.shape_dot_select);
                mDots.add(imageView);

                dot_ll.addView(imageView);
            }
            if (mActivitys.size() > 0) {
                mDots.get(0).setImageResource(R.drawable.shape_dot_selected);
            }
        }

    }

    /**
     * Fetches the share template for code A003 behind a progress indicator with a black mask, then
     * caches the title and text before sharing. Type 2 goes to Weibo, while 0 and 1 go to wxShare
     * with the same value.
     */
    void getShareContent(final int type) {
        mSVProgressHUD.showWithStatus("分享中...", SVProgressHUD.SVProgressHUDMaskType.Black);
        BookRackHttp.getShareInfo("A003", ShareInfoBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T data) {
                // The indicator is closed on every outcome, before any notice or share.
                mSVProgressHUD.dismissImmediately();

                if (data == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    ShareInfoBean bean = (ShareInfoBean) data;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // The template title has each xx replaced by the store name, so a title
                        // "xx shop" for a store named A becomes "A shop"; this needs mDataBean,
                        // which shareAction has already required.
                        shareTitle = bean.getData().getTitle().replace("xx", mDataBean.getName());
                        shareContent = bean.getData().getContent();

                        if (type != 2) {
                            wxShare(type);
                        } else {
                            sinaShare();
                        }
                    }
                }
            }
        });
    }

}
