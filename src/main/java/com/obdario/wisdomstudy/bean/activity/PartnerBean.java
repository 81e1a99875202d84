/*
 * Holds a list of entries, each with an avatar string, a username and an int id.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class PartnerBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String username;
        /**
         * Defaults to 0 when never set, and nothing here checks ids for duplicates.
         */
        private int id;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
