/*
 * Lists the user's notifications in a swipe-menu ListView with pull-to-refresh, paging,
 * swipe-to-delete and tap-through to a matching screen. After the views are injected, the adapter
 * is bound to mList, the refresh layout and scroll listener are set up, and page 1 loads at once.
 * GetCommentTask fetches one page, clearing mList first when that page is 1, then appends the data
 * and toggles the empty view. An idle scroll at the last row loads the next page. A swipe delete
 * removes the entry from mList only after the server confirms, and a tap dispatches on the entry's
 * type string.
 */
package com.obdario.wisdomstudy.fragment.message;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.activity.ActivityDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.me.MyWalletActivity_;
import com.obdario.wisdomstudy.adapter.message.RemindAdapter;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.utils.DensityUtil;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenu;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuCreator;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuItem;
import com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_remind)
public class RemindFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,AdapterView.OnItemClickListener {
    @ViewById(R.id.remind_recyclerview)
    com.obdario.wisdomstudy.view.SwipeMenuListView.SwipeMenuListView recyclerView;
    @ViewById(R.id.remind_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewById(R.id.public_data_empty)
    LinearLayout empty;
    /**
     * Passed to RemindAdapter once and afterwards only changed in place, with notifyDataSetChanged
     * after each change.
     */
    private List<NotificationListBean.DataBean> mList = new ArrayList<>();
    /**
     * Page last requested; onRefresh resets it to 1 and the bottom-of-list check increments it.
     */
    int page = 1;
    private RemindAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        // The adapter must exist before initRefreshLayout runs, because that method ends with
        // onRefresh, whose callback notifies the adapter.
        adapter = new RemindAdapter(getActivity(), mList);
        recyclerView.setAdapter(adapter);
        initRefreshLayout();
        initView();

    }


    private void initRefreshLayout() {
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // Moves the spinner's end position to 24dp converted to pixels; at a density of 3, for
        // example, that is 72px.
        swipeRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        recyclerView.setOnItemClickListener(this);

        recyclerView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch(scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //判断滚动到底部
                        if(recyclerView.getLastVisiblePosition() == (recyclerView.getCount() - 1)){
                              // With 10 rows, last visible position 9 equals count minus 1, so
                              // page goes from 1 to 2; each later idle stop at the bottom
                              // increments page again.
                              page++;
                             GetCommentTask();
                        }
                        break;
                }
            }


            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                View firstView = view.getChildAt(firstVisibleItem);
                // Pull-to-refresh is enabled only at the very top: position 0 and its row's top at
                // 0, or no attached row. This keeps the gesture from taking upward scrolls in
                // mid-list.
                if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(this);
       recyclerView.setAdapter(adapter);
        // The spinner shows before the first load, and the request callback turns it off.
        swipeRefreshLayout.setRefreshing(true);

        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void GetCommentTask() {
        // The page is captured at request time, so the clear-on-page-1 check uses the page this
        // reply belongs to even if page changes before the reply arrives.
        final int requestPage = page;
        SelfUseHttp.getNotificationList(requestPage+"", NotificationListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // Any reply, including a null one, ends the refresh spinner.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (recyclerView != null && result != null) {
                    NotificationListBean allCommentBean = (NotificationListBean) result;
                    // The list is cleared before the code check. A failed page-1 reply therefore
                    // empties the list, and the else branch then shows the empty view.
                    if (requestPage == 1) {
                        mList.clear();
                    }

                    if (allCommentBean.getCode() == 200) {
                        mList.addAll(allCommentBean.getData());
                        adapter.notifyDataSetChanged();
                        // The empty view follows whether mList has entries, switching only between
                        // VISIBLE and GONE.
                        if (mList.size() > 0) {
                            if (empty.getVisibility() == View.VISIBLE)
                                empty.setVisibility(View.GONE);
                        } else {
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // A non-200 code adds nothing, but the adapter is still notified so that a
                        // page-1 clear shows on screen.
                        adapter.notifyDataSetChanged();
                        if (mList.size() > 0) {
                            if (empty.getVisibility() == View.VISIBLE)
                                empty.setVisibility(View.GONE);
                        } else {
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Used both by the swipe gesture and by the first load from initRefreshLayout; resetting
        // page makes the reply replace the list instead of appending.
        page = 1;
        GetCommentTask();
    }

    void initView() {

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Rows of view type 0 get the delete item; rows of any other type get an empty
                // menu.
                switch (menu.getViewType()) {
                    case 0:
                        createMenuDelete(menu);
                        break;
                }
            }
        };
        recyclerView.setMenuCreator(creator);
        // listener item click event
        recyclerView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item, the only item createMenuDelete adds.
                switch (index) {
                    case 0:
                        Log.e("RemindFragment","123321"+position+"");
                        DeleteCommentTask(position);//删除
                        break;
                }
            }
        });

    }

    private void createMenuDelete(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getActivity());
        deleteItem.setBackground(R.color.content_color);
        // set item width
        deleteItem.setWidth(DensityUtil.dip2px(getActivity(), 60));
        deleteItem.setIcon(getResources().getDrawable(R.drawable.shanchu));

        deleteItem.setTitle("删除");
        deleteItem.setTitleColor(getResources().getColor(R.color.text_color_normal));
        deleteItem.setTitleSize(12);
        // add to menu
        menu.addMenuItem(deleteItem);
    }


    void DeleteCommentTask(final int position) {
        // The entry is taken when the swipe happens and later removed as an object, not by index,
        // so the callback does not depend on position. position must be valid at click time.
        final NotificationListBean.DataBean conversation = mList.get(position);
        // The id is sent as a string, and the reply is parsed as NotificationListBean only to read
        // its code.
        SelfUseHttp.DeleteNotification(String.valueOf(conversation.getId()), NotificationListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (recyclerView != null && result != null) {
                    NotificationListBean allCommentBean = (NotificationListBean) result;
                    if (allCommentBean.getCode() == 200) {
                        // Only a code-200 reply removes the entry; on any other reply the list and
                        // views stay as they were and no message shows.
                        mSVProgressHUD.showSuccessWithStatus("删除成功");
                        mList.remove(conversation);
                        if (mList.size() > 0) {
                            if (empty.getVisibility() == View.VISIBLE)
                                empty.setVisibility(View.GONE);
                        } else {
                            if (empty.getVisibility() == View.GONE) {
                                empty.setVisibility(View.VISIBLE);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // TextUtils.isEmpty covers both null and empty types, and an unrecognized type falls
        // through every branch, so none of these cases opens a screen.
        String type = mList.get(position).getType();
        if(!TextUtils.isEmpty(type)) {
            if (type.equals("borrow")) {
                //借书
                MyBorrowActivity_.intent(this).start();
            }else  if (type.equals("return")) {
                //还书
                MyBorrowActivity_.intent(this).extra("position",1).start();
            }else  if (type.equals("user")) {
                //关注
                UserBRActivity_.intent(this).extra("owner_id",mList.get(position).getType_linkid()).start();
            }else  if (type.equals("profit")) {
                //分润
                MyWalletActivity_.intent(this).start();
            }else  if (type.equals("activity")) {
                // The activity branch parses type_linkid as an int id, and a non-numeric value
                // throws NumberFormatException. The user branch passes the same field on unchanged
                // as a string.
                ActivityDetailActivity_.intent(this)
                        .extra("id",Integer.parseInt(mList.get(position).getType_linkid()))
                        .extra("from","消息")
                        .start();
            }


        }

    }
}
