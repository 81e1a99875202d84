/*
 * Wraps a list of BorrowBaseBean entries inside a DataBean under the data field. Reaching an entry
 * therefore takes getData().getResult(), with a null check at each step.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class MyBorrowBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BorrowBaseBean> result;

        public List<BorrowBaseBean> getResult() {
            return result;
        }

        public void setResult(List<BorrowBaseBean> result) {
            this.result = result;
        }
    }
}
