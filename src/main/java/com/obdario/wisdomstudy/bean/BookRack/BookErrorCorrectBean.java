/*
 * Holds one book's descriptive fields as a DataBean inside a BaseBean wrapper: category, title,
 * image, ISBN-13, publisher, summary, publication date, pages, price, and lists of authors and
 * translators. Every scalar field is a String, so numbers such as pages and price arrive and leave
 * as text.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookErrorCorrectBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The category is carried as both an id and a name, each a String. Nothing here keeps them
         * in step, so setting one does not change the other.
         */
        private String category_id;
        private String title;
        private String img;
        private String category_name;
        /**
         * Kept as text, and nothing here checks its length or its digits.
         */
        private String isbn13;
        private String publisher;
        private String summary;
        private String pubdate;
        /**
         * pages and price are Strings, so a price such as "12.50" must be parsed before any
         * arithmetic, and the parse may fail.
         */
        private String pages;
        private String price;
        /**
         * Authors and translators are separate lists, each null until set and returned without
         * copying. A book with no translator may hold either null or an empty list.
         */
        private List<String> author;
        private List<String> translator;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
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

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getIsbn13() {
            return isbn13;
        }

        public void setIsbn13(String isbn13) {
            this.isbn13 = isbn13;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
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

        public List<String> getTranslator() {
            return translator;
        }

        public void setTranslator(List<String> translator) {
            this.translator = translator;
        }
    }
}
