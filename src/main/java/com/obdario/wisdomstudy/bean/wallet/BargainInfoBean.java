/*
 * Holds one record of a book's bargain state: title, image and book id, member and target prices,
 * the amount already bargained and the amount still needed, a user count, two expiry time strings,
 * a done flag and a comment id. All values are stored as given and exposed through getters and
 * setters, with no check or calculation between them.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BargainInfoBean extends BaseBean {
    /**
     * A single object, not a list; null until setData is called.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int join_users;
        private String img;
        private String title;
        /**
         * Three price fields are doubles and need_bargain_price is an int; no field is computed
         * from another, so a target of 30.0 and a bargained 12.5 are stored as given without
         * updating need_bargain_price.
         */
        private double member_price;
        /**
         * Both expiry fields are plain strings, so their format and any comparison with the
         * current time are outside this class.
         */
        private String bargain_expireTime;
        private int book_id;
        private String expireTime;
        /**
         * Kept as an int that reads 0 when absent; its values are numeric codes not defined in
         * this class.
         */
        private int if_done;
        /**
         * Unlike book_id, this id is held as text and is null when unset.
         */
        private String comment_id;
        private double bargain_target_price;
        private double has_bargain_price;
        private int need_bargain_price;

        public int getJoin_users() {
            return join_users;
        }

        public void setJoin_users(int join_users) {
            this.join_users = join_users;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getMember_price() {
            return member_price;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public String getBargain_expireTime() {
            return bargain_expireTime;
        }

        public void setBargain_expireTime(String bargain_expireTime) {
            this.bargain_expireTime = bargain_expireTime;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getIf_done() {
            return if_done;
        }

        public void setIf_done(int if_done) {
            this.if_done = if_done;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public double getBargain_target_price() {
            return bargain_target_price;
        }

        public void setBargain_target_price(double bargain_target_price) {
            this.bargain_target_price = bargain_target_price;
        }

        public double getHas_bargain_price() {
            return has_bargain_price;
        }

        public void setHas_bargain_price(double has_bargain_price) {
            this.has_bargain_price = has_bargain_price;
        }

        public int getNeed_bargain_price() {
            return need_bargain_price;
        }

        public void setNeed_bargain_price(int need_bargain_price) {
            this.need_bargain_price = need_bargain_price;
        }
    }
}
