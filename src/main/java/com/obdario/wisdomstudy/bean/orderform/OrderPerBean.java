/*
 * Holds a set of payment request parameters in one data object: partner id, prepay id, package,
 * nonce string, timestamp and signature, all kept as plain values.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.google.gson.annotations.SerializedName;
import com.obdario.wisdomstudy.bean.BaseBean;

public class OrderPerBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        /**
         * package is a reserved word in Java, so the field is named packageX and this Gson
         * annotation maps the JSON key package onto it. Without the annotation, packageX stays
         * unfilled.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        /**
         * timestamp is an int, so it holds at most 2147483647; an unset value reads as 0.
         */
        private int timestamp;
        /**
         * sign is kept exactly as set, and nothing here checks it against the other fields.
         */
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
