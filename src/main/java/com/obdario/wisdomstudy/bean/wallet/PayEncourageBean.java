/*
 * Wraps a list of income entries, each with an occurrence time, an int amount, an order type, a
 * pay type and a pay tag. PromotionBean.DataBean has the same fields plus book_title, but stores
 * its amount as a double.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class PayEncourageBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String occr_at;
        /**
         * income_money is an int here, so values with a fractional part cannot be stored, and it
         * reads as 0 when unset.
         */
        private int income_money;
        private String order_type;
        private int payType;
        private String payTag;

        public String getOccr_at() {
            return occr_at;
        }

        public void setOccr_at(String occr_at) {
            this.occr_at = occr_at;
        }

        public int getIncome_money() {
            return income_money;
        }

        public void setIncome_money(int income_money) {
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
