/*
 * Holds one appointment's details inside a single data object: store name, detection item names,
 * mobile number and appointment time, all as strings.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

public class MakeAnAppointmentBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_store_name;
        /**
         * detection_names is one String, not a list, so several items arrive already joined in a
         * single value.
         */
        private String detection_names;
        /**
         * The mobile number is kept as text, which preserves leading zeros and a plus sign that a
         * numeric type would drop.
         */
        private String mobile;
        /**
         * The time is a string, so ordering or comparing appointments needs parsing first.
         */
        private String appointment_time;

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getDetection_names() {
            return detection_names;
        }

        public void setDetection_names(String detection_names) {
            this.detection_names = detection_names;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }
    }
}
