/*
 * Holds one tag header with its list of books. It extends BaseBean and wraps a single DataBean.
 * The header carries tag_name and description where CusAreaBookListBean carries store names. Its
 * bookList entries have the same six fields as that class's entries. Every field is plain and
 * mutable, and nothing is checked or copied.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class CusAreaTagBookListBean extends BaseBean {
    /**
     * Null until setData runs. Reading getData().getBookList() before then throws a
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String tag_name;
        private String description;
        private String cust_area_tag;
        /**
         * Null when never set, distinct from an empty list. setBookList keeps the given reference,
         * so later edits to that list are visible here.
         */
        private List<BookListBean> bookList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCust_area_tag() {
            return cust_area_tag;
        }

        public void setCust_area_tag(String cust_area_tag) {
            this.cust_area_tag = cust_area_tag;
        }

        public List<BookListBean> getBookList() {
            return bookList;
        }

        public void setBookList(List<BookListBean> bookList) {
            this.bookList = bookList;
        }

        /**
         * A separate type from CusAreaBookListBean.DataBean.BookListBean despite identical fields.
         * Code that handles both lists must treat them as two types or copy between them.
         */
        public static class BookListBean {
            private int id;
            private String img;
            private String title;
            /**
             * Authors arrive as a list of separate names. An unset list reads null, so callers
             * iterating it must check for null first.
             */
            private List<String> author;
            private String publisher;
            /**
             * Plain text, never parsed here. Any date order or formatting is left to the caller.
             */
            private String pubdate;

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
        }
    }
}
