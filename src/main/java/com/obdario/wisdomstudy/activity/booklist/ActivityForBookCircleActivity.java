/*
 * Shows a paged list of book-city activities. Once the views are ready it shows the loading state
 * and fetches page one. That response fills both the header (from the whole ActivityBean) and the
 * list. Later pages come through the MyRecycleView loading callback, which sets page and then
 * either refetches page one or fetches that page after a one-second delay on the UI thread.
 * Extra-page items are copied into the page-one item type so that one adapter holds both.
 * addAdapter reads the shared page field to choose between creating, replacing and appending.
 */
package com.obdario.wisdomstudy.activity.booklist;

import android.view.LayoutInflater;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.ActivityFragmentAdapter;
import com.obdario.wisdomstudy.bean.BookRack.ActivityBean;
import com.obdario.wisdomstudy.bean.BookRack.ActivityMoreBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 书城 活动更多
 */
@EActivity(R.layout.activity_activityforbookcricle)
public class ActivityForBookCircleActivity extends BaseActivity implements MyRecycleView.OnLoadingClickLinstener{


    @ViewById(R.id.fragment_activity_recyclerview)
    MyRecycleView recyclerView;

    /**
     * Page last asked for through setOnRecyclerViewClick; it starts at 1, and addAdapter reads it
     * to decide whether results replace or extend the list.
     */
    private int page = 1;
    private ActivityFragmentAdapter adapter;
    /**
     * Latest page-one response, kept so the adapter header can be set from it; the more-data
     * callback uses its own local of the same name instead.
     */
    private ActivityBean bean;
    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("活动");

        // Every response callback calls stopLoad whatever the outcome, ending this loading state.
        recyclerView.startLoad();

        getActivityData();

    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * 加载adapter
     */
    private void addAdapter(List<ActivityBean.DataBean.RecentBean> mLists) {
        // First page with no adapter yet: it is built once, gets the header view, and registers
        // this activity as the loading listener, so later page requests arrive through
        // setOnRecyclerViewClick.
        if (page == 1 && adapter == null){
            adapter = new ActivityFragmentAdapter(this,mLists,R.layout.item_fragment_activity);
            recyclerView.setNeedLoadingMore(true);
            View headView = LayoutInflater.from(this).inflate(R.layout.head_fragment_activity,null);
            adapter.addHeadView(headView);
            adapter.setHeadBean(bean);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);

        }else if (page == 1){
            adapter.setHeadBean(bean);
            adapter.setList(mLists);
        }else {
            if (adapter != null){
                adapter.addListMore(mLists);
            }
        }

    }


    /**
     * 网络请求获取活动 第一页
     */
    public void getActivityData(){
        // Calls getActivity without a page argument and parses the reply into ActivityBean, which
        // carries the header data and the first items.
        BookRackHttp.getActivity(ActivityBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {

                if (recyclerView != null){
                    recyclerView.stopLoad();
                }

                // A null result only stops the loading state; no message is shown.
                if (t != null){


                    bean = (ActivityBean) t;
                    // Any code other than 200 shows the server message and leaves the list as it
                    // was.
                    if (bean.getCode() != 200){
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }else {
                        addAdapter(bean.getData().getRecent());
                    }

                }

            }
        });
    }

    /**
     * 网络请求获取活动更多数据
     */
    @UiThread(delay = 1000)
    public void getActivityMoreData(final int page){
        // Runs one second after being called, on the UI thread, and sends the page as a decimal
        // string, for example page 3 as "3".
        BookRackHttp.getActivity(""+page, ActivityMoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                if (recyclerView != null){
                    recyclerView.stopLoad();
                }
                if (t != null) {
                    ActivityMoreBean bean = (ActivityMoreBean) t;
                    if (bean.getCode() != 200){
                        mSVProgressHUD.showErrorWithStatus(bean.getMsg());
                    }else {

                        // Each item is copied field by field (six fields) into a RecentBean
                        // because the adapter holds only that type; an empty data list appends
                        // nothing.
                        List<ActivityBean.DataBean.RecentBean> lists = new ArrayList<>();
                        for (int i = 0 ; i<bean.getData().size(); i++){
                            ActivityBean.DataBean.RecentBean recentBean = new ActivityBean.DataBean.RecentBean();
                            recentBean.setBegin_date(bean.getData().get(i).getBegin_date());
                            recentBean.setEnd_date(bean.getData().get(i).getEnd_date());
                            recentBean.setId(bean.getData().get(i).getId());
                            recentBean.setImg(bean.getData().get(i).getImg());
                            recentBean.setJoin_count(bean.getData().get(i).getJoin_count());
                            recentBean.setName(bean.getData().get(i).getName());
                            lists.add(recentBean);
                        }
                       // addAdapter appends these when page is above 1; with page 1 it replaces
                       // the list instead.
                       addAdapter(lists);
                    }

                }
            }
        });
    }

    @Override
    public void setOnRecyclerViewClick(boolean type, int pager) {
        // The page is stored before the request so that addAdapter, called later from the response
        // callback, sees it.
        page = pager;
        // A true type reloads from page one; false fetches the given page, for example pager 3
        // fetches page 3 and appends it.
        if (type){
            getActivityData();
        }else {
            getActivityMoreData(page);
        }
    }
}
