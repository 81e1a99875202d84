/*
 * Shows the paged notification list with pull-to-refresh and loads the next page when scrolling
 * stops at the last row. It also offers swipe-to-delete with a confirmation dialog and a "mark all
 * read" action on the right title. `page`, `mlist` (shared with the adapter) and `deletePosition`
 * are the state the listeners share. `onRefresh` resets to page 1 and reloads; it runs on start,
 * after a successful mark-all-read, after a successful delete, and whenever a
 * `NotificationDetailBean` arrives over EventBus. The activity registers with EventBus once its
 * views are injected and unregisters in `onDestroy`.
 */
package com.obdario.wisdomstudy.activity.notification;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.Dialog.BookRackAlertDialog;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.notification.NotificationListAdapter;
import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.notification.NotificationDetailBean;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.view.MyRefushView;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenu;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuCreator;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuItem;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuListView;

import java.util.ArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_notification_list)
public class NotificationListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener
        , AdapterView.OnItemClickListener{

    @ViewById(R.id.activity_notification_list_rv)
    SwipeMenuListView recyclerView;
    @ViewById(R.id.activity_notification_list_sr)
    MyRefushView swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;

    /**
     * 1-based number of the last page requested; an idle stop at the bottom increments it and
     * `onRefresh` resets it to 1.
     */
    private int page = 1;
    private int lastVisibleItem;
    NotificationListAdapter adapter;
    /**
     * The adapter is built on this same list, so every change to it must be followed by
     * `notifyDataSetChanged`.
     */
    ArrayList<NotificationListBean.DataBean> mlist = new ArrayList<>();
    /**
     * Row chosen by the swipe menu, kept until the delete dialog is confirmed; -1 before any menu
     * click.
     */
    int deletePosition = -1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("通知");
        // `initRefreshLayout` ends by calling `onRefresh`, so the first page is requested here.
        initView();
        setRightTitle("全部已读");
        initRefreshLayout();
        // Registers for `onEvent`; without this, returning from a detail screen would not reload
        // the list.
        EventBus.getDefault().register(this);
    }

    @Click(R.id.public_right_tv)
    @Override
    public void doSomethingOnClick(View v) {
        switch (v.getId()){
            case R.id.public_right_tv:
                showConfirmReadDialog();
                break;
        }
    }

    /**
     * 初始化下拉刷新
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The 24dp end offset becomes pixels through the display density: at density 2.0 it is 48
        // px.
        swipeRefreshLayout.setProgressViewOffset(false, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24, getResources().getDisplayMetrics()));
        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // The check fires each time scrolling stops with the last row in view,
                        // even if the previous page request has not returned yet. On an empty list
                        // `getLastVisiblePosition()` is -1, which equals `getCount()-1`, so it
                        // fires there too.
                        if (view.getLastVisiblePosition() == (view.getCount()-1)) {
                            page++;
                            getNotificationListTask();
                        }
                        break;

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The refresh gesture stays disabled unless the list is scrolled fully to the top,
                // so pulling down mid-list scrolls instead of refreshing.
                boolean enable = false;
                if(recyclerView != null && recyclerView.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = recyclerView.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = recyclerView.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                swipeRefreshLayout.setEnabled(enable);
            }
        });
        adapter = new NotificationListAdapter(this,mlist);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getNotificationListTask();
    }

    void getNotificationListTask() {
        // Keeps the page this request asked for, because `page` may change before the response
        // arrives.
        final int requestPage = page;
        SelfUseHttp.getNotificationList(String.valueOf(requestPage),
                NotificationListBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T s) {
                        // Drops responses for a page beyond the current one. For example, if page
                        // 3 was requested and `onRefresh` then set `page` to 1, the late page-3
                        // rows are not appended to the freshly cleared list.
                        if(requestPage>page)
                            return;
                        // The spinner stops for any response that is not dropped, including
                        // failures; the view may already be gone, hence the null check.
                        if(swipeRefreshLayout!=null)
                            swipeRefreshLayout.setRefreshing(false);
                        if(s!=null){
                            NotificationListBean bean = (NotificationListBean)s;
                            if(bean.getCode()==200){
                                // Page 1 replaces the list, and later pages append to it.
                                if(requestPage==1)
                                    mlist.clear();
                                mlist.addAll(bean.getData());
                                adapter.notifyDataSetChanged();
                            }else{
                                // A code other than 200 shows the server message and leaves the
                                // list as it was.
                                mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                            }
                        }
                    }
                });
    }

    void readNotification() {
        BookRackHttp.readNotification(
                BaseBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T s) {
                        // A null result is shown as an internal server error message and nothing
                        // reloads.
                        if(s==null){
                            mSVProgressHUD.showInfoWithStatus("服务器内部错误");
                            return;
                        }
                        BaseBean bean = (BaseBean)s;
                        if(bean.getCode()==200){
                            // Reloads from page 1 once the server has accepted
                            // the change.
                            onRefresh();
                            mSVProgressHUD.showSuccessWithStatus(bean.getMsg());
                        }else{
                            mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                        }
                    }
                });
    }

    void showConfirmReadDialog() {
        // `readNotification` runs only if the positive button is pressed.
        new BookRackAlertDialog.Builder(this) .
                setTitle("是否把全部消息设置为已读？") .
                setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String input_word) {
                        readNotification();
                    }
                }) .
                deleteBookRS() .
                show();
    }
    void showDeleteDialog() {
        new BookRackAlertDialog.Builder(this) .
                setTitle("是否删除该条消息？") .
                setPositiveButton(new BookRackAlertDialog.Builder.PositiveOnClickListener() {
                    @Override
                    public void onClick(BookRackAlertDialog dialog, String input_word) {
                        // Reads `deletePosition` when the dialog is confirmed, not when the dialog
                        // opened.
                        DeleteCommentTask(deletePosition);
                    }
                }) .
                deleteBookRS() .
                show();
    }

    void initView() {
        SwipeMenuCreator creator_delete = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete item; any other type gets an empty menu.
                switch (menu.getViewType()){
                    case 0:
                        createMenuDelete(menu);
                        break;
                }
            }
        };
        recyclerView.setMenuCreator(creator_delete);
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    // Index 0 is the single item that `createMenuDelete` adds.
                    case 0:
                        Log.e("notification","123321"+position);
                        deletePosition = position;
                        showDeleteDialog();
                        break;
                }
            }

        });

    }

    private void createMenuDelete(SwipeMenu menu) {
        SwipeMenuItem item = new SwipeMenuItem(this);
        item.setBackground(R.color.content_color);
        // Width 80dp is converted to pixels through `DensityUtil.dip2px`.
        item.setWidth(DensityUtil.dip2px(this, 80));
        item.setIcon(getResources().getDrawable(R.drawable.shanchu));
        item.setTitle("删除");
        item.setTitleColor(getResources().getColor(R.color.text_color_normal));
        item.setTitleSize(12);
        menu.addMenuItem(item);
    }

    void DeleteCommentTask(int position) {
        // `position` indexes `mlist`, and the server is sent that row's id as a string.
        SelfUseHttp.DeleteNotification(String.valueOf(mlist.get(position).getId()),
                NotificationListBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override
                    public <T> void httpResult(T s) {
                        if(recyclerView!=null&&s==null)
                            return;
                        NotificationListBean allCommentBean = (NotificationListBean) s;
                        // Only code 200 changes anything; any other code shows no message.
                        if (allCommentBean.getCode() == 200) {
                            mSVProgressHUD.showSuccessWithStatus("删除成功");
                            NotificationListBean.DataBean conversation = mlist.get(position);
                            // The row is removed locally first, so the empty view reflects the
                            // deletion at once. The list is then fetched again from page 1.
                            mlist.remove(conversation);
                            onRefresh();
                            // Shows the empty view when no rows are left and hides it otherwise,
                            // based on the list right after the local removal.
                            if (mlist.size() > 0) {
                                if (empty.getVisibility() == View.VISIBLE) {
                                    empty.setVisibility(View.GONE);
                                }
                            } else {
                                if (empty.getVisibility() == View.GONE) {
                                    empty.setVisibility(View.VISIBLE);
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }


                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the tapped row's id; `position` indexes `mlist` directly.
        NotificationDetailActivity_.intent(this)
                .id(String.valueOf(mlist.get(position).getId()))
                .start();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NotificationDetailBean list) {
        if(list!=null){
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // The guard avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Clears the shared list after teardown; the adapter still references the same list.
        if(mlist!=null){
            mlist.clear();
        }
    }
}
