package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;

import java.util.List;

/**
 * Holds com.obdario.wisdomstudy.bean.EliteBaseBean entries, chosen by the import over this
 * package's class.
 */
public class SystemRecommendEliteListBean extends BaseBean {

    private List<EliteBaseBean> data;

    public List<EliteBaseBean> getData() {
        return data;
    }

    public void setData(List<EliteBaseBean> data) {
        this.data = data;
    }

}
