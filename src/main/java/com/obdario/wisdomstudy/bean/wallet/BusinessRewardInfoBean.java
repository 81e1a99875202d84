/*
 * Holds one record naming a book store and a business, with the business id and a rule title,
 * reached through getters and setters.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BusinessRewardInfoBean extends BaseBean {
    /**
     * One object, not a list; getData returns null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_store_name;
        private String business_name;
        /**
         * Here business_id is an int, whereas OrderConfirmResultBean keeps a field of the same
         * name as a String, so values moving between the two need converting.
         */
        private int business_id;
        private String rule_title;

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getBusiness_name() {
            return business_name;
        }

        public void setBusiness_name(String business_name) {
            this.business_name = business_name;
        }

        public int getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(int business_id) {
            this.business_id = business_id;
        }

        public String getRule_title() {
            return rule_title;
        }

        public void setRule_title(String rule_title) {
            this.rule_title = rule_title;
        }
    }
}
