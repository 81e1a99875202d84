/*
 * Holds a list of entries, each pairing a user's avatar and name with a description, an id and a
 * list of BookForBean books. Callers iterate getData() and then each entry's getBook_list(); both
 * lists may be null if never set.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class EliteBean extends BaseBean {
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
         * Reuses BookForBean, so a book here has the same shape as one in ReaderFristBean's
         * return_book_list.
         */
        private List<BookForBean> book_list;
        private String description;
        /**
         * id is an int and reads as 0 when unset.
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

        public List<BookForBean> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<BookForBean> book_list) {
            this.book_list = book_list;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
