/*
 * Carries its data as a list of booklist BookParentBean entries and has no nested type. The list
 * is null until set.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

public class SearchBookRackBean extends BaseBean {
    private List<BookParentBean> data;

    public List<BookParentBean> getData() {
        return data;
    }

    public void setData(List<BookParentBean> data) {
        this.data = data;
    }
}
