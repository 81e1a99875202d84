/*
 * Holds a list of profit records under data. Each DataBean entry carries an occurrence time
 * string, an income amount as a double, an order type string, an integer pay type and a text pay
 * tag. Both classes only store and return values, with no checks, defaults or conversions, so a
 * list that was never set stays null.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class TeacherProfitBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String occr_at;
        private double income_money;
        private String order_type;
        private int payType;
        private String payTag;

        public String getOccr_at() {
            return occr_at;
        }

        public void setOccr_at(String occr_at) {
            this.occr_at = occr_at;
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
