/*
 * Holds one invite summary: the user's code, two int totals and a nested list of users, where each
 * user carries a name, avatar, two counts and a list of tag strings. All three levels are plain
 * holders with static nested types, so a UsersBean needs no DataBean instance. Unset lists stay
 * null and unset ints stay 0, so callers should guard getUsers() and getTags() before iterating.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The user's invite code, its rewards and the users it brought in.
 */
public class InviteFriendBean extends BaseBean {
    /**
     * Null until set; a response without this object leaves getData() null, and chaining
     * getData().getUsers() would then throw NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String invite_code;
        private int bonus;
        /**
         * count is stored on its own and is not derived from users, so the two can differ; use
         * users.size() for the number of entries actually held.
         */
        private int count;
        private List<UsersBean> users;

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public int getBonus() {
            return bonus;
        }

        public void setBonus(int bonus) {
            this.bonus = bonus;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {
            private int id;
            private String avatar;
            private String username;
            private int follower_count;
            private int book_count;
            /**
             * Tags are bare strings with no id.
             */
            private List<String> tags;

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
        }
    }
}
