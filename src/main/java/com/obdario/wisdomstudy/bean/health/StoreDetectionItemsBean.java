/*
 * Holds a list of detection items, each with an id, name, status code and choose flag.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class StoreDetectionItemsBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * choose is a boolean read through isChoose. It starts false and setChoose marks an item
         * as picked.
         */
        private boolean choose;
        private String id;
        private String name;
        /**
         * status is an int code whose meanings are not defined here; an unset value reads as 0.
         */
        private int status;

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
