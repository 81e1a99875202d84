/*
 * Adds to BaseBean a data object with an amount, a multiple and a total amount, with accessors
 * only.
 */
package com.obdario.wisdomstudy.bean.shareMoney;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The reward of a finished share.
 */
public class ShareSuccessBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * amount and total_amount are Strings while multiple is an int, so any product needs
         * parsing first: "1.50" parsed and times a multiple of 3 gives 4.5. Nothing here computes
         * total_amount or checks it against that.
         */
        private String amount;
        private int multiple;
        private String total_amount;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }
    }
}
