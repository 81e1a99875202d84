/*
 * Shows a paged list of role models fetched from BookRackHttp.getEliteList, ten per page, and
 * opens a role model's page when an item is tapped. The refresh and load-more callbacks set the
 * shared page field before each request. The response handler then uses that field to decide
 * between replacing and appending rows.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ExampleBRListAdapter;
import com.obdario.wisdomstudy.bean.BookRack.EliteListBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.SimplifyRecycleview;
import com.zhuge.analysis.stat.ZhugeSDK;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_example_br_list)
public class ExampleBRListActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_example_br_list_rv)
    SimplifyRecycleview recyclerView;
    ExampleBRListAdapter adapter;

    /**
     * Handed to the adapter at setup; the response handler changes it in place and then calls
     * notifyDataSetChanged.
     */
    List<EliteBaseBean> mList = new ArrayList<>();
    int page = 1;

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {
        setNormalNavigationForBlue();
        setTitle("榜样书房");

        adapter = new ExampleBRListAdapter(this);
        adapter.setList(mList);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);

        getEliteList();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    /**
     * Both callbacks pass the page chosen by SimplifyRecycleview. For example, onLoadMore(3) sets
     * page to 3, requests page "3" with size "10", and the results are appended.
     */
    @Override
    public void onRefresh(int page) {
        this.page = page;
        getEliteList();
    }

    @Override
    public void onLoadMore(int page) {
        this.page = page;
        getEliteList();
    }

    public void getEliteList() {
        BookRackHttp.getEliteList(String.valueOf(page), "10", EliteListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Stops the loading indicator on every response, including a null or non-200 one,
                // in which case the list keeps its current rows.
                recyclerView.stopLoad();
                if (t != null && ((EliteListBean) t).getCode() == 200) {
                    // Page 1 means a first load or a refresh, so old rows are cleared before the
                    // new ones are added.
                    if(page == 1){
                        mList.clear();
                    }
                    mList.addAll(((EliteListBean) t).getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // A JSONException while building the tracking event is only printed, so the navigation
        // below still happens.
        try {
            JSONObject object = new JSONObject();
            object.put("榜样ID", adapter.getList().get(position).getElite_id());
            object.put("榜样名称", adapter.getList().get(position).getUsername());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（榜样列表）进入榜样主页", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The key elite_id equals ExampleBRActivity_.ID_EXTRA, so the opened screen reads it into
        // its id field.
        ExampleBRActivity_.intent(this).extra("elite_id", adapter.getList().get(position).getElite_id()).start();
    }
}
