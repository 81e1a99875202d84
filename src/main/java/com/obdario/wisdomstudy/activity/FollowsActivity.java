/*
 * Shows the accounts the user follows in a paged MyRecycleView, reusing FansBean as the response
 * type. GetConcernTask fetches the current page and, when the code is 200, passes the items to
 * addAdapter. That method builds the adapter on the first load, replaces the items on a later
 * page-1 load and appends on other pages. Paging requests from the list come back through
 * setOnRecyclerViewClick.
 */
package com.obdario.wisdomstudy.activity;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.me.FollowAdapter;
import com.obdario.wisdomstudy.bean.Me.FansBean;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.http.SelfUseHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_follows)
public class FollowsActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener{

    @ViewById(R.id.follows_recycler_view)
    MyRecycleView followList;

    private List<FansBean.DataBean> mList=new ArrayList<>();

    private FollowAdapter adapter;

    /**
     * Current page, sent as its decimal string; it changes only when the list reports a new page.
     */
    int page=1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("关注列表");
        leftTextView.setText("返回");
        backImageView.setVisibility(View.VISIBLE);
        followList.startLoad();
        GetConcernTask();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Delayed one second and run on the UI thread. A null response shows a generic error, a
     * non-200 code shows the server's message, and only code 200 reaches addAdapter.
     */
    @UiThread(delay = 1000)
    void GetConcernTask(){
        SelfUseHttp.GetMyConcern(page+"", FansBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                followList.stopLoad();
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
     * Only the first page-1 load sets up paging and the click callback; after that, page 1
     * replaces the items and page 3, for example, appends through addListMore.
     */
    private void addAdapter(List<FansBean.DataBean> mLists) {
        if (page==1&&adapter==null){
            adapter=new FollowAdapter(this, mLists, R.layout.item_follows);
            followList.setNeedLoadingMore(true);
            followList.setAdapter(adapter);
            followList.setNotShowViewBg(true);
            followList.setOnLoadingClick(this);
        }else if (page==1){
            adapter.setList(mLists);
        }else {
            adapter.addListMore(mLists);
        }
    }

    /**
     * Sets result code 0 only if the adapter reports a change, then closes.
     */
    @Click(R.id.public_back_img)
    void Finish(){
        if (adapter != null && adapter.getIsChanged())
            setResult(0);
        finish();
    }

    /**
     * Stores the page number from the list and fetches it; the boolean is not used.
     */
    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        page=pager;
        GetConcernTask();
    }

}
