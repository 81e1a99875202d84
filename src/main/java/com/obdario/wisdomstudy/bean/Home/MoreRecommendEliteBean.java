/*
 * Extends BaseBean with a list of DiscoverBean.DataBeanX.DiscoveryBean.DataBean entries, matching
 * DiscoverInterestedBookShelfBean's element type; getData returns exactly what setData last
 * stored.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 更多精英推荐
 */
public class MoreRecommendEliteBean extends BaseBean{

    private List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> data;

    public List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> getData() {
        return data;
    }

    public void setData(List<DiscoverBean.DataBeanX.DiscoveryBean.DataBean> data) {
        this.data = data;
    }

}
