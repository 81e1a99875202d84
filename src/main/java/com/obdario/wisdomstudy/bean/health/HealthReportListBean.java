/*
 * Holds a list of report summaries, each with a type code, id, creation time, overall power score,
 * read flag and a left/right pair, all kept as plain values with no logic.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealthReportListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * type is an int code whose meanings are not defined here; an unset value reads as 0.
         */
        private int type;
        private String report_id;
        private String created_at;
        /**
         * global_power is an int, matching the int field of the same name in
         * HealthReportBean.DataBeanX.
         */
        private int global_power;
        private int is_read;
        /**
         * left is an int while right is a String, so the two halves of the pair cannot be compared
         * or swapped without a conversion.
         */
        private int left;
        private String right;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReport_id() {
            return report_id;
        }

        public void setReport_id(String report_id) {
            this.report_id = report_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getGlobal_power() {
            return global_power;
        }

        public void setGlobal_power(int global_power) {
            this.global_power = global_power;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }
    }
}
