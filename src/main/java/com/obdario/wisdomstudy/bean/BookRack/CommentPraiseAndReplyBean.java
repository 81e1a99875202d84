/*
 * Models a response for one comment together with its replies: code and msg sit on this class, and
 * data holds the comment, the book it refers to and a list of replies, each of which holds its own
 * list of nested replies. Unlike the other response classes in this package it does not extend
 * BaseBean and declares code and msg itself. The reply types implement Serializable, which lets a
 * reply or a nested reply go through Java serialization on its own, while DataBean and BookBean
 * cannot.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import java.io.Serializable;
import java.util.List;

public class CommentPraiseAndReplyBean {
    /**
     * An unset code reads 0 and an unset msg reads null; this class does not interpret either.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Image urls as bare strings here, whereas BookStoreCommentBean wraps each one in an
         * object with a url field.
         */
        private List<String> imgs;
        private int topic_id;
        private String content;
        private BookBean book;
        private String created_at;
        private String username;
        private String avatar;
        private int user_id;
        private int praise_count;
        /**
         * Stored independently of replies; nothing here computes it from replies.size(), so
         * calling setReplies with a two-item list leaves reply_count at whatever it was, say 7.
         */
        private int reply_count;
        private int is_praised;
        /**
         * Written with the full nested path, which names the same RepliesBean type declared below.
         */
        private List<CommentPraiseAndReplyBean.DataBean.RepliesBean> replies;

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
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

        public List<CommentPraiseAndReplyBean.DataBean.RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<CommentPraiseAndReplyBean.DataBean.RepliesBean> replies) {
            this.replies = replies;
        }

        /**
         * A first-level reply; it is Serializable, but its reply list serializes only if the List
         * implementation that was set is itself serializable, since the field is typed as the List
         * interface.
         */
        public static class RepliesBean implements Serializable {
            /**
             * No serialVersionUID is declared, so the JVM derives one from the class shape; adding
             * or removing a field changes it and makes older serialized copies fail to read back.
             */
            private String avatar;
            private int user_id;
            private String username;
            private String created_at;
            private String content;
            private int id;
            /**
             * Like the comment's reply_count, kept apart from reply; a RepliesBean can report 5
             * while reply holds only 2 entries, and nothing here reconciles them.
             */
            private int reply_count;
            private List<ReplyBean> reply;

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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public void setReply(List<ReplyBean> reply) {
                this.reply = reply;
            }

            /**
             * A second-level entry under a RepliesBean; it holds no list of its own, so the
             * nesting stops at two levels. It is also Serializable with no declared
             * serialVersionUID, so the same field-change caveat applies.
             */
            public static class ReplyBean implements Serializable {
                /**
                 * A plain int that is not checked against the id of the RepliesBean holding this
                 * entry; an unset value reads 0.
                 */
                private int parent_id;
                private String username;
                private String content;
                /**
                 * A free string, independent of username and user_id; it is null if never set.
                 */
                private String at_username;
                private int user_id;
                private int id;

                public int getParent_id() {
                    return parent_id;
                }

                public void setParent_id(int parent_id) {
                    this.parent_id = parent_id;
                }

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

                public String getAt_username() {
                    return at_username;
                }

                public void setAt_username(String at_username) {
                    this.at_username = at_username;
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
            }
        }

        /**
         * Holds one avatar string; it is not Serializable, unlike the reply types.
         */
        public static class RecentPraiseUsersBean {
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }

        /**
         * Unlike the BookBean in BookStoreCommentBean, this one carries an id; the two are
         * separate classes and cannot be assigned to each other.
         */
        public static class BookBean {
            private String title;
            private String img;
            /**
             * A list of names, so multiple authors stay as separate entries.
             */
            private List<String> author;
            /**
             * An int; an unset rating reads 0, the same as a real rating of zero.
             */
            private int wd_rating;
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

            public List<String> getAuthor() {
                return author;
            }

            public void setAuthor(List<String> author) {
                this.author = author;
            }

            public int getWd_rating() {
                return wd_rating;
            }

            public void setWd_rating(int wd_rating) {
                this.wd_rating = wd_rating;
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
