package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;

import java.util.List;

/**
 * The import makes EliteBaseBean here the com.obdario.wisdomstudy.bean class, not this package's.
 */
public class MoreRecommendEliteBean extends BaseBean {

    private List<EliteBaseBean> data;

    public List<EliteBaseBean> getData() {
        return data;
    }

    public void setData(List<EliteBaseBean> data) {
        this.data = data;
    }

}
