/*
 * Models a response whose single data object bundles four parts: a list of grouped book sections,
 * one info block with descriptive text, image and tag lists and a score, a list of activities, and
 * one area section. Callers reach every part through getData() and then the matching getter. Each
 * nested type only stores and returns what it was given, with no checks or copies, so a part never
 * set reads back as null for objects and lists and 0 for int fields.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookStoreBRBean extends BaseBean {
    /**
     * Null until setData is called, so callers should check it before drilling into the nested
     * getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * SpecialDetailBean and AreaBean both carry a group name and a book list, but only
         * SpecialDetailBean has a group_id, and this field holds a list of them while area holds
         * just one.
         */
        private List<SpecialDetailBean> special_detail;
        private InfoBean info;
        private List<ActivityBean> activity;
        private AreaBean area;

        /**
         * Returns the stored list reference itself, so changes a caller makes to the list are seen
         * by every other holder of this bean.
         */
        public List<SpecialDetailBean> getSpecial_detail() {
            return special_detail;
        }

        public void setSpecial_detail(List<SpecialDetailBean> special_detail) {
            this.special_detail = special_detail;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public AreaBean getArea() {
            return area;
        }

        public void setArea(AreaBean area) {
            this.area = area;
        }

        /**
         * One named group of books; group_id is a String, so comparing two ids has to use equals
         * rather than ==.
         */
        public static class SpecialDetailBean {
            private String group_id;
            private String group_name;
            /**
             * BookBaseBean is neither imported nor nested here, so it resolves to a class in this
             * same package; AreaBean uses the same type, so a change to it affects both sections.
             */
            private List<BookBaseBean> books;

            public String getGroup_id() {
                return group_id;
            }

            public void setGroup_id(String group_id) {
                this.group_id = group_id;
            }

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public List<BookBaseBean> getBooks() {
                return books;
            }

            public void setBooks(List<BookBaseBean> books) {
                this.books = books;
            }
        }

        /**
         * Gathers descriptive text, two string lists and a numeric score for one entity.
         */
        public static class InfoBean {
            private String avatar;
            private String address;
            private String description;
            /**
             * Plain strings, unlike the preview list in BookShelfPreviewImgListBean, where each
             * image is wrapped in an object.
             */
            private List<String> preview_img_group;
            private String bookshelf_name;
            private String name;
            /**
             * An int, unlike the string score fields in BookShelfScoreBean, so an unset score
             * reads as 0 and cannot be told apart from a real zero.
             */
            private int score;
            private List<String> bookshelf_tag;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<String> getPreview_img_group() {
                return preview_img_group;
            }

            public void setPreview_img_group(List<String> preview_img_group) {
                this.preview_img_group = preview_img_group;
            }

            public String getBookshelf_name() {
                return bookshelf_name;
            }

            public void setBookshelf_name(String bookshelf_name) {
                this.bookshelf_name = bookshelf_name;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public List<String> getBookshelf_tag() {
                return bookshelf_tag;
            }

            public void setBookshelf_tag(List<String> bookshelf_tag) {
                this.bookshelf_tag = bookshelf_tag;
            }
        }

        /**
         * One activity entry; status and id are ints, while join_count and the three date fields
         * are strings, so counting or date comparison needs parsing by the caller.
         */
        public static class ActivityBean {
            private int status;
            private String avatar;
            private String name;
            /**
             * Held as a String even though it reads as a count; parse it before any arithmetic,
             * and expect null if it was never set.
             */
            private String join_count;
            /**
             * Dates stay as raw strings with no format enforced here, so sorting them as strings
             * only gives date order if every value uses the same zero-padded layout.
             */
            private String begin_date;
            private String end_date;
            private String created_at;
            private String book_store_name;
            private String address;
            private int id;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getJoin_count() {
                return join_count;
            }

            public void setJoin_count(String join_count) {
                this.join_count = join_count;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public void setBegin_date(String begin_date) {
                this.begin_date = begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getBook_store_name() {
                return book_store_name;
            }

            public void setBook_store_name(String book_store_name) {
                this.book_store_name = book_store_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Same group_name and books shape as SpecialDetailBean but without group_id, so code that
         * keys sections by id cannot treat this section that way.
         */
        public static class AreaBean {
            private String group_name;
            private List<BookBaseBean> books;

            public String getGroup_name() {
                return group_name;
            }

            public void setGroup_name(String group_name) {
                this.group_name = group_name;
            }

            public List<BookBaseBean> getBooks() {
                return books;
            }

            public void setBooks(List<BookBaseBean> books) {
                this.books = books;
            }
        }
    }
}
