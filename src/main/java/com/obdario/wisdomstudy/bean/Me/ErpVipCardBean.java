/*
 * Wraps one card record: mobile and cardid as strings, a double discount, and the ints memberclass
 * and point.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The user's membership card.
 */
public class ErpVipCardBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String mobile;
        /**
         * A String, so leading zeros in a card number survive where an int would drop them.
         */
        private String cardid;
        /**
         * Held as a double, so products are inexact binary values: 19.9 × 0.85 gives about 16.915,
         * and display needs explicit rounding.
         */
        private double discount;
        private int memberclass;
        private int point;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }

        public int getMemberclass() {
            return memberclass;
        }

        public void setMemberclass(int memberclass) {
            this.memberclass = memberclass;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }
    }
}
