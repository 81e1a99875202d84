/*
 * Carries a list of book search results, each with a cover image, a numeric score, an author list,
 * a publisher, a title and a string id. Values pass from the setters into the fields and back out
 * through the getters with no conversion or checks.
 */
package com.obdario.wisdomstudy.bean.bookstore;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SearchResultBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * Defaults to 0.0 when never set, so an unset score reads the same as a real score of
         * zero.
         */
        private double score;
        /**
         * Authors come as a list, and getAuthor returns the same list object setAuthor received,
         * so edits made through it change this bean.
         */
        private List<String> author;
        private String publisher;
        private String title;
        private String id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
