/*
 * Holds the response for the book the user is reading: one DataBean with the book's id and cover
 * plus its reminder switches and schedule, behind plain accessors with no logic.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The book the user is reading and its reminder settings.
 */
public class ReadingBookBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is a String here, so matching it against an int book id elsewhere needs a conversion
         * such as String.valueOf(42).
         */
        private String id;
        private String img;
        /**
         * The three switches are boxed Integer, so an unset one is null rather than 0. Unboxing
         * it, as in int on = getIs_read_notify(), throws NullPointerException.
         */
        private Integer is_read_notify;
        private Integer comment_notify;
        private Integer read_same_notify;
        /**
         * The reminder's day and time are raw Strings, and nothing here parses or checks their
         * format.
         */
        private String read_notify_day;
        private String read_notify_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public Integer getIs_read_notify() {
            return is_read_notify;
        }

        public void setIs_read_notify(Integer is_read_notify) {
            this.is_read_notify = is_read_notify;
        }

        public Integer getComment_notify() {
            return comment_notify;
        }

        public void setComment_notify(Integer comment_notify) {
            this.comment_notify = comment_notify;
        }

        public Integer getRead_same_notify() {
            return read_same_notify;
        }

        public void setRead_same_notify(Integer read_same_notify) {
            this.read_same_notify = read_same_notify;
        }

        public String getRead_notify_day() {
            return read_notify_day;
        }

        public void setRead_notify_day(String read_notify_day) {
            this.read_notify_day = read_notify_day;
        }

        public String getRead_notify_time() {
            return read_notify_time;
        }

        public void setRead_notify_time(String read_notify_time) {
            this.read_notify_time = read_notify_time;
        }
    }
}
