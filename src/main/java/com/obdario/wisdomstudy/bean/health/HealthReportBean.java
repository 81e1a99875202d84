/*
 * Holds one report. The outer data field wraps DataBeanX, which carries the user name, creation
 * time, overall power score and description, a per-organ list in its own data field, recommended
 * books and an abnormal count. Two fields named data sit at different levels. The outer getData
 * returns the DataBeanX, and DataBeanX.getData returns the organ list.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealthReportBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Named DataBeanX so that it does not clash with the nested DataBean it contains.
     */
    public static class DataBeanX {
        private String username;
        private String created_at;
        /**
         * Inner list of organ entries, separate from the outer data field despite the shared name;
         * null when not set.
         */
        private List<DataBean> data;
        private int global_power;
        private String global_describe;
        /**
         * Holds HealthBookBean entries; null when no list was set.
         */
        private List<HealthBookBean> recommend_book;
        /**
         * An int, so a missing count reads as 0, the same as a report with no abnormal items.
         */
        private int abnormal_count;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public int getGlobal_power() {
            return global_power;
        }

        public void setGlobal_power(int global_power) {
            this.global_power = global_power;
        }

        public String getGlobal_describe() {
            return global_describe;
        }

        public void setGlobal_describe(String global_describe) {
            this.global_describe = global_describe;
        }

        public List<HealthBookBean> getRecommend_book() {
            return recommend_book;
        }

        public void setRecommend_book(List<HealthBookBean> recommend_book) {
            this.recommend_book = recommend_book;
        }

        public int getAbnormal_count() {
            return abnormal_count;
        }

        public void setAbnormal_count(int abnormal_count) {
            this.abnormal_count = abnormal_count;
        }

        public static class DataBean {
            private String organ_name;
            /**
             * The score is text, not a number, so callers must parse it before any arithmetic.
             * Integer.parseInt("85") gives 85, and a non-numeric string throws
             * NumberFormatException.
             */
            private String organ_score;

            public String getOrgan_name() {
                return organ_name;
            }

            public void setOrgan_name(String organ_name) {
                this.organ_name = organ_name;
            }

            public String getOrgan_score() {
                return organ_score;
            }

            public void setOrgan_score(String organ_score) {
                this.organ_score = organ_score;
            }
        }
    }
}
