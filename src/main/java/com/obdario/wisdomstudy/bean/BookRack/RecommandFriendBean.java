/*
 * Wraps one data object that holds a single user entry, not a list. The entry has a username,
 * avatar, book_count, a list of tag strings and an int id.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class RecommandFriendBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setUser is called, so readers must check it before reading any user field.
         */
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean {
            private String username;
            private String avatar;
            /**
             * book_count is a String, so a caller doing arithmetic on it must parse it first.
             * Integer.parseInt throws on null or non-numeric text.
             */
            private String book_count;
            /**
             * getTags returns the stored list itself, so edits made through it change this bean.
             * It is null until set.
             */
            private List<String> tags;
            private int id;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBook_count() {
                return book_count;
            }

            public void setBook_count(String book_count) {
                this.book_count = book_count;
            }

            public List<String> getTags() {
                return tags;
            }

            public void setTags(List<String> tags) {
                this.tags = tags;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
