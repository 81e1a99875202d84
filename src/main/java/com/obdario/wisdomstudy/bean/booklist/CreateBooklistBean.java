/*
 * Wraps the reply to creating a booklist as data, then coupon, then an int value; callers reach
 * the value through getData().getCoupon().getValue(), checking each step for null.
 */
package com.obdario.wisdomstudy.bean.booklist;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to creating a booklist, with the coupon it earned if any.
 */
public class CreateBooklistBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A null coupon is how absence shows; value itself is an int, can never be null and reads
         * 0 when unset.
         */
        private CouponBean coupon;

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public static class CouponBean {
            private int value;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
