/*
 * Holds a total count and a list of comments, where each comment carries its own list of replies.
 * Comments have an id, author id and name, avatar, text and time, while replies have an id, author
 * id and name, text and the name of the user being answered, but no avatar or time. All three
 * types are static nested holders, so each can be created without an outer instance, and nothing
 * is computed or checked.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ActivityCommentListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * commentTotal is set on its own and is not derived from commentList, so it can differ
         * from commentList.size(); a total of 40 with 10 entries held is a consistent state for
         * this class.
         */
        private int commentTotal;
        /**
         * Null when unset; check it before iterating, and do the same for each comment's
         * replyList.
         */
        private List<DataBean.CommentListBean> commentList;

        public int getCommentTotal() {
            return commentTotal;
        }

        public void setCommentTotal(int commentTotal) {
            this.commentTotal = commentTotal;
        }

        public List<DataBean.CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<DataBean.CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public static class CommentListBean {
            /**
             * Replies sit flat under their comment, and at_username names the answered user as
             * text only with no id, so a reply to a reply is told apart only by that name.
             */
            private List<DataBean.CommentListBean.ReplyListBean> replyList;
            private String content;
            private String created_at;
            private String avatar;
            private int user_id;
            private String username;
            private int id;

            public List<DataBean.CommentListBean.ReplyListBean> getReplyList() {
                return replyList;
            }

            public void setReplyList(List<DataBean.CommentListBean.ReplyListBean> replyList) {
                this.replyList = replyList;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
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

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public static class ReplyListBean {
                private String content;
                private int id;
                private String username;
                /**
                 * May be null when never set, so display code should not assume it is present.
                 */
                private String at_username;
                private int user_id;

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

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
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
            }
        }
    }
}
