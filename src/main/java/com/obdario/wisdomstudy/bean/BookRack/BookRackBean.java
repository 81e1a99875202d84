/*
 * Describes a bookshelf view inside a BaseBean wrapper. DataBean pairs an InfoBean about the shelf
 * and its user with a list of DetailBean groups. Each group holds a group id, a name and its books
 * as BookParentBean entries. DetailBean also carries a choose flag that sits beside the group data
 * and is serialized with it. All nested classes are plain holders: getters return the stored
 * objects and setters replace them without checks.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.io.Serializable;
import java.util.List;

public class BookRackBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private InfoBean info;
        /**
         * Null until setDetail is called. An empty list holds no groups.
         */
        private List<DetailBean> detail;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }

        /**
         * Implements Serializable, so writing a DetailBean also serializes its books list. That
         * succeeds only if the list and each BookParentBean in it are serializable.
         */
        public static class DetailBean implements Serializable {
            /**
             * group_id is a boxed Integer and may be null. Unboxing a null into an int throws
             * NullPointerException.
             */
            private Integer group_id;
            private String name;
            private List<BookParentBean> books;
            /**
             * choose defaults to false and is not transient, so Java serialization keeps its
             * current value.
             */
            private boolean choose;

            public Integer getGroup_id() {
                return group_id;
            }

            public void setGroup_id(Integer group_id) {
                this.group_id = group_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<BookParentBean> getBooks() {
                return books;
            }

            public void setBooks(List<BookParentBean> books) {
                this.books = books;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }

            /**
             * BooksBean declares no members, so an instance carries no data. The books field uses
             * BookParentBean instead.
             */
            public static class BooksBean implements Serializable {
            }
        }

        /**
         * Nearly every InfoBean field is a String, including the ids and the percentage. Only
         * current_level is an int.
         */
        public static class InfoBean {
            private String avatar;
            private String username;
            private String bookshelf_name;
            private String description;
            /**
             * is_collected is a String, so compare its text rather than treating it as a boolean.
             */
            private String is_collected;
            private String name;
            private String address;
            /**
             * user_id and bookshelf_id are Strings here, while other beans in this package use int
             * ids, so convert one side before comparing them.
             */
            private String user_id;
            private int current_level;
            private String img;
            /**
             * percentage is text, so parse it before any arithmetic.
             */
            private String percentage;
            private String bookshelf_id;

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

            public String getBookshelf_name() {
                return bookshelf_name;
            }

            public void setBookshelf_name(String bookshelf_name) {
                this.bookshelf_name = bookshelf_name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIs_collected() {
                return is_collected;
            }

            public void setIs_collected(String is_collected) {
                this.is_collected = is_collected;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public int getCurrent_level() {
                return current_level;
            }

            public void setCurrent_level(int current_level) {
                this.current_level = current_level;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPercentage() {
                return percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage;
            }

            public String getBookshelf_id() {
                return bookshelf_id;
            }

            public void setBookshelf_id(String bookshelf_id) {
                this.bookshelf_id = bookshelf_id;
            }
        }
    }
}
