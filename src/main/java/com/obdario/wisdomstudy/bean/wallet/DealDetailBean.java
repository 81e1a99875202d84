/*
 * Holds a list of deal entries two levels down, each with an int price, an int type and a creation
 * time string.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class DealDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Entries are reached through getData().getResult(); both steps return null when never
         * set.
         */
        private List<DataBean.ResultBean> result;

        public List<DataBean.ResultBean> getResult() {
            return result;
        }

        public void setResult(List<DataBean.ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            /**
             * finally_price is an int, so any price held here is a whole number; fractional values
             * do not fit.
             */
            private int finally_price;
            /**
             * type reads 0 when unset; its values are not defined in this class.
             */
            private int type;
            private String created_at;

            public int getFinally_price() {
                return finally_price;
            }

            public void setFinally_price(int finally_price) {
                this.finally_price = finally_price;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
