/*
 * Carries one book record and one store record inside a single data object: a caller fills a
 * DataBean through its setters, passes it to setData, and later reads it back through getData and
 * the nested getters. No method checks or converts anything. Every reference field that was never
 * set reads as null, and the book's price and stock stay text.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class OrderPerInfoBean extends BaseBean {
    /**
     * Null until setData runs, so a reader must check it before calling getBook or getBook_store.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private DataBean.BookBean book;
        private DataBean.Book_storeBean book_store;

        public DataBean.BookBean getBook() {
            return book;
        }

        public void setBook(DataBean.BookBean book) {
            this.book = book;
        }

        public DataBean.Book_storeBean getBook_store() {
            return book_store;
        }

        public void setBook_store(DataBean.Book_storeBean book_store) {
            this.book_store = book_store;
        }

        /**
         * Differs from the BookBean in OrderlistBean by also holding price and stock.
         */
        public static class BookBean {
            private String img;
            private String title;
            /**
             * getAuthor returns this same list and setAuthor stores the caller's list, so a change
             * made through either is seen by the other.
             */
            private List<String> author;
            private String publisher;
            /**
             * Price and stock are Strings, so sums or comparisons need parsing first; a value such
             * as "12.50" has no numeric meaning until converted.
             */
            private String price;
            private String stock;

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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }
        }

        /**
         * The store id is a String, unlike the int book ids used in the other beans.
         */
        public static class Book_storeBean {
            private String name;
            private String id;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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
