/*
 * Holds a list of BRBean entries in data, plus whatever BaseBean contributes to the response.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HotBookstoreBean extends BaseBean {

    private List<BRBean> data;

    public List<BRBean> getData() {
        return data;
    }

    public void setData(List<BRBean> data) {
        this.data = data;
    }


}
