/*
 * Drives a bookrack home screen that fills its lists and panels from several network requests and
 * keeps a nearby-store panel, a scan-to-return flow and a one-time guide overlay. Pull-to-refresh,
 * and the first call at view setup, runs onRefresh, which starts five independent loads; each
 * callback fills its own adapter or views, and several of them end the refresh spinner. The
 * nearest-store and return-book requests read coordinates held on the app singleton. When those
 * are missing, they check the location permission and may start a location request, whose listener
 * stores the fix on the app singleton and issues the nearest-store and nearby-borrowable-book
 * requests again. The fields bean, bookstoreId and booklist hold the latest responses and are read
 * later by click and carousel handlers. The scan flow checks camera and location permission, then
 * the wallet deposit, and opens either a deposit dialog or the scan screen.
 */
package com.obdario.wisdomstudy.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.WisdomStudyApp_;
import com.obdario.wisdomstudy.activity.Exchange.SearchByUsernameActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BorrowRankListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.HotBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ReaderLeaderActivity_;
import com.obdario.wisdomstudy.activity.bookrack.RecommendBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.BookStoreImageAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.EliteAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.HotBookAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.HotStoreAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.ReaderFristAdapter;
import com.obdario.wisdomstudy.adapter.bookracknew.TagAdapter;
import com.obdario.wisdomstudy.adapter.borrow.BorrowCardAdapter;
import com.obdario.wisdomstudy.adapter.borrow.BorrowDetailAdapter;
import com.obdario.wisdomstudy.bean.Home.NearTheBookStoreHasBorrowBookBean;
import com.obdario.wisdomstudy.bean.bookracknew.CanReturnBookBean;
import com.obdario.wisdomstudy.bean.bookracknew.EliteBean;
import com.obdario.wisdomstudy.bean.bookracknew.HotBookBean;
import com.obdario.wisdomstudy.bean.bookracknew.ReaderFristBean;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendBookstoreBean;
import com.obdario.wisdomstudy.bean.bookracknew.RecomendListBean;
import com.obdario.wisdomstudy.bean.wallet.WalletBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.DateUtil;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.utils.LocationUtil;
import com.obdario.wisdomstudy.utils.ScreenUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;
import com.obdario.wisdomstudy.view.OvalView;
import com.obdario.wisdomstudy.view.RecyclerSpace;
import com.obdario.wisdomstudy.view.SwipeRefreshLayoutForVP;
import com.obdario.wisdomstudy.view.loopview.listener.OnItemClickListener;
import com.obdario.wisdomstudy.view.loopview.listener.OnItemSelectedListener;
import com.obdario.wisdomstudy.view.loopview.view.LoopRotarySwitchView;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EFragment(R.layout.fragment_bookrack_new)
public class BookRockNewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BorrowDetailAdapter.OnScanListerner {

    /**
     * Static, so every instance of the fragment shares one counter. generateViewId hands out its
     * values for the views of the guide overlay, starting at 1.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    @ViewById(R.id.fragment_bookrack_swiperefreshlayout)
    SwipeRefreshLayoutForVP swipeRefreshLayout;
    @ViewById(R.id.hot_viewpager)
    ViewPager viewPager;
    @ViewById(R.id.rb_hot_book)
    RadioButton rb_book;
    @ViewById(R.id.rb_hot_store)
    RadioButton rb_store;
    @ViewById(R.id.rg_hot)
    RadioGroup rg;
    /**
     * The order of the pages is fixed: index 0 is the hot-store page and index 1 is the hot-book
     * page. The radio listener, onPageSelected and the more_top click all rely on this order.
     */
    private List<View> pageViews;
    private MyAdapter myAdapter;
    RecyclerView hotBookRView;
    RecyclerView hotStoreRView;
    HotBookAdapter bookAdapter;
    HotStoreAdapter storeAdapter;
    @ViewById(R.id.count_nearby_bookstore)
    TextView nearby;
    @ViewById(R.id.distance_bookstore)
    TextView distance;
    @ViewById(R.id.name_bookstore)
    TextView bookStoreName;
    @ViewById(R.id.intro_bookstore)
    TextView bookStoreInfo;
    @ViewById(R.id.address_bookstore)
    TextView bookStoreAddress;
    @ViewById(R.id.tag_grid_bookstore)
    RecyclerView bookstoreTag;
    @ViewById(R.id.image_grid_bookstore)
    RecyclerView bookstorePic;
    TagAdapter tagAdapter;
    BookStoreImageAdapter imageAdapter;

    @ViewById(R.id.book_one)
    SimpleDraweeView book1;
    @ViewById(R.id.book_two)
    SimpleDraweeView book2;
    @ViewById(R.id.book_three)
    SimpleDraweeView book3;
    @ViewById(R.id.bookstore_pic)
    SimpleDraweeView bookstoreImage;
    @ViewById(R.id.elite_recycleview)
    RecyclerView eliteRv;
    EliteAdapter eliteAdapter;
    @ViewById(R.id.reader_recycleview)
    RecyclerView readerRv;
    ReaderFristAdapter readerAdapter;
    @ViewById(R.id.item_picker)
    LoopRotarySwitchView view;
    @ViewById(R.id.book_name_loop)
    TextView bookname;
    @ViewById(R.id.book_publisher_loop)
    TextView bookPublisher;
    @ViewById(R.id.book_info_loop)
    TextView bookInfo;
    /**
     * Filled by HomeRecommendBookListTask and indexed by the carousel's item positions in its
     * select and click listeners. It is null until the first successful response, so both
     * listeners check it before reading.
     */
    List<RecomendListBean.DataBean> booklist;
    /**
     * Several methods write these. The location gate sets them from the app singleton, the
     * DecimalFormat step reformats them, and the location listener sets them from a fix.
     */
    private String lat, lon;
    private LocationUtil mLocationUtil;
    /**
     * Holds the last nearest-store response, even one whose code is not 200. The location_ll and
     * bookstore_rl clicks read the first store from it.
     */
    RecomendBookstoreBean bean;
    /**
     * -1 means no nearby store is loaded. The bookstore_rl click checks this before it opens
     * the store.
     */
    int bookstoreId = -1;

    @Override
    public void doSomethingAfterInjection() {
    }

    /**
     * Does all wiring in one pass: tabs and pager, the adapters for every list, the carousel
     * listeners and pull-to-refresh. It ends by calling onRefresh, so the first data load starts
     * as soon as the views are ready.
     */
    @Override
    public void doSomethingAfterViews() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab listener drives the other. Checking a button moves the pager, and
                // onPageSelected checks the button for the new page. Text size 15 marks the
                // selected tab and 12 the other one.
                if (checkedId == R.id.rb_hot_store) {
                    rb_store.setTextSize(15);
                    rb_book.setTextSize(12);
                    viewPager.setCurrentItem(0);
                }
                if (checkedId == R.id.rb_hot_book) {
                    rb_book.setTextSize(15);
                    rb_store.setTextSize(12);
                    viewPager.setCurrentItem(1);
                }
            }
        });
        // Both pages come from the same view_list layout. Each RecyclerView is found through its
        // own page root, so the shared id hot_list_viewpaper does not make the two clash.
        LayoutInflater lInflater = LayoutInflater.from(getActivity());
        View hotbookView = lInflater.inflate(R.layout.view_list, null);
        View hotstoreView = lInflater.inflate(R.layout.view_list, null);
        pageViews = new ArrayList<View>();
        pageViews.add(hotstoreView);
        pageViews.add(hotbookView);
        myAdapter = new MyAdapter(pageViews);
        viewPager.setAdapter(myAdapter);
        hotBookRView = (RecyclerView) hotbookView.findViewById(R.id.hot_list_viewpaper);
        hotStoreRView = (RecyclerView) hotstoreView.findViewById(R.id.hot_list_viewpaper);

        // Three columns with a 10-unit RecyclerSpace decoration. The hot-store page below is set
        // up the same way with its own manager instance, since a layout manager can serve only one
        // RecyclerView.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(getActivity(), 3);
        hotBookRView.setLayoutManager(gridLayoutManager);
        hotBookRView.addItemDecoration(new RecyclerSpace(10));
        bookAdapter = new HotBookAdapter(getActivity());
        hotBookRView.setAdapter(bookAdapter);

        FullyGridLayoutManager gridLayoutManager1 = new FullyGridLayoutManager(getActivity(), 3);
        hotStoreRView.setLayoutManager(gridLayoutManager1);
        hotStoreRView.addItemDecoration(new RecyclerSpace(10));
        storeAdapter = new HotStoreAdapter(getActivity());
        hotStoreRView.setAdapter(storeAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    rg.check(R.id.rb_hot_store);
                } else {
                    rg.check(R.id.rb_hot_book);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // In this fragment only the hot-book grid gets a click listener. It opens the book detail
        // screen with the id of the tapped item from the adapter's current list.
        bookAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BookDetailActivity_.intent(getActivity()).extra("book_id", bookAdapter.getList().get(position).getId()).start();
            }
        });

        // A horizontal row for the store's feature tags. The tag adapter is created here but only
        // attached in the nearest-store callback, once a store has arrived.
        FullyLinearLayoutManager gridLayoutManager2 = new FullyLinearLayoutManager(getActivity());
        bookstoreTag.setLayoutManager(gridLayoutManager2);
        gridLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookstoreTag.addItemDecoration(new RecyclerSpace(10));
        tagAdapter = new TagAdapter(getActivity(), R.color.tag_g, R.drawable.bg_tag_line_green);

        // Three-column grid for the store's preview images; its adapter is filled from
        // preview_img_group in the nearest-store callback.
        FullyGridLayoutManager gridLayoutManager3 = new FullyGridLayoutManager(getActivity(), 3);
        bookstorePic.setLayoutManager(gridLayoutManager3);
        bookstorePic.addItemDecoration(new RecyclerSpace(5));
        imageAdapter = new BookStoreImageAdapter(getActivity());
        bookstorePic.setAdapter(imageAdapter);

        FullyLinearLayoutManager eliteinearLayoutManage = new FullyLinearLayoutManager(getActivity());
        eliteRv.setLayoutManager(eliteinearLayoutManage);
        eliteAdapter = new EliteAdapter(getActivity());
        eliteRv.setAdapter(eliteAdapter);

        FullyLinearLayoutManager readerlinearLayoutManage = new FullyLinearLayoutManager(getActivity());
        readerRv.setLayoutManager(readerlinearLayoutManage);
        readerAdapter = new ReaderFristAdapter(getActivity());
        readerRv.setAdapter(readerAdapter);

        // The carousel radius is a quarter of the screen width; for example, a 1080-pixel-wide
        // screen gives a radius of 270.
        view.setR(DensityUtil.getScreenWidth(getActivity()) / 4);
        view.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void selected(int item, View view) {
                // The carousel can report a position before booklist has loaded, or one past its
                // end. Both cases return without touching the text views.
                if (booklist == null || booklist.size() <= 0 || item >= booklist.size()) return;
                RecomendListBean.DataBean bean = booklist.get(item);
                // The subtitle is "firstAuthor/publisher" when at least one author exists. For
                // authors [A, B] and publisher P it shows "A/P"; with no authors it shows just P.
                String aAndp = bean.getPublisher();
                if (bean.getAuthor() != null && bean.getAuthor().size() > 0) {
                    aAndp = bean.getAuthor().get(0) + "/" + bean.getPublisher();
                }
                bookname.setText(bean.getTitle());
                bookPublisher.setText(aAndp);
                bookInfo.setText(bean.getSummary());
            }
        });
        view.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int item, View view) {
                // The same guard as the select listener. A tap opens the detail screen for the
                // book at that carousel position.
                if (booklist == null || booklist.size() == 0 || item >= booklist.size())
                    return;
                BookDetailActivity_.intent(getActivity()).extra("book_id", booklist.get(item).getId()).start();
            }
        });

        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Shows the refresh spinner 24 dp down from the top, converted to pixels for the current
        // display density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);
        // Starts the first load straight away, without a pull gesture.
        onRefresh();
    }

    @Override
    public void doSomethingOnClick(View v) {
    }

    @Click({R.id.more_near_bookstore, R.id.count_nearby_bookstore, R.id.my_borrow, R.id.more_top,
            R.id.more_leader, R.id.location_ll, R.id.public_right_tv, R.id.bookstore_rl,
            R.id.search_book_store, R.id.bookstore_pic})
    void onClick(View view) {
        // Each case opens a screen or starts a request. Ids in the @Click list that have no case
        // here fall through to default.
        switch (view.getId()) {
            case R.id.more_near_bookstore:
            case R.id.count_nearby_bookstore:
                RecommendBRActivity_.intent(getActivity()).start();
                break;
            case R.id.my_borrow:
                // Runs the return-book request. That request first passes the same location gate
                // as the nearest-store request.
                CanReturnBookListTask();
                break;
            case R.id.more_top:
                // Page 0 is the hot-store page, so it opens the store ranking; otherwise it opens
                // the book ranking. Each branch sends its own analytics event name.
                if (viewPager.getCurrentItem() == 0) {
                    HotBRActivity_.intent(getActivity()).start();
                    ZhugeSDK.getInstance().track(getActivity(), "访问书店排行榜");
                } else {
                    BorrowRankListActivity_.intent(getActivity()).start();
                    ZhugeSDK.getInstance().track(getActivity(), "访问书籍借阅榜");
                }
                break;
            case R.id.more_leader:
                // Request code 100 is matched in onActivityResult, which reloads the lead-reader
                // list when that screen returns.
                ReaderLeaderActivity_.intent(getActivity()).startForResult(100);
                break;
            case R.id.location_ll:
                // Opens the map route only when the last response holds at least one store. It
                // passes the first store's address, name and coordinates as extras.
                if (bean != null && bean.getData().getBookStoreList() != null && bean.getData().getBookStoreList().size() > 0) {
                    RecomendBookstoreBean.DataBean.BookStoreListBean store = bean.getData().getBookStoreList().get(0);
                    PathForMapActivity_.intent(getActivity()).extra("address",
                            store.getAddress()).extra("br_name", store.getName())
                            .extra("lon", store.getLongitude()).extra("lat", store.getLatitude()).start();
                }
                break;
            case R.id.bookstore_rl:
                // bookstoreId is set only from the first store of a successful response, so the id
                // and name sent with the analytics event come from that same store. A
                // JSONException is printed and the event is still sent.
                if (bookstoreId != -1) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("id", bean.getData().getBookStoreList().get(0).getId());
                        params.put("name", bean.getData().getBookStoreList().get(0).getName());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ZhugeSDK.getInstance().track(getActivity(), "访问书店", params);
                    BSBRActivity_.intent(getActivity()).extra("id", bookstoreId).start();
                }
                break;
            case R.id.search_book_store:
                SearchByUsernameActivity_.intent(getActivity()).extra("type",1).start();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the hot-book grid. Like several other tasks, it ends the refresh spinner in its
     * callback, so the first of them to answer hides it.
     */
    void HotBookTask() {
        JHttp.getHomeHotBorrowBookList("1", "3", "1", HotBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The null check covers a callback that arrives when the field holds no view.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null result changes no data; a code other than 200 shows the server message in
                // the HUD.
                if (t != null) {
                    HotBookBean bean = (HotBookBean) t;
                    if (bean.getCode() == 200) {
                        bookAdapter.setList(bean.getData());
                        bookAdapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Only checks the coarse location permission and does not request it. If the permission is
     * missing, a prompt asking to enable location is shown and no location request starts.
     */
    private void checkJurisdiction() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkLocation();
        } else {
            mSVProgressHUD.showInfoWithStatus("请先打开APP定位权限");
        }
    }

    private void checkLocation() {
        // Skips a new location request when the app already has a successful fix with a positive
        // latitude and a longitude of zero or more. isEmpty runs before each parse, so an empty
        // string is never passed to Double.valueOf.
        if (!(WisdomStudyApp_.getInstance().isSuccessLocation && !TextUtils.isEmpty(WisdomStudyApp.getInstance().lat)
                && !TextUtils.isEmpty(WisdomStudyApp.getInstance().lon) && Double.valueOf(WisdomStudyApp.getInstance().lat) > 0 && Double.valueOf(WisdomStudyApp.getInstance().lon) >= 0)) {
            mLocationUtil = LocationUtil.getInstance();
            mLocationUtil.initLocation();
            // The listener is attached before startLocation, so the first result reaches
            // mLocatedListener.
            mLocationUtil.setListener(mLocatedListener);
            mLocationUtil.startLocation();
        }
    }

    /**
     * Needs positive latitude and longitude on the app singleton. Otherwise it goes to
     * checkJurisdiction and returns, and the location listener calls this method again after a
     * fix.
     */
    void RecommendNearBookStoreListTask() {
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || Double.valueOf(lat) <= 0 || Double.valueOf(lon) <= 0) {
            checkJurisdiction();
            return;
        }
        // With "###.000000", 30.5 becomes "30.500000" and 121.25 becomes "121.250000". A value
        // below 1 loses its leading zero, so 0.5 becomes ".500000", as the comment below says.
        float latValue = Float.valueOf(lat);
        float lonValue = Float.valueOf(lon);
        // With "###.000000", 30.5 becomes "30.500000". A value below 1 has no leading zero, so 0.5
        // becomes ".500000". The decimal separator is always a point.
        DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
        lat = df.format(latValue);
        lon = df.format(lonValue);
        // The request passes the app singleton's strings, not the lat and lon fields formatted
        // above.
        JHttp.recommendNearBookStoreList("1", "3", WisdomStudyApp.getInstance().lat, WisdomStudyApp.getInstance().lon, RecomendBookstoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null getView means the fragment's views are gone, so the callback returns
                // before it touches any of them.
                if (getView() == null) return;
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null) {
                    bean = (RecomendBookstoreBean) t;
                    // Reset before the code is checked. A failed response, or one with no stores,
                    // leaves -1, which turns off the store click.
                    bookstoreId = -1;
                    if (bean.getCode() == 200) {
                        nearby.setText("附近共有" + bean.getData().getTotal() + "家书店，它距你最近");
                        // Only the first store, the nearest one, fills the panel. An empty or null
                        // list leaves the previous panel content in place.
                        if (bean.getData().getBookStoreList() != null && bean.getData().getBookStoreList().size() > 0) {
                            RecomendBookstoreBean.DataBean.BookStoreListBean store = bean.getData().getBookStoreList().get(0);
                            bookstoreId = store.getId();

                            // shared == 1 puts the shared icon at the right of the name.
                            // setCompoundDrawables uses the drawable's bounds, so the bounds are
                            // set first from its minimum size. The else branch clears an icon left
                            // over from an earlier refresh.
                            if(store.getShared()==1){
                                Drawable drawable= getActivity().getResources().getDrawable(R.drawable.icon_shudainzhuye_gongxiang);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                bookStoreName.setCompoundDrawables(null, null, drawable, null);
                            } else {
                                bookStoreName.setCompoundDrawables(null, null, null, null);
                            }

                            bookStoreName.setText(store.getName());
                            bookStoreInfo.setText(store.getDescription());
                            bookStoreAddress.setText("/" + store.getAddress());
                            // Distances of 1000 or more are divided by 1000 and shown in km.
                            // Smaller ones are shown as they are in m; for example, 850 shows
                            // "850m".
                            if(store.getDistance()>=1000){
                                distance.setText("距您"+store.getDistance()/1000+"km");
                            }else {
                                distance.setText("距您" + store.getDistance() + "m");
                            }

                            // The tag adapter is attached here, on the first store that arrives,
                            // and reattached on each later one.
                            bookstoreTag.setAdapter(tagAdapter);
                            // A null feature list keeps the tags from the previous load, but the
                            // adapter is still notified.
                            if (store.getFeature() != null) {
                                tagAdapter.setList(store.getFeature());
                            }
                            tagAdapter.notifyDataSetChanged();
                            // An empty avatar keeps whatever image was shown before.
                            if (!TextUtils.isEmpty(store.getAvatar())) {
                                bookstoreImage.setImageURI(Uri.parse(store.getAvatar()));
                            }
                            imageAdapter.setList(store.getPreview_img_group());
                            imageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the elite list. Unlike the other refresh tasks, it does not end the refresh spinner.
     */
    void HomeRecommendUserListTask() {
        JHttp.getHomeRecommendUserList("1", "2", EliteBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    EliteBean bean = (EliteBean) t;
                    if (bean.getCode() == 200) {
                        eliteAdapter.setList(bean.getData());
                        eliteAdapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * When the server sets flag 1, it requests the return-book list at most once per calendar day.
     * A stored time of 0 means the list has never been requested this way.
     */
    void nearTheBookStoreHasBorrowBook(String latitude,String longitude) {
        JHttp.nearTheBookStoreHasBorrowBook(latitude,longitude, NearTheBookStoreHasBorrowBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    NearTheBookStoreHasBorrowBookBean bean = (NearTheBookStoreHasBorrowBookBean) t;
                    if (bean.getCode() == 200) {
                        if(bean.getData().getFlag()==1){
                           //是否第一次显示还书界面
                            if(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getShowReturnTime() == 0){
                                // The time is saved before the request is sent, so a failed
                                // request is still counted for that day.
                                WisdomStudyApp.getInstance().perpetualPreferenceUtils.setShowReturnTime(System.currentTimeMillis());
                                //请求可以还的书籍
                                CanReturnBookListTask();
                            }else {
                                //判断是否是当天
                                String lastShowReturnTime = DateUtil.getDateForType(WisdomStudyApp.getInstance().perpetualPreferenceUtils.getShowReturnTime(), "yyyy-MM-dd");
                                // Both times are reduced to "yyyy-MM-dd" strings, so any two
                                // moments on the same calendar day compare equal. A stored time
                                // from an earlier day gives a different string and triggers the
                                // request.
                                String nowTime = DateUtil.getDateForType(System.currentTimeMillis(), "yyyy-MM-dd");
                                Log.d("BookRock","lastShowReturnTime:"+lastShowReturnTime);
                                Log.d("BookRock","nowTime:"+nowTime);
                                if(!lastShowReturnTime.equals(nowTime)){
                                    //不是同一天
                                    WisdomStudyApp.getInstance().perpetualPreferenceUtils.setShowReturnTime(System.currentTimeMillis());
                                    CanReturnBookListTask();
                                }
                            }
                            
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the lead-reader list. onActivityResult also calls it when the lead-reader screen
     * returns with request code 100.
     */
    void HomeLeadReadUserListTask() {
        JHttp.getHomeLeadReadUserList("1", "3", ReaderFristBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null) {
                    ReaderFristBean bean = (ReaderFristBean) t;
                    if (bean.getCode() == 200) {
                        readerAdapter.setList(bean.getData());
                        readerAdapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Uses the same location gate as RecommendNearBookStoreListTask. Here the formatted lat and
     * lon strings are the ones sent in the request.
     */
    void CanReturnBookListTask() {
        lat = WisdomStudyApp.getInstance().lat;
        lon = WisdomStudyApp.getInstance().lon;
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || Double.valueOf(lat) <= 0 || Double.valueOf(lon) <= 0) {
            checkJurisdiction();
            return;
        }
        float latValue = Float.valueOf(lat);
        float lonValue = Float.valueOf(lon);
        DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
        lat = df.format(latValue);
        lon = df.format(lonValue);
        JHttp.getCanReturnBookList("1", "2", lat, lon, CanReturnBookBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The callback ends the spinner and shows the server message when the code is not
                // 200; no view is filled from this response.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null) {
                    CanReturnBookBean bean = (CanReturnBookBean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Fills the carousel's list and the three cover images. booklist is replaced on any code-200
     * response, even one with null or empty data.
     */
    void HomeRecommendBookListTask() {
        JHttp.getHomeRecommendBookList("1", "3", RecomendListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (t != null) {
                    RecomendListBean bean = (RecomendListBean) t;
                    if (bean.getCode() == 200) {
                        booklist = bean.getData();
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            // Only indexes 0 to 2 are shown; the text views always show the first
                            // book. With two items, book1 and book2 get covers and book3 keeps its
                            // previous image.
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (i == 0) {
                                    RecomendListBean.DataBean book = bean.getData().get(0);
                                    String aAndp = book.getPublisher();
                                    if (book.getAuthor() != null && book.getAuthor().size() > 0) {
                                        aAndp = book.getAuthor().get(0) + "/" + book.getPublisher();
                                    }
                                    bookname.setText(book.getTitle());
                                    bookPublisher.setText(aAndp);
                                    bookInfo.setText(book.getSummary());
                                    book1.setImageURI(book.getImg());
                                }
                                if (i == 1) {
                                    book2.setImageURI(bean.getData().get(1).getImg());
                                }
                                if (i == 2) {
                                    book3.setImageURI(bean.getData().get(2).getImg());
                                }
                            }
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    //还书扫码按钮点击
    @Override
    public void onScanClick() {
        // WalletTask runs only when both permissions are already granted. Otherwise a permission
        // request has just been made, and the user has to tap again.
        if (checkJurisdictionForScan()) {
            //查询当前押金
            WalletTask();
        }
    }

    /**
     * Checks the camera first, then coarse location, and requests only the first missing
     * permission, with code 322 for the camera or 321 for location. It returns true only when both
     * are already granted. The requests go through the activity.
     */
    boolean checkJurisdictionForScan() {
        boolean granted = false;
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CAMERA}, 322);
        } else if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 321);
        } else {
            granted = true;
        }
        return granted;
    }

    @Override
    public void onRefresh() {
        // HomeRecommendUserListTask is part of the refresh set.
        HotBookTask();
        HomeRecommendUserListTask();
        RecommendNearBookStoreListTask();
        HomeLeadReadUserListTask();
        HomeRecommendBookListTask();
    }

    /**
     * Serves the fixed list of pre-inflated pages. instantiateItem returns the page view itself,
     * which is why isViewFromObject can compare by identity.
     */
    public class MyAdapter extends PagerAdapter {
        List<View> viewLists;

        public MyAdapter(List<View> lists) {
            viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        /**
         * The page is added to the pager at index 0 and returned as the key that isViewFromObject
         * later receives.
         */
        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(viewLists.get(position), 0);
            return viewLists.get(position);
        }
    }

    /**
     * borrowDialog and its views are replaced on each showCardDialog call, while cardAdapter is
     * created once and reused.
     */
    Dialog borrowDialog;
    BorrowCardAdapter cardAdapter;
    RecyclerView borrowList;
    TextView bookstore;

    //还书显示弹窗
    public void showCardDialog(List<CanReturnBookBean.DataBean.OrderListBean> list, String bs,int bsId) {
        // Builds a new top-anchored, full-width dialog on each call. It binds the returnable
        // orders to a horizontal list reusing one adapter and titles it with the store name bs.
        // Tapping the title opens that store by bsId unless bs is empty.
        if (cardAdapter == null) {
            cardAdapter = new BorrowCardAdapter(getActivity(),this);
        }
        borrowDialog = new Dialog(getActivity(), R.style.dialogtip);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_borrow_card_bookrack, null);
        borrowDialog.setCanceledOnTouchOutside(true);
        borrowDialog.setContentView(view);
        borrowList = (RecyclerView) view.findViewById(R.id.dialog_card_borrow_rv);
        final LinearLayout borrowll = (LinearLayout) view.findViewById(R.id.dialog_card_borrow_ll);
        bookstore = (TextView) view.findViewById(R.id.bookstore_dialog_borrow_card);
        // top_view, touming_view and bom_view each dismiss the dialog, as does a touch outside it.
        view.findViewById(R.id.top_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borrowDialog.dismiss();
            }
        });
        view.findViewById(R.id.touming_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borrowDialog.dismiss();
            }
        });
        final View bom_view = view.findViewById(R.id.bom_view);
        bom_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borrowDialog.dismiss();
            }
        });
        FullyLinearLayoutManager gridLayoutManager = new FullyLinearLayoutManager(getActivity());
        borrowList.setLayoutManager(gridLayoutManager);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The RecyclerView is freshly inflated on each call, so its 30-unit spacing decoration is
        // added only once per list.
        borrowList.addItemDecoration(new RecyclerSpace(30));
        Window win = borrowDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Anchored to the top, full screen width and only as tall as its content.
        win.setGravity(Gravity.TOP);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        bookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bs)) {
                    BSBRActivity_.intent(getActivity()).extra("id", bsId).start();
                }
            }
        });
        bookstore.setText(bs);
        borrowList.setAdapter(cardAdapter);
        cardAdapter.setList(list);
        cardAdapter.notifyDataSetChanged();
        borrowDialog.show();
        // An empty list hides the borrow container. A non-empty list may show the guide overlay,
        // which showGuideView allows only once.
        if (list.size() == 0) {
            borrowll.setVisibility(View.GONE);
        } else {
            showGuideView((RelativeLayout) view.findViewById(R.id.guide_fl),bom_view);
        }
    }

    //查询余额
    private void WalletTask() {
        // Checks the deposit. Zero or less opens the top-up dialog; anything more opens the scan
        // screen with NEW_TASK and CLEAR_TOP. A null result or a code other than 200 does nothing.
        JHttp.checkBalance(WalletBean.class, new NovateHttp.HttpResultListener() {

            @Override
            public <T> void httpResult(T t) {
                if (t != null) {
                    WalletBean bean = (WalletBean) t;
                    if (bean.getCode() == 200) {
                        if (bean.getData().getDeposit() <= 0) {
                            showDepositDialog();
                        } else {
                            BorrowScanActivity_.intent(getActivity()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
                        }
                    }
                }
            }
        });
    }

    private Dialog depositDialog;

    /**
     * The dialog is built once and kept in depositDialog; later calls only show it again.
     */
    void showDepositDialog() {
        if (depositDialog == null) {
            depositDialog = new Dialog(getActivity(), R.style.dialognew);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_deposit_topup, null);
            depositDialog.setCanceledOnTouchOutside(true);
            depositDialog.setContentView(view);
            Window win = depositDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER_VERTICAL);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
            view.findViewById(R.id.go_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before it opens the top-up screen, so the dialog is closed when
                    // the user comes back.
                    depositDialog.dismiss();
                    TopupDepositActivity_.intent(getActivity()).start();
                }
            });
            view.findViewById(R.id.cancel_dialog_yajin).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    depositDialog.dismiss();
                }
            });
        }
        depositDialog.show();
    }

    /**
     * Generate a value suitable for use in {@link View#setId(int)}.
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop: it reads the counter and tries to store the next value. If another
        // thread changed the counter in between, the loop reads again. It returns the value it
        // read; for example, when 0x00FFFFFF is returned, the counter becomes 1.
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }

    }

    /**
     * A per-instance guard on top of the saved flag checked in showGuideView.
     */
    boolean isShowGuideView;

    /**
     * Shows the two-step guide only when the saved flag is still false. It sets the flag to true
     * before it builds the overlay, so the guide appears once even if the dialog is closed without
     * finishing it.
     */
    public void showGuideView(final RelativeLayout guide_fl, final View bom_view) {
        if (WisdomStudyApp.getInstance().perpetualPreferenceUtils.getGuideMainBR()) {
        } else {
            WisdomStudyApp.getInstance().perpetualPreferenceUtils.setGuideMainBR(true);
            if (!isShowGuideView) {
                isShowGuideView = true;
                // bom_view is hidden while the guide is up; the skip button and the finish tap
                // show it again.
                bom_view.setVisibility(View.GONE);
                guide_fl.setVisibility(View.VISIBLE);
                // Consuming every touch that reaches the overlay itself stops it from passing to
                // the dialog beneath. The skip and next buttons still get their clicks, because
                // child views get the touch first.
                guide_fl.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                // The cut-out is 120×46 dp, placed 15 dp from the left and 223 dp from the top.
                // The mask views are placed around it.
                int WIDTH = ScreenUtils.dpToPx(getActivity(), 120);
                int HEIGHT = ScreenUtils.dpToPx(getActivity(), 46);
                int topMargin = ScreenUtils.dpToPx(getActivity(), 223);
                int ID_View = generateViewId();//需要标记的View
                int ID_View1 = generateViewId();
                int ID_View2 = generateViewId();
                int ID_View3 = generateViewId();
                int ID_View4 = generateViewId();
                int ID_View5 = generateViewId();
                int ID_View6 = generateViewId();
                int ID_View7 = generateViewId();
                final OvalView view = new OvalView(getActivity());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = topMargin;
                layoutParams.width = WIDTH;
                layoutParams.height = HEIGHT;
                layoutParams.leftMargin = ScreenUtils.dpToPx(getActivity(), 15);
                view.setLayoutParams(layoutParams);
                view.setId(ID_View);
                guide_fl.addView(view, layoutParams);
                final OvalView rightview = new OvalView(getActivity());
                RelativeLayout.LayoutParams rightlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rightlayoutParams.topMargin = topMargin;

                // view1 covers the full width from the top down to 223 dp, the top of the cut-out.
                final View view1 = new View(getActivity());
                view1.setId(ID_View1);
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp1.height = topMargin;
                view1.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view1, lp1);
                final View view2 = new View(getActivity());
                view2.setId(ID_View2);
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // view2 fills the cut-out's row from its right edge to the screen edge. view5
                // below fills the 15 dp strip to its left, and view4 covers everything below it.
                lp2.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp2.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                lp2.addRule(RelativeLayout.RIGHT_OF, ID_View);
                view2.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view2, lp2);

                final View view3 = new View(getActivity());
                view3.setId(ID_View3);
                RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp3.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp3.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                // view3, rightview and view7 are the step-two layout: a 120 dp mask at the left
                // edge, a second oval right of it, and a mask for the rest of the row. All three
                // start out GONE.
                lp3.width = WIDTH;
                view3.setVisibility(View.GONE);
                view3.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view3, lp3);
                rightlayoutParams.width = WIDTH;
                rightlayoutParams.height = HEIGHT;
                rightlayoutParams.addRule(RelativeLayout.RIGHT_OF, ID_View3);
                rightview.setVisibility(View.GONE);
                rightview.setId(ID_View7);
                guide_fl.addView(rightview, rightlayoutParams);
                View view7 = new View(getActivity());
                RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp7.addRule(RelativeLayout.RIGHT_OF, ID_View7);
                lp7.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp7.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                view7.setVisibility(View.GONE);
                view7.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view7, lp7);

                final View view4 = new View(getActivity());
                view4.setId(ID_View4);
                RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp4.addRule(RelativeLayout.BELOW, ID_View);
                view4.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view4, lp4);

                View view5 = new View(getActivity());
                RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp5.addRule(RelativeLayout.ALIGN_TOP, ID_View);
                lp5.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                lp5.width = ScreenUtils.dpToPx(getActivity(), 15);
                view5.setBackgroundResource(R.color.guide_mask_color);
                guide_fl.addView(view5, lp5);

                ImageView jiantou1 = new ImageView(getActivity());
                jiantou1.setId(ID_View5);
                RelativeLayout.LayoutParams jiantou1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                jiantou1layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, ID_View);
                // The arrow's bottom is aligned to the cut-out's bottom and raised by HEIGHT. With
                // a 223 dp top and a 46 dp height, it ends at 223 dp, just above the oval. The
                // description image sits above the arrow.
                jiantou1layoutParams.bottomMargin = HEIGHT;
                jiantou1layoutParams.width = WIDTH;
                jiantou1.setImageResource(R.drawable.pic_jiantou_xia);
                jiantou1.setScaleType(ImageView.ScaleType.CENTER);
                guide_fl.addView(jiantou1, jiantou1layoutParams);
                ImageView shuoming1 = new ImageView(getActivity());
                RelativeLayout.LayoutParams shuoming1layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                shuoming1layoutParams.addRule(RelativeLayout.ABOVE, ID_View5);
                shuoming1layoutParams.leftMargin = ScreenUtils.dpToPx(getActivity(), 21);
                shuoming1.setImageResource(R.drawable.guide_goumai);
                guide_fl.addView(shuoming1, shuoming1layoutParams);


                final TextView skipTv = new TextView(getActivity());
                skipTv.setId(ID_View6);
                RelativeLayout.LayoutParams skipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                skipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                skipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                skipParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 50);
                skipTv.setText("跳过");
                skipTv.setTextSize(15);
                skipTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                guide_fl.addView(skipTv, skipParams);
                // Skip ends the guide at any step by hiding the overlay and showing bom_view
                // again.
                skipTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bom_view.setVisibility(View.VISIBLE);
                        guide_fl.setVisibility(View.GONE);
                    }
                });
                final TextView nextTv = new TextView(getActivity());
                RelativeLayout.LayoutParams nextParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nextParams.addRule(RelativeLayout.ABOVE, ID_View6);
                nextParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                nextParams.bottomMargin = ScreenUtils.dpToPx(getActivity(), 20);
                nextParams.width = ScreenUtils.dpToPx(getActivity(), 200);
                nextParams.height = ScreenUtils.dpToPx(getActivity(), 40);
                nextTv.setText("下一步");
                nextTv.setBackgroundResource(R.drawable.nextbg);
                nextTv.setGravity(Gravity.CENTER);
                nextTv.setTextSize(15);
                nextTv.setTextColor(getResources().getColor(R.color.text_color_tip_gray));
                guide_fl.addView(nextTv, nextParams);
                nextTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's text records the step. The first tap swaps in the step-two
                        // masks and oval, moves the arrow to the right oval with a 10 dp overhang,
                        // switches the description image and changes the text. Any later tap
                        // closes the guide.
                        if (nextTv.getText().equals("下一步")) {
                            view.setVisibility(View.INVISIBLE);
                            view2.setVisibility(View.GONE);
                            skipTv.setVisibility(View.INVISIBLE);
                            view5.setVisibility(View.GONE);
                            view3.setVisibility(View.VISIBLE);
                            view7.setVisibility(View.VISIBLE);
                            rightview.setVisibility(View.VISIBLE);
                            jiantou1layoutParams.addRule(RelativeLayout.ALIGN_LEFT, ID_View7);
                            jiantou1layoutParams.leftMargin = -ScreenUtils.dpToPx(getActivity(), 10);
                            shuoming1layoutParams.leftMargin = ScreenUtils.dpToPx(getActivity(), 44);
                            shuoming1.setImageResource(R.drawable.guide_haishu);
                            nextTv.setText("完成");
                        } else {
                            bom_view.setVisibility(View.VISIBLE);
                            guide_fl.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used to open the lead-reader screen and reloads that list.
        if (requestCode == 100) {
            HomeLeadReadUserListTask();
        }
    }

    @Override
    public void onDestroy() {
        // mLocatedListener is set to null after a successful fix, when location has already been
        // stopped and destroyed. This check therefore tears location down only if it is still
        // running.
        if (mLocationUtil != null && mLocatedListener != null) {
            mLocationUtil.stopLocation();
            mLocationUtil.destroyLocation();
        }
        super.onDestroy();
    }

    /**
     * Stores the fix on the app singleton, including address and city. Once both coordinates are
     * positive, it marks the location as successful and stops updates. Either way it then sends
     * the nearby-borrowable-book check and the nearest-store request.
     */
    private LocationUtil.OnLocatedListener mLocatedListener = new LocationUtil.OnLocatedListener() {
        @Override
        public void onLocated(AMapLocation location) {
            if (location == null) {
                // A null location only shows the failure message. The listener stays registered,
                // and no request is sent.
                mSVProgressHUD.showInfoWithStatus("定位失败");
            } else {
                WisdomStudyApp.getInstance().lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().lat = String.valueOf(location.getLatitude());
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                WisdomStudyApp.getInstance().address = location.getAddress();
                WisdomStudyApp.getInstance().cityName = location.getCity();
                if (mLocationUtil != null && Double.valueOf(lat) > 0 && Double.valueOf(lon) > 0) {
                    WisdomStudyApp_.getInstance().isSuccessLocation = true;
                    // Set to null before the stop calls so that onDestroy skips a second stop and
                    // destroy.
                    mLocatedListener = null;
                    mLocationUtil.stopLocation();
                    mLocationUtil.destroyLocation();
                }
              //在此请求附近是否有可借书籍
                float latValue = Float.valueOf(lat);
                float lonValue = Float.valueOf(lon);
                // The same six-decimal formatting as in the request methods, applied to the fix
                // itself for the borrowable-book check.
                DecimalFormat df = new DecimalFormat("###.000000", DecimalFormatSymbols.getInstance(Locale.US));
                lat = df.format(latValue);
                lon = df.format(lonValue);
                nearTheBookStoreHasBorrowBook(lat, lon);
                // This reads the coordinates stored above from the app singleton. If either is not
                // positive, it falls back to checkJurisdiction instead of sending the request.
                RecommendNearBookStoreListTask();
            }
        }
    };
}
