/*
 * Shows the user's activities as a list under a header, in pages driven by MyRecycleView. The
 * first page comes from getActivityData as an ActivityBean, which also feeds the header. Later
 * pages come from getActivityMoreData as ActivityMoreBean rows that are copied into RecentBean
 * items. Both results pass through addAdapter, which builds the adapter, resets it or appends to
 * it depending on page and on whether an adapter exists. onResume clears the adapter and page, so
 * each return to the fragment rebuilds from page 1.
 */
package com.obdario.wisdomstudy.fragment.bookrack;

import android.view.LayoutInflater;
import android.view.View;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.bookrack.ActivityFragmentAdapter;
import com.obdario.wisdomstudy.bean.BookRack.ActivityBean;
import com.obdario.wisdomstudy.bean.BookRack.ActivityMoreBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.recycleview.MyRecycleView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 *  描述：我的书架-活动fragment
 *
 */

@EFragment(R.layout.fragment_activity)
public class ActivityFragment extends BaseFragment implements MyRecycleView.OnLoadingClickLinstener {

    /**
     * Last first-page response; the header is bound from it, and later-page responses do not
     * replace it.
     */
    private  ActivityBean bean;
    private  ActivityFragmentAdapter adapter;
    @ViewById(R.id.fragment_activity_recyclerview)
    MyRecycleView recyclerView;
    private int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
      // Shows the list's loading state; each response calls stopLoad.
      recyclerView.startLoad();
    }

    private void addAdapter(List<ActivityBean.DataBean.RecentBean> mLists){
        // With page 1 and no adapter, the adapter, header view and load-more handling are created
        // once. Page 1 with an adapter swaps in the new rows and header data. Later pages append,
        // and are dropped when no adapter exists.
        if (page == 1&&adapter==null) {
            adapter=new ActivityFragmentAdapter(getActivity(),mLists,R.layout.item_fragment_activity);
            recyclerView.setNeedLoadingMore(true);
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_fragment_activity, null);
            adapter.addHeadView(headView);
            adapter.setHeadBean(bean);
            recyclerView.setAdapter(adapter);
            recyclerView.setNotShowViewBg(true);
            recyclerView.setOnLoadingClick(this);
        }else if(page ==1){
            adapter.setHeadBean(bean);
            adapter.setList(mLists);
        } else if (adapter!=null){
            adapter.addListMore(mLists);
        }
    }
    @Override
    public void setOnRecyclerViewClick(boolean needLoading, int page) {
        // The page from the view is stored before fetching, so addAdapter can tell a first-page
        // reload from an append.
        this.page=page;
                if (needLoading)getActivityData();
                 else getActivityMoreData(page);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Dropping the adapter makes the next first-page result build a fresh adapter and header.
        // onResume fetches the first page again.
        adapter=null;
        page=1;
        recyclerView.setPager(1);
        getActivityData();

    }
    @Override
    public void doSomethingOnClick(View v) {

    }
    public void getActivityData( ) {
        BookRackHttp.getActivity(ActivityBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (recyclerView != null) {
               recyclerView.stopLoad();
                }
                if (result != null) {
                     bean = (ActivityBean) result;
                      if (bean.getCode()!=200) {
                           mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                      }else {
                          addAdapter(bean.getData().getRecent());
                      }
                }

            }
        });
    }
    /**
     * AndroidAnnotations runs this on the UI thread after a 1000 ms delay, so each load-more
     * request is sent a second after it is asked for.
     */
    @UiThread(delay = 1 * 1000)
    public void getActivityMoreData( int page) {
        BookRackHttp.getActivity(page+"",ActivityMoreBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (recyclerView != null) {
                    recyclerView.stopLoad();
                }
                if (result != null) {
                    // This local bean shadows the field, so a later page never changes the
                    // header's data.
                    final ActivityMoreBean bean = (ActivityMoreBean) result;
                    if (bean.getCode()!=200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    }else {
                        // Only six fields are copied into each RecentBean; its other fields keep
                        // their defaults.
                        List<ActivityBean.DataBean.RecentBean> lists=new ArrayList<>();
                        for (int i = 0; i < bean.getData().size(); i++) {
                            ActivityBean.DataBean.RecentBean re=new ActivityBean.DataBean.RecentBean();
                            re.setBegin_date(bean.getData().get(i).getBegin_date());
                            re.setEnd_date(bean.getData().get(i).getEnd_date());
                            re.setId(bean.getData().get(i).getId());
                            re.setImg(bean.getData().get(i).getImg());
                            re.setJoin_count(bean.getData().get(i).getJoin_count());
                            re.setName(bean.getData().get(i).getName());
                            lists.add(re);
                        }
                         addAdapter(lists);
                    }
                }

            }
        });
    }
}
