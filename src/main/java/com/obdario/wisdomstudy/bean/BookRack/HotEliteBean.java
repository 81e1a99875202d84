/*
 * Holds a list of this package's EliteBaseBean in data, since no import names another; the nested
 * DataBean subclasses it without adding members.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HotEliteBean extends BaseBean {

    private List<EliteBaseBean> data;

    public List<EliteBaseBean> getData() {
        return data;
    }

    public void setData(List<EliteBaseBean> data) {
        this.data = data;
    }

    public static class DataBean extends EliteBaseBean {

    }
}
