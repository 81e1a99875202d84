/*
 * Lists the signed-in user's own comments and reviews, sorted by created_at, ten per page, with
 * pull-to-refresh and scroll-triggered paging. initView sets up the linear list and calls
 * onRefresh, which clears mDynamicList and calls getDynamicData; its callback sets the user's
 * avatar and name on DynamicAdapter and appends the page's comments. Tapping an item opens one of
 * two detail screens by comment type, and the title bar's right icon opens the book photo screen;
 * results from those screens reload the list from page 1.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.DynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dynamic_two)
public class DynamicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_dynamic_two_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_dynamic_two_rv)
    RecyclerView dynamic_rv;
    private DynamicAdapter dynamicAdapter;


    private int dynamiclastVisibleItem;

    FullyLinearLayoutManager dynamiclayoutManager;

    private List<BookRackDynamicBean.DataBean.CommentsBean> mDynamicList = new ArrayList<>();
    /**
     * Next page to request; getDynamicData sends it with a page size of "10" and dy_order_by as
     * the sort field.
     */
    int dynamicPage = 1;
    String dy_order_by = "created_at";
    String id;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("动态");
        setRightImageView1(R.drawable.xieshuping);
        initView();
    }

    void initView() {
        // Stored user id, sent as the owner in every dynamics request.
        id = WisdomStudyApp.getInstance().preferenceUtils.getUser_Id();
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        dynamiclayoutManager = new FullyLinearLayoutManager(this);
        dynamiclayoutManager.setOrientation(OrientationHelper.VERTICAL);

        dynamic_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //上拉同步状态下对上拉加载优化
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    FrescoUtils.imagePause();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//惯性滚动
                    FrescoUtils.imagePause();
                } else {
                    FrescoUtils.imageResume();
                }

                // Loads more when scrolling stops on the last item. With fewer than 10 items held,
                // page 1 is requested again instead of advancing: 7 items sends dynamicPage back
                // to 1, while 10 items on page 1 moves it to 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && dynamiclastVisibleItem + 1 == dynamicAdapter.getItemCount()) {
                    dynamicPage++;
                    if (mDynamicList.size() == 0||mDynamicList.size()<10) {
                        dynamicPage = 1;
                    }
                    getDynamicData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                dynamiclastVisibleItem = dynamiclayoutManager.findLastVisibleItemPosition();
            }
        });
        dynamicAdapter = new DynamicAdapter(this);
        dynamic_rv.setLayoutManager(dynamiclayoutManager);
        dynamic_rv.setAdapter(dynamicAdapter);
        dynamicAdapter.setOnItemClickListener(this);
        dynamicAdapter.setList(mDynamicList);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        dynamicPage = 1;
        mDynamicList.clear();
        dynamicAdapter.notifyDataSetChanged();
        getDynamicData();
    }

    /**
     * Any result for request 100 from the detail screens reloads from page 1 without clearing; the
     * page-1 reply replaces the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            dynamicPage = 1;
            getDynamicData();
        }
    }

    /**
     * Reloads page 1; the list is kept until the reply clears it.
     */
    public void toDynamic() {
        dynamicPage = 1;
        getDynamicData();
    }

    void getDynamicData() {
        // Page captured at send time so the callback can compare it with dynamicPage later.
        final int requestPage = dynamicPage;
        JHttp.getUserDynamic(id,
                String.valueOf(requestPage),
                "10",
                dy_order_by,
                BookRackDynamicBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // A failed later page steps dynamicPage back one if nothing changed it
                        // since sending, so the next scroll retries it: a failed page 4 leaves
                        // dynamicPage at 3.
                        if ((t == null || ((BookRackDynamicBean) t).getCode() != 200)
                                && requestPage > 1 && dynamicPage == requestPage) {
                            dynamicPage--;
                        }
                        if (null != t) {
                            BookRackDynamicBean bookRackDynamicBean = (BookRackDynamicBean) t;
                            if (bookRackDynamicBean.getCode() == 200) {
                                if (requestPage == 1) {
                                    mDynamicList.clear();
                                }
                                // Avatar and username come from each successful reply's user_info
                                // and are set on the adapter before the comments are appended.
                                dynamicAdapter.setAvatar(bookRackDynamicBean.getData().getUser_info().getAvatar());
                                dynamicAdapter.setUsername(bookRackDynamicBean.getData().getUser_info().getUsername());
                                mDynamicList.addAll(bookRackDynamicBean.getData().getComments());
                                dynamicAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes mDynamicList directly; comment_type 1 opens the review detail and any
        // other type the dynamic detail, both with request code 100 so onActivityResult reloads.
        if (mDynamicList.get(position).getComment_type() == 1) {
            ReviewDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position).getComment_id()).startForResult(100);
        } else {
            BSBRDynamicDetailActivity_.intent(this).extra("comment_id", mDynamicList.get(position).getComment_id()).startForResult(100);
        }
    }

    @Click(R.id.title_bar_right_image_view1)
    void rightAction() {
        // AndroidAnnotations routes results for request code 2 to onReviewResult.
        BookPhotoActivity_.intent(this).startForResult(2);
    }

    /**
     * Refreshes only for result code 0 with returned data.
     */
    @OnActivityResult(2)
    void onReviewResult(int resultCode, Intent data) {
        if (resultCode == 0 && data != null) {
            onRefresh();
        }
    }
}
