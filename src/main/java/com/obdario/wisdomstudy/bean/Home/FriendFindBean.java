/*
 * Wraps a list of recommended readers in data. Each reader is a DataBean with identity fields,
 * three int counters and a list of TagsBean that each hold a single name. All members are plain
 * getters and setters, so a caller shows one tag through
 * getData().get(i).getTags().get(j).getName().
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Readers recommended as friends.
 */
public class FriendFindBean extends BaseBean {

    /**
     * Null until setData runs. getData returns this list itself, so sorting or filtering it in
     * place changes the bean's own data.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        private String username;
        private String avatar;
        private int same_book_count;
        private int bookshelf_book_count;
        /**
         * distance is an int, so it holds whole numbers only and reads 0 when never set, the same
         * as a stored 0.
         */
        private int distance;
        private List<TagsBean> tags;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getSame_book_count() {
            return same_book_count;
        }

        public void setSame_book_count(int same_book_count) {
            this.same_book_count = same_book_count;
        }

        public int getBookshelf_book_count() {
            return bookshelf_book_count;
        }

        public void setBookshelf_book_count(int bookshelf_book_count) {
            this.bookshelf_book_count = bookshelf_book_count;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        /**
         * Tags here are objects with one name field instead of plain Strings as in EssayBaseBean,
         * so code that moves tags between the two must map each TagsBean to its name.
         */
        public static class TagsBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
