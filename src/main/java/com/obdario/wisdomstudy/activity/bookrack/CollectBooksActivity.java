/*
 * Shows the signed-in user's bookshelf as a three-column grid that loads page by page, with
 * pull-to-refresh and a camera scan entry. initView wires the swipe layout, grid manager, scroll
 * listener and adapter, then calls onRefresh, which resets Bookrackpage to 1 and calls
 * getBookShelfData. The response callback flattens the shelf into mBookrackList, the list handed
 * to the adapter, and notifies the adapter. Bookrackpage is shared by the scroll listener, which
 * advances it, and the callback, which steps it back when a later page fails.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.bookrack.CollectBooksAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.utils.fresco.FrescoUtils;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect_books)
public class CollectBooksActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewById(R.id.activity_collect_books_sl)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.activity_collect_books_rv)
    RecyclerView boorack_rv;

    /**
     * Adapter position of the last visible grid cell, updated in onScrolled and compared with the
     * item count when scrolling stops.
     */
    private int bookracklastVisibleItem;
    GridLayoutManager glayoutManager;
    private CollectBooksAdapter bookRackAdapter;

    /**
     * Backing list given to the adapter through setList; changes to it are followed by
     * notifyDataSetChanged. Entries are either whole groups or single-book wrappers built in
     * getBookShelfData.
     */
    private List<BookRackBean.DataBean.DetailBean> mBookrackList = new ArrayList<>();
    /**
     * Next page to request, 1-based; set back to 1 by onRefresh and toBookrack.
     */
    int Bookrackpage = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("藏书");
        initView();
    }

    /**
     * Records an analytics event, then opens the scan screen with request code 99 only if camera
     * permission is already held.
     */
    @Click(R.id.activity_collect_books_scan)
    void scanAction() {
        ZhugeSDK.getInstance().track(getApplicationContext(), "我的书房-扫码加入书房");
        if (checkJurisdiction()) {
            ScanShapeCodeActivity_.intent(this).startForResult(99);
        }
    }

    /**
     * Returns true when camera permission is granted. Otherwise it asks for it with request code
     * 100 and returns false, so scanAction does not open the scanner on that tap and the user must
     * tap again once permission is given.
     */
    boolean checkJurisdiction() {
        boolean flag = true;
        if (ContextCompat.checkSelfPermission(CollectBooksActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //先判断有没有权限 ，没有就在这里进行权限的申请
            ActivityCompat.requestPermissions(CollectBooksActivity.this,
                    new String[]{Manifest.permission.CAMERA}, 100);
            flag = false;
        }
        return flag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches are checked in order: any result with code 0 and data takes the first one
        // whatever the request code, and a non-empty "value" extra goes to showCouponDialog.
        // Result 100 from the scan request (99), or any result for request 111, reloads the shelf
        // from page 1.
        if (resultCode == 0 && data != null) {
            String value = data.getStringExtra("value");
            if (!TextUtils.isEmpty(value)) {
                showCouponDialog(value);
            }

        } else if (resultCode == 100 && requestCode == 99) {
            toBookrack();
        } else if (requestCode == 111) {
            toBookrack();
        }
    }

    /**
     * Reloads from page 1 without clearing the list; the page-1 reply clears it, so old items stay
     * visible until a successful reply arrives.
     */
    public void toBookrack() {
        Bookrackpage = 1;
        getBookShelfData();
    }

    void initView() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Spinner end offset is 24dp converted to pixels for the screen's density.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        swipeRefreshLayout.setOnRefreshListener(this);

        glayoutManager = new FullyGridLayoutManager(this, 3);
        glayoutManager.setOrientation(OrientationHelper.VERTICAL);

        // The adapter gets the stored user id, or 0 when none is stored.
        int user_id = 0;
        if (!TextUtils.isEmpty(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id())) {
            user_id = Integer.valueOf(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        } else {
            user_id = 0;
        }

        bookRackAdapter = new CollectBooksAdapter(this, "0", user_id);
        swipeRefreshLayout.setRefreshing(true);
        boorack_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // FrescoUtils image loading is paused during drag and fling and resumed in any
                // other state.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {//拖动
                    FrescoUtils.imagePause();
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {//惯性滚动
                    FrescoUtils.imagePause();
                } else {
                    FrescoUtils.imageResume();
                }
                // The next page is fetched only when scrolling has stopped with the last item in
                // view and the adapter holds at least 9 items, so fewer than 9 never triggers
                // paging. With an empty list the page falls back to 1 instead of advancing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && bookracklastVisibleItem + 1 == bookRackAdapter.getItemCount() && bookRackAdapter.getItemCount() >= 9) {
                    Bookrackpage++;
                    if (mBookrackList.size() == 0) {
                        Bookrackpage = 1;
                    }
                    getBookShelfData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                bookracklastVisibleItem = glayoutManager.findLastVisibleItemPosition();
            }
        });

        boorack_rv.setLayoutManager(glayoutManager);
        boorack_rv.setAdapter(bookRackAdapter);
        bookRackAdapter.setList(mBookrackList);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        Bookrackpage = 1;
        mBookrackList.clear();
        bookRackAdapter.notifyDataSetChanged();
        getBookShelfData();
    }

    void getBookShelfData() {
        // Page is captured at send time so the callback can tell whether Bookrackpage has moved on
        // since this request.
        final int page = Bookrackpage;
        BookRackHttp.getBookShelf(String.valueOf(page), BookRackBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T t) {
                        if (null != swipeRefreshLayout && swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        boolean ok = t instanceof BookRackBean && ((BookRackBean) t).getCode() == 200;
                        // A failed later page steps Bookrackpage back so the next scroll retries
                        // it: a failed page 3 sets it to 2, and the next scroll raises it to 3
                        // again. It is left alone if a refresh or another load changed it
                        // meanwhile.
                        if (!ok && page > 1 && Bookrackpage == page) {
                            Bookrackpage = page - 1;
                        }
                        if (null == boorack_rv || null != t) {
                            BookRackBean bookRackBean = (BookRackBean) t;
                            if (null != bookRackBean && (null == bookRackBean || bookRackBean.getCode() == 200)) {
                                // Page 1 replaces the list; later pages append.
                                if (page == 1) {
                                    mBookrackList.clear();
                                }
                                if (bookRackBean.getData() != null) {
                                    if (bookRackBean.getData().getDetail() != null && bookRackBean.getData().getDetail().size() > 0) {
                                        for (int i = 0; i < bookRackBean.getData().getDetail().size(); i++) {
                                            // Entries without a group_id are split into one new
                                            // DetailBean per book, with null group_id and name and
                                            // a one-book list; grouped entries are added
                                            // unchanged. An ungrouped entry with 3 books plus one
                                            // group gives 4 list entries.
                                            if (bookRackBean.getData().getDetail().get(i).getGroup_id() == null) {
                                                for (int j = 0; j < bookRackBean.getData().getDetail().get(i).getBooks().size(); j++) {
                                                    List<BookParentBean> bookParentBeanList = new ArrayList<BookParentBean>();
                                                    bookParentBeanList.add(bookRackBean.getData().getDetail().get(i).getBooks().get(j));
                                                    BookRackBean.DataBean.DetailBean detailBean = new BookRackBean.DataBean.DetailBean();
                                                    detailBean.setGroup_id(null);
                                                    detailBean.setName(null);
                                                    detailBean.setBooks(bookParentBeanList);
                                                    mBookrackList.add(detailBean);
                                                }
                                            } else {
                                                mBookrackList.add(bookRackBean.getData().getDetail().get(i));
                                            }
                                        }
                                    }
                                    // The adapter is notified only when the reply carries a data
                                    // object.
                                    bookRackAdapter.notifyDataSetChanged();
                                }

                            }

                        }
                    }
                });
    }
}
