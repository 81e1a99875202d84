/*
 * Holds three coupon counts in one DataBean: unused, used and expired. The class has plain getters
 * and setters.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class CouponStatusBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * All three counts are primitive ints, so each reads as 0 when never set; no total is
         * kept, and summing them is left to the caller.
         */
        private int noUseCouponCount;
        private int usedCouponCount;
        private int expireCouponCount;

        public int getNoUseCouponCount() {
            return noUseCouponCount;
        }

        public void setNoUseCouponCount(int noUseCouponCount) {
            this.noUseCouponCount = noUseCouponCount;
        }

        public int getUsedCouponCount() {
            return usedCouponCount;
        }

        public void setUsedCouponCount(int usedCouponCount) {
            this.usedCouponCount = usedCouponCount;
        }

        public int getExpireCouponCount() {
            return expireCouponCount;
        }

        public void setExpireCouponCount(int expireCouponCount) {
            this.expireCouponCount = expireCouponCount;
        }
    }
}
