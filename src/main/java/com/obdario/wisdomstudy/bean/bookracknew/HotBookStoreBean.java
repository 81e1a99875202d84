/*
 * Holds a list of entries, each linking an avatar and a status to a book by book_id and title,
 * with an update_at value. Callers iterate getData(); book_id is the only number, and the rest are
 * Strings.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HotBookStoreBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        /**
         * status is free text here; no set of allowed values is enforced.
         */
        private String status;
        private int book_id;
        private String title;
        /**
         * update_at is a String, so ordering entries by it compares text, which follows time order
         * only if its format sorts that way.
         */
        private String update_at;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }
    }
}
