/*
 * Holds one record about a business and its book store: a reward amount, business id, name and
 * avatar, store name, a total count and an invite code, reached through getters and setters.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class OrderConfirmResultBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * reward is an int that reads 0 when unset, while total_count and business_id are strings;
         * none is derived from another here.
         */
        private int reward;
        /**
         * business_id is a String here but an int in BusinessRewardInfoBean, so passing it between
         * the two needs converting.
         */
        private String business_id;
        private String business_name;
        /**
         * total_count is text, so summing or comparing it numerically needs parsing first.
         */
        private String total_count;
        private String business_avatar;
        private String book_store_name;
        private String invite_code;

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public String getTotal_count() {
            return total_count;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public String getBusiness_avatar() {
            return business_avatar;
        }

        public void setBusiness_avatar(String business_avatar) {
            this.business_avatar = business_avatar;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }
    }
}
