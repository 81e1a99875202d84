/*
 * Lists return entries. Each entry holds a status, a book summary, a read date, a fee deduction,
 * the store name and id, a first-reduce amount, book and order ids, and an out_trade_no. The outer
 * class extends BaseBean and adds the data list. DataBean and its nested BookBean are plain
 * holders whose setters store values as given and whose getters return them unchanged. Numbers use
 * mixed types: fee_deduction is a double, first_reduce_amount and the ids are ints, and
 * book_order_id and out_trade_no are Strings.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ReturnBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Status is a String here, unlike the int status fields in JoinBargainBean and
         * AppointmentDetailBean, so compare it with equals rather than ==.
         */
        private String status;
        private DataBean.BookBean book;
        private String read_date;
        /**
         * A double can hold fractions, but binary rounding means values such as 0.1 are not stored
         * exactly, so round before showing or summing.
         */
        private double fee_deduction;
        private String borrow_store_name;
        /**
         * An int amount that defaults to 0 when unset, matching the int field of the same name in
         * BookOrderDetailBean.User_orderBean.
         */
        private int first_reduce_amount;
        private int book_id;
        private String book_order_id;
        /**
         * Kept separate from book_order_id; both are Strings, and nothing ties them together here.
         */
        private String out_trade_no;
        private int borrow_store_id;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(DataBean.BookBean book) {
            this.book = book;
        }

        public String getRead_date() {
            return read_date;
        }

        public void setRead_date(String read_date) {
            this.read_date = read_date;
        }

        public double getFee_deduction() {
            return fee_deduction;
        }

        public void setFee_deduction(double fee_deduction) {
            this.fee_deduction = fee_deduction;
        }

        public String getBorrow_store_name() {
            return borrow_store_name;
        }

        public void setBorrow_store_name(String borrow_store_name) {
            this.borrow_store_name = borrow_store_name;
        }

        public int getFirst_reduce_amount() {
            return first_reduce_amount;
        }

        public void setFirst_reduce_amount(int first_reduce_amount) {
            this.first_reduce_amount = first_reduce_amount;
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

        public int getBorrow_store_id() {
            return borrow_store_id;
        }

        public void setBorrow_store_id(int borrow_store_id) {
            this.borrow_store_id = borrow_store_id;
        }

        /**
         * Has the same shape as BorrowBean.DataBean.BookBean except that it lacks an id field, so
         * an entry's book id comes from DataBean.book_id.
         */
        public static class BookBean {
            private String img;
            private String title;
            private List<String> author;
            /**
             * Price is a String, not a number, so parse it before use.
             */
            private String price;
            private String unique_code;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getUnique_code() {
                return unique_code;
            }

            public void setUnique_code(String unique_code) {
                this.unique_code = unique_code;
            }
        }
    }
}
