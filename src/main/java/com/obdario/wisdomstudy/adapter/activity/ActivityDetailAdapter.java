/*
 * Declares a recycler adapter over home discovery entries, keeping its list in the base adapter,
 * with a view-holder factory that returns null.
 */
package com.obdario.wisdomstudy.adapter.activity;

import android.content.Context;
import android.view.ViewGroup;

import com.obdario.wisdomstudy.adapter.BaseRecyclerViewAdapter;
import com.obdario.wisdomstudy.adapter.BaseViewHolder;
import com.obdario.wisdomstudy.bean.Home.DiscoverBean;

public class ActivityDetailAdapter extends BaseRecyclerViewAdapter<DiscoverBean.DataBeanX.DiscoveryBean> {
    public ActivityDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }
}
