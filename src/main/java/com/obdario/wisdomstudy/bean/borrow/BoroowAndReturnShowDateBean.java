/*
 * Nests a DataBean inside a BaseBean subtype holding a reader count, a read date, a borrow fee and
 * a list of ExpiricListBean entries, each entry pairing an int value with a description. Unset int
 * fields read as 0 and the list reads as null, so callers cannot tell a missing count from a real
 * zero.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BoroowAndReturnShowDateBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an enclosing BoroowAndReturnShowDateBean instance.
     */
    public static class DataBean {

        private int readUserCount;
        private int readDate;
        private List<ExpiricListBean> expiricList;
        private int borrowFee;

        public int getReadUserCount() {
            return readUserCount;
        }

        public void setReadUserCount(int readUserCount) {
            this.readUserCount = readUserCount;
        }

        public int getReadDate() {
            return readDate;
        }

        public void setReadDate(int readDate) {
            this.readDate = readDate;
        }

        public int getBorrowFee() {
            return borrowFee;
        }

        public void setBorrowFee(int borrowFee) {
            this.borrowFee = borrowFee;
        }

        public List<ExpiricListBean> getExpiricList() {
            return expiricList;
        }

        public void setExpiricList(List<ExpiricListBean> expiricList) {
            this.expiricList = expiricList;
        }

        /**
         * This is a distinct type from BorrowBaseBean.ExpiricListBean despite having the same two
         * fields, and it is not Serializable. Moving entries between the two lists needs a copy of
         * each element.
         */
        public static class ExpiricListBean {

            private int empiric_value;
            private String desc;

            public int getEmpiric_value() { return empiric_value; }

            public void setEmpiric_value(int empiric_value) { this.empiric_value = empiric_value; }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
