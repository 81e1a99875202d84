/*
 * Wraps one data object carrying two result lists, books and users, each of its own nested type.
 * Nothing links an entry in books to one in users, and either list may be null or empty on its
 * own.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HotSearchBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BooksBean> books;
        private List<UsersBean> users;

        /**
         * Returns the stored list reference, which is null until setBooks is called.
         */
        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * A book entry with a title, an img string and an int id. An unset id reads 0.
         */
        public static class BooksBean {
            private String title;
            private String img;
            private int id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * A user entry with username, content, avatar and an int id. It shares no supertype with
         * BooksBean even though both have an int id, so code that handles both kinds must treat
         * them separately.
         */
        public static class UsersBean {
            private String username;
            private String content;
            private String avatar;
            private int id;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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
