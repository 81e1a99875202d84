/*
 * Holds one page of joined activities as a list of DataBean rows. Each row pairs display strings
 * (img, name, participate_time, address) with the int codes status and join_status and the two int
 * fees dues and orgin_dues. participate_time is a String, so no date parsing happens here.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Activities the user has joined, one page of them.
 */
public class ActivityMyJoinBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String img;
        private String name;
        private String participate_time;
        private String address;
        /**
         * status and join_status are two independent int codes, and both read 0 when never set.
         */
        private int status;
        /**
         * An int, so fractional amounts cannot be stored; with dues 30 and orgin_dues 50 the
         * difference is 20.
         */
        private int dues;
        /**
         * The getter and setter repeat the orgin spelling, so any rename has to cover all three
         * names.
         */
        private int orgin_dues;
        private int join_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getParticipate_time() {
            return participate_time;
        }

        public void setParticipate_time(String participate_time) {
            this.participate_time = participate_time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDues() {
            return dues;
        }

        public void setDues(int dues) {
            this.dues = dues;
        }

        public int getOrgin_dues() {
            return orgin_dues;
        }

        public void setOrgin_dues(int orgin_dues) {
            this.orgin_dues = orgin_dues;
        }

        public int getJoin_status() {
            return join_status;
        }

        public void setJoin_status(int join_status) {
            this.join_status = join_status;
        }
    }
}
