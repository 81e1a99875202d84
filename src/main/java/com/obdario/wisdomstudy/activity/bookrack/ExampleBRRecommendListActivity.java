/*
 * Lists system-recommended role models from BookRackHttp.getSystemRecommendEliteList, ten per
 * page, using the same layout and ExampleBRListAdapter as the role model list screen. Refresh and
 * load-more store the requested page before each call. Tapping a row logs a tracking event and
 * opens that role model's page.
 */
package com.obdario.wisdomstudy.activity.bookrack;

import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.bookrack.ExampleBRListAdapter;
import com.obdario.wisdomstudy.bean.BookRack.SystemRecommendEliteListBean;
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
public class ExampleBRRecommendListActivity extends BaseActivity implements SimplifyRecycleview.OnLoadMoreListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_example_br_list_rv)
    SimplifyRecycleview recyclerView;
    ExampleBRListAdapter adapter;

    /**
     * The adapter is given this list at setup; responses modify it in place and are followed by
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
        setTitle("榜样推荐");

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
     * page comes from SimplifyRecycleview. For example, onRefresh(1) resets page to 1, so the next
     * response clears the list before refilling it.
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
        BookRackHttp.getSystemRecommendEliteList(String.valueOf(page), "10", SystemRecommendEliteListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // Every response ends the loading state, even a null or non-200 one, and a failed
                // response leaves the rows as they were.
                recyclerView.stopLoad();
                if (t != null && ((SystemRecommendEliteListBean) t).getCode() == 200) {
                    // Only a page-1 response replaces the rows; any later page is appended after
                    // the existing ones.
                    if(page == 1){
                        mList.clear();
                    }
                    mList.addAll(((SystemRecommendEliteListBean) t).getData());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // If building the tracking payload throws JSONException, the error is printed and the role
        // model page still opens.
        try {
            JSONObject object = new JSONObject();
            object.put("榜样ID", adapter.getList().get(position).getElite_id());
            object.put("榜样名称", adapter.getList().get(position).getUsername());
            ZhugeSDK.getInstance().track(getApplicationContext(), "（系统推荐榜样列表）进入榜样主页", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // elite_id is the same string as ExampleBRActivity_.ID_EXTRA, which the target's
        // injectExtras_ reads with getInt.
        ExampleBRActivity_.intent(this).extra("elite_id", adapter.getList().get(position).getElite_id()).start();
    }
}
