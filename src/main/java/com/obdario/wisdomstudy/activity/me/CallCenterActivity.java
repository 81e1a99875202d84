/*
 * Shows customer-service hot questions in a vertical list and opens either a question's detail
 * screen or an online chat. After the views are bound, getData fetches the questions once and
 * appends them to mList, which the adapter displays. Tapping a row reads mList at that position
 * and passes its title and rule code to QuestionDetailActivity. The service button asks the server
 * for a chat account id and starts a NimUIKit peer-to-peer session with it.
 */
package com.obdario.wisdomstudy.activity.me;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.NimUIKit;
import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.me.CallCenterAdapter;
import com.obdario.wisdomstudy.bean.Me.AppServiceHotIssuesListBean;
import com.obdario.wisdomstudy.bean.Me.OnlineCustomerServiceBean;
import com.obdario.wisdomstudy.http.BookRackHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_callcenter)
public class CallCenterActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    @ViewById(R.id.activity_callcenter_recyclerview)
    RecyclerView recyclerView;

    CallCenterAdapter adapter;

    /**
     * Backing list handed to the adapter through setList; onItemClick indexes it by adapter
     * position, so it must match what the adapter shows.
     */
    List<AppServiceHotIssuesListBean.DataBean> mList = new ArrayList<>();

    @Override
    public void doSomethingAfterInjection() {

    }

    @Override
    public void doSomethingAfterViews() {

        setNormalNavigationForWhite();
        setTitle("客服中心");

        adapter = new CallCenterAdapter(this);
        // The activity itself handles row taps through onItemClick.
        adapter.setOnItemClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        // Fixed size tells RecyclerView that content changes do not alter its own dimensions.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The list is fetched once each time the screen is created.
        getData();
    }

    @Override
    public void doSomethingOnClick(View view) {

    }

    @Click(R.id.call_center_kefu)
    void kefuAction(){
        // A 200 reply opens a chat with the returned accid, another code shows the server message,
        // and a null result does nothing.
        BookRackHttp.getOnlineCustomerService(OnlineCustomerServiceBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result != null){
                    OnlineCustomerServiceBean onlineCustomerServiceBean = (OnlineCustomerServiceBean) result;
                    if (onlineCustomerServiceBean.getCode() == 200){
                        NimUIKit.startP2PSession(CallCenterActivity.this, onlineCustomerServiceBean.getData().getAccid());
                    }else {
                        mSVProgressHUD.showInfoWithStatus(onlineCustomerServiceBean.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {

        // Passes extras under the keys "title" and "app_rule_code" from the tapped row.
        QuestionDetailActivity_.intent(CallCenterActivity.this).extra("title", mList.get(position).getTitle())
                .extra("app_rule_code", mList.get(position).getApp_rule_code()).start();
    }

    void getData(){
        BookRackHttp.getAppServiceHotIssuesList(AppServiceHotIssuesListBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {

                // Any HUD still showing is cleared first so the result message can replace it.
                mSVProgressHUD.dismissImmediately();

                if (result == null){
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                }else {
                    AppServiceHotIssuesListBean appServiceHotIssuesListBean = (AppServiceHotIssuesListBean) result;
                    if (appServiceHotIssuesListBean.getCode() == 200){

                        // addAll appends rather than replaces, so a second getData call would list
                        // every question twice.
                        mList.addAll(appServiceHotIssuesListBean.getData());
                        adapter.setList(mList);
                        adapter.notifyDataSetChanged();

                    }else {
                        mSVProgressHUD.showInfoWithStatus(appServiceHotIssuesListBean.getMsg());
                    }
                }

            }
        });
    }
}
