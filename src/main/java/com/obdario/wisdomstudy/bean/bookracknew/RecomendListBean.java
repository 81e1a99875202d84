/*
 * Holds a list of recommended books, each with a publisher, author list, title, summary, int id
 * and image. Callers iterate getData(), which is null until setData runs, and then each book's
 * getAuthor(), which can hold several names or be null.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class RecomendListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String publisher;
        private List<String> author;
        private String title;
        private String summary;
        /**
         * id is an int and reads 0 when unset, so an entry with no id cannot be told apart from id
         * 0.
         */
        private int id;
        private String img;

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public List<String> getAuthor() {
            return author;
        }

        /**
         * Stores the caller's list as given, so later edits to it show through getAuthor().
         */
        public void setAuthor(List<String> author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
