/*
 * Holds one page of experience records, each with a description, a created_at string and an int
 * value.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Experience (EXP) records, one page of them.
 */
public class EXPDetailBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String description;
        private String created_at;
        /**
         * The EXP of one record as a whole int; summing a page with values 5, 10 and 3 gives 18,
         * and an int sum past Integer.MAX_VALUE would wrap.
         */
        private int value;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
