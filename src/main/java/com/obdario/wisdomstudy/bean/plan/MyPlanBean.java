/*
 * Wraps a list of PlanBooksBean entries on top of BaseBean; the list stays null until setData is
 * called.
 */
package com.obdario.wisdomstudy.bean.plan;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class MyPlanBean extends BaseBean {
    private List<PlanBooksBean> data;

    public List<PlanBooksBean> getData() {
        return data;
    }

    public void setData(List<PlanBooksBean> data) {
        this.data = data;
    }
}
