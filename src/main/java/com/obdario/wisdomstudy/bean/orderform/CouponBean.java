/*
 * Holds a list of coupons, each with a value, start and end times, description, status code, id,
 * type id and new flag. DataBean declares Serializable itself, so one coupon can go through Java
 * serialization on its own, apart from the outer bean.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class CouponBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * No serialVersionUID is declared, so Java computes one from the class shape. Adding or
     * removing a field changes that id, and coupons serialized earlier then fail to read with
     * InvalidClassException.
     */
    public static class DataBean implements Serializable {
        /**
         * value is a String, so an amount must be parsed before any arithmetic.
         */
        private String value;
        /**
         * begin_time and end_time are text, so checking whether a coupon is currently valid means
         * parsing both.
         */
        private String begin_time;
        private String end_time;
        private String description;
        private int status;
        private String id;
        private int type_id;
        /**
         * isnew is an int flag rather than a boolean; an unset value reads as 0.
         */
        private int isnew;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public int getIsnew() {
            return isnew;
        }

        public void setIsnew(int isnew) {
            this.isnew = isnew;
        }
    }
}
