/*
 * Holds one DataBean with an integer book_type, an order id string and a single BorrowBaseBean
 * result. The type and the order id sit beside the result rather than inside it.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

public class ScanBookInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when unset, and no meaning for its values is fixed in this class.
         */
        private int book_type;
        private String order_id;
        /**
         * A single entry here, whereas MyBorrowBean.DataBean holds a list of the same type.
         */
        private BorrowBaseBean result;

        public int getBook_type() {
            return book_type;
        }

        public void setBook_type(int book_type) {
            this.book_type = book_type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public BorrowBaseBean getResult() {
            return result;
        }

        public void setResult(BorrowBaseBean result) {
            this.result = result;
        }
    }
}
