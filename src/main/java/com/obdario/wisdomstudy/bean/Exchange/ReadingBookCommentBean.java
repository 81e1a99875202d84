/*
 * Holds the response for today's reading book and its reviews: DataBean pairs one BookBean with a
 * list of CommentsBean, and each nested type only stores fields behind getters and setters.
 * Numeric values in CommentsBean come as Strings, so any count or flag test on a review starts
 * with a parse or a text comparison.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The book the user is reading today and its reviews.
 */
public class ReadingBookCommentBean extends BaseBean {
    /**
     * The only payload; it is null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private BookBean book;
        /**
         * comments may be null when unset. Its size is separate from BookBean.comment_count, and
         * nothing keeps the two equal.
         */
        private List<CommentsBean> comments;

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public static class BookBean {
            /**
             * This BookBean is local to this class and keeps id as a String, unlike the int id of
             * DiscoverBean's BookBean of the same simple name.
             */
            private String id;
            private String img;
            private String title;
            /**
             * author is a list of names, and combining them into one line is left to the caller.
             */
            private List<String> author;
            private int comment_count;

            public String getId() {
                return id;
            }

            public void setId(String id) {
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

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }
        }

        public static class CommentsBean {
            private String comment_id;
            private String user_id;
            private String avatar;
            private String username;
            private String created_at;
            private String content;
            /**
             * praise_count, reply_count and is_praised are Strings here, while ReplyOfReplyBean
             * keeps praise_count and is_praised as int. Adding a praise means calling
             * Integer.parseInt first, which throws NumberFormatException on null or non-numeric
             * text.
             */
            private String reply_count;
            private String praise_count;
            /**
             * is_praised must be compared as text, since a String never equals an Integer.
             */
            private String is_praised;

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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

            public String getReply_count() {
                return reply_count;
            }

            public void setReply_count(String reply_count) {
                this.reply_count = reply_count;
            }

            public String getPraise_count() {
                return praise_count;
            }

            /**
             * After a local change the new count goes back as a String:
             * setPraise_count(String.valueOf(5 + 1)) stores 6 as text.
             */
            public void setPraise_count(String praise_count) {
                this.praise_count = praise_count;
            }

            public String getIs_praised() {
                return is_praised;
            }

            public void setIs_praised(String is_praised) {
                this.is_praised = is_praised;
            }
        }
    }
}
