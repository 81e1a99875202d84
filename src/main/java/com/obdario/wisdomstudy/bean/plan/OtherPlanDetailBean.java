/*
 * Pairs a plan summary, which also names its owner by user_id and avatar, with a list of book
 * entries, inside a single data object. All members are set and read through plain accessors with
 * no checks, so unset references stay null and unset ints read 0. The layout mirrors
 * MyPlanDetailBean's but uses its own nested types, so objects from one cannot be passed where the
 * other's are expected.
 */
package com.obdario.wisdomstudy.bean.plan;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Another user's reading plan with its books.
 */
public class OtherPlanDetailBean extends BaseBean {
    /**
     * Callers must null-check this before walking down to plan_info or books.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PlanInfoBean plan_info;
        private List<BooksBean> books;

        public PlanInfoBean getPlan_info() {
            return plan_info;
        }

        public void setPlan_info(PlanInfoBean plan_info) {
            this.plan_info = plan_info;
        }

        public List<BooksBean> getBooks() {
            return books;
        }

        public void setBooks(List<BooksBean> books) {
            this.books = books;
        }

        /**
         * Compared with MyPlanDetailBean's PlanInfoBean, this adds user_id, avatar, book_count and
         * isAdded, and drops progress, status, hasElite and elite.
         */
        public static class PlanInfoBean {
            private int user_id;
            private String avatar;
            private String title;
            private String description;
            private String phases_name;
            private String dimensionality_name;
            /**
             * book_count is stored, not derived; nothing links it to books.size(), so book_count
             * 12 can sit beside a list of 10.
             */
            private int book_count;
            /**
             * add_user_count likewise stands apart from users.size(), and the users list is shared
             * by reference with whoever set or read it.
             */
            private int add_user_count;
            private String medal;
            private List<HeadBaseBean> users;
            /**
             * isAdded is an int flag that reads 0 when never set, so a missing value looks the
             * same as a stored 0.
             */
            private int isAdded;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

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

            public String getPhases_name() {
                return phases_name;
            }

            public void setPhases_name(String phases_name) {
                this.phases_name = phases_name;
            }

            public String getDimensionality_name() {
                return dimensionality_name;
            }

            public void setDimensionality_name(String dimensionality_name) {
                this.dimensionality_name = dimensionality_name;
            }

            public int getBook_count() {
                return book_count;
            }

            public void setBook_count(int book_count) {
                this.book_count = book_count;
            }

            public int getAdd_user_count() {
                return add_user_count;
            }

            public void setAdd_user_count(int add_user_count) {
                this.add_user_count = add_user_count;
            }

            public String getMedal() {
                return medal;
            }

            public void setMedal(String medal) {
                this.medal = medal;
            }

            public List<HeadBaseBean> getUsers() {
                return users;
            }

            public void setUsers(List<HeadBaseBean> users) {
                this.users = users;
            }

            public int getIsAdded() {
                return isAdded;
            }

            public void setIsAdded(int isAdded) {
                this.isAdded = isAdded;
            }
        }

        /**
         * Has no per-book status field, unlike MyPlanDetailBean's BooksBean.
         */
        public static class BooksBean {
            private int book_id;
            private String img;
            private String title;
            /**
             * The author list is handed over by reference in both directions, so edits through
             * getAuthor change this entry.
             */
            private List<String> author;

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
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
        }
    }
}
