/*
 * Holds one repair detail in a DataBean: a repair time, a list of OrganBean entries, a list of
 * recommended HealthBookBean entries and a list of TrendBean points. Each OrganBean has an organ
 * name and a String times, and each TrendBean has a creation time and an integer global_power.
 * Every list is stored and returned as the same object passed in, with no copying or sorting.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealthRepairDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A raw String time that is not parsed here.
         */
        private String repair_time;
        private List<DataBean.OrganBean> organ;
        private List<HealthBookBean> recommend_book;
        private List<DataBean.TrendBean> trend;

        public String getRepair_time() {
            return repair_time;
        }

        public void setRepair_time(String repair_time) {
            this.repair_time = repair_time;
        }

        public List<DataBean.OrganBean> getOrgan() {
            return organ;
        }

        public void setOrgan(List<DataBean.OrganBean> organ) {
            this.organ = organ;
        }

        public List<HealthBookBean> getRecommend_book() {
            return recommend_book;
        }

        public void setRecommend_book(List<HealthBookBean> recommend_book) {
            this.recommend_book = recommend_book;
        }

        public List<DataBean.TrendBean> getTrend() {
            return trend;
        }

        public void setTrend(List<DataBean.TrendBean> trend) {
            this.trend = trend;
        }

        public static class OrganBean {
            private String organ_name;
            /**
             * times is a String, so numeric use needs parsing, while BodyPartListBean keeps
             * organ_score as an int.
             */
            private String times;

            public String getOrgan_name() {
                return organ_name;
            }

            public void setOrgan_name(String organ_name) {
                this.organ_name = organ_name;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }

        public static class TrendBean {
            private String created_at;
            /**
             * An int value that defaults to 0 when unset, so a point without a value reads as 0.
             */
            private int global_power;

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
        }
    }
}
