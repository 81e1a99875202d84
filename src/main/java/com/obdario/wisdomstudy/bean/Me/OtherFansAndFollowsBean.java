/*
 * Carries a list of user entries, each with an int user id, avatar, name, two counts, tag strings
 * and an int following state. The state is stored per entry as received, so reflecting a follow or
 * unfollow means calling setIs_following on that entry; nothing else updates it.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Another user's fans or follows, as seen by the user.
 */
public class OtherFansAndFollowsBean extends BaseBean {
    /**
     * Null until set, and getData returns the same list, so edits to entries through it are seen
     * by every holder of this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * user_id is an int here, while WisdomUserIdByIMAccIdBean keeps it as a string, so convert
         * when passing it between them.
         */
        private int user_id;
        private String avatar;
        private String username;
        private int follower_count;
        private int book_count;
        private List<String> tags;
        /**
         * An int, not a boolean; an unset entry reads 0.
         */
        private int is_following;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }

        public int getBook_count() {
            return book_count;
        }

        public void setBook_count(int book_count) {
            this.book_count = book_count;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getIs_following() {
            return is_following;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }
    }
}
