/*
 * Models comments together with user details. The BaseBean wrapper holds one DataBean, which pairs
 * a list of CommentsBean entries with a single UserInfoBean holding an avatar and a username. Each
 * comment carries counts, a praise flag, image strings, a creation time, content, ids for itself,
 * its type and its topic, and a nested BookBean that may be null. The classes are plain holders:
 * getters return stored references and setters overwrite them without validation.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookRackDynamicBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CommentsBean> comments;
        /**
         * There is one UserInfoBean per DataBean, not per comment, and the comments themselves
         * carry no username or avatar.
         */
        private UserInfoBean user_info;

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public static class CommentsBean {
            private int reply_count;
            /**
             * is_praised is an int rather than a boolean, and it reads 0 when unset.
             */
            private int is_praised;
            private int praise_count;
            /**
             * Images are plain Strings here, unlike the wrapped CommentImageListBean entries in
             * BSBRDynamicBean. The list is null until set.
             */
            private List<String> imgs;
            private String created_at;
            private String content;
            /**
             * Null until set, so check it before reading the book's title, rating or authors.
             */
            private BookBean book;
            private int comment_id;
            /**
             * comment_type is an int that is read as it is. Nothing in this class interprets its
             * values.
             */
            private int comment_type;
            /**
             * topic_id reads 0 when unset, so 0 cannot be told apart from a missing topic.
             */
            private int topic_id;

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

            public int getPraise_count() {
                return praise_count;
            }

            public void setPraise_count(int praise_count) {
                this.praise_count = praise_count;
            }

            public List<String> getImgs() {
                return imgs;
            }

            public void setImgs(List<String> imgs) {
                this.imgs = imgs;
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

            public BookBean getBook() {
                return book;
            }

            public void setBook(BookBean book) {
                this.book = book;
            }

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

            /**
             * Has the same shape as BSBRDynamicBean's nested BookBean, plus an id. It is a
             * separate class, so values move between the two only by copying field by field.
             */
            public static class BookBean {
                private String title;
                private String img;
                /**
                 * The rating is an int, so a fractional value such as 4.5 cannot be stored.
                 * BookBean.DataBean keeps wd_rating as a double.
                 */
                private int wd_rating;
                private List<String> author;
                /**
                 * id reads 0 when unset, so a book without an id looks the same as one with id 0.
                 */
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

        /**
         * Holds only an avatar and a username, both Strings and null until set.
         */
        public static class UserInfoBean {
            private String avatar;
            private String username;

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
        }
    }
}
