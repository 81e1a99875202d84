/*
 * Holds a push extra's pushId, a String type and a nested DataBean with id, comment_type and url.
 * Unlike the reply beans around it, it does not extend BaseBean, and its type is a String while
 * comment_type is an int.
 */
package com.obdario.wisdomstudy.bean;

/**
 * The JSON extra of a JPush notification.
 */
public class JPushBean {

    private String pushId;
    private String type;
    private DataBean data;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        /**
         * An int, so a missing value reads 0 and cannot be told apart from an explicit 0.
         */
        private int comment_type;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getComment_type() {
            return comment_type;
        }

        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
