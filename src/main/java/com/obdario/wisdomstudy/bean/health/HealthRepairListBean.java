/*
 * Holds a list response of report entries, each with an id, a creation time, a project text and a
 * read flag, carried in the data list beside whatever BaseBean supplies.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealthRepairListBean extends BaseBean {
    /**
     * Stays null until set, so callers that iterate it need a null check when no list was
     * provided.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String report_id;
        private String created_at;
        private String health_project;
        /**
         * is_read is an int rather than a boolean, so an unset value reads as 0 by Java's default.
         */
        private int is_read;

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

        public String getHealth_project() {
            return health_project;
        }

        public void setHealth_project(String health_project) {
            this.health_project = health_project;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }
    }
}
