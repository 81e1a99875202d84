/*
 * Holds one feedback record: its text and time, the reply text and time, and two int fields, all
 * plain values with no logic.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * One feedback and the service's reply to it.
 */
public class MyFeedbackDeatilBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String content;
        private String created_at;
        /**
         * reply and reply_at are separate strings and nothing here ties them, so one may be null
         * while the other is set.
         */
        private String reply;
        private String reply_at;
        /**
         * is_done is an int, not a boolean, so test it against the value the caller expects rather
         * than treating it as true or false; an unset field reads 0.
         */
        private int is_done;
        private int score;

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

        public String getReply() {
            return reply;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public String getReply_at() {
            return reply_at;
        }

        public void setReply_at(String reply_at) {
            this.reply_at = reply_at;
        }

        public int getIs_done() {
            return is_done;
        }

        public void setIs_done(int is_done) {
            this.is_done = is_done;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
