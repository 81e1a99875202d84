/*
 * Wraps one data object with profile fields: fans_count and focus_count held as strings,
 * collect_books_count and comment_count held as ints, and description, username, avatar and
 * bookshelf_img as text.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class MyBookShelfDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and flat, with no nested types of its own. The getters return the stored
     * values as they are.
     */
    public static class DataBean {
        /**
         * fans_count and focus_count are Strings here, while OtherBookShelfDetailBean.InfoBean
         * keeps fields with the same names as ints. Code that moves values between the two must
         * convert them, and Integer.parseInt throws NumberFormatException on null or non-numeric
         * text.
         */
        private String fans_count;
        private String focus_count;
        /**
         * These two counts are ints, so an unset value reads 0 and cannot be told apart from a
         * real zero.
         */
        private int collect_books_count;
        private int comment_count;
        private String description;
        private String username;
        private String avatar;
        private String bookshelf_img;

        public String getFans_count() {
            return fans_count;
        }

        public void setFans_count(String fans_count) {
            this.fans_count = fans_count;
        }

        public String getFocus_count() {
            return focus_count;
        }

        public void setFocus_count(String focus_count) {
            this.focus_count = focus_count;
        }

        public int getCollect_books_count() {
            return collect_books_count;
        }

        public void setCollect_books_count(int collect_books_count) {
            this.collect_books_count = collect_books_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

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

        public String getBookshelf_img() {
            return bookshelf_img;
        }

        public void setBookshelf_img(String bookshelf_img) {
            this.bookshelf_img = bookshelf_img;
        }
    }
}
