/*
 * Holds a list of groups. Each group has an avatar, a group name and its own list of book entries,
 * and each book entry has a title and an integer id. DataBean nests inside the outer bean and
 * BookListBean nests inside DataBean. All state lives in plain fields that are written and read
 * through accessor pairs, and nothing is checked or copied on the way.
 */
package com.obdario.wisdomstudy.bean.bookstore;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SearchFilterBean extends BaseBean {
    /**
     * Null until setData is called, so code iterating it has to handle a missing list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String group_name;
        private List<BookListBean> bookList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        public static class BookListBean {
            private String title;
            /**
             * The id is an int here, whereas SearchResultBean.DataBean keeps its id as a String.
             */
            private int id;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
