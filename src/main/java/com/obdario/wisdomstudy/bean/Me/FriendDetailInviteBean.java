/*
 * Carries a list of invited-friend entries, each a plain record of who was invited and the amount
 * credited. There is no logic, so each getter returns exactly what was last set, and a field never
 * set reads as null for strings and lists or 0 for amount.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Friends the user has invited, with the reward for each.
 */
public class FriendDetailInviteBean extends BaseBean {
    /**
     * Null until set; getData returns this same list object, so changes made through it change the
     * bean.
     */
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
        private String mobile;
        /**
         * Kept as a string as received; nothing here parses it.
         */
        private String created_at;
        private int amount;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
