/*
 * Holds a list of comment entries, each with its author's avatar, name, level and id, images, a
 * book record, text, a timestamp string and reply and praise counters. Every class is a field
 * holder: setters overwrite, and getters return the stored value, including the same list objects.
 * Unset references are null and unset ints are 0. A caller walks getData(), then each entry, then
 * getBook() where it is not null.
 */
package com.obdario.wisdomstudy.bean.topic;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class TopicCommentBean extends BaseBean {
    /**
     * Null until setData runs, and the returned list is the bean's own, so removing an entry
     * through it removes it from the bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int comment_id;
        /**
         * images stays null unless setImages is called; no empty list is created by default, so
         * reading code must check for null as well as empty.
         */
        private List<String> images;
        private String avatar;
        private String username;
        private int current_level;
        private int user_id;
        /**
         * book is null unless setBook is called, so getBook().getTitle() throws on an entry
         * without one.
         */
        private BookBean book;
        /**
         * created_at is kept as text and never parsed here, so any date ordering needs a parse
         * step.
         */
        private String created_at;
        private String content;
        private int topic_id;
        /**
         * The counters are plain ints that a caller can overwrite. Nothing adjusts praise_count
         * when setIs_praised runs, so the two stay in step only if a caller sets both, for example
         * from 7 and 0 to 8 and 1.
         */
        private int reply_count;
        private int praise_count;
        private int is_praised;

        public int getComment_id() {
            return comment_id;
        }

        public void setComment_id(int comment_id) {
            this.comment_id = comment_id;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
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

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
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

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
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

        /**
         * Book record attached to a comment, with its own int id, title, image, author list and
         * wd_rating; it is a different type from the BookBean classes in the order beans.
         */
        public static class BookBean {
            private String title;
            private String img;
            /**
             * wd_rating is an int, so only whole ratings are held.
             */
            private int wd_rating;
            private List<String> author;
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

            public int getWd_rating() {
                return wd_rating;
            }

            public void setWd_rating(int wd_rating) {
                this.wd_rating = wd_rating;
            }

            public List<String> getAuthor() {
                return author;
            }

            public void setAuthor(List<String> author) {
                this.author = author;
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
