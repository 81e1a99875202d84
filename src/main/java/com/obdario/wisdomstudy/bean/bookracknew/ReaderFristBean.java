/*
 * Holds a list of reader entries, each with an avatar, name, two counts, a level, an id, a
 * following flag and the books they returned as BookForBean items. Callers iterate getData() and
 * then each entry's getReturn_book_list(); either can be null. The entry's own id is an int kept
 * apart from the book_id inside each BookForBean.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ReaderFristBean extends BaseBean {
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
         * return_count is an int but collection_book_count is a String, so the two counts need
         * different handling, and the latter must be parsed before any arithmetic.
         */
        private int return_count;
        private String collection_book_count;
        /**
         * current_level is an int with no range check here; it reads as 0 when unset.
         */
        private int current_level;
        private int id;
        private int is_following;
        /**
         * return_count is stored apart from this list, so nothing here keeps it equal to the
         * list's size.
         */
        private List<BookForBean> return_book_list;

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

        public int getReturn_count() {
            return return_count;
        }

        public void setReturn_count(int return_count) {
            this.return_count = return_count;
        }

        public String getCollection_book_count() {
            return collection_book_count;
        }

        public void setCollection_book_count(String collection_book_count) {
            this.collection_book_count = collection_book_count;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_following() {
            return is_following;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }

        public List<BookForBean> getReturn_book_list() {
            return return_book_list;
        }

        public void setReturn_book_list(List<BookForBean> return_book_list) {
            this.return_book_list = return_book_list;
        }
    }
}
