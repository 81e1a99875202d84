/*
 * Holds the detail of one activity in a response wrapper. The outer class carries one DataBean and
 * gets its other members from BaseBean. DataBean is a plain holder for the activity's name, place,
 * sponsor, image, dates, counts, fee and join flag. Each getter returns the stored value, and each
 * setter overwrites it with no checking.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class ActivityDetailBean extends BaseBean {
    /**
     * Null until setData is called, so code that reads getData().getName() must first check that a
     * DataBean was supplied.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String address;
        private int sponsor_id;
        private String img;
        /**
         * The dates are kept as the text they arrive in. Nothing here parses or compares them, so
         * putting begin_date and end_date in order is left to the caller.
         */
        private String begin_date;
        private String end_date;
        /**
         * The join count is kept as a String, unlike the int join_count in ActivityMoreBean. It
         * must be parsed before any arithmetic, and it may be null.
         */
        private String join_count;
        private String time;
        private int dues;
        private String sponsor_name;
        private String sponsor_avatar;
        private String description;
        /**
         * The joined state is an int rather than a boolean, and it reads 0 when never set.
         */
        private int is_joined;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getSponsor_id() {
            return sponsor_id;
        }

        public void setSponsor_id(int sponsor_id) {
            this.sponsor_id = sponsor_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getJoin_count() {
            return join_count;
        }

        public void setJoin_count(String join_count) {
            this.join_count = join_count;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getDues() {
            return dues;
        }

        public void setDues(int dues) {
            this.dues = dues;
        }

        public String getSponsor_name() {
            return sponsor_name;
        }

        public void setSponsor_name(String sponsor_name) {
            this.sponsor_name = sponsor_name;
        }

        public String getSponsor_avatar() {
            return sponsor_avatar;
        }

        public void setSponsor_avatar(String sponsor_avatar) {
            this.sponsor_avatar = sponsor_avatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(int is_joined) {
            this.is_joined = is_joined;
        }
    }
}
