/*
 * Holds the collected book rooms one level deeper than most beans here: data is a DataBean whose
 * only field is the bookStoreList list. Each BookStoreListBean row has an int id, name, avatar and
 * description strings, an int shared and a list of feature strings. Reaching a row therefore takes
 * getData().getBookStoreList(), with a null check at each step.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The book rooms the user has collected.
 */
public class CollectBookStoreBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setBookStoreList runs, and the getter returns this same list, not a copy.
         */
        private List<BookStoreListBean> bookStoreList;

        public List<BookStoreListBean> getBookStoreList() {
            return bookStoreList;
        }

        public void setBookStoreList(List<BookStoreListBean> bookStoreList) {
            this.bookStoreList = bookStoreList;
        }

        public static class BookStoreListBean {
            private int book_store_id;
            private String book_store_name;
            private String avatar;
            private String description;
            /**
             * An int code read as it stands; it defaults to 0 when never set.
             */
            private int shared;
            /**
             * Feature tags as strings; this may be null or empty, so a tag row built from it has
             * to cope with no entries.
             */
            private List<String> feature;

            public int getBook_store_id() {
                return book_store_id;
            }

            public void setBook_store_id(int book_store_id) {
                this.book_store_id = book_store_id;
            }

            public String getBook_store_name() {
                return book_store_name;
            }

            public void setBook_store_name(String book_store_name) {
                this.book_store_name = book_store_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getShared() {
                return shared;
            }

            public void setShared(int shared) {
                this.shared = shared;
            }

            public List<String> getFeature() {
                return feature;
            }

            public void setFeature(List<String> feature) {
                this.feature = feature;
            }
        }
    }
}
