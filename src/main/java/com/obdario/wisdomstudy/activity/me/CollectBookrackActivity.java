/*
 * Shows the user's collected book rooms in a MyRecycleView and fetches one page per request.
 * doSomethingAfterViews starts the first load. Further pages are requested when the view calls
 * setOnRecyclerViewClick with the page number it wants. addAdapter uses the page and whether an
 * adapter exists yet to decide whether to build the adapter, replace its rows or append to them.
 */
package com.obdario.wisdomstudy.activity.me;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.CollectBookReckAdapter;
import com.obdario.wisdomstudy.bean.Me.CollectBookrackBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collect_bookrack)
public class CollectBookrackActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener {

    @ViewById(R.id.collect_bookrack_list)
    MyRecycleView recyclerView;

    private CollectBookReckAdapter adapter;

    int page = 1;

    @Override
    public void doSomethingAfterViews() {
        setTitle("收藏的书房");
        setWhiteNavigationForBlack();
        titleTextView.setTextColor(getResources().getColor(R.color.textBlack));
        // The loading indicator is turned off by stopLoad in the reply callback, whether or not
        // the reply succeeded.
        recyclerView.startLoad();
        GetCollectTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Override
    public void doSomethingAfterInjection() {

    }

    private void addAdapter(List<CollectBookrackBean.DataBean> mLists) {
        // The first page-1 reply builds the adapter and wires load-more back to this activity. A
        // later page-1 reply replaces the rows, and any other page appends.
        if (page == 1 && adapter == null) {
            adapter = new CollectBookReckAdapter(this, mLists, R.layout.item_collect_bookrack);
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
        // The view supplies the page number; the boolean argument is not used.
        this.page = pager;
        GetCollectTask();
    }

    void GetCollectTask() {
        SelfUseHttp.GetCollectBookShelf(String.valueOf(page), CollectBookrackBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                recyclerView.stopLoad();
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                    return;
                }
                CollectBookrackBean collectBookrackBean = (CollectBookrackBean) t;
                if (collectBookrackBean.getCode() == 200) {
                    addAdapter(collectBookrackBean.getData());
                } else {
                    mSVProgressHUD.showInfoWithStatus(collectBookrackBean.getMsg());
                }
            }
        });
    }
}
