/*
 * Models a response whose data object is one comment: its text, author fields, counters, a list of
 * attached images and the book it refers to. Everything is stored and returned as given, with no
 * validation; int counters and flags read 0, and object or list fields read null, until set. The
 * nested BookBean belongs to this class alone and is a different type from the BookBean nested in
 * CommentPraiseAndReplyBean, even though the names match.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookStoreCommentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each image is wrapped in a CommentImageListBean holding a url, rather than being a bare
         * string as in the imgs list of CommentPraiseAndReplyBean.
         */
        private List<CommentImageListBean> comment_image_list;
        private BookBean book;
        private int topic_id;
        private String content;
        /**
         * comment_praise and comment_count are set independently; nothing here ties comment_count
         * to the size of any list.
         */
        private int comment_praise;
        private int comment_count;
        private String created_at;
        private String username;
        private String avatar;
        private int user_id;
        private int id;
        /**
         * An int rather than a boolean; nothing here limits it to 0 and 1, so callers that treat
         * it as a flag must decide how other values are handled.
         */
        private int is_praised;

        public List<CommentImageListBean> getComment_image_list() {
            return comment_image_list;
        }

        public void setComment_image_list(List<CommentImageListBean> comment_image_list) {
            this.comment_image_list = comment_image_list;
        }

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public int getTopic_id() {
            return topic_id;
        }

        public void setTopic_id(int topic_id) {
            this.topic_id = topic_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getComment_praise() {
            return comment_praise;
        }

        public void setComment_praise(int comment_praise) {
            this.comment_praise = comment_praise;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_praised() {
            return is_praised;
        }

        public void setIs_praised(int is_praised) {
            this.is_praised = is_praised;
        }

        public static class CommentImageListBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Book summary attached to the comment; it has no id field, unlike the BookBean in
         * CommentPraiseAndReplyBean.
         */
        public static class BookBean {
            private String title;
            private String img;
            private int wd_rating;
            /**
             * A list, so a book with several authors keeps each name as its own entry; joining
             * them for display is left to the caller.
             */
            private List<String> author;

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
        }
    }
}
