/*
 * Holds a list of pathology entries on top of whatever BaseBean carries. Each entry names a
 * pathological condition and the organ it belongs to, and adds a description and a probability.
 * The outer class only wraps the list, and each DataBean is a plain holder with getters and
 * setters and no checks.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class AbnormalItemsBean extends BaseBean {
    /**
     * The list stays null until setData is called, so callers iterating it must check for null
     * first.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String pathological_name;
        private String organ_name;
        private String pathological_describe;
        /**
         * probability is kept as a String, so any numeric use needs parsing by the caller.
         */
        private String probability;

        public String getPathological_name() {
            return pathological_name;
        }

        public void setPathological_name(String pathological_name) {
            this.pathological_name = pathological_name;
        }

        public String getOrgan_name() {
            return organ_name;
        }

        public void setOrgan_name(String organ_name) {
            this.organ_name = organ_name;
        }

        public String getPathological_describe() {
            return pathological_describe;
        }

        public void setPathological_describe(String pathological_describe) {
            this.pathological_describe = pathological_describe;
        }

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }
    }
}
