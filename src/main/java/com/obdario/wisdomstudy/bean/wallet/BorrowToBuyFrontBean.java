/*
 * Holds one record of a total amount, a multiple, an amount, a coupon count and a coupon value,
 * exposed only through getters and setters with no arithmetic between them.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BorrowToBuyFrontBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total_amount and multiple are ints while amount is a String; nothing here ties amount to
         * total_amount times multiple, so each is kept as set.
         */
        private int total_amount;
        private int multiple;
        private String amount;
        /**
         * coupon_count is an int and coupon_value is text; when unset they read 0 and null.
         */
        private int coupon_count;
        private String coupon_value;

        public int getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(int total_amount) {
            this.total_amount = total_amount;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public String getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(String coupon_value) {
            this.coupon_value = coupon_value;
        }
    }
}
