/*
 * Groups a DataBean that holds an order item's image, title, author list, original price and
 * publisher. The outer class extends nothing and has no fields of its own.
 */
package com.obdario.wisdomstudy.bean.orderform;

import java.util.List;

public class OrderFormDetailBean {
    public static class DataBean {
        private String img;
        private String title;
        /**
         * author is a list, so several authors stay separate and joining them for display is left
         * to callers.
         */
        private List<String> author;
        /**
         * origin_price is a String here, unlike the int price in OrderFormBean.
         */
        private String origin_price;
        private String publisher;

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

        public List<String> getAuthor() {
            return author;
        }

        public void setAuthor(List<String> author) {
            this.author = author;
        }

        public String getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(String origin_price) {
            this.origin_price = origin_price;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }
    }
}
