/*
 * Holds a list of topic entries, each with an id, image, title, summary and comment count. Here
 * data is a List rather than a single object, so callers iterate getData() and must handle it
 * being null until setData runs.
 */
package com.obdario.wisdomstudy.bean.bookcircle;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class TopicBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String img;
        private String title;
        private String summary;
        /**
         * comment_count is a String while id is an int, so showing the count needs no conversion
         * but comparing counts needs parsing.
         */
        private String comment_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }
    }
}
