/*
 * Holds one record with a trade number string, a book name and an int final price.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class WaitPayOrderBean extends BaseBean {
    /**
     * A single object, not a list; null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String out_trade_no;
        private String book_name;
        /**
         * finally_price is an int, like DealDetailBean's field of the same name, so it holds whole
         * values only and reads 0 when unset.
         */
        private int finally_price;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public int getFinally_price() {
            return finally_price;
        }

        public void setFinally_price(int finally_price) {
            this.finally_price = finally_price;
        }
    }
}
