/*
 * Holds a list of items posted near the user, each a DataBean whose int type tells how to read it.
 * One class carries the fields for both kinds, so any single item may leave some of them unset.
 * The nested BookBean and UserBean hold the book an item refers to and the user who posted it.
 * Every getter returns the stored reference itself, not a copy, so a list taken from the bean is
 * the one it holds, and changes to that list show through the bean.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

/**
 * Reviews, shots and book lists posted near the user.
 */
public class NearbyBean extends BaseBean {

    /**
     * Null until setData runs, so a reply with no items still needs a null check before it is
     * iterated.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * type 1 is a review (a shot when it has images), 2 a book list.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when never set, a value that is neither 1 nor 2, so a switch on it falls
         * to its default branch.
         */
        private int type;
        private int comment_id;
        private String title;
        private String content;
        /**
         * Image addresses; when this is null or empty, a type 1 item is a plain review rather than
         * a shot under the class's type rule.
         */
        private List<String> images;
        private int reply_count;
        private int praise_count;
        private int is_praised;
        private int user_book_list_id;
        /**
         * Uses the shared BookParentBean type from the booklist package rather than a nested
         * class, so a change to that type also changes the shape of this reply.
         */
        private List<BookParentBean> books;
        /**
         * Distinct from books above: one BookBean here and a list of BookParentBean there, and
         * either one may be null on a given item.
         */
        private BookBean book;
        /**
         * Null when never set, so showing the poster of an item needs a null check.
         */
        private UserBean user;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getReply_count() {
            return reply_count;
        }

        public void setReply_count(int reply_count) {
            this.reply_count = reply_count;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public int getIs_praised() {
            return is_praised;
        }

        public void setIs_praised(int is_praised) {
            this.is_praised = is_praised;
        }

        public int getUser_book_list_id() {
            return user_book_list_id;
        }

        public void setUser_book_list_id(int user_book_list_id) {
            this.user_book_list_id = user_book_list_id;
        }

        public List<BookParentBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookParentBean> books) {
            this.books = books;
        }

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Summary of one book tied to an item; wd_rating is a float, so a score such as 4.5 keeps
         * its fraction, and author is a list of strings that stays null if never set.
         */
        public static class BookBean {

            private int id;
            private String title;
            private String img;
            private List<String> author;
            private float wd_rating;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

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

            public List<String> getAuthor() {
                return author;
            }

            public void setAuthor(List<String> author) {
                this.author = author;
            }

            public float getWd_rating() {
                return wd_rating;
            }

            public void setWd_rating(float wd_rating) {
                this.wd_rating = wd_rating;
            }
        }

        /**
         * Summary of the poster; distance is a whole int, so fractions cannot be held, and like
         * the other int fields it reads 0 when never set, which looks the same as a real distance
         * of 0.
         */
        public static class UserBean {

            private int id;
            private String username;
            private String avatar;
            private int current_level;
            private int distance;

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

            public int getCurrent_level() {
                return current_level;
            }

            public void setCurrent_level(int current_level) {
                this.current_level = current_level;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }
        }
    }
}
