/*
 * Each list entry carries the same title, content, time, status, type and link fields as
 * NotificationDetailBean.DataBean, plus a numeric id and a user id, user name and avatar. The two
 * DataBean classes are separate, unrelated types. Turning a list entry into a detail object
 * therefore means copying fields one by one.
 */
package com.obdario.wisdomstudy.bean.notification;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * One page of the user's notifications (getNotificationList).
 */
public class NotificationListBean extends BaseBean {

    /**
     * Null until set, so an empty page and an unset one are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * status 0 is unread. type and type_linkid name what the notification leads to.
     */
    public static class DataBean {

        /**
         * id is a primitive int, so it is never null and an unset value reads as 0.
         */
        private int id;
        private String title;
        private String content;
        private String time;
        /**
         * An unset status reads as 0, which counts as unread under the class comment.
         */
        private int status;
        private String type;
        /**
         * type_linkid is a String, so it can carry either an id or an address according to type.
         */
        private String type_linkid;
        /**
         * user_id is an int and username a separate String; nothing here ties one to the other.
         */
        private int user_id;
        private String username;
        private String avatar;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_linkid() {
            return type_linkid;
        }

        public void setType_linkid(String type_linkid) {
            this.type_linkid = type_linkid;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
