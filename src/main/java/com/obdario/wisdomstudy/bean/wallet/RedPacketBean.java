/*
 * Holds one record with two lists: coupon entries, each with begin and end time strings and an int
 * coupon value, and ExpiricListBean entries that carry only a desc string.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class RedPacketBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists start null and are returned without copying; either may be null while the
         * other is set.
         */
        private List<CouponListBean> couponList;
        private List<ExpiricListBean> expiricList;

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        public List<ExpiricListBean> getExpiricList() {
            return expiricList;
        }

        public void setExpiricList(List<ExpiricListBean> expiricList) {
            this.expiricList = expiricList;
        }

        public static class CouponListBean {
            /**
             * Begin and end times are strings; nothing here checks that begin comes before end or
             * compares them with the current time.
             */
            private String begin_time;
            private String end_time;
            /**
             * coupon_value is an int here, while BorrowToBuyFrontBean keeps a field of the same
             * name as a String.
             */
            private int coupon_value;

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

            public int getCoupon_value() {
                return coupon_value;
            }

            public void setCoupon_value(int coupon_value) {
                this.coupon_value = coupon_value;
            }
        }

        public static class ExpiricListBean {
            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }
}
