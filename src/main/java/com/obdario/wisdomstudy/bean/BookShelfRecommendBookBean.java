/*
 * Holds a list of BookParentBean from the booklist package in data, plus the fields BaseBean
 * provides.
 */
package com.obdario.wisdomstudy.bean;

import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

public class BookShelfRecommendBookBean extends BaseBean{
    private List<BookParentBean> data;

    public List<BookParentBean> getData() {
        return data;
    }

    public void setData(List<BookParentBean> data) {
        this.data = data;
    }
}
