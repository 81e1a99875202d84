/*
 * Lists organ entries, each an organ name with an integer score, under the data field of a
 * BaseBean subclass.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BodyPartListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String organ_name;
        /**
         * An integer score that defaults to 0 when unset, with no range enforced.
         * HealthRepairDetailBean.OrganBean pairs the same organ_name with a String times instead.
         */
        private int organ_score;

        public String getOrgan_name() {
            return organ_name;
        }

        public void setOrgan_name(String organ_name) {
            this.organ_name = organ_name;
        }

        public int getOrgan_score() {
            return organ_score;
        }

        public void setOrgan_score(int organ_score) {
            this.organ_score = organ_score;
        }
    }
}
