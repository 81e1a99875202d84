/*
 * Holds a list of feed entries. Each entry carries the ids of the entry, its topic and its author,
 * the author's avatar, username and current_level, a created_at string, text content and images,
 * reply and praise counts, an is_praised int, and a nested book. Readers walk from data to each
 * entry and then to getBook. The book can be null, so an entry must be checked before its book
 * fields are read.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Reviews and dynamics of the users the user follows; comment_type 1 is a book review.
 */
public class FollowingCommentBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int id. An unset id reads 0, the same as a real 0.
         */
        private int comment_id;
        /**
         * Only the value 1 is given a meaning in the class comment. Other values pass through
         * unchecked, and an unset field reads 0.
         */
        private int comment_type;
        /**
         * A separate int beside comment_id. An unset value reads 0.
         */
        private int topic_id;
        private int user_id;
        private String avatar;
        private String username;
        /**
         * An int with no range checked here. An unset level reads 0.
         */
        private int current_level;
        /**
         * A raw String that is not parsed here, so any date handling falls to the caller.
         */
        private String created_at;
        private String content;
        /**
         * Image strings for the entry. The list is null until set and is returned as the stored
         * reference.
         */
        private List<String> imgs;
        private int reply_count;
        private int praise_count;
        /**
         * An int rather than a boolean, with no values fixed by this code. An unset field reads 0.
         */
        private int is_praised;
        /**
         * Nested book data, null when not set.
         */
        private BookBean book;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public int getComment_type() {
            return comment_type;
        }

        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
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

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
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

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        /**
         * A book summary with an int id, an img, a title, a list of author strings and a float
         * wd_rating.
         */
        public static class BookBean {
            private int id;
            private String img;
            private String title;
            /**
             * A list, so a book can name several authors. Joining them for display is left to the
             * caller.
             */
            private List<String> author;
            /**
             * A float holds about seven significant digits. An unset rating reads 0.0, the same as
             * a rating of zero.
             */
            private float wd_rating;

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

            public float getWd_rating() {
                return wd_rating;
            }

            public void setWd_rating(float wd_rating) {
                this.wd_rating = wd_rating;
            }
        }
    }
}
