/*
 * Shows the user's submitted feedback as a paged list and opens a detail screen for a tapped item.
 * doSomethingAfterViews binds the adapter to the shared mList, registers this fragment for
 * load-more and item clicks, and fetches the first page. Refresh and load-more both store the page
 * number the list view supplies and call getFeedBackList, whose callback replaces mList for page 1
 * and appends for any other page.
 */
package com.obdario.wisdomstudy.fragment.me;

import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.FeedBackDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.me.FeedBackListAdapter;
import com.obdario.wisdomstudy.bean.Me.FeedBackListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 我的反馈问题
 *
 */
@EFragment(R.layout.fragment_feedbacklist)
public class FeedBackListFragment extends BaseFragment implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.fragment_feedbacklist_simplifyrecycleview)
    SimplifyRecycleview recycleview;

    /**
     * Page to request; set by the list view's callbacks, and a value of 1 marks a reload that
     * replaces mList.
     */
    int page = 1;
    FeedBackListAdapter adapter;
    /**
     * Shared by reference with the adapter, so edits here appear after notifyDataSetChanged.
     */
    List<FeedBackListBean.DataBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        adapter = new FeedBackListAdapter(getActivity());
        adapter.setList(mList);
        adapter.setOnItemClickListener(this);

        recycleview.setOnLoadMoreListener(this);
        recycleview.setAdapter(adapter);
        recycleview.setEmptyText("暂无内容");

        getFeedBackList();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }


    @Override
    public void onRefresh(int page) {
        this.page = page;
        getFeedBackList();
    }


    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getFeedBackList();
    }

    public void getFeedBackList() {
        BookRackHttp.myFeedback(String.valueOf(page), FeedBackListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // Loading stops for every outcome, including a null result.
                recycleview.stopLoad();

                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    FeedBackListBean bean = (FeedBackListBean) result;
                    if (bean.getCode() == 200) {
                        // Page 1 replaces the content: if pages 1 and 2 gave 20 items, a refresh
                        // returning 10 leaves 10 rather than 30.
                        if (page == 1) {
                            mList.clear();
                        }

                        if (bean.getData() != null) {
                            mList.addAll(bean.getData());
                        }

                        adapter.notifyDataSetChanged();

                        // The empty view is shown only after a successful response leaves no
                        // items; an error response keeps the current list.
                        if (mList.size() == 0) {
                            recycleview.showEmptyView();
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped item's id goes to the detail activity under the key "feedback_id" through the
        // generated intent builder.
        FeedBackDetailActivity_.intent(this).extra("feedback_id", mList.get(position).getId()).start();
    }
}
