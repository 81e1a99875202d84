/*
 * Holds the collected booklists: data wraps a DataBean whose book_list holds BookListBean rows,
 * each with an int id, a title, a created_at string and its books. The books use the shared
 * BookParentBean type, the same one NearbyBean items use. Rows are reached through
 * getData().getBook_list(), and each step may be null.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

/**
 * The booklists the user has collected.
 */
public class CollectBooklistBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BookListBean> book_list;

        public List<BookListBean> getBook_list() {
            return book_list;
        }

        public void setBook_list(List<BookListBean> book_list) {
            this.book_list = book_list;
        }

        public static class BookListBean {
            private int user_book_list_id;
            private String title;
            /**
             * A String, so sorting rows by it works only if every value has the same fixed-width
             * format; no parsing happens here.
             */
            private String created_at;
            /**
             * When this is null or empty, the booklist has nothing to show beyond its title.
             */
            private List<BookParentBean> books;

            public int getUser_book_list_id() {
                return user_book_list_id;
            }

            public void setUser_book_list_id(int user_book_list_id) {
                this.user_book_list_id = user_book_list_id;
            }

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

            public List<BookParentBean> getBooks() {
                return books;
            }

            public void setBooks(List<BookParentBean> books) {
                this.books = books;
            }
        }
    }
}
