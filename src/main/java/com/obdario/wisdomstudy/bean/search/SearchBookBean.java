/*
 * Holds only a list of BaseSearchBookBean results, the same element type as the books list in
 * MainSearchBean.DataBean.
 */
package com.obdario.wisdomstudy.bean.search;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 搜索书籍
 */

public class SearchBookBean extends BaseBean {
    private List<BaseSearchBookBean> data;

    public List<BaseSearchBookBean> getData() {
        return data;
    }

    public void setData(List<BaseSearchBookBean> data) {
        this.data = data;
    }
}
