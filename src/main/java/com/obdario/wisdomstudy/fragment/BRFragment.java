/*
 * Runs a home screen with a collapsing header, a banner, an activity pager, the nearest reading
 * room with its two latest book events, the user's borrowed books and a borrow leaderboard. After
 * the views are bound it first draws each section from JSON snapshots kept in the cache
 * preferences, but only when the stored API version is "4.2". It then starts one asynchronous
 * request per section. Each successful response (code 200) redraws its section and overwrites the
 * matching snapshot. The nearby section needs coordinates, so it may first ask for location
 * permission or start a location fix, and that fix calls the request again. Click handlers route
 * to other screens, and the permission callbacks offer a shortcut to the app settings.
 */
package com.obdario.wisdomstudy.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.open.utils.Global;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.activity.BookshopActivityActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookRackDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BorrowRankListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MainSearchActivity_;
import com.obdario.wisdomstudy.activity.bookrack.MyBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.RecommendBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.SpecialBookRackDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.health.HealthCornerActivity_;
import com.obdario.wisdomstudy.activity.homepage.MessageAllActivity_;
import com.obdario.wisdomstudy.activity.homepage.WebViewActivity_;
import com.obdario.wisdomstudy.activity.me.RulesActivity_;
import com.obdario.wisdomstudy.activity.wallet.DepositWebActivity_;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.adapter.Exchange.BRChoicenessAdapter;
import com.obdario.wisdomstudy.adapter.homepager.BRFragmentActivityAdapter;
import com.obdario.wisdomstudy.adapter.homepager.HPBorrowedAdapter;
import com.obdario.wisdomstudy.bean.Home.BannerListBean;
import com.obdario.wisdomstudy.bean.activity.ActivityListBean;
import com.obdario.wisdomstudy.bean.bookracknew.BorrowRankBean;
import com.obdario.wisdomstudy.bean.bookracknew.HotBookStoreBean;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendBookstoreBean;
import com.obdario.wisdomstudy.bean.borrow.ReturnBean;
import com.obdario.wisdomstudy.bean.health.HealthAngleIsOpen;
import com.obdario.wisdomstudy.bean.search.MainSearchTipsBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.GlideImageLoader;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.WrapContentHeightViewPager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_br)
public class BRFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 菜单
     */
    @ViewById(R.id.appbar)
    AppBarLayout mAppBarLayout;

    /**
     * 下拉刷新控件
     */
    @ViewById(R.id.fragment_br_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Header shown while the app bar is expanded; the offset listener swaps it with toolbar2.
     */
    @ViewById(R.id.fragment_br_topview1)
    View toolbar1;

    /**
     * Header shown while the app bar is fully collapsed, and kept during part of the scroll back
     * down.
     */
    @ViewById(R.id.fragment_br_topview2)
    View toolbar2;

    /**
     * 返回未读消息点
     */
    @ViewById(R.id.hp_dot)
    View dot;

    /**
     * 返回未读消息点2
     */
    @ViewById(R.id.hp_dot2)
    View dot2;

    @ViewById(R.id.fragment_br_coordinatorlayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * 预搜索
     */
    @ViewById(R.id.fragment_br_search_hint_tv)
    TextView search_hint_tv;

    /**
     * Last hint text from getMainSearchTipsTask, passed on to the search screen; it is null until
     * that request succeeds.
     */
    String search_tips_String;
    /**
     * 轮播
     */
    @ViewById(R.id.fragment_br_head_banner)
    Banner head_banner;

    //借阅、还书、钱包、健康控件
    @ViewById(R.id.fragment_br_head_ll)
    LinearLayout head_ll;

    /**
     * Shown whenever the borrowed-book list has entries, and hidden when it is empty (see
     * getMyBorrowedBookTask).
     */
    @ViewById(R.id.retrun_hp_dot)
    View retrun_hp_dot;

    @ViewById(R.id.retrun_hp_dot2)
    View retrun_hp_dot2;

    @ViewById(R.id.fragment_br_head_return_book)
    ImageView head_return_book;

    @ViewById(R.id.fragment_br_head_bookrack)
    ImageView head_bookrack;

    @ViewById(R.id.fragment_br_head_wallet)
    ImageView head_wallet;

    @ViewById(R.id.fragment_br_head_health)
    ImageView head_health;

    @ViewById(R.id.fragment_br_activity_ll)
    LinearLayout activity_ll;

    @ViewById(R.id.fragment_br_activity_viewpager)
    WrapContentHeightViewPager activity_viewpager;

    @ViewById(R.id.fragment_br_activity_image_dot_ll)
    LinearLayout image_dot_ll;

    @ViewById(R.id.fragment_br_activity_emptyll)
    LinearLayout activity_emptyll;

    @ViewById(R.id.fragment_br_activity_notemptyll)
    LinearLayout activity_notemptyll;

    @ViewById(R.id.fragment_br_nearby_ll)
    LinearLayout nearby_ll;

    @ViewById(R.id.fragment_br_nearby_bsicon)
    SimpleDraweeView nearby_bsicon;

    @ViewById(R.id.fragment_br_nearby_bsname)
    TextView nearby_bsname;

    @ViewById(R.id.fragment_br_nearby_bsaddress)
    TextView nearby_bsaddress;

    @ViewById(R.id.fragment_br_nearby_usericon1)
    SimpleDraweeView nearby_usericon1;

    @ViewById(R.id.fragment_br_nearby_user_bookstata1)
    TextView nearby_user_bookstata1;

    @ViewById(R.id.fragment_br_nearby_user_bookname1)
    TextView nearby_user_bookname1;

    @ViewById(R.id.fragment_br_nearby_user_borrowtime1)
    TextView nearby_user_borrowtime1;

    @ViewById(R.id.fragment_br_nearby_usericon2)
    SimpleDraweeView nearby_usericon2;

    @ViewById(R.id.fragment_br_nearby_user_bookstata2)
    TextView nearby_user_bookstata2;

    @ViewById(R.id.fragment_br_nearby_user_bookname2)
    TextView nearby_user_bookname2;

    @ViewById(R.id.fragment_br_nearby_user_borrowtime2)
    TextView nearby_user_borrowtime2;

    @ViewById(R.id.fragment_br_nearby_userll1)
    LinearLayout nearby_userll1;

    @ViewById(R.id.fragment_br_nearby_userll2)
    LinearLayout nearby_userll2;

    @ViewById(R.id.fragment_br_reading_ll)
    LinearLayout reading_ll;

    @ViewById(R.id.fragment_br_reading_rv)
    RecyclerView reading_rv;

    @ViewById(R.id.fragment_br_reading_notdata)
    RelativeLayout reading_notdata;

    @ViewById(R.id.fragment_br_choiceness_rl)
    RelativeLayout choiceness_rl;

    @ViewById(R.id.fragment_br_choiceness_rv)
    RecyclerView choiceness_rv;

    @ViewById(R.id.fragment_br_nearby_br_icon)
    SimpleDraweeView nearby_user_br_icon;

    /**
     * Id of the first store in the latest nearby response. It stays null until one arrives, and
     * bsllAction does nothing while it is null.
     */
    Integer nearby_bsid;
    /**
     * Book ids behind the two nearby rows. They keep their last values when a later response hides
     * a row.
     */
    Integer book_id1;
    Integer book_id2;
    /**
     * Lists the borrowed books in mlist; returnBookAction reads its list to decide whether there
     * is anything to return.
     */
    private HPBorrowedAdapter adapter;
    /**
     * Activity entries behind the pager. refreshActivityView rebuilds mFragmentList and mDots from
     * it, so all three have the same size.
     */
    List<ActivityListBean.DataBean> acticityLists = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    /**
     * Order matters here. The pager adapter, the reading adapter and gson are all created before
     * the cache restore below, because the refresh methods it calls use them.
     */
    @Override
    public void doSomethingAfterViews() {
        // Switches between the two headers as the app bar scrolls. verticalOffset is 0 when fully
        // expanded and grows more negative as the bar collapses.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Only this branch checks the toolbars for null; the other branches assume both
                // are bound.
                if (verticalOffset == 0) {
                    if (null != toolbar1) {
                        toolbar1.setVisibility(View.VISIBLE);
                    }
                    if (null != toolbar2) {
                        toolbar2.setVisibility(View.GONE);
                    }
                    setToolbar1Alpha(255);
                } else if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    toolbar1.setVisibility(View.GONE);
                    toolbar2.setVisibility(View.VISIBLE);
                    setToolbar2Alpha(255);
                } else if (toolbar1.getVisibility() == View.VISIBLE) {
                    // In between while toolbar1 is up: an offset of -50 gives 200 - 55 - 50 = 95.
                    int alpha = 200 - 55 - Math.abs(verticalOffset);
                    setToolbar1Alpha(alpha);
                } else if (toolbar2.getVisibility() == View.VISIBLE) {
                    // Coming back down from the collapsed state: once the offset lies strictly
                    // between 0 and -200, toolbar1 takes over again.
                    if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) < 200) {
                        toolbar1.setVisibility(View.VISIBLE);
                        toolbar2.setVisibility(View.GONE);
                        setToolbar1Alpha(255);
                    }
                    // Scales with the offset: -50 gives (int)(255 * 0.5) = 127.
                    int alpha = (int) (255 * (Math.abs(verticalOffset) / 100f));
                    setToolbar2Alpha(alpha);
                }
            }
        });

        head_banner.setFocusable(true);
        head_banner.setFocusableInTouchMode(true);
        head_banner.requestFocus();

        // Wraps mFragmentList; refreshActivityView fills that list and hands it back through
        // setFragments.
        viewPagerAdapter = new BRFragmentActivityAdapter(getChildFragmentManager(), mFragmentList);

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Moves the refresh spinner's end position to 24dp, converted to pixels for the current
        // screen density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));

        swipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        reading_rv.setHasFixedSize(true);
        reading_rv.setLayoutManager(layoutManager);
        reading_rv.setItemAnimator(new DefaultItemAnimator());
        adapter = new HPBorrowedAdapter(getActivity());
        // mlist is cleared and refilled in place by getMyBorrowedBookTask rather than replaced.
        adapter.setList(mlist);
        reading_rv.setAdapter(adapter);

        gson = new Gson();
        if ("4.2".equals(WisdomStudyApp.getInstance().cachePreferenceUtils.getApiVersion())) {
            if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().cachePreferenceUtils.getBannerData())) {
                refreshBannerView(gson.fromJson(WisdomStudyApp.getInstance().cachePreferenceUtils.getBannerData(), BannerListBean.class));
            }
            if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().cachePreferenceUtils.getActivityData())) {
                refreshActivityView(gson.fromJson(WisdomStudyApp.getInstance().cachePreferenceUtils.getActivityData(), ActivityListBean.class));
            }
            if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().cachePreferenceUtils.getNearbyData())) {
                refreshRecommendView(gson.fromJson(WisdomStudyApp.getInstance().cachePreferenceUtils.getNearbyData(), RecomendBookstoreBean.class), 0);
            }
            if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().cachePreferenceUtils.getLeaderData())) {
                refreshHomeHotBorrowView(gson.fromJson(WisdomStudyApp.getInstance().cachePreferenceUtils.getLeaderData(), BorrowRankBean.class));
            }
        }
        WisdomStudyApp.getInstance().cachePreferenceUtils.setApiVersion("4.2");
        // These calls only start requests. Responses come back in any order, and each callback
        // touches only its own section.
        getMainSearchTipsTask();
        getBannerList();
        getActivityData();
        getRecommendNearBookStoreList();
        getMyBorrowedBookTask();
        LeaderTask();
    }

    private void setToolbar2Alpha(int alpha) {

    }

    private void setToolbar1Alpha(int alpha) {

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Both the avatar and the message icon lead here. The dots are hidden only when refreshDot
     * last reported zero unread messages. The notification preference is reset to "0" before the
     * message screen opens.
     */
    @Click({R.id.fragment_br_head_icon, R.id.fragment_br_head_msg})
    void leftAction() {
        if (unReadMessage == 0) {
            dot.setVisibility(View.GONE);
            dot2.setVisibility(View.GONE);
        }
        WisdomStudyApp.getInstance().preferenceUtils.setJPNotification(String.valueOf(0));
        MessageAllActivity_.intent(getActivity()).start();
    }


    /**
     * Passes the current hint along, which is null if the tips request has not succeeded yet.
     */
    @Click({R.id.fragment_br_search_ll, R.id.fragment_br_search_content_ll})
    void searchAction() {
        MainSearchActivity_.intent(this)
                .extra("search_tips_String", search_tips_String)
                .start();
    }

    /**
     * Opens the borrow detail screen with type 1 for request code 100 only when the borrowed list
     * has entries. Otherwise it shows a "no borrowed books" notice.
     */
    @Click({R.id.fragment_br_head_backbook_img, R.id.fragment_br_head_backbook_tv})
    void returnBookAction() {
        if (adapter.getList() != null && adapter.getList().size() > 0) {
            BorrowDetailActivity_.intent(getActivity()).extra("type", 1).startForResult(100);
        } else {
            mSVProgressHUD.showInfoWithStatus("暂无借书");
        }

    }

    /**
     * ISOpen is -1 until the server has answered once. In that case the request's callback does
     * the navigation. After that the stored answer is reused for the life of the fragment: 0 opens
     * the placeholder page and 1 opens the health screen.
     */
    @Click({R.id.fragment_br_head_health_img, R.id.fragment_br_head_health_tv})
    void healthAction() {
        if (ISOpen == -1) {
            getHealthAngleIsOpen();
        } else {
            if (ISOpen == 0) {
                RulesActivity_.intent(getActivity()).extra("url", "https://www.studyapp.example/comming.html").extra("title", "健康小屋").start();
            } else if (ISOpen == 1) {
                HealthCornerActivity_.intent(getActivity()).start();

            }
        }
    }

    /**
     * Records an analytics event before opening the user's own shelf.
     */
    @Click({R.id.fragment_br_head_bookrack_img, R.id.fragment_br_head_bookrack_tv})
    void bookBackAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "（首页）首页进入个人主页展示");
        MyBRActivity_.intent(getActivity()).start();
    }

    @Click({R.id.fragment_br_head_wallet_img, R.id.fragment_br_head_wallet_tv})
    void walletAction() {
        MyWalletNewActivity_.intent(getActivity()).start();
    }

    /**
     * Opens the activity list with id -1.
     */
    @Click(R.id.fragment_br_activity_more)
    void activityMoreAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "（活动）首页进入活动列表");
        BookshopActivityActivity_.intent(this).extra("id", -1).start();
    }

    @Click(R.id.fragment_br_nearby_more)
    void nearbyMoreAction() {
        RecommendBRActivity_.intent(getActivity()).start();
    }

    /**
     * Does nothing until a nearby store has been loaded.
     */
    @Click(R.id.fragment_br_nearby_bsll)
    void bsllAction() {
        if (nearby_bsid != null) {
            BSBRActivity_.intent(getActivity()).extra("id", nearby_bsid).start();
        }
    }

    /**
     * Ignored until the first hot-book row has been filled.
     */
    @Click(R.id.fragment_br_nearby_userll1)
    void toBook1() {
        if (book_id1 != null) {
            BookDetailActivity_.intent(getActivity()).extra("book_id", book_id1).start();
        }
    }

    /**
     * Ignored until a second hot-book row has been filled.
     */
    @Click(R.id.fragment_br_nearby_userll2)
    void toBook2() {
        if (book_id2 != null) {
            BookDetailActivity_.intent(getActivity()).extra("book_id", book_id2).start();
        }
    }

    @Click(R.id.fragment_br_choiceness_more)
    void choicenessMoreAction() {
        ZhugeSDK.getInstance().track(getActivity(), "访问书籍借阅榜");
        BorrowRankListActivity_.intent(getActivity()).
                start();
    }

    /**
     * Reloads every section except the search tips. The spinner is stopped right after the
     * requests start, so it does not wait for their responses.
     */
    @Override
    public void onRefresh() {

        getBannerList();
        getActivityData();
        getRecommendNearBookStoreList();
        getMyBorrowedBookTask();
        LeaderTask();

        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Pager pages and their indicator dots, rebuilt together by refreshActivityView.
     */
    List<Fragment> mFragmentList = new ArrayList<>();
    List<ImageView> mDots = new ArrayList<>();

    /**
     * 活动
     */
    BRFragmentActivityAdapter viewPagerAdapter;

    /**
     * Requests activities with fixed positional arguments. A null result leaves the section
     * unchanged. Any other result goes through toLogin first, and only code 200 redraws the pager
     * and stores the bean as JSON for the next start.
     */
    public void getActivityData() {
        BookRackHttp.getActivityList("0", "", "1", "5","4", "", "", "", "", "", "", ActivityListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null == t) {
                    if (!mSVProgressHUD.isShowing()) {
                    }
                } else {
                    ActivityListBean bean = (ActivityListBean) t;
                    toLogin(bean);
                    if (bean.getCode() == 200) {
                        refreshActivityView(bean);
                        WisdomStudyApp.getInstance().cachePreferenceUtils.setActivityData(gson.toJson(bean));
                    }
                }
            }
        });
    }

    /**
     * bean.getData() must not be null, since addAll would throw. Each call discards the old pages
     * and builds one BRActivityFragment_ per entry. It then resets the adapter on the pager. An
     * empty list shows the empty layout instead.
     */
    void refreshActivityView(ActivityListBean bean) {
        acticityLists.clear();
        acticityLists.addAll(bean.getData());
        mFragmentList.clear();
        if (acticityLists.size() != 0) {
            BRActivityFragment fragment;
            for (int i = 0; i < acticityLists.size(); i++) {
                fragment = new BRActivityFragment_();
                fragment.setDataBean(acticityLists.get(i));
                mFragmentList.add(fragment);

            }
            viewPagerAdapter.setFragments(mFragmentList);
            viewPagerAdapter.notifyDataSetChanged();
            activity_viewpager.setAdapter(viewPagerAdapter);
            activity_emptyll.setVisibility(View.GONE);
            activity_notemptyll.setVisibility(View.VISIBLE);
        } else {
            activity_emptyll.setVisibility(View.VISIBLE);
            activity_notemptyll.setVisibility(View.GONE);
        }

        // The dots are rebuilt on every call, one 35x35 px image with 5 px padding per activity.
        // The first dot starts selected.
        image_dot_ll.removeAllViews();
        mDots.clear();
        for (int i = 0; i < acticityLists.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(35, 35));
            imageView.setPadding(5, 5, 5, 5);
            imageView.setImageResource(R.drawable.shape_dot_select);
            mDots.add(imageView);
            image_dot_ll.addView(imageView);
        }

        if (acticityLists.size() != 0) {
            mDots.get(0).setImageResource(R.drawable.shape_dot_selected);
        }

        // The listener is replaced on each refresh. It uses the indexes of mDots and acticityLists
        // interchangeably, which holds because both are rebuilt from the same list above.
        activity_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < acticityLists.size(); i++) {
                    mDots.get(i).setImageResource(R.drawable.shape_dot_select);
                }
                mDots.get(position).setImageResource(R.drawable.shape_dot_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 数据
     */
    Gson gson;

    /**
     * Same pattern as getActivityData: a null result is ignored, and a code 200 response redraws
     * the banner and becomes the cached banner snapshot.
     */
    void getBannerList() {
        BookRackHttp.getBannerList(BannerListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null == t) {
                    if (!mSVProgressHUD.isShowing()) {
                    }
                } else {
                    BannerListBean bean = (BannerListBean) t;
                    toLogin(bean);
                    if (bean.getCode() == 200) {
                        refreshBannerView(bean);
                        WisdomStudyApp.getInstance().cachePreferenceUtils.setBannerData(gson.toJson(bean));
                    }
                }
            }
        });
    }

    /**
     * Pairs each item's link with its image URL in an Entity. When the list is empty, the banner
     * keeps whatever it showed before and gets no new click listener.
     */
    void refreshBannerView(BannerListBean bean) {
        final List<GlideImageLoader.BannerEntity> urls = new ArrayList<>();
        urls.clear();
        for (int i = 0; i < bean.getData().size(); i++) {
            Entity entity = new Entity(bean.getData().get(i).getUrl(),bean.getData().get(i).getImg_url());
            urls.add(entity);
        }

        if (urls.size() > 0) {
            head_banner.setImages(urls);
            //默认底部
            head_banner.setIndicatorGravity(6);
            head_banner.setImageLoader(new GlideImageLoader());
            head_banner.start();
            head_banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // Routes by the link's prefix. Links starting with "http" (including
                            // https) go to the web view, except the recharge page, which opens the
                            // deposit screen. Links with any other prefix do nothing.
                            GlideImageLoader.BannerEntity entity = urls.get(position);
                            if (entity.getUrl().startsWith("http")){
                                if (entity.getUrl().contains("https://www.studyapp.example/rechargeIncome.html")){
                                    DepositWebActivity_.intent(getActivity()).start();
                                }else {
                                    WebViewActivity_.intent(getActivity()).extra("url",entity.getUrl()).start();
                                }
                            }else if (entity.getUrl().startsWith("bookshelf")){
                                String [] s1 = entity.getUrl().split("//");
                                String [] s2 = s1[1].split("/");
                                if (s2[1].equals("2")){
                                    SpecialBookRackDetailActivity_.intent(getActivity())
                                            .extra("type",s2[1])
                                            .extra("owner_id",Integer.parseInt(s2[0]))
                                            .start();
                                }else if (s2[1].equals("0")){
                                    // Compares with the stored user id as a string. Note that
                                    // owner_id is passed as a String on this path but as an int
                                    // for types 1 and 2.
                                    if (s2[0].equals(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())){
                                        MyBRActivity_.intent(getActivity()).start();
                                    }else {
                                        UserBRActivity_.intent(getActivity())
                                                .extra("owner_id",s2[0])
                                                .start();
                                    }
                                }else if(s2[1].equals("1")){
                                    BookRackDetailActivity_.intent(getActivity())
                                            .extra("type",s2[1])
                                            .extra("owner_id",Integer.parseInt(s2[0]))
                                            .start();
                                }
                            }else if (entity.getUrl().startsWith("booklist")){
                                String [] s1 = entity.getUrl().split("//");
                                ShowBooklistDetailActivity_.intent(getActivity())
                                        .extra("id",s1[1])
                                        .start();
                            }else if (entity.getUrl().startsWith("activity")){
                                String [] s1 = entity.getUrl().split("//");
                                ActivityDetailActivity_.intent(getActivity())
                                        .extra("id",Integer.parseInt(s1[1]))
                                        .extra("from","首页banner")
                                        .start();
                            }
                        }
                    }
            );
        }
    }
    /**
     * 附近书房
     */
    /**
     * 定位获取经纬度
     */
    private LocationUtil mLocationUtil;
    /**
     * Coordinates for the nearby request, overwritten by getRecommendNearBookStoreList with
     * six-decimal strings.
     */
    private String lat;
    private String lon;
    /**
     * Request code used by checkJurisdiction. onRequestPermissionsResult has no case for it, so it
     * falls to the default branch.
     */
    private int WRITE_COARSE_LOCATION_REQUEST_CODE = 101;

    /**
     * A null location shows a failure notice. Otherwise the fix is stored both on the app instance
     * and in the persistent preferences, and the success flag is set. The locator is stopped and
     * destroyed, and the nearby request runs again, this time with coordinates. mLocationUtil
     * itself stays non-null afterwards, so checkLocation will not start another fix from this
     * fragment.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {

        @Override
        public void onLocated(AMapLocation location) {
            if (null == location) {
                mSVProgressHUD.dismissImmediately();
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {
                WisdomStudyApp.getInstance().lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(location.getLatitude());
                lat=String.valueOf(location.getLatitude());
                lon=String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().address = location.getAddress();
                WisdomStudyApp.getInstance().cityName = location.getCity();

                WisdomStudyApp_.getInstance().isSuccessLocation = true;
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLocationCity(location.getCity());
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLatitude(String.valueOf(location.getLatitude()));
                WisdomStudyApp_.getInstance().perpetualPreferenceUtils.setLongitude(String.valueOf(location.getLongitude()));
                if (null != mLocationUtil) {
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
                mLocatedListener = null;
                getRecommendNearBookStoreList();
            }
        }
    };

    /**
     * 地理定位，获取经纬度
     */
    private void checkLocation() {
        // Counts the location as missing when the success flag is false, either coordinate is
        // empty, or either equals "0.0". A fix starts only when mLocationUtil has not been created
        // yet.
        if (!WisdomStudyApp_.getInstance().isSuccessLocation || TextUtils.isEmpty(WisdomStudyApp.getInstance().lat)
                || TextUtils.isEmpty(WisdomStudyApp.getInstance().lon) || WisdomStudyApp.getInstance().lat.equals("0.0")
                || WisdomStudyApp.getInstance().lon.equals("0.0")) {
            if (null == mLocationUtil) {
                mLocationUtil = LocationUtil.getInstance();
                mLocationUtil.initLocation();
                mLocationUtil.setListener(mLocatedListener);
                mLocationUtil.startLocation();
            }
        }
    }

    /**
     * 获取定位权限申请
     */
    void checkJurisdiction() {
        // Starts locating only when coarse location is already granted; otherwise it only asks for
        // the permission.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    WRITE_COARSE_LOCATION_REQUEST_CODE);
        } else {
            checkLocation();
        }
    }

    /**
     * 获取最近阅仓
     */
    public void getRecommendNearBookStoreList() {
        // Always rereads the coordinates from the app instance, so a fix stored by
        // mLocatedListener is picked up here.
        lat= WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && !lat.equals("0.0") && !lon.equals("0.0")) {
            float j = Float.valueOf(lat);
            float w = Float.valueOf(lon);
            // Formats with US symbols so the decimal separator is always '.', whatever the device
            // locale. For example, 31.2304 becomes "31.230400".
            DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
            lat = df.format(j);
            lon = df.format(w);
            JHttp.recommendNearBookStoreList("1", "1", lat, lon, RecomendBookstoreBean.class, new NovateHttp.HttpResultListener() {
                @Override
                public <T> void httpResult(T t) {
                    if (null == t) {
                        if (!mSVProgressHUD.isShowing()) {
                        }
                    } else {
                        RecomendBookstoreBean bean = (RecomendBookstoreBean) t;
                        toLogin(bean);
                        if (bean.getCode() == 200) {
                            // Type 1 marks live data, so refreshRecommendView fetches fresh book
                            // rows for the store.
                            refreshRecommendView(bean, 1);
                            WisdomStudyApp.getInstance().cachePreferenceUtils.setNearbyData(gson.toJson(bean));
                        }
                    }
                }
            });
        } else {
            // With no usable coordinates, it goes through the permission check, which may start a
            // fix that calls back into this method.
            checkJurisdiction();
        }
    }

    /**
     * Only the first store in the list is shown. With an empty or missing list nothing changes,
     * and nearby_bsid keeps its previous value.
     */
    void refreshRecommendView(RecomendBookstoreBean bean, int type) {
        if (bean.getData().getBookStoreList() != null && bean.getData().getBookStoreList().size() > 0) {
            RecomendBookstoreBean.DataBean.BookStoreListBean store = bean.getData().getBookStoreList().get(0);
            if (store.getShared() == 1){
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first. Shared stores get the marker at the right end of the
                // name, and others have it cleared.
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.pic_gongxiang);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                nearby_bsname.setCompoundDrawables(null,null,drawable,null);
            } else {
                nearby_bsname.setCompoundDrawables(null,null,null,null);
            }
            if (!TextUtils.isEmpty(store.getAvatar())) {
                nearby_bsicon.setImageURI(store.getAvatar());
            }
            nearby_bsname.setText(store.getName());
            // At 1000 or more the distance is shown divided by 1000 with "km", otherwise as is
            // with "m".
            if (store.getDistance() >= 1000) {
                nearby_bsaddress.setText(store.getDistance() / 1000 + "km");
            } else {
                nearby_bsaddress.setText(store.getDistance() + "m");
            }
            nearby_bsid = store.getId();
            // Type 0 (cache) reuses the cached book rows without a request; any other type fetches
            // them for this store's id.
            if (type == 0) {
                if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().cachePreferenceUtils.getNearbybookData())) {
                    refreshHotBookView(gson.fromJson(WisdomStudyApp.getInstance().cachePreferenceUtils.getNearbybookData(), HotBookStoreBean.class));
                }
            } else {
                HotBookStoreTask(String.valueOf(store.getId()));
            }
        }
    }

    /**
     * Fetches the latest book events for one store with fixed positional arguments. A code 200
     * response redraws both rows and becomes the cached nearby-book snapshot.
     */
    void HotBookStoreTask(final String book_store_id) {
        JHttp.getHomeHotBookStoreList(book_store_id, "1", "2", HotBookStoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null == t) {
                    if (!mSVProgressHUD.isShowing()) {
                    }
                } else {
                    HotBookStoreBean bean = (HotBookStoreBean) t;
                    toLogin(bean);
                    if (bean.getCode() == 200) {
                        refreshHotBookView(bean);
                        WisdomStudyApp.getInstance().cachePreferenceUtils.setNearbybookData(gson.toJson(bean));
                    }
                }
            }
        });
    }

    /**
     * Fills at most two rows from data[0] and data[1]. A missing entry hides its row, and a present
     * entry shows its row again.
     */
    void refreshHotBookView(HotBookStoreBean bean) {
        if (bean.getData().size() > 0) {
            if (!TextUtils.isEmpty(bean.getData().get(0).getAvatar())) {
                nearby_usericon1.setImageURI(bean.getData().get(0).getAvatar());
            }
            // Any status other than "buy" is labelled as a borrow. getStatus must not be null. An
            // empty avatar leaves the previous image in place.
            if (bean.getData().get(0).getStatus().equals("buy")) {
                nearby_user_bookstata1.setText("购买了");
            } else {
                nearby_user_bookstata1.setText("借阅了");
            }
            nearby_userll1.setVisibility(View.VISIBLE);
            book_id1 = bean.getData().get(0).getBook_id();
            nearby_user_bookname1.setText("《" + bean.getData().get(0).getTitle() + "》");
            // Parses update_at with DateUtil.DateTZForLong and formats the result with
            // getDateThree.
            nearby_user_borrowtime1.setText(DateUtil.getDateThree(DateUtil.DateTZForLong(bean.getData().get(0).getUpdate_at())));
        } else {
            nearby_userll1.setVisibility(View.GONE);
        }
        if (bean.getData().size() > 1) {
            if (!TextUtils.isEmpty(bean.getData().get(1).getAvatar())) {
                nearby_usericon2.setImageURI(bean.getData().get(1).getAvatar());
            }
            if (bean.getData().get(1).getStatus().equals("buy")) {
                nearby_user_bookstata2.setText("购买了");
            } else {
                nearby_user_bookstata2.setText("借阅了");
            }
            nearby_userll2.setVisibility(View.VISIBLE);
            book_id2 = bean.getData().get(1).getBook_id();
            nearby_user_bookname2.setText("《" + bean.getData().get(1).getTitle() + "》");
            nearby_user_borrowtime2.setText(DateUtil.getDateThree(DateUtil.DateTZForLong(bean.getData().get(1).getUpdate_at())));
        } else {
            nearby_userll2.setVisibility(View.GONE);
        }
    }

    /**
     * 正在阅读
     */
    public void getMyBorrowedBookTask() {
        // Unlike the other requests, this one skips toLogin and writes nothing to the cache, so
        // this section is always loaded from the network.
        SelfUseHttp.getCanReturnBookOrderList(ReturnBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    ReturnBean bean = (ReturnBean) t;
                    if (bean.getCode() == 200) {
                        // An empty list shows the no-data view, empties the list and hides the
                        // return dots.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            reading_notdata.setVisibility(View.GONE);
                            reading_rv.setVisibility(View.VISIBLE);
                            mlist.clear();
                            mlist.addAll(bean.getData());
                            adapter.notifyDataSetChanged();
                            if (mlist != null&&mlist.size()>0){
                                // The return dots mark the return-book entry whenever there are
                                // borrowed books to return.
                                retrun_hp_dot.setVisibility(View.VISIBLE);
                                retrun_hp_dot2.setVisibility(View.VISIBLE);
                            }else {
                                retrun_hp_dot.setVisibility(View.GONE);
                                retrun_hp_dot2.setVisibility(View.GONE);
                            }
                        } else {
                            reading_notdata.setVisibility(View.VISIBLE);
                            reading_rv.setVisibility(View.GONE);
                            mlist.clear();
                            adapter.notifyDataSetChanged();
                            retrun_hp_dot.setVisibility(View.GONE);
                            retrun_hp_dot2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shared with the reading adapter; it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    public List<ReturnBean.DataBean> mlist = new ArrayList<>();

    /**
     * 书籍借阅榜
     */
    void LeaderTask() {
        // Asks for the leaderboard with fixed positional arguments. A code 200 response redraws
        // the grid and becomes the cached leader snapshot.
        JHttp.getHomeHotBorrowBookList("1", "4", "1", BorrowRankBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null == t) {
                    if (!mSVProgressHUD.isShowing()) {
                    }
                } else {
                    BorrowRankBean bean = (BorrowRankBean) t;
                    toLogin(bean);
                    if (bean.getCode() == 200) {
                        refreshHomeHotBorrowView(bean);
                        WisdomStudyApp.getInstance().cachePreferenceUtils.setLeaderData(gson.toJson(bean));
                    }
                }
            }
        });
    }

    void refreshHomeHotBorrowView(BorrowRankBean bean) {
        // Builds a new four-column grid manager and adapter on every call instead of updating the
        // existing ones.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 4);
        choiceness_rv.setLayoutManager(manager);
        BRChoicenessAdapter choicenessAdapter = new BRChoicenessAdapter(getActivity());
        choicenessAdapter.setList(bean.getData());
        choiceness_rv.setAdapter(choicenessAdapter);
    }

    /**
     * -1 means the server has not been asked yet, 0 means closed and 1 means open.
     */
    private int ISOpen = -1;

    void getHealthAngleIsOpen() {
        // Only a code 200 response is acted on. Any other outcome leaves ISOpen at -1, so the next
        // tap asks again.
        BookRackHttp.getHealthAngleIsOpen(HealthAngleIsOpen.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    HealthAngleIsOpen bean = (HealthAngleIsOpen) t;
                    if (bean.getCode() == 200) {
                        refreshHealthAngleIsOpen(bean);
                    }
                }
            }
        });
    }

    void refreshHealthAngleIsOpen(HealthAngleIsOpen bean) {
        // Only "Y" counts as open. Any other flag stores 0 and opens the placeholder page. Either
        // way it navigates at once, since this runs in answer to a tap.
        if (bean.getData().getFlag().equals("Y")) {
            ISOpen = 1;
            HealthCornerActivity_.intent(getActivity()).start();
        } else {
            ISOpen = 0;
            RulesActivity_.intent(getActivity()).extra("url", "https://www.studyapp.example/comming.html").extra("title", "健康小屋").start();
        }

    }

    /**
     * Last count passed to refreshDot; leftAction reads it to decide whether to hide the dots.
     */
    int unReadMessage;

    /**
     * Checks camera first, then coarse location, and requests only the first one missing (322 for
     * camera, 321 for location). It returns true only when both are already granted. After
     * granting, the user has to tap scan again.
     */
    boolean checkJurisdictionForScan() {
        boolean canOpen = false;
        //获取相机权限以及定位权限（6.0以上）
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 322);
        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
        } else {
            canOpen = true;
        }
        return canOpen;
    }

    Dialog dialog;

    /**
     * Built once on first use and then reused. Its button opens the app's settings with request
     * code 123.
     */
    private void showDialogTipUserGoToAppSettting() {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);

            title.setText("定位权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用定位权限获取当前位置");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启定位权限
                    goToAppSetting(123);
                }
            });
        }
        dialog.show();
    }

    Dialog cameraDialog;

    /**
     * Same layout as the location dialog, built once. Its button opens the settings with request
     * code 124.
     */
    private void showCameraDialogTipUserGoToAppSettting() {
        if (cameraDialog == null) {
            cameraDialog = new Dialog(getActivity(), R.style.dialog);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jurisdiction, null);
            cameraDialog.setContentView(view);
            cameraDialog.setCanceledOnTouchOutside(true);
            Window win = cameraDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            TextView title = (TextView) view.findViewById(R.id.dialog_jurisdiction_title);
            TextView content = (TextView) view.findViewById(R.id.dialog_jurisdiction_content);
            TextView sure = (TextView) view.findViewById(R.id.dialog_jurisdiction_sure);

            title.setText("相机权限未启用");
            content.setText("请在-应用设置-权限，允许智慧书房使用相机权限");
            sure.setText("设置");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启相机权限
                    goToAppSetting(124);
                }
            });
        }
        cameraDialog.show();
    }

    /**
     * Closes whichever prompt is showing, then opens this package's system details page. It starts
     * through the activity, so the 123/124 result is delivered to the activity.
     */
    private void goToAppSetting(int requestCode) {
        if (null != cameraDialog && cameraDialog.isShowing()) {
            cameraDialog.dismiss();
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Global.getPackageName(), null);
        intent.setData(uri);
        getActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * Reads only grantResults[0], since each request above asks for a single permission. Before
     * API 23 nothing happens. A denial with no rationale to show (the user chose not to be asked
     * again) shows the matching settings dialog. A grant shows a success notice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321:
                if (Build.VERSION.SDK_INT >= 23) {
                    if ((grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            case 322:
                if (Build.VERSION.SDK_INT >= 23) {
                    if ((grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                        boolean b = shouldShowRequestPermissionRationale(permissions[0]);
                        if (!b) {
                            showCameraDialogTipUserGoToAppSettting();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("权限获取成功");
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Click(R.id.fragment_br_zxing)
    void scanAction() {
        ZhugeSDK.getInstance().track(getActivity().getApplicationContext(), "扫码借书");
        // Opens the scanner only when both permissions are already held; otherwise the checker's
        // request is the only effect of the tap.
        if (checkJurisdictionForScan()) {
            BorrowScanActivity_.intent(this).start();
        }
    }

    /**
     * Stores the count even before the views are bound. The dot null check also stands for dot2,
     * since both are injected together.
     */
    public void refreshDot(int unReadMessage) {
        this.unReadMessage = unReadMessage;
        if (dot != null) {
            if (unReadMessage > 0) {
                dot.setVisibility(View.VISIBLE);
                dot2.setVisibility(View.VISIBLE);
            } else {
                dot.setVisibility(View.GONE);
                dot2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows both dots regardless of the stored count, and does not update unReadMessage.
     */
    public void showDot() {
        if (dot != null) {
            dot.setVisibility(View.VISIBLE);
            dot2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets both dots from the flag, and also leaves unReadMessage unchanged.
     */
    public void showDot(boolean hasUnread) {
        if (dot != null) {
            dot.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
            dot2.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 搜索提示
     */
    void getMainSearchTipsTask() {
        // A code 200 response sets both the visible hint and the text later passed to the search
        // screen. Any failure keeps the previous hint.
        SelfUseHttp.getMainSearchTips(MainSearchTipsBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    MainSearchTipsBean bean = (MainSearchTipsBean) t;
                    if (bean.getCode() == 200) {
                        search_hint_tv.setText(bean.getData().getText());
                        search_tips_String = bean.getData().getText();
                    }
                }
            }
        });
    }
    /**
     * Holds a banner item's click target (url) and its image address (img_url) for the image
     * loader and for the banner's click routing.
     */
    private class Entity implements GlideImageLoader.BannerEntity{
        String url;
        String img_url;
        public Entity(String url,String img_url) {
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
}
