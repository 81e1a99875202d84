/*
 * Carries a book's detail inside a BaseBean wrapper: one DataBean with bibliographic fields, two
 * separate ratings with their counts, a borrow count, a list of comments and a list of book lists.
 * The nested CommentBean and BookListBean are plain holders. The book lists use BookParentBean
 * from the booklist package for their entries. Getters return the stored references, and setters
 * overwrite them with no checks.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

public class BookBean extends BaseBean {
    /**
     * Null until setData runs, and every read of the book detail from this class goes through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String img;
        /**
         * Authors are a list, so a book with two authors gives two entries. The list is null if
         * never set and is returned without copying.
         */
        private List<String> author;
        private String publisher;
        private String pubdate;
        private String summary;
        /**
         * rating and wd_rating are both doubles that hold separate scores, while their counts
         * rating_count and wd_rating_count are Strings. Parse a count before doing arithmetic with
         * it.
         */
        private double rating;
        private String rating_count;
        /**
         * wd_rating is a double here, whereas the nested BookBean classes in BSBRDynamicBean and
         * BookRackDynamicBean store it as an int.
         */
        private double wd_rating;
        private String wd_rating_count;
        /**
         * borrow_count is an int and reads 0 when unset.
         */
        private int borrow_count;
        /**
         * Comments and book lists are independent lists, and either may be null or empty, so check
         * both before iterating.
         */
        private List<CommentBean> comment;
        private List<BookListBean> book_list;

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

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public double getRating() {
            return rating;
        }

        public void setRating(double rating) {
            this.rating = rating;
        }

        public String getRating_count() {
            return rating_count;
        }

        public void setRating_count(String rating_count) {
            this.rating_count = rating_count;
        }

        public double getWd_rating() {
            return wd_rating;
        }

        public void setWd_rating(double wd_rating) {
            this.wd_rating = wd_rating;
        }

        public String getWd_rating_count() {
            return wd_rating_count;
        }

        public void setWd_rating_count(String wd_rating_count) {
            this.wd_rating_count = wd_rating_count;
        }

        public int getBorrow_count() {
            return borrow_count;
        }

        public void setBorrow_count(int borrow_count) {
            this.borrow_count = borrow_count;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<BookListBean> book_list) {
            this.book_list = book_list;
        }

        /**
         * A book list with a username, avatar, title, id and its books. The entries use
         * BookParentBean, the same type that BookRackBean and BookRackBooklistBean use for their
         * books.
         */
        public static class BookListBean {
            private String username;
            /**
             * The title is kept under the name titleX, so its accessors are getTitleX and
             * setTitleX rather than getTitle.
             */
            private String titleX;
            private String avatar;
            private int user_book_list_id;
            /**
             * The list object is returned as stored, so edits made through getBooks change this
             * bean.
             */
            private List<BookParentBean> books;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getTitleX() {
                return titleX;
            }

            public void setTitleX(String titleX) {
                this.titleX = titleX;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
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
        }

        /**
         * One comment entry. comment_id and user_id are ints that read 0 when unset.
         */
        public static class CommentBean {
            private String avatar;
            private String username;
            private String created_at;
            private String content;
            private int praise_count;
            private int reply_count;
            /**
             * is_praised is an int flag rather than a boolean, and it is kept apart from the int
             * praise_count.
             */
            private int is_praised;
            private int comment_id;
            private int user_id;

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

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(int praise_count) {
                this.praise_count = praise_count;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public int getIs_praised() {
                return is_praised;
            }

            public void setIs_praised(int is_praised) {
                this.is_praised = is_praised;
            }

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
