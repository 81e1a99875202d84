/*
 * Shows the user's followers in a paged MyRecycleView, asking the server for one page at a time
 * once the views are ready. GetFansTask requests the current page and, when the code is 200, hands
 * the list to addAdapter. That method creates, replaces or extends the adapter depending on page.
 * The list reports the next page through setOnRecyclerViewClick, which stores it and requests
 * again.
 */
package com.obdario.wisdomstudy.activity;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.FansAdapter;
import com.obdario.wisdomstudy.bean.Me.FansBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_fans)
public class FansActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener{

    @ViewById(R.id.fans_recycler_view)
    MyRecycleView fansList;

    private FansAdapter adapter;

    /**
     * Page to fetch next; it starts at 1 and is sent as a string, so page 2 goes out as "2".
     */
    int page=1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("粉丝列表");
        leftTextView.setText("返回");
        backImageView.setVisibility(View.VISIBLE);
        fansList.startLoad();
        GetFansTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }


    /**
     * Result code 0 is set only when the adapter reports a change; otherwise the activity just
     * finishes.
     */
    @Click(R.id.public_back_img)
    void Finish(){
        if (adapter != null && adapter.getIsChanged())
            setResult(0);
        finish();
    }

    /**
     * Runs on the UI thread one second after being called; stopLoad runs for every response,
     * before the null and code checks.
     */
    @UiThread(delay = 1000)
    void GetFansTask(){
        SelfUseHttp.GetMyFollowers(page+"", FansBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                fansList.stopLoad();
                if (t==null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    FansBean demo=(FansBean) t;
                    if (demo.getCode()!=200){
                        mSVProgressHUD.showInfoWithStatus(demo.getMsg());
                    }else {
                        addAdapter(demo.getData());
                    }
                }
            }
        });
    }

    /**
     * First page with no adapter: builds and configures the list. A later page-1 load replaces the
     * items, and any other page appends, so page 2 calls addListMore.
     */
    private void addAdapter(List<FansBean.DataBean> mLists) {
        if (page==1&&adapter==null){
            adapter=new FansAdapter(this, mLists, R.layout.item_fans);
            fansList.setNeedLoadingMore(true);
            fansList.setAdapter(adapter);
            fansList.setNotShowViewBg(true);
            fansList.setOnLoadingClick(this);
        }else if (page==1){
            adapter.setList(mLists);
        }else {
            adapter.addListMore(mLists);
        }
    }

    /**
     * type is ignored; only the page number reported by the list drives the next request.
     */
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page=pager;
        GetFansTask();
    }
}
