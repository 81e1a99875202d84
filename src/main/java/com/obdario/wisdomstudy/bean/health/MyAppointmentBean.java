/*
 * Holds the user's appointments as a list, each with a time, store name, status code and numeric
 * id.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class MyAppointmentBean extends BaseBean {
    /**
     * Null until set, so an empty list and an unset one are different states for callers.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String appointment_time;
        private String book_store_name;
        /**
         * status is an int code whose meanings are not defined here; an unset value reads as 0.
         */
        private int status;
        /**
         * id is a primitive int, unlike the String ids in other beans of this package, so it
         * cannot be null.
         */
        private int id;

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
