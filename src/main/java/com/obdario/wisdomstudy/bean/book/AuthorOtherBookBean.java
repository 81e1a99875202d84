/*
 * Wraps a list of BookForBean items in a BaseBean subtype, and getData returns the stored list
 * itself rather than a copy.
 */
package com.obdario.wisdomstudy.bean.book;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.bookracknew.BookForBean;

import java.util.List;

public class AuthorOtherBookBean extends BaseBean {

    private List<BookForBean> data;

    public List<BookForBean> getData() {
        return data;
    }

    public void setData(List<BookForBean> data) {
        this.data = data;
    }

}
