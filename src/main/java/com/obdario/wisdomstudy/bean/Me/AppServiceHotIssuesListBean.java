/*
 * Holds a list of hot questions, each a title with an app_rule_code string kept beside it. getData
 * returns the list itself, so edits to that list change the bean.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Hot questions of the help centre.
 */
public class AppServiceHotIssuesListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Kept as a String, so codes are compared with equals, not with ==.
         */
        private String app_rule_code;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getApp_rule_code() {
            return app_rule_code;
        }

        public void setApp_rule_code(String app_rule_code) {
            this.app_rule_code = app_rule_code;
        }
    }
}
