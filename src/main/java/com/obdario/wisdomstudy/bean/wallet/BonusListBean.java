/*
 * Holds a list of income entries, each a date, a book title and an income amount, wrapped one
 * level deeper than usual: the outer data field is a DataBeanX whose own data field is the list.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BonusListBean extends BaseBean {
    /**
     * Reaching the entries takes getData().getData(); either step returns null if that level was
     * never set.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String date;
            private String booktitle;
            /**
             * Income is text, so summing it needs parsing first.
             */
            private String income;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getBooktitle() {
                return booktitle;
            }

            public void setBooktitle(String booktitle) {
                this.booktitle = booktitle;
            }

            public String getIncome() {
                return income;
            }

            public void setIncome(String income) {
                this.income = income;
            }
        }
    }
}
