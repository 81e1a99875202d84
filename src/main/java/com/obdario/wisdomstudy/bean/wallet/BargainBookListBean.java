/*
 * Holds a list of book entries, each with an image string, title, author names, publisher,
 * publication date text, buy count and book id, all reached through plain getters and setters.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BargainBookListBean extends BaseBean {
    /**
     * Null until setData is called; getData returns this same list object, not a copy, so edits
     * made through either side show in both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        private String title;
        /**
         * A list rather than one string, so a book with two authors gives a two-element list; null
         * if never set.
         */
        private List<String> author;
        private String publisher;
        private String pubdate;
        /**
         * Counts and ids are ints that read 0 when unset.
         */
        private int buy_count;
        private int book_id;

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

        public String getPubdate() {
            return pubdate;
        }

        public void setPubdate(String pubdate) {
            this.pubdate = pubdate;
        }

        public int getBuy_count() {
            return buy_count;
        }

        public void setBuy_count(int buy_count) {
            this.buy_count = buy_count;
        }

        public int getBook_id() {
            return book_id;
        }

        public void setBook_id(int book_id) {
            this.book_id = book_id;
        }
    }
}
