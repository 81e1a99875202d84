/*
 * Wraps a list of book lists in a BaseBean response. Each DataBean holds a title, a creation time,
 * an id and its books as BookParentBean entries.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

public class BookRackBooklistBean extends BaseBean {
    /**
     * Null until setData is called. getData returns the same list, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * created_at is kept as text and is not parsed here.
         */
        private String created_at;
        private int id;
        /**
         * Each entry's books list is held on its own, so two entries may repeat the same book.
         */
        private List<BookParentBean> books;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<BookParentBean> getBooks() {
            return books;
        }

        public void setBooks(List<BookParentBean> books) {
            this.books = books;
        }
    }
}
