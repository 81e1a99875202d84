/*
 * Shows a vertical list of recommended users, fetched once the views are ready, plus buttons that
 * open the user search and the invite screen. The view field and the click method are wired by
 * AndroidAnnotations from their annotations.
 */
package com.obdario.wisdomstudy.activity.Exchange;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdario.wisdomstudy.BaseActivity;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.InviteFriendActivity_;
import com.obdario.wisdomstudy.adapter.Exchange.RecomendUserAdapter;
import com.obdario.wisdomstudy.bean.Exchange.RecomendUserbean;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * desc：添加关注. Users recommended to follow, with entries to search users by name and to invite
 * friends.
 */
@EActivity(R.layout.activity_add_follow)
public class AddFollowActivity extends BaseActivity {

    @ViewById(R.id.activity_add_follow_rv)
    RecyclerView recyclerView;

    private RecomendUserAdapter adapter;

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        setTitle("添加关注");
        setNormalNavigationForWhite();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecomendUserAdapter(this);
        recyclerView.setAdapter(adapter);
        // Runs only after the adapter is attached, because the response handler writes into
        // adapter.
        getRecommendUsers();
    }

    void getRecommendUsers() {
        JHttp.userRecommend(RecomendUserbean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T t) {
                // A null result is shown as a server error, and a code other than 200 shows the
                // server's message instead of data.
                if (t == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    RecomendUserbean bean = (RecomendUserbean) t;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else if (bean.getData() != null) {
                        // A 200 reply without data leaves the list as it was.
                        adapter.setData(bean.getData());
                    }
                }
            }
        });
    }

    /**
     * AndroidAnnotations routes clicks on both views to this one method, which tells them apart by
     * id.
     */
    @Click({R.id.activity_add_follow_search, R.id.activity_add_follow_invite})
    @Override
    public void doSomethingOnClick(View view) {
        switch (view.getId()) {
            case R.id.activity_add_follow_search:
                // type 0 searches readers (1 would search book rooms).
                SearchByUsernameActivity_.intent(this).extra("type", 0).start();
                break;
            case R.id.activity_add_follow_invite:
                InviteFriendActivity_.intent(this).start();
                break;
            default:
                break;
        }
    }
}
