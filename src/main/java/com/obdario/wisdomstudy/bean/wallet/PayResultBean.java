/*
 * Holds the details of one book order: the order id, the store's avatar, id and name, the book's
 * id, title, price and authors, and a set of price and discount figures. All monetary figures
 * except book_price are doubles, and book_price is a String. Nothing here computes one figure from
 * another, so the final price, the discounts and the amounts hold exactly what was set and are not
 * checked against each other.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class PayResultBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String book_order_id;
        private String book_store_avatar;
        /**
         * book_store_id and book_id are ints that read 0 when unset, while book_order_id is a
         * String that stays null until set.
         */
        private int book_store_id;
        private String book_store_name;
        private int book_id;
        private String book_title;
        private String book_price;
        /**
         * coupon_id is typed Object, so it holds any value the setter receives, including null;
         * callers must check its runtime type before using it as a number or a string.
         */
        private Object coupon_id;
        /**
         * coupon_value and the other doubles below read 0.0 when unset, so a missing discount
         * looks the same as a zero discount.
         */
        private double coupon_value;
        private double fee_deduction;
        private double member_price;
        private double member_discount;
        private double member_discount_amount;
        private double first_reduce_amount;
        private double origin_price;
        /**
         * finally_price is stored, not derived from origin_price and the discount fields, so
         * changing those does not update it.
         */
        private double finally_price;
        private double wechat_amount;
        /**
         * Authors arrive here as a List<String>, whereas BonusDetailsBean keeps book_author as one
         * string and flattens it in its getter. This list is returned as held and is null until
         * set.
         */
        private List<String> author;

        public String getBook_order_id() {
            return book_order_id;
        }

        public void setBook_order_id(String book_order_id) {
            this.book_order_id = book_order_id;
        }

        public String getBook_store_avatar() {
            return book_store_avatar;
        }

        public void setBook_store_avatar(String book_store_avatar) {
            this.book_store_avatar = book_store_avatar;
        }

        public int getBook_store_id() {
            return book_store_id;
        }

        public void setBook_store_id(int book_store_id) {
            this.book_store_id = book_store_id;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getBook_price() {
            return book_price;
        }

        public void setBook_price(String book_price) {
            this.book_price = book_price;
        }

        public Object getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(Object coupon_id) {
            this.coupon_id = coupon_id;
        }

        public double getCoupon_value() {
            return coupon_value;
        }

        public void setCoupon_value(double coupon_value) {
            this.coupon_value = coupon_value;
        }

        public double getFee_deduction() {
            return fee_deduction;
        }

        public void setFee_deduction(double fee_deduction) {
            this.fee_deduction = fee_deduction;
        }

        public double getMember_price() {
            return member_price;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public double getMember_discount() {
            return member_discount;
        }

        public void setMember_discount(double member_discount) {
            this.member_discount = member_discount;
        }

        public double getMember_discount_amount() {
            return member_discount_amount;
        }

        public void setMember_discount_amount(double member_discount_amount) {
            this.member_discount_amount = member_discount_amount;
        }

        public double getFirst_reduce_amount() {
            return first_reduce_amount;
        }

        public void setFirst_reduce_amount(double first_reduce_amount) {
            this.first_reduce_amount = first_reduce_amount;
        }

        public double getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(double origin_price) {
            this.origin_price = origin_price;
        }

        public double getFinally_price() {
            return finally_price;
        }

        public void setFinally_price(double finally_price) {
            this.finally_price = finally_price;
        }

        public double getWechat_amount() {
            return wechat_amount;
        }

        public void setWechat_amount(double wechat_amount) {
            this.wechat_amount = wechat_amount;
        }

        public List<String> getAuthor() {
            return author;
        }

        public void setAuthor(List<String> author) {
            this.author = author;
        }
    }
}
