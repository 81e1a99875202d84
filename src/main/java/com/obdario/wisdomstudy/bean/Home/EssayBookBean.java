/*
 * Extends BaseBean with a list of BookParentBean items, the same payload shape as
 * BookRackBooksBean; setData stores the reference without copying it.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

public class EssayBookBean extends BaseBean {

    private List<BookParentBean> data;

    public List<BookParentBean> getData() {
        return data;
    }

    public void setData(List<BookParentBean> data) {
        this.data = data;
    }

}
