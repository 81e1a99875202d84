/*
 * Shows the discovery feed in a pull-to-refresh list, sets essay and hot topic data on the same
 * adapter, and opens detail screens when items are tapped. doSomethingAfterViews sets up the
 * refresh layout and list and then calls onRefresh. onRefresh resets page to 1 and requests both
 * the paged feed and the hot topics. Stopping at the last item while idle increments page and
 * fetches the next page, which is appended to mLists. A feed response that carries coupons opens a
 * dialog listing them. Returning from a detail screen started with request code 100, or
 * onFilterRefresh with a new filter id, reloads from page 1.
 */
package com.obdario.wisdomstudy.fragment.bookcircle;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.booklist.ShowBooklistDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.DiscoverAdapter;
import com.obdario.wisdomstudy.adapter.homepager.RegisterCouponAdapter;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;
import com.obdario.wisdomstudy.bean.bookcircle.TopicBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 发现
 */
@EFragment(R.layout.fragment_discover)
public class DiscoverFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * One-based page number sent with each feed request. Every reload path resets it to 1, and the
     * scroll listener increments it.
     */
    private int page = 1;
    /**
     * Updated on every onScrolled from the layout manager and compared with the adapter's item
     * count to trigger loading more.
     */
    private int lastVisibleItem;//最底部可见view索引

    @ViewById(R.id.fragment_discover_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.fragment_discover_recyclerview)
    RecyclerView recyclerView;

    private DiscoverAdapter discoverAdapter;

    /**
     * Passed to the adapter once through setList and afterwards only cleared or appended to.
     * onItemClick reads it with adapter position minus one.
     */
    private List<DiscoverBean.DataBeanX.DiscoveryBean> mLists = new ArrayList<>();

    /**
     * Refilled from each response that carries coupons and read when the coupon dialog is first
     * built.
     */
    private List<DiscoverBean.DataBeanX.CouponBean> couponBeanList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        initRefreshLayout();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initRefreshLayout() {
//设置颜色
        //样式
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
//设置距顶部的距离
        //第一个参数：是否缩放进度指示器。
//第二个参数：进度条显示的起始位置（垂直）。
//第三个参数：进度条显示的结束位置（垂直）。
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));


        // Declared final so the scroll listener can read the last visible position from it. The
        // same instance is set on the list further down.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fresco image loading pauses while the user drags and resumes once the list is
                // idle. The settling state leaves it unchanged.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    FrescoUtils.imageResume();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    FrescoUtils.imagePause();
                }
                //加载更多功能的代码
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == discoverAdapter.getItemCount()) {
                    page++;
                    getHomeDiscovery();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //dx用来判断横向滑动方向，dy用来判断纵向滑动方向
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置列表为固定的大小
        recyclerView.setHasFixedSize(true);
        //指定布局管理器为ListView那样的，还有横向滑动等的。
        recyclerView.setLayoutManager(layoutManager);
        //设置动画效果，这里使用默认的
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter must exist before onRefresh, because both request callbacks use
        // discoverAdapter.
        discoverAdapter = new DiscoverAdapter(getActivity());
        discoverAdapter.setList(mLists);
        discoverAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(discoverAdapter);
        onRefresh();


    }

    @Override
    public void onRefresh() {
        // Resetting page first makes the feed callback clear mLists rather than append to it.
        page = 1;
        getHomeDiscovery();
        getHotTopicList();
    }

    public void onFilterRefresh(String dimensionality_id) {
        // The stored id is used by every later feed request, including load-more. discoverAdapter
        // only exists after initRefreshLayout, so this must not be called before the views are set
        // up.
        this.dimensionality_id =dimensionality_id;
        discoverAdapter.setDimensionality_id(dimensionality_id);
        page = 1;
        getHomeDiscovery();
        getHotTopicList();
    }

    /**
     * 书友书荐点击
     */
    @Override
    public void onItemClick(View view, int position) {
        // Adapter position p reads mLists at index p - 1. For example, position 3 reads index 2.
        int mPosition = position - 1;
        // The view type picks the detail screen. Other view types do nothing.
        switch (discoverAdapter.getItemViewType(position)) {
            case DiscoverAdapter.TYPE_BOOK_SHOOT:
                // Inside this type, comment_type 1 opens the review detail and any other value opens
                // the dynamic detail.
                if (mLists.get(mPosition).getComment_type() == 1) {
                    // Request code 100 makes returning from the review or dynamic detail run
                    // refreshData. The book list detail is opened with start(), so returning from
                    // it does not reload.
                    ReviewDetailActivity_.intent(getActivity()).extra("comment_id", mLists.get(mPosition).getComment_id()).startForResult(100);
                } else {
                    BSBRDynamicDetailActivity_.intent(getActivity()).extra("comment_id", mLists.get(mPosition).getComment_id()).startForResult(100);
                }
                break;
            case DiscoverAdapter.TYPE_BOOK_REVIEW:
                ReviewDetailActivity_.intent(getActivity()).extra("comment_id", mLists.get(mPosition).getComment_id()).startForResult(100);
                break;
            case DiscoverAdapter.TYPE_BOOK_LIST:
                ShowBooklistDetailActivity_.intent(getActivity()).extra("id", String.valueOf(mLists.get(mPosition).getUser_book_list_id())).start();
                break;
        }


    }

    /**
     * Filter id sent with each feed request. It stays "0" until onFilterRefresh changes it.
     */
    String dimensionality_id = "0";

    private void getHomeDiscovery() {
        // Captures the page number at call time, so the callback decides between clearing and
        // appending based on the page that was actually requested, even if page changed while the
        // request was in flight.
        final int requestPage = page;
        BookRackHttp.getHomeDiscovery(String.valueOf(page), dimensionality_id, DiscoverBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // The spinner is stopped for every response, including a null or non-200 result.
                if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (null != t) {
                    DiscoverBean discoverBean = (DiscoverBean) t;
                    if (discoverBean.getCode() == 200) {

                        if (requestPage == 1) {
                            mLists.clear();
                        }

                        // The dialog is scheduled only for a non-empty coupon list, and
                        // couponBeanList is refilled before that happens.
                        if (null != discoverBean.getData().getCoupon() && discoverBean.getData().getCoupon().size() > 0) {
                            couponBeanList.clear();
                            couponBeanList.addAll(discoverBean.getData().getCoupon());
                            showRegisterCouponDialog();
                        }

                        // The essay is replaced on every successful response, whichever page was
                        // requested.
                        discoverAdapter.setEssay(discoverBean.getData().getEssay());
                        mLists.addAll(discoverBean.getData().getDiscovery());
                        discoverAdapter.notifyDataSetChanged();
                    } else if (discoverBean.getCode() == 401) {
                        // The activity is started from the application context, and Android
                        // requires FLAG_ACTIVITY_NEW_TASK for that. CLEAR_TASK makes the login
                        // screen the only activity in its task.
                        LoginActivity_.intent(getActivity().getApplicationContext()).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .start();
                    } else {
                        // Any other code shows the server's message.
                        mSVProgressHUD.showInfoWithStatus(discoverBean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Built on the first show and reused for later ones.
     */
    Dialog registerCouponDialog;

    /**
     * Runs on the main thread 500 ms after the call.
     */
    @UiThread(delay = 500)
    public void showRegisterCouponDialog() {
        // The count image, list and listeners are set up only on the first call. Later calls only
        // show the existing dialog again.
        if (null == registerCouponDialog) {
            //加载自定义布局
            registerCouponDialog = new Dialog(getActivity(), R.style.dialognew);
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_firsregister_coupon, null);
            // Touching outside does not close the dialog, so the close button is the way out.
            registerCouponDialog.setCanceledOnTouchOutside(false);
            registerCouponDialog.setContentView(view);
            ImageView numiv = (ImageView) view.findViewById(R.id.dialog_firsregister_coupon_num_iv);
            // An image is chosen for 1 to 5 coupons. Any other count leaves the image the layout
            // defines.
            if (couponBeanList.size() == 1) {
                numiv.setImageDrawable(getResources().getDrawable(R.drawable.wenben_one));
            } else if (couponBeanList.size() == 2) {
                numiv.setImageDrawable(getResources().getDrawable(R.drawable.wenben_two));
            } else if (couponBeanList.size() == 3) {
                numiv.setImageDrawable(getResources().getDrawable(R.drawable.wenben_three));
            } else if (couponBeanList.size() == 4) {
                numiv.setImageDrawable(getResources().getDrawable(R.drawable.wenben_four));
            } else if (couponBeanList.size() == 5) {
                numiv.setImageDrawable(getResources().getDrawable(R.drawable.wenben_five));
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.dialog_firsregister_coupon_rv);
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            RegisterCouponAdapter adapter = new RegisterCouponAdapter(getActivity());
            adapter.setList(couponBeanList);
            recyclerView.setAdapter(adapter);
            view.findViewById(R.id.dialog_firsregister_coupon_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerCouponDialog.dismiss();
                }
            });
            //设置dialog的样式
            Window win = registerCouponDialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            // Both dimensions wrap the content, and the window is centred.
            lp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            lp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);
        }
        registerCouponDialog.show();
    }

    /**
     * Request code 100 matches the detail screens started in onItemClick, and the reload is the
     * same as onRefresh.
     */
    @OnActivityResult(100)
    void refreshData() {
        page = 1;
        getHomeDiscovery();
        getHotTopicList();
    }

    /**
     * Hot topics are not paged. Only a 200 result updates the adapter, and other codes are ignored
     * without a message.
     */
    void getHotTopicList() {
        SelfUseHttp.getHotTopicList(TopicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (null != t) {
                    TopicBean bean = (TopicBean) t;
                    if (bean.getCode() == 200) {
                        discoverAdapter.setTopic(bean);
                        discoverAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


}
