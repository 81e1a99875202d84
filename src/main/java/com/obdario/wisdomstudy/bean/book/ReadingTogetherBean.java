/*
 * Holds a reply whose data wraps one list of users, each with an avatar, name, status, id,
 * following flag and two counts. Callers walk getData(), then getBook_user_list(), then each
 * BookUserListBean. Any level may still be null if it was never set, so each step needs a null
 * check before the next.
 */
package com.obdario.wisdomstudy.bean.book;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ReadingTogetherBean extends BaseBean {
    /**
     * Null until setData is called; nothing here supplies a default.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BookUserListBean> book_user_list;

        public List<BookUserListBean> getBook_user_list() {
            return book_user_list;
        }

        /**
         * Stores the caller's list itself, not a copy, so later edits to that list show through
         * getBook_user_list().
         */
        public void setBook_user_list(List<BookUserListBean> book_user_list) {
            this.book_user_list = book_user_list;
        }

        public static class BookUserListBean {
            private String avatar;
            private String username;
            /**
             * Both counts are Strings, so arithmetic or sorting by count needs parsing first;
             * Integer.parseInt throws NumberFormatException on non-numeric text.
             */
            private String read_book_count;
            private String collection_book_count;
            private String status;
            /**
             * user_id and is_following are ints, so they read as 0 rather than null when never
             * set, and that cannot be told apart from a real 0.
             */
            private int user_id;
            private int is_following;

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

            public String getRead_book_count() {
                return read_book_count;
            }

            public void setRead_book_count(String read_book_count) {
                this.read_book_count = read_book_count;
            }

            public String getCollection_book_count() {
                return collection_book_count;
            }

            public void setCollection_book_count(String collection_book_count) {
                this.collection_book_count = collection_book_count;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getIs_following() {
                return is_following;
            }

            public void setIs_following(int is_following) {
                this.is_following = is_following;
            }
        }
    }
}
