package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;

import java.util.List;

/**
 * Lists com.obdario.wisdomstudy.bean.EliteBaseBean, not the BookRack class of the same name.
 */
public class EliteListBean extends BaseBean {

    private List<EliteBaseBean> data;

    public List<EliteBaseBean> getData() {
        return data;
    }

    public void setData(List<EliteBaseBean> data) {
        this.data = data;
    }


}
