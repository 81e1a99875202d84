/*
 * Wraps a list of income entries that add book_title to PayEncourageBean's fields and store the
 * amount as a double rather than an int.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class PromotionBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String occr_at;
        private String book_title;
        /**
         * income_money is a double and reads 0.0 when unset; any formatting or rounding for
         * display is left to the caller.
         */
        private double income_money;
        private String order_type;
        /**
         * payType is an int defaulting to 0, while payTag is a String that stays null until set;
         * nothing here ties the two together.
         */
        private int payType;
        private String payTag;

        public String getOccr_at() {
            return occr_at;
        }

        public void setOccr_at(String occr_at) {
            this.occr_at = occr_at;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public double getIncome_money() {
            return income_money;
        }

        public void setIncome_money(double income_money) {
            this.income_money = income_money;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayTag() {
            return payTag;
        }

        public void setPayTag(String payTag) {
            this.payTag = payTag;
        }
    }
}
