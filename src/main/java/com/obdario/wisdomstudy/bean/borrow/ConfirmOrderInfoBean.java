/*
 * Models order data in a BaseBean subtype whose data field holds a DataBean. The DataBean carries
 * order identifiers, store ids and names, timestamps, a read period and fee values, a nested
 * BookBean for the book and a UserOrderBean for the pricing breakdown. No method computes
 * anything; values go in through the setters and come back unchanged from the getters, so any
 * totals a caller shows must be derived outside this class. Unlike BorrowBaseBean, none of the
 * three nested types implements Serializable.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ConfirmOrderInfoBean extends BaseBean {

    /**
     * Null until setData runs, so callers must check it before reading any nested field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a ConfirmOrderInfoBean instance. It is a plain value
     * holder with no validation.
     */
    public static class DataBean {

        private String book_order_id;
        private String serial_number;
        private String status;
        /**
         * borrow_store_id is an int but return_store_id is a String, so comparing the two stores
         * needs a conversion. For example, Integer.parseInt on the return id throws
         * NumberFormatException if that id is not numeric.
         */
        private int borrow_store_id;
        private String borrow_store_name;
        private String return_store_id;
        private String return_store_name;
        /**
         * These timestamps are Strings with no parsing here, so their format is whatever was set.
         */
        private String created_at;
        private String borrow_at;
        private String return_at;
        /**
         * read_date and book_id default to 0 when never set, which cannot be told apart from a
         * real 0.
         */
        private int read_date;
        private int book_id;
        /**
         * fee_deduction is a double while first_reduce_amount is an int, so a value such as 2.5
         * fits the first but has no fractional part in the second.
         */
        private double fee_deduction;
        /**
         * A field with the same name exists in UserOrderBean. The two are independent, so setting
         * one does not update the other.
         */
        private int first_reduce_amount;
        /**
         * Both nested objects are null until set, so a call like getBook().getTitle() made without
         * a null check throws NullPointerException.
         */
        private BookBean book;
        private UserOrderBean user_order;

        public String getBook_order_id() {
            return book_order_id;
        }

        public void setBook_order_id(String book_order_id) {
            this.book_order_id = book_order_id;
        }

        public String getSerial_number() {
            return serial_number;
        }

        public void setSerial_number(String serial_number) {
            this.serial_number = serial_number;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getBorrow_store_id() {
            return borrow_store_id;
        }

        public void setBorrow_store_id(int borrow_store_id) {
            this.borrow_store_id = borrow_store_id;
        }

        public String getBorrow_store_name() {
            return borrow_store_name;
        }

        public void setBorrow_store_name(String borrow_store_name) {
            this.borrow_store_name = borrow_store_name;
        }

        public String getReturn_store_id() {
            return return_store_id;
        }

        public void setReturn_store_id(String return_store_id) {
            this.return_store_id = return_store_id;
        }

        public String getReturn_store_name() {
            return return_store_name;
        }

        public void setReturn_store_name(String return_store_name) {
            this.return_store_name = return_store_name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getBorrow_at() {
            return borrow_at;
        }

        public void setBorrow_at(String borrow_at) {
            this.borrow_at = borrow_at;
        }

        public String getReturn_at() {
            return return_at;
        }

        public void setReturn_at(String return_at) {
            this.return_at = return_at;
        }

        public int getRead_date() {
            return read_date;
        }

        public void setRead_date(int read_date) {
            this.read_date = read_date;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public double getFee_deduction() {
            return fee_deduction;
        }

        public void setFee_deduction(double fee_deduction) {
            this.fee_deduction = fee_deduction;
        }

        public int getFirst_reduce_amount() {
            return first_reduce_amount;
        }

        public void setFirst_reduce_amount(int first_reduce_amount) {
            this.first_reduce_amount = first_reduce_amount;
        }

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public UserOrderBean getUser_order() {
            return user_order;
        }

        public void setUser_order(UserOrderBean user_order) {
            this.user_order = user_order;
        }

        /**
         * price is a String here, unlike the numeric prices in UserOrderBean, so any arithmetic on
         * it requires parsing first, for example new BigDecimal("12.50").
         */
        public static class BookBean {

            private int id;
            private String title;
            private String img;
            private String price;
            private String pubdate;
            /**
             * A book with two authors holds two entries in this list, and getAuthor returns the
             * stored list rather than a copy.
             */
            private List<String> author;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public List<String> getAuthor() {
                return author;
            }

            public void setAuthor(List<String> author) {
                this.author = author;
            }

            public String getPubdate() {
                return pubdate;
            }

            public void setPubdate(String pubdate) {
                this.pubdate = pubdate;
            }
        }

        /**
         * Holds the order's pricing values as separate fields, and nothing here derives one from
         * another. finally_price is therefore only as consistent with origin_price and the
         * discounts as the data that was set.
         */
        public static class UserOrderBean {

            /**
             * origin_price, finally_price, coupon_value and member_price are ints that hold whole
             * numbers only, while discount_price, member_discount, member_discount_amount and
             * discount01 are doubles. Mixing them in arithmetic promotes the ints to double; for
             * example, origin_price 30 minus discount_price 4.5 gives 25.5.
             */
            private int origin_price;
            private int finally_price;
            private double discount_price;
            private double member_discount;
            private double member_discount_amount;
            private int first_reduce_amount;
            /**
             * coupon_id and coupon_name are null until set, and coupon_value reads 0 in that
             * state.
             */
            private String coupon_id;
            private String coupon_name;
            private int coupon_value;
            private double discount01;
            private int member_price;
            /**
             * has_bargain is an int rather than a boolean, so this class does not limit it to two
             * values. A caller that tests has_bargain == 1 treats a 2 the same as a 0.
             */
            private int has_bargain;
            /**
             * pay_type is a free-form String, and this class enforces no fixed set of values for
             * it.
             */
            private String pay_type;

            public int getHas_bargain() {
                return has_bargain;
            }

            public void setHas_bargain(int has_bargain) {
                this.has_bargain = has_bargain;
            }

            public double getDiscount01() {
                return discount01;
            }

            public void setDiscount01(double discount01) {
                this.discount01 = discount01;
            }

            public int getOrigin_price() {
                return origin_price;
            }

            public void setOrigin_price(int origin_price) {
                this.origin_price = origin_price;
            }

            public int getFinally_price() {
                return finally_price;
            }

            public void setFinally_price(int finally_price) {
                this.finally_price = finally_price;
            }

            public double getDiscount_price() {
                return discount_price;
            }

            public void setDiscount_price(double discount_price) {
                this.discount_price = discount_price;
            }

            public int getMember_price() {
                return member_price;
            }

            public void setMember_price(int member_price) {
                this.member_price = member_price;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public int getCoupon_value() {
                return coupon_value;
            }

            public void setCoupon_value(int coupon_value) {
                this.coupon_value = coupon_value;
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

            public int getFirst_reduce_amount() {
                return first_reduce_amount;
            }

            public void setFirst_reduce_amount(int first_reduce_amount) {
                this.first_reduce_amount = first_reduce_amount;
            }

            public String getPay_type() {
                return pay_type;
            }

            public void setPay_type(String pay_type) {
                this.pay_type = pay_type;
            }
        }
    }
}
