/*
 * Holds a list of order entries, each pairing a small book record with a store name, two prices, a
 * status and three identifiers. The list and each entry are filled and read only through plain
 * getters and setters, with no checks, copying or defaults beyond Java's own. References default
 * to null, the int id to 0 and the two prices to 0.0.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class OrderlistBean extends BaseBean {
    /**
     * getData hands out this list itself, so adding or removing entries through it changes the
     * bean; it is null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private DataBean.BookBean book;
        private String buy_store_name;
        /**
         * Prices are doubles, unlike the String price in OrderPerInfoBean's BookBean, so binary
         * rounding applies: 0.1 + 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double origin_price;
        private double finally_price;
        private String status;
        /**
         * book_id is an int and reads 0 when unset, while the two order identifiers below are
         * Strings and read null.
         */
        private int book_id;
        private String book_order_id;
        private String out_trade_no;

        public DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(DataBean.BookBean book) {
            this.book = book;
        }

        public String getBuy_store_name() {
            return buy_store_name;
        }

        public void setBuy_store_name(String buy_store_name) {
            this.buy_store_name = buy_store_name;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public String getBook_order_id() {
            return book_order_id;
        }

        public void setBook_order_id(String book_order_id) {
            this.book_order_id = book_order_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        /**
         * Same shape as OrderPerInfoBean's BookBean minus price and stock, yet a separate type, so
         * an object of one cannot be assigned to a variable of the other.
         */
        public static class BookBean {
            private String img;
            private String title;
            private List<String> author;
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

            public String getPublisher() {
                return publisher;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }
        }
    }
}
