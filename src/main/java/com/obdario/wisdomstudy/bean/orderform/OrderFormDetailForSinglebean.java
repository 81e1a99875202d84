/*
 * Holds one order in a data object. It carries the status, creation, order and confirm times,
 * store name and id, trade number, final price and a value field, plus the item's image, title,
 * original price, publisher and authors. Its item fields repeat those of
 * OrderFormDetailBean.DataBean, but the two are unrelated types, so neither can stand in for the
 * other. Prices are Strings here, while OrderFormBean keeps them as ints.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class OrderFormDetailForSinglebean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int status;
        /**
         * The three time strings are independent and none is derived from another, so any one can
         * be null on its own.
         */
        private String created_at;
        private String order_time;
        private String confirm_time;
        private String book_store_name;
        private String out_trade_no;
        /**
         * finally_price is a String, so subtracting it from origin_price means parsing both. "30"
         * and "25" give a difference of 5, and a blank string throws NumberFormatException.
         */
        private String finally_price;
        private String value;
        private String img;
        private String title;
        private String origin_price;
        private String publisher;
        /**
         * book_store_id is an int while book_store_name is text; an unset id reads as 0.
         */
        private int book_store_id;
        /**
         * A list of author names; null when absent.
         */
        private List<String> author;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getOrder_time() {
            return order_time;
        }

        public void setOrder_time(String order_time) {
            this.order_time = order_time;
        }

        public String getConfirm_time() {
            return confirm_time;
        }

        public void setConfirm_time(String confirm_time) {
            this.confirm_time = confirm_time;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getFinally_price() {
            return finally_price;
        }

        public void setFinally_price(String finally_price) {
            this.finally_price = finally_price;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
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

        public int getBook_store_id() {
            return book_store_id;
        }

        public void setBook_store_id(int book_store_id) {
            this.book_store_id = book_store_id;
        }

        public List<String> getAuthor() {
            return author;
        }

        public void setAuthor(List<String> author) {
            this.author = author;
        }
    }
}
