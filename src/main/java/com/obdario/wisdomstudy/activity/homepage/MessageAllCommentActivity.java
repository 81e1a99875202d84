/*
 * Shows the full paged list of comment replies behind the hub's "more" link. GetCommentTask
 * fetches the page held in page: page 1 replaces the list and later pages are appended.
 * Pull-to-refresh and load-more both store the page number given by SimplifyRecycleview and then
 * call GetCommentTask. Taps are routed by reply type, as on the hub screen.
 */
package com.obdario.wisdomstudy.activity.homepage;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ReviewDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSBRDynamicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.homepager.MessageAllCommtentAdapter;
import com.obdario.wisdomstudy.bean.Home.AllCommentBean;
import com.obdario.wisdomstudy.bean.Home.MessagesListBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_message_all_comment)
public class MessageAllCommentActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SimplifyRecycleview.OnLoadMoreListener {

    @ViewById(R.id.activity_message_all_comment_rv)
    SimplifyRecycleview comment_rv;

    MessageAllCommtentAdapter commtentAdapter;
    List<MessagesListBean.DataBean.ReplyBean> replyBeans = new ArrayList<>();
    /**
     * Starts at 1 for the first load; afterwards it is overwritten with the number passed to
     * onRefresh or onLoadMore.
     */
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("评论");
        setNormalNavigationForBlue();
        commtentAdapter = new MessageAllCommtentAdapter(this);
        commtentAdapter.setList(replyBeans);
        commtentAdapter.setOnItemClickListener(this);
        comment_rv.setAdapter(commtentAdapter);
        comment_rv.setOnLoadMoreListener(this);
        // The loading state is started before the first request, and the request callback stops
        // it.
        comment_rv.startLoad();
        GetCommentTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Type 2 opens the dynamic detail screen and all other types open the review detail
        // screen, each with the reply's comment_id.
        if (commtentAdapter.getList().get(position).getType() == 2) {
            BSBRDynamicDetailActivity_.intent(this).
                    extra("comment_id", commtentAdapter.getList().get(position).getComment_id()).start();
        } else {
            ReviewDetailActivity_.intent(this).
                    extra("comment_id", commtentAdapter.getList().get(position).getComment_id()).start();
        }
    }


    void GetCommentTask() {
        SelfUseHttp.getMyCommentList(String.valueOf(page), AllCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the loading state for every response, including failures, so the list view
                // never stays in loading.
                if (comment_rv != null) {
                    comment_rv.stopLoad();
                }
                if (t != null) {
                    AllCommentBean allCommentBean = (AllCommentBean) t;
                    if (allCommentBean.getCode() == 200) {

                    }
                    // Data is used whatever the response code. For example, onRefresh(1) clears
                    // and refills the list, while onLoadMore(2) appends page 2 after the existing
                    // rows.
                    if (allCommentBean.getData() != null) {
                        if (page == 1) {
                            replyBeans.clear();
                        }
                        replyBeans.addAll(allCommentBean.getData());
                        commtentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(int page) {
        this.page = page;
        GetCommentTask();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        GetCommentTask();
    }
}
