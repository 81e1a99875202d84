/*
 * Wraps a list of HealthBookBean entries, the same book type BodyPartDetailBean uses for its
 * recommendations; the list is null until set.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class MoreRecommendBookBean extends BaseBean {
    private List<HealthBookBean> data;

    public List<HealthBookBean> getData() {
        return data;
    }

    public void setData(List<HealthBookBean> data) {
        this.data = data;
    }
}
