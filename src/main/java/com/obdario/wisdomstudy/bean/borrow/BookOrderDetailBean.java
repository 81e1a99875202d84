/*
 * Describes one book order in detail through a single DataBean: the book, the purchase side
 * (user_order), a serial number, and the borrow store's name, time and id. BookBean groups
 * catalogue data such as authors, ratings and ISBN, and User_orderBean groups the price figures
 * and payment split. Unlike most beans in these packages it does not extend BaseBean, so it holds
 * only its data field. All nested classes are static, so each can be built and filled on its own
 * and then attached through the setters.
 */
package com.obdario.wisdomstudy.bean.borrow;

import java.util.List;

/**
 * Because this class is not a BaseBean subclass, code that expects a BaseBean cannot take it.
 */
public class BookOrderDetailBean {
    /**
     * Holds one DataBean rather than a list, unlike BorrowBean and ReturnBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, and getBook returns the stored reference as is, so callers must check it
         * before reading book fields.
         */
        private DataBean.BookBean book;
        private DataBean.User_orderBean user_order;
        private String serial_number;
        private String borrow_store_name;
        /**
         * The time is kept as a raw String, and no parsing or format check is applied here.
         */
        private String borrow_at;
        /**
         * The store id is a String in this bean, whereas BorrowBean.DataBean and
         * ReturnBean.DataBean keep borrow_store_id as an int.
         */
        private String borrow_store_id;

        /**
         * Returns the stored object without copying, so changes made through it show up in this
         * order.
         */
        public DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(DataBean.BookBean book) {
            this.book = book;
        }

        public DataBean.User_orderBean getUser_order() {
            return user_order;
        }

        public void setUser_order(DataBean.User_orderBean user_order) {
            this.user_order = user_order;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public String getBorrow_store_name() {
            return borrow_store_name;
        }

        public void setBorrow_store_name(String borrow_store_name) {
            this.borrow_store_name = borrow_store_name;
        }

        public String getBorrow_at() {
            return borrow_at;
        }

        public void setBorrow_at(String borrow_at) {
            this.borrow_at = borrow_at;
        }

        public String getBorrow_store_id() {
            return borrow_store_id;
        }

        public void setBorrow_store_id(String borrow_store_id) {
            this.borrow_store_id = borrow_store_id;
        }

        public static class BookBean {
            private int id;
            private List<String> author;
            private String img;
            private String title;
            private String pubdate;
            /**
             * Both rating counts are Strings, not numbers, so convert them before arithmetic or
             * numeric comparison; compared as text, "9" sorts after "10".
             */
            private String rating_count;
            private String wd_rating_count;
            /**
             * Price is an int here, while the book entries in BorrowBean and ReturnBean keep price
             * as a String.
             */
            private int price;
            private String publisher;
            private String unique_code;
            private String isbn13;
            /**
             * rating and wd_rating are floats that default to 0.0f when never set, so an unset
             * rating reads as zero.
             */
            private float rating;
            private float wd_rating;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public List<String> getAuthor() {
                return author;
            }

            public void setAuthor(List<String> author) {
                this.author = author;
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

            public String getPubdate() {
                return pubdate;
            }

            public void setPubdate(String pubdate) {
                this.pubdate = pubdate;
            }

            public String getRating_count() {
                return rating_count;
            }

            public void setRating_count(String rating_count) {
                this.rating_count = rating_count;
            }

            public String getWd_rating_count() {
                return wd_rating_count;
            }

            public void setWd_rating_count(String wd_rating_count) {
                this.wd_rating_count = wd_rating_count;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getPublisher() {
                return publisher;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public String getUnique_code() {
                return unique_code;
            }

            public void setUnique_code(String unique_code) {
                this.unique_code = unique_code;
            }

            public String getIsbn13() {
                return isbn13;
            }

            public void setIsbn13(String isbn13) {
                this.isbn13 = isbn13;
            }

            public float getRating() {
                return rating;
            }

            public void setRating(float rating) {
                this.rating = rating;
            }

            public float getWd_rating() {
                return wd_rating;
            }

            public void setWd_rating(float wd_rating) {
                this.wd_rating = wd_rating;
            }
        }

        /**
         * Every amount field below is an int that defaults to 0 when unset, so a missing amount
         * cannot be told apart from zero. No field is derived from another inside this class; for
         * example, finally_price is stored as given, not computed from origin_price minus
         * discounts.
         */
        public static class User_orderBean {
            private String created_at;
            private String buy_store_name;
            /**
             * pay_type is a free-form String, and no set of allowed values is enforced here.
             */
            private String pay_type;
            private int coupon_value;
            private int first_reduce_amount;
            private int borrow_fee;
            /**
             * has_bargain is an int, not a boolean, so any integer can be stored; the code reading
             * it decides which values count as set.
             */
            private int has_bargain;
            /**
             * Stored as given, so setting origin_price or the discount fields does not update it.
             */
            private int finally_price;
            private int member_price;
            private int origin_price;
            private int member_discount_amount;
            private int balance_amount;
            /**
             * balance_amount and wechat_amount are separate ints, and nothing here checks that
             * they add up to finally_price.
             */
            private int wechat_amount;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getBuy_store_name() {
                return buy_store_name;
            }

            public void setBuy_store_name(String buy_store_name) {
                this.buy_store_name = buy_store_name;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }

            public int getCoupon_value() {
                return coupon_value;
            }

            public void setCoupon_value(int coupon_value) {
                this.coupon_value = coupon_value;
            }

            public int getFirst_reduce_amount() {
                return first_reduce_amount;
            }

            public void setFirst_reduce_amount(int first_reduce_amount) {
                this.first_reduce_amount = first_reduce_amount;
            }

            public int getBorrow_fee() {
                return borrow_fee;
            }

            public void setBorrow_fee(int borrow_fee) {
                this.borrow_fee = borrow_fee;
            }

            public int getHas_bargain() {
                return has_bargain;
            }

            public void setHas_bargain(int has_bargain) {
                this.has_bargain = has_bargain;
            }

            public int getFinally_price() {
                return finally_price;
            }

            public void setFinally_price(int finally_price) {
                this.finally_price = finally_price;
            }

            public int getMember_price() {
                return member_price;
            }

            public void setMember_price(int member_price) {
                this.member_price = member_price;
            }

            public int getOrigin_price() {
                return origin_price;
            }

            public void setOrigin_price(int origin_price) {
                this.origin_price = origin_price;
            }

            public int getMember_discount_amount() {
                return member_discount_amount;
            }

            public void setMember_discount_amount(int member_discount_amount) {
                this.member_discount_amount = member_discount_amount;
            }

            public int getBalance_amount() {
                return balance_amount;
            }

            public void setBalance_amount(int balance_amount) {
                this.balance_amount = balance_amount;
            }

            public int getWechat_amount() {
                return wechat_amount;
            }

            public void setWechat_amount(int wechat_amount) {
                this.wechat_amount = wechat_amount;
            }
        }
    }
}
