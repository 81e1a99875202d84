/*
 * Carries a list of task entries, each with an int type, an image, a description and three int
 * figures; the class only stores them.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The user's tasks; type 1 daily, 2 newcomer, 3 weekly.
 */
public class UserTaskBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Only an int; this class holds no constants for the type values, so comparisons use
         * literals.
         */
        private int type;
        private String img;
        private String description;
        /**
         * finished_count is not capped at limit here; a progress ratio must use floating division
         * and guard limit 0, since 2 / 5 in int arithmetic is 0 and x / 0 throws
         * ArithmeticException.
         */
        private int finished_count;
        private int limit;
        private int value;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getFinished_count() {
            return finished_count;
        }

        public void setFinished_count(int finished_count) {
            this.finished_count = finished_count;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
