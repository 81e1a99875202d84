/*
 * Holds one detailed shelf view made of three parts. base_info carries profile strings and int
 * counts. dimensionality holds two lists of float values. plan is a list of entries, each with its
 * own users list of HeadBaseBean. The outer type extends BaseBean and wraps a single DataBean. All
 * fields are plain and mutable, and the setters keep the references they are given, so any list a
 * caller passes in is shared, not copied.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.plan.HeadBaseBean;

import java.util.List;

public class EliteBookShelfDetailBean extends BaseBean {
    /**
     * A single DataBean, null until setData runs. Every nested getter chain, such as
     * getData().getBase_info(), needs this set first.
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
         * Each of the three parts is null until set independently. Having one part does not mean
         * the others are present.
         */
        private DimensionalityBean dimensionality;
        private BaseInfoBean base_info;
        private List<PlanBean> plan;

        public DimensionalityBean getDimensionality() {
            return dimensionality;
        }

        public void setDimensionality(DimensionalityBean dimensionality) {
            this.dimensionality = dimensionality;
        }

        public BaseInfoBean getBase_info() {
            return base_info;
        }

        public void setBase_info(BaseInfoBean base_info) {
            this.base_info = base_info;
        }

        public List<PlanBean> getPlan() {
            return plan;
        }

        public void setPlan(List<PlanBean> plan) {
            this.plan = plan;
        }

        public static class PlanBean {
            /**
             * user_id is a String here while id is an int. Comparing user_id with an int id
             * elsewhere needs a conversion, for example String.valueOf(42) gives "42".
             */
            private String user_id;
            private int id;
            private String title;
            private String description;
            private String phases_name;
            private String dimensionality_name;
            /**
             * Both counts are Strings, so arithmetic needs parsing first. Integer.parseInt("12")
             * gives 12, and an unset null throws NumberFormatException.
             */
            private String book_count;
            private String add_user_count;
            /**
             * An int with no range check. It reads 0 when never set.
             */
            private int status;
            /**
             * Entries are HeadBaseBean objects from another package. The list is null until set.
             */
            private List<HeadBaseBean> users;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getBook_count() {
                return book_count;
            }

            public void setBook_count(String book_count) {
                this.book_count = book_count;
            }

            public String getAdd_user_count() {
                return add_user_count;
            }

            public void setAdd_user_count(String add_user_count) {
                this.add_user_count = add_user_count;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public List<HeadBaseBean> getUsers() {
                return users;
            }

            public void setUsers(List<HeadBaseBean> users) {
                this.users = users;
            }
        }

        public static class DimensionalityBean {
            /**
             * mine entries pair a name with a float value. elite entries have only a value.
             * Neither list is checked to have the same length as the other.
             */
            private List<MineBean> mine;
            private List<EliteBean> elite;

            public List<MineBean> getMine() {
                return mine;
            }

            public void setMine(List<MineBean> mine) {
                this.mine = mine;
            }

            public List<EliteBean> getElite() {
                return elite;
            }

            public void setElite(List<EliteBean> elite) {
                this.elite = elite;
            }

            public static class MineBean {
                private String name;
                /**
                 * A float value. It reads 0.0f when never set, so a real 0 and a missing value
                 * look the same.
                 */
                private float value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public float getValue() {
                    return value;
                }

                public void setValue(float value) {
                    this.value = value;
                }
            }

            /**
             * Has no name field, so an EliteBean value carries no label of its own.
             */
            public static class EliteBean {
                private float value;

                public float getValue() {
                    return value;
                }

                public void setValue(float value) {
                    this.value = value;
                }
            }
        }

        public static class BaseInfoBean {
            private int live_id;
            private String live_url;
            private String avatar;
            private String bookshelf_img;
            private String username;
            private String description;
            /**
             * These two counts are ints, unlike the String counts in PlanBean, so they can be used
             * in arithmetic directly.
             */
            private int fans_count;
            private int focus_count;
            /**
             * An int with no range check, read through getIsFocus and written through setIsFocus.
             * It is 0 when never set.
             */
            private int isFocus;

            public int getLive_id() {
                return live_id;
            }

            public void setLive_id(int live_id) {
                this.live_id = live_id;
            }

            public String getLive_url() {
                return live_url;
            }

            public void setLive_url(String live_url) {
                this.live_url = live_url;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBookshelf_img() {
                return bookshelf_img;
            }

            public void setBookshelf_img(String bookshelf_img) {
                this.bookshelf_img = bookshelf_img;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFans_count() {
                return fans_count;
            }

            public void setFans_count(int fans_count) {
                this.fans_count = fans_count;
            }

            public int getFocus_count() {
                return focus_count;
            }

            public void setFocus_count(int focus_count) {
                this.focus_count = focus_count;
            }

            public int getIsFocus() {
                return isFocus;
            }

            public void setIsFocus(int isFocus) {
                this.isFocus = isFocus;
            }
        }
    }
}
