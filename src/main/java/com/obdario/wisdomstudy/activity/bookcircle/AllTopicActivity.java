/*
 * Shows a paged list of topics fetched from the server and opens a topic's detail screen when a
 * row is tapped. Once the views are bound, the adapter is given the shared list mlist and the
 * first page is requested. Pull-to-refresh and load-more both store the page number that the list
 * view reports, then call getTopicList again. The response callback clears mlist for page 1 and
 * then adds the new rows, so the adapter always renders the same list object.
 */
package com.obdario.wisdomstudy.activity.bookcircle;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.topic.TopicDetailActivity_;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookcircle.AllTopicAdapter;
import com.obdario.wisdomstudy.bean.bookcircle.TopicBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.public_title_list)
public class AllTopicActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener, SimplifyRecycleview.OnRefreshListener, SimplifyRecycleview.OnLoadMoreListener {

    @ViewById(R.id.public_rv)
    SimplifyRecycleview recycleView;
    AllTopicAdapter adapter;
    /**
     * Handed to the adapter through setList, so it is changed in place and never reassigned; row
     * clicks index into it by adapter position.
     */
    List<TopicBean.DataBean> mlist = new ArrayList<>();

    /**
     * Page number sent to the server; page 1 also clears the list before the results are added.
     */
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("全部话题");
        adapter = new AllTopicAdapter(this);
        adapter.setList(mlist);
        recycleView.setOnRefreshListener(this);
        recycleView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        recycleView.setAdapter(adapter);
        getTopicList();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A position maps straight into mlist because the adapter displays this same list.
        TopicDetailActivity_.intent(this).topic_id(String.valueOf(mlist.get(position).getId())).start();
    }

    void getTopicList() {
        SelfUseHttp.getAllTopicList(String.valueOf(page), TopicBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T demo) {
                // The loading indicator is stopped before any checks, so it also ends when the
                // response is null or carries a non-200 code.
                recycleView.stopLoad();
                if (demo != null) {
                    TopicBean bean = (TopicBean) demo;
                    if (bean.getCode() == 200) {
                        // For example, a refresh that reports page 1 drops the old rows, while a
                        // load-more that reports page 3 appends to them.
                        if (page == 1) {
                            mlist.clear();
                        }
                        mlist.addAll(bean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(int pager) {
        page = pager;
        getTopicList();
    }

    @Override
    public void onLoadMore(int pager) {
        page = pager;
        getTopicList();
    }
}
