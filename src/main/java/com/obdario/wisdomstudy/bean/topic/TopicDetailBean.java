/*
 * Adds to BaseBean one data object with an image, title, comment count, summary and id, all
 * Strings, read and written only through accessors.
 */
package com.obdario.wisdomstudy.bean.topic;

import com.obdario.wisdomstudy.bean.BaseBean;

public class TopicDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        private String title;
        /**
         * comment_count is text, so it must be parsed before it can be incremented; in Java "99" +
         * 1 gives "991".
         */
        private String comment_count;
        private String summary;
        /**
         * id is a String here, while TopicCommentBean keeps topic_id as an int, so matching the
         * two needs a conversion.
         */
        private String id;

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

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
