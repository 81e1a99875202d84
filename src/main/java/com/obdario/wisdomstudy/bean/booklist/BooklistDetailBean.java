/*
 * Models a booklist reply as a tree: data holds book_list and user side by side, book_list holds
 * the title, description, collected flag and books, and each book holds its own id, cover, title,
 * authors and description. Callers go getData(), then getBook_list() or getUser(); each link
 * starts as null, so a reply missing a branch leaves that getter returning null. BooksBean is its
 * own type rather than BookParentBean, so its books lack rating, publisher and the choose flag,
 * and must be copied field by field wherever BookParentBean is expected.
 */
package com.obdario.wisdomstudy.bean.booklist;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * A booklist with its books and its author.
 */
public class BooklistDetailBean extends BaseBean {
    /**
     * Null until setData runs; callers reading getData().getBook_list() must check both links.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private BookListBean book_list;
        private UserBean user;

        public BookListBean getBook_list() {
            return book_list;
        }

        public void setBook_list(BookListBean book_list) {
            this.book_list = book_list;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class BookListBean {
            private String title;
            private String description;
            /**
             * is_collected is an int rather than a boolean, so an unset value reads as 0; no set
             * of allowed values is enforced here.
             */
            private int is_collected;
            private List<BooksBean> books;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getIs_collected() {
                return is_collected;
            }

            public void setIs_collected(int is_collected) {
                this.is_collected = is_collected;
            }

            public List<BooksBean> getBooks() {
                return books;
            }

            /**
             * Keeps the caller's list reference, so adding or removing books through it afterwards
             * changes what getBooks() returns.
             */
            public void setBooks(List<BooksBean> books) {
                this.books = books;
            }

            /**
             * Nested under BookListBean, so outside code names it in full as
             * BooklistDetailBean.DataBean.BookListBean.BooksBean.
             */
            public static class BooksBean {
                private int id;
                private String img;
                private String title;
                /**
                 * author is a list, so one book can carry several names; joining them for display
                 * is left to the caller.
                 */
                private List<String> author;
                private String description;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<String> getAuthor() {
                    return author;
                }

                public void setAuthor(List<String> author) {
                    this.author = author;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }
            }
        }

        /**
         * book_count, user_book_list_count and is_following are ints, so each reads as 0 when
         * never set, and a real zero cannot be told apart from a missing one.
         */
        public static class UserBean {
            private int id;
            private String avatar;
            private String username;
            private int book_count;
            private int user_book_list_count;
            private int is_following;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public int getBook_count() {
                return book_count;
            }

            public void setBook_count(int book_count) {
                this.book_count = book_count;
            }

            public int getUser_book_list_count() {
                return user_book_list_count;
            }

            public void setUser_book_list_count(int user_book_list_count) {
                this.user_book_list_count = user_book_list_count;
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
