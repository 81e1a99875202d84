/*
 * Lists the current user's book comments, ordered by created_at, in a paged list with an
 * empty-state view. GetComment fetches the page held in page. addAdapter then creates the adapter
 * on the first page, replaces its data on a refresh and appends on later pages, keeping tempList
 * as the working copy of the shown items. The list's loading callback sets page and fetches again.
 * A result from a screen opened with request code 100 updates one item's reply count and like
 * state.
 */
package com.obdario.wisdomstudy.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.adapter.DynamicAdapter;
import com.obdario.wisdomstudy.bean.BookRack.BookRackDynamicBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_dynamic)
public class DynamicsActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {

    @ViewById(R.id.dynamics_recycler_view) MyRecycleView dynamicsList;
    @ViewById(R.id.public_data_empty) LinearLayout empty;
    private DynamicAdapter adapter;
    /**
     * Mirrors the adapter's rows with the same indexing, so single items can be updated after
     * returning from another screen.
     */
    private List<BookRackDynamicBean.DataBean.CommentsBean> tempList = new ArrayList<>();
    /**
     * One-based page number; 1 means either the first load or a refresh.
     */
    private int page = 1;

    @Override public void doSomethingAfterInjection() {

    }

    @Override public void doSomethingAfterViews() {
        setTitle("书评");
        setNormalNavigationForWhite();
        dynamicsList.startLoad();
        GetComment();
    }

    @Override public void doSomethingOnClick(View v) {

    }

    //获取评论列表
    @UiThread(delay = 1000) void GetComment() {
        String dy_order_by = "created_at";
        SelfUseHttp.getBookrackDynamic(WisdomStudyApp.getInstance().preferenceUtils.getUser_Id(),
                String.valueOf(page), dy_order_by, BookRackDynamicBean.class,
                new NovateHttp.HttpResultListener() {
                    @Override public <T> void httpResult(T value) {
                        // The loading indicator stops whatever the outcome, before the result is
                        // checked.
                        dynamicsList.stopLoad();
                        if (value == null) {
                            mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                        } else {
                            BookRackDynamicBean bean = (BookRackDynamicBean) value;
                            switch (bean.getCode()) {
                                case 200:
                                    addAdapter(bean.getData().getComments(),
                                            bean.getData().getUser_info());
                                    break;
                                default:
                                    mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                                    break;
                            }
                        }
                    }
                });
    }

    private void addAdapter(List<BookRackDynamicBean.DataBean.CommentsBean> mLists,
            BookRackDynamicBean.DataBean.UserInfoBean userInfoBean) {
        // Both conditions are checked because a refresh is also page 1 but finds the adapter
        // already built.
        if (page == 1 && adapter == null) {//第一次加载特殊处理
            adapter =
                    new DynamicAdapter(this, mLists, R.layout.item_exchange_follow_comment, userInfoBean);
            // Paging, the footer setting and the loading callback are wired up only once, when the
            // adapter is first created.
            dynamicsList.setNeedLoadingMore(true);
            dynamicsList.setAdapter(adapter);
            dynamicsList.setNotShowViewBg(true);//控制底部不显示
            dynamicsList.setOnLoadingClick(this);
            tempList = mLists;
        } else if (page == 1) {//刷新时进入此判断，一样要更新使用的数据
            adapter.setList(mLists);
            tempList = mLists;
        } else {//加载更多，addList方法即可
            adapter.addListMore(mLists);
            tempList.addAll(mLists);
        }
        Log.e("DynamicsActivity", "mlist=" + tempList.size());
        //判断列表是否为空，显示空页面
        if (adapter.getItemCount() > 0) {
            if (empty.getVisibility() == View.VISIBLE) {
                empty.setVisibility(View.GONE);
            }
        } else {
            if (empty.getVisibility() == View.GONE) {
                empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The list chooses the page: 1 refreshes and a higher number loads more. type is not used.
     */
    @Override public void setOnRecyclerViewClick(boolean type, int pager) {
        page = pager;
        GetComment();
    }

    //返回后更新对应条目的回复数和点赞状态
    @OnActivityResult(100) void onResult(int resultCode, Intent data) {
        if (resultCode == 100) {
            // Missing extras default to -1, and a position of -1 leaves the list untouched.
            int position = data.getIntExtra("position", -1);
            int num = data.getIntExtra("num", -1);
            int ispraise = data.getIntExtra("ispraise", -1);
            if (position >= 0) {
                // The old like state is read before it is overwritten so the count change below
                // can be worked out: old 0 and new 1 adds one, while old 1 and new 1 leaves the
                // count as it is.
                int oldPraise = tempList.get(position).getIs_praised();
                tempList.get(position).setReply_count(num);
                tempList.get(position).setIs_praised(ispraise);
                // The like count changes by one only when the liked state changed.
                if (ispraise == 1 && oldPraise != 1) {
                    tempList.get(position).setPraise_count(tempList.get(position).getPraise_count() + 1);
                } else if (ispraise != 1 && oldPraise == 1) {
                    tempList.get(position).setPraise_count(tempList.get(position).getPraise_count() - 1);
                }
                // The updated list is pushed back to the adapter and the whole list is redrawn.
                adapter.setList(tempList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
