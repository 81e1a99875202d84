/*
 * Holds the selection as a list of BookParentBean, and data stays null until setData runs. getData
 * hands back that same list, so edits through it change this bean.
 */
package com.obdario.wisdomstudy.bean.booklist;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择加入到书单里面的书籍
 */
public class BLChooseBookBean extends BaseBean implements Serializable {

    private List<BookParentBean> data;

    public List<BookParentBean> getData() {
        return data;
    }

    public void setData(List<BookParentBean> data) {
        this.data = data;
    }

}
