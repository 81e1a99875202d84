/*
 * Describes orders for return: each OrderListBean holds a BookBean plus the borrowing store's
 * name, a read date, a fee deduction and an order id. Neither CanReturnBookBean nor its DataBean
 * declares fields of its own. The data sits in the nested OrderListBean and BookBean types, which
 * are reached by their full names, such as CanReturnBookBean.DataBean.OrderListBean.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class CanReturnBookBean extends BaseBean {

    /**
     * A static nested class, so it and the types inside it need no CanReturnBookBean instance to
     * exist.
     */
    public static class DataBean {

        public static class OrderListBean {
            private BookBean book;
            private String borrow_store_name;
            /**
             * read_date is kept as text, so any date arithmetic needs the caller to parse it
             * first.
             */
            private String read_date;
            /**
             * fee_deduction is an int while the book's price is a String, so combining the two
             * needs the price parsed first.
             */
            private int fee_deduction;
            /**
             * book_order_id is a String, unlike the int ids in the other beans, so it can hold
             * non-numeric codes and must be compared with equals rather than ==.
             */
            private String book_order_id;

            public BookBean getBook() {
                return book;
            }

            public void setBook(BookBean book) {
                this.book = book;
            }

            public String getBorrow_store_name() {
                return borrow_store_name;
            }

            public void setBorrow_store_name(String borrow_store_name) {
                this.borrow_store_name = borrow_store_name;
            }

            public String getRead_date() {
                return read_date;
            }

            public void setRead_date(String read_date) {
                this.read_date = read_date;
            }

            public int getFee_deduction() {
                return fee_deduction;
            }

            public void setFee_deduction(int fee_deduction) {
                this.fee_deduction = fee_deduction;
            }

            public String getBook_order_id() {
                return book_order_id;
            }

            public void setBook_order_id(String book_order_id) {
                this.book_order_id = book_order_id;
            }

            public static class BookBean {
                private String title;
                private String img;
                private List<String> author;
                private String price;
                private String unique_code;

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
}
