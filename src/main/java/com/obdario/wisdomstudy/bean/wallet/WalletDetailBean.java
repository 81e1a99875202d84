/*
 * Models wallet history in two levels. The top level is a list of groups (DataBeanX), each with a
 * group label, expend and income text and its own list of entries (DataBeanX.DataBean). Each entry
 * carries tag, income, date, pay-way and id strings. Every amount and date is a String, so a
 * caller has to parse it before doing any arithmetic or date ordering. Fields that were never set
 * read back null, and that includes both lists.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class WalletDetailBean extends BaseBean {
    /**
     * This list is null when the data part was never set, so a caller must check it before
     * iterating over the groups.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * Holds the entries that belong to this one group, in the order they were set; it is null
         * if no entries were ever set.
         */
        private List<DataBeanX.DataBean> data;
        private String group;
        /**
         * Stored as text rather than numbers, like every amount in this bean.
         */
        private String expend;
        private String income;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public void setData(List<DataBeanX.DataBean> data) {
            this.data = data;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getExpend() {
            return expend;
        }

        public void setExpend(String expend) {
            this.expend = expend;
        }

        public String getIncome() {
            return income;
        }

        public void setIncome(String income) {
            this.income = income;
        }

        public static class DataBean {
            private String tag;
            private String income;
            private String date;
            private String payWay;
            private String id;

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getPayWay() {
                return payWay;
            }

            public void setPayWay(String payWay) {
                this.payWay = payWay;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
