/*
 * Holds the response for a name search: data is a List of DataBean, each with a user's id, avatar,
 * name, two int flags and a follower count, behind plain accessors only.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Users found by name.
 */
public class SearchUsernameBean extends BaseBean {
    /**
     * It is null, not empty, when never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String avatar;
        private String username;
        /**
         * is_elite and is_following are int flags with no range enforced here.
         */
        private int is_elite;
        private int is_following;
        /**
         * follower_count is an int that nothing here updates. To show a follow made locally, write
         * getFollower_count() + 1 back, for example 99 becomes 100.
         */
        private int follower_count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public int getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(int is_elite) {
            this.is_elite = is_elite;
        }

        public int getIs_following() {
            return is_following;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }
    }
}
