/*
 * Holds one page of score entries as a List of GradeBean in data, behind plain accessors.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * One page of a book's scores (getBookScoreList).
 */
public class AllGradeBean extends BaseBean {

    /**
     * It is null rather than empty when unset.
     */
    private List<GradeBean> data;

    public List<GradeBean> getData() {
        return data;
    }

    public void setData(List<GradeBean> data) {
        this.data = data;
    }
}
