/*
 * Shows the bonus records page by page in a SimplifyRecycleview. After the views are bound, it
 * creates the adapter over mList, registers itself for refresh and load-more callbacks and fetches
 * the first page. Each callback stores the requested page number and calls getBonusList. A refresh
 * also bumps refreshGen, and a successful page-1 response replaces the list while later pages are
 * appended.
 */
package com.obdario.wisdomstudy.activity.wallet;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.bean.wallet.BonusListBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_morereadship)
public class MoreReadShipActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener {
    @ViewById(R.id.activity_morereadship_srv)
    SimplifyRecycleview recycleview;
    ReadScholarShipAdapter adapter;
    /**
     * The adapter shares this list through setList, so changes here appear once
     * notifyDataSetChanged runs.
     */
    List<BonusListBean.DataBeanX.DataBean> mList = new ArrayList<BonusListBean.DataBeanX.DataBean>();
    int page = 1;
    int refreshGen = 0;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForWhite();
        setTitle("更多");
        adapter = new ReadScholarShipAdapter(this);
        adapter.setList(mList);
        recycleview.setOnLoadMoreListener(this);
        recycleview.setAdapter(adapter);
        getBonusList();
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    @Override
    public void onRefresh(int page) {
        this.page = page;
        // Load-more leaves this counter alone, so only a refresh invalidates requests already in
        // flight.
        refreshGen++;
        getBonusList();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getBonusList();
    }

    void getBonusList(){
        final int requestPage = page;
        final int requestGen = refreshGen;
        // Asks the server for ten records per page.
        BookRackHttp.getBonusList(String.valueOf(page),"10",BonusListBean.class,new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null){
                    BonusListBean bonusListBean = (BonusListBean) result;
                    // For any code other than 200, the server message is shown and the list is
                    // left unchanged.
                    if (bonusListBean.getCode() !=200){
                        mSVProgressHUD.showInfoWithStatus(bonusListBean.getMsg());
                    }else {
                        // Uses the page captured when this request was made; responses
                        // issued before the latest refresh are ignored.
                        if (requestGen != refreshGen){
                            return;
                        }
                        if (requestPage == 1){
                            mList.clear();
                        }
                        mList.addAll(bonusListBean.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
