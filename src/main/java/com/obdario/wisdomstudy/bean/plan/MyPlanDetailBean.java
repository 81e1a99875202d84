/*
 * Wraps one data object that pairs a plan summary with a list of book entries; the summary in turn
 * holds a list of HeadBaseBean users and an EliteBean. Every class here is a field holder whose
 * getters return the stored value unchanged and whose setters overwrite it. Callers build the tree
 * bottom-up through setters and read it top-down through getters, checking each reference level
 * for null.
 */
package com.obdario.wisdomstudy.bean.plan;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * One of the user's reading plans with its books.
 */
public class MyPlanDetailBean extends BaseBean {
    /**
     * Null until setData is called, so getData().getPlan_info() throws NullPointerException on an
     * unfilled bean.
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
        /**
         * getBooks and setBooks share one list reference with the caller, so edits to a returned
         * list change this bean's books.
         */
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

        public static class PlanInfoBean {
            private String title;
            private String description;
            private String phases_name;
            private String dimensionality_name;
            /**
             * progress is kept as a String, so it must be parsed before any arithmetic or numeric
             * comparison.
             */
            private String progress;
            /**
             * status is an int and reads 0 when never set, so an unset status cannot be told apart
             * from a stored 0.
             */
            private int status;
            private String medal;
            /**
             * add_user_count is a separate number from the size of users; nothing here keeps the
             * two in step, so add_user_count can be 40 while users holds 5 entries.
             */
            private int add_user_count;
            private List<HeadBaseBean> users;
            /**
             * hasElite and elite are set independently; nothing forces elite to be non-null when
             * hasElite is nonzero, so getElite() can still return null.
             */
            private int hasElite;
            private EliteBean elite;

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

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getMedal() {
                return medal;
            }

            public void setMedal(String medal) {
                this.medal = medal;
            }

            public int getAdd_user_count() {
                return add_user_count;
            }

            public void setAdd_user_count(int add_user_count) {
                this.add_user_count = add_user_count;
            }

            public List<HeadBaseBean> getUsers() {
                return users;
            }

            public void setUsers(List<HeadBaseBean> users) {
                this.users = users;
            }

            public int getHasElite() {
                return hasElite;
            }

            public void setHasElite(int hasElite) {
                this.hasElite = hasElite;
            }

            public EliteBean getElite() {
                return elite;
            }

            public void setElite(EliteBean elite) {
                this.elite = elite;
            }

            /**
             * Holds an avatar and a name, like HeadBaseBean plus a name, but it is a separate type
             * and not a subclass of it.
             */
            public static class EliteBean {
                private String avatar;
                private String name;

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
            }
        }

        /**
         * Unlike OtherPlanDetailBean's BooksBean, this one carries a per-book status.
         */
        public static class BooksBean {
            private int book_id;
            private String img;
            private String title;
            private List<String> author;
            /**
             * The per-book status is an int that reads 0 when unset, independent of the plan-level
             * status in PlanInfoBean.
             */
            private int status;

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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
