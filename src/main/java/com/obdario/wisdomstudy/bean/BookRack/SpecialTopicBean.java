/*
 * Holds a list of topic entries, each with an int id, a title, a sub_title, an img string and a
 * created_at string.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SpecialTopicBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The outer data list holds these entries directly, not wrapped in an inner data object as in
     * the single-data beans of this package.
     */
    public static class DataBean {
        private int id;
        private String title;
        /**
         * created_at is kept as a raw String. Nothing here parses or checks it, so any date
         * handling falls to the caller.
         */
        private String created_at;
        private String img;
        private String sub_title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }
    }
}
