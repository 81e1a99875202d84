/*
 * Extends BaseBean with a list of DiscoverBean.DataBeanX.DiscoveryBean.DataBean items, the same
 * element type MoreRecommendEliteBean holds; data is null until setData stores a list.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 发现里的 感兴趣的书单
 */
public class DiscoverInterestedBookShelfBean extends BaseBean{

    private List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> data;

    public List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> getData() {
        return data;
    }

    public void setData(List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> data) {
        this.data = data;
    }
}
