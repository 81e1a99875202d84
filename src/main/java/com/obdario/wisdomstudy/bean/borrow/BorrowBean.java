/*
 * Lists borrowed books. Each DataBean pairs a BookBean (cover, title, authors, price, code and id)
 * with the borrowing store's name and id, an order id and a book id. The outer bean extends
 * BaseBean and adds only the data list. The nested beans are static, logic-free holders that are
 * read and written through accessors.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BorrowBean extends BaseBean {
    /**
     * Null until setData runs; a null list and an empty list are different states, and callers
     * have to handle both.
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
        private String borrow_store_name;
        /**
         * The order id is a String while borrow_store_id and book_id are ints, so comparing them
         * needs a conversion first.
         */
        private String book_order_id;
        private int borrow_store_id;
        /**
         * book_id is an int and defaults to 0. BookBean.id holds an id as a String, and nothing
         * here keeps the two in step.
         */
        private int book_id;

        public DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(DataBean.BookBean book) {
            this.book = book;
        }

        public String getBorrow_store_name() {
            return borrow_store_name;
        }

        public void setBorrow_store_name(String borrow_store_name) {
            this.borrow_store_name = borrow_store_name;
        }

        public String getBook_order_id() {
            return book_order_id;
        }

        public void setBook_order_id(String book_order_id) {
            this.book_order_id = book_order_id;
        }

        public int getBorrow_store_id() {
            return borrow_store_id;
        }

        public void setBorrow_store_id(int borrow_store_id) {
            this.borrow_store_id = borrow_store_id;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }

        public static class BookBean {
            private String img;
            private String title;
            private List<String> author;
            /**
             * Price is kept as a String, so parse it before arithmetic; parsing fails on text that
             * is not a number.
             */
            private String price;
            private String unique_code;
            private String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
