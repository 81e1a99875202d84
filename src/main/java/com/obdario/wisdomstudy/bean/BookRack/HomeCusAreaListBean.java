/*
 * Holds a list of grouped entries, each pairing an int group_id and a group_name with an int
 * bookstore_id and an avatar string. The outer object carries the list under data and also has
 * whatever BaseBean declares.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HomeCusAreaListBean extends BaseBean {
    private List<DataBean> data;

    /**
     * Returns the stored list itself, not a copy. It is null until setData is called.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance. An unset int field reads 0
     * and an unset string reads null, so a 0 id cannot be told apart from one that was never set.
     */
    public static class DataBean {
        private int group_id;
        private String group_name;
        private int bookstore_id;
        private String avatar;

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public int getBookstore_id() {
            return bookstore_id;
        }

        public void setBookstore_id(int bookstore_id) {
            this.bookstore_id = bookstore_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
