/*
 * Holds a list of BookParentBean items in data on top of BaseBean; data stays null until setData
 * stores the given list reference.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

/**
 * 卖书列表
 */
public class  BookRackBooksBean  extends BaseBean{

    private List<BookParentBean> data;

    public List<BookParentBean> getData() {
        return data;
    }

    public void setData(List<BookParentBean> data) {
        this.data = data;
    }
}
