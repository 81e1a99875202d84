/*
 * Holds one data object with a title, a description and a list of BookParentBean books, so each
 * book here carries the full book record including its choose flag. No copying happens, so callers
 * read and change the same lists the setters received.
 */
package com.obdario.wisdomstudy.bean.booklist;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * A booklist as it is edited: title, description and books.
 */
public class EditBooklistBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String description;
        /**
         * Stored by reference, so toggling choose on an element changes it inside this list too.
         */
        private List<BookParentBean> books;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public List<BookParentBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookParentBean> books) {
            this.books = books;
        }
    }
}
