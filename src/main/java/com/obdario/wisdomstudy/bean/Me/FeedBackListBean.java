/*
 * Holds one page of the user's feedback entries, each with an int id, its content, a created_at
 * string and an int is_done mark.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The user's feedback, one page of it.
 */
public class FeedBackListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Ids are ints here, so a value beyond Integer.MAX_VALUE cannot be held.
         */
        private int id;
        private String content;
        private String created_at;
        /**
         * An int rather than a boolean, so checks compare numbers, and a row never given a value
         * reads 0.
         */
        private int is_done;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getIs_done() {
            return is_done;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }
    }
}
