/*
 * Wraps one data object that pairs a book entry with a coupon entry. Either entry may be null
 * independently of the other.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class IsbnBookBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Written with the full IsbnBookBean.DataBean.BookBean path, which names the same nested
         * class as plain BookBean inside this type.
         */
        private IsbnBookBean.DataBean.BookBean book;
        private CouponBean coupon;

        public IsbnBookBean.DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(IsbnBookBean.DataBean.BookBean book) {
            this.book = book;
        }

        public CouponBean getCoupon() {
            return coupon;
        }

        public void setCoupon(CouponBean coupon) {
            this.coupon = coupon;
        }

        public static class BookBean {
            private String title;
            /**
             * A boxed Integer, unlike the int ids in the other beans, so an unset id is null
             * rather than 0. Unboxing a null id into an int throws NullPointerException.
             */
            private Integer id;
            private String img;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Holds a single int value. An unset value reads 0, the same as an explicit 0.
         */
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
