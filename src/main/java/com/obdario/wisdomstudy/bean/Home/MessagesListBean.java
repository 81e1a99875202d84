/*
 * Holds two lists under one DataBean: replies as ReplyBean, and notifications whose element type
 * is borrowed from NotificationListBean. Because that element type is shared, any field added to
 * or removed from NotificationListBean.DataBean changes what this bean holds too. Everything is
 * plain storage through getters and setters, with no parsing or checks.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.notification.NotificationListBean;

import java.util.List;

/**
 * The newest replies to the user and the newest notifications.
 */
public class MessagesListBean extends BaseBean {

    /**
     * Null until setData runs, so getData().getReply() throws rather than returning an empty list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ReplyBean> reply;
        /**
         * Elements are NotificationListBean.DataBean, the same class as that bean's own items, so
         * one piece of code typed for that class can take items from either source.
         */
        private List<NotificationListBean.DataBean> notification;

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        public List<NotificationListBean.DataBean> getNotification() {
            return notification;
        }

        public void setNotification(List<NotificationListBean.DataBean> notification) {
            this.notification = notification;
        }

        /**
         * type 2 is a reply on a dynamic, any other a reply on a review.
         */
        public static class ReplyBean {

            private int comment_id;
            /**
             * An unset type stays 0 and so falls into the review case, the same as 1 or any other
             * value except 2.
             */
            private int type;
            /**
             * user_id is a String here, while comment_id and the user_id of GradeBean and
             * CommentBean are ints. Matching a reply's writer against those needs Integer.parseInt
             * or String.valueOf first.
             */
            private String user_id;
            private String username;
            private String avatar;
            private String content;
            private String created_at;

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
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
        }
    }
}
