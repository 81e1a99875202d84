/*
 * Carries a list of PlanBooksBean from the plan package in data, next to the fields BaseBean
 * contributes.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.plan.PlanBooksBean;

import java.util.List;

public class MyReadPlanListBean extends BaseBean {

    private List<PlanBooksBean> data;

    public List<PlanBooksBean> getData() {
        return data;
    }

    public void setData(List<PlanBooksBean> data) {
        this.data = data;
    }
}
