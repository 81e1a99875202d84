/*
 * Shows the user's comments in a paging MyRecycleView, loading page 1 on each resume and later
 * pages when the view reports a loading click. Each request goes through
 * SelfUseHttp.getMyCommentList, and its callback hands the data to addAdapter. addAdapter reads
 * the shared page field when the reply arrives, so page must still hold the requested page by
 * then.
 */
package com.obdario.wisdomstudy.fragment.message;

import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.message.CommentAdapter;
import com.obdario.wisdomstudy.bean.Home.AllCommentBean;
import com.obdario.wisdomstudy.bean.Home.MessagesListBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_comment)
public class CommentFragment extends BaseFragment implements MyRecycleView.OnLoadingClickLinstener {
    @ViewById(R.id.comment_recyclerview)
    MyRecycleView recyclerView;
    int page = 1;
    private CommentAdapter adapter;



    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        recyclerView.startLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing adapter makes addAdapter build a new adapter and re-register the view's
        // listeners when the first page arrives after resuming.
        adapter = null;
        page = 1;
        recyclerView.setPager(1);
        GetCommentTask();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    void GetCommentTask(){
        SelfUseHttp.getMyCommentList(page+"", AllCommentBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                // The loading indicator stops for every reply, including a null or failed one.
                if (recyclerView != null)
                    recyclerView.stopLoad();
                if (result != null) {
                    AllCommentBean allCommentBean = (AllCommentBean) result;
                    if (allCommentBean.getCode() == 200) {
                        // Data is handed on only for a successful code.
                        addAdapter(allCommentBean.getData());
                    }

                }
            }
        });

    }

    private void addAdapter(List<MessagesListBean.DataBean.ReplyBean> mLists) {
        // There are three cases: page 1 with no adapter creates and attaches one and hooks this
        // fragment as the loading-click listener; page 1 with an adapter replaces its list; any
        // other page appends.
        if (page == 1 && adapter == null) {
            adapter = new CommentAdapter(getActivity(), mLists, R.layout.item_comment_message);
            recyclerView.setNeedLoadingMore(true);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        } else if (page == 1) {
            adapter.setList(mLists);
        } else {
            adapter.addListMore(mLists);

        }

    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // The page from the view is stored before the request, so a page above 1 appends in
        // addAdapter; the type flag is ignored.
        page = pager;
        GetCommentTask();

    }

}
