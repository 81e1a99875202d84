/*
 * Carries a DataBean inside a BaseBean wrapper that pairs a book's id and image with a coupon
 * value. Both nested objects are null until set, so code that reads the coupon value must check
 * getCoupon first.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.io.Serializable;

public class AddBookBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private BookBean book;
        private CouponBean coupon;

        public BookBean getBook() {
            return book;
        }

        public void setBook(BookBean book) {
            this.book = book;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        /**
         * Implements Serializable, so a BookBean can be written with Java serialization on its
         * own. The enclosing DataBean does not implement Serializable.
         */
        public static class BookBean implements Serializable {
            private int id;
            private String img;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        public static class CouponBean {
            /**
             * Reads 0 when the coupon object exists but no value was set.
             */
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
