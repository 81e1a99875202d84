/*
 * Holds the collected bookracks as a flat list of DataBean rows, each with a String id plus
 * avatar, username and description, with no nested wrapper between data and the rows.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The bookracks the user has collected.
 */
public class CollectBookrackBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String id, unlike the int ids in LoginBean and others, so matching it against an int
         * needs String.valueOf or a parse.
         */
        private String id;
        private String avatar;
        private String username;
        private String description;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
