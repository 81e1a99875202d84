/*
 * Shows the rights for a membership level in a four-column grid and displays the description of
 * the selected right in a text view. onCreate reads the level from the fragment arguments before
 * the views exist; doSomethingAfterViews sets up the grid and adapter, requests the rights list
 * for that level, and installs a click listener that copies a tapped item's description into
 * introductions.
 */
package com.obdario.wisdomstudy.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.me.VipRightAdapter;
import com.obdario.wisdomstudy.bean.Me.RightBean;
import com.obdario.wisdomstudy.fragment.BaseFragment;
import com.obdario.wisdomstudy.http.JHttp;
import com.obdario.wisdomstudy.http.NovateHttp;
import com.obdario.wisdomstudy.view.FullyGridLayoutManager;
import com.obdario.wisdomstudy.view.RecyclerSpace;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * VIP权益fragment
 */
@EFragment(R.layout.view_vip_club)
public class VipRightFragment extends BaseFragment {

    @ViewById(R.id.recyclerview_right)
    RecyclerView rightRv;

    @ViewById(R.id.introductions)
    TextView introductions;

    VipRightAdapter adapter;
    /**
     * Level sent with the request; stays 0 when there are no arguments or no "level" entry, since
     * getInt returns 0 for a missing key.
     */
    int level;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            level = getArguments().getInt("level");
        }
    }

    @Override
    public void doSomethingAfterInjection() {
    }

    @Override
    public void doSomethingAfterViews() {
        // Four items per row.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getActivity(),4);
        rightRv.addItemDecoration(new RecyclerSpace(5));
        rightRv.setLayoutManager(layoutManager);
        adapter = new VipRightAdapter(getActivity());
        rightRv.setAdapter(adapter);

        GetLevelRightsListTask();

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions beyond the adapter's list are ignored, so such a click leaves the text
                // unchanged.
                if(position < adapter.getList().size()){
                    introductions.setText(adapter.getList().get(position).getDescription());
                }
            }
        });
    }

    @Override
    public void doSomethingOnClick(View v) {

    }

    //根据等级查询权益列表
    public void GetLevelRightsListTask() {
        JHttp.getLevelRightsList(String.valueOf(level), RightBean.class, new NovateHttp.HttpResultListener() {
            @Override
            public <T> void httpResult(T result) {
                if (result == null) {
                    mSVProgressHUD.showErrorWithStatus("服务器内部错误");
                } else {
                    RightBean bean = (RightBean) result;
                    if (bean.getCode() != 200) {
                        mSVProgressHUD.showInfoWithStatus(bean.getMsg());
                    } else {
                        // The response data replaces the adapter's list rather than being
                        // appended.
                        adapter.setList(bean.getData());
                        adapter.notifyDataSetChanged();

                        // After a load, the first right's description is shown by default; a null
                        // or empty list leaves the text unchanged.
                        if(bean.getData() != null && bean.getData().size() > 0){
                            introductions.setText(bean.getData().get(0).getDescription());
                        }
                    }
                }
            }
        });
    }
}
