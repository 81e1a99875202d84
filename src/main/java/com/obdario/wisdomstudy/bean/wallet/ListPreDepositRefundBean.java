/*
 * Holds one record with an int refund type, a remark, a title and a list of trade number strings.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ListPreDepositRefundBean extends BaseBean {
    /**
     * Despite the List import, data is a single DataBean; the only list is trade_no_arr inside it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * refund_type reads 0 when unset; its values are not defined in this class.
         */
        private int refund_type;
        private String remark;
        private String title;
        /**
         * Null until set and returned without copying; three trade numbers give a three-element
         * list.
         */
        private List<String> trade_no_arr;

        public int getRefund_type() {
            return refund_type;
        }

        public void setRefund_type(int refund_type) {
            this.refund_type = refund_type;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getTrade_no_arr() {
            return trade_no_arr;
        }

        public void setTrade_no_arr(List<String> trade_no_arr) {
            this.trade_no_arr = trade_no_arr;
        }
    }
}
