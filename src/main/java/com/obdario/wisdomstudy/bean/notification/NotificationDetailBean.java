/*
 * Holds one notification in a data object with a title, content, time, read status, type and link
 * target. It has the same shape as a NotificationListBean entry, minus that entry's id and user
 * fields.
 */
package com.obdario.wisdomstudy.bean.notification;

import com.obdario.wisdomstudy.bean.BaseBean;

public class NotificationDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * type names what the notification leads to (system, comment, url, essay, ...) and type_linkid the id or address there; status 0 is unread.
     */
    public static class DataBean {

        private String title;
        private String content;
        /**
         * The time is kept as text, so sorting or comparing notifications needs parsing first.
         */
        private String time;
        /**
         * status is an int, so an unset value reads as 0, which the class comment treats as
         * unread.
         */
        private int status;
        private String type;
        /**
         * type_linkid is a String, so it can hold either a numeric id or an address depending on
         * type.
         */
        private String type_linkid;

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
    }
}
