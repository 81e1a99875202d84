/*
 * Holds a bookshelf summary in one data object. It carries counts of plans, collected books and
 * comments, a current reading plan, an avatar, a list of EliteBaseBean entries and a list of named
 * float dimension values. Read_planBean describes a single plan: its title, description, dimension
 * and phase names, status, text progress, medal, id, and read and total book counts. The types
 * only hold values; nothing here validates or sums the counts or ties them to the lists.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.EliteBaseBean;

import java.util.List;

public class MyBookShelfBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int plan_count;
        private int collect_books_count;
        private int comment_count;
        /**
         * Declared as DataBean.Read_planBean, the same type as the nested Read_planBean below;
         * null when no plan is set.
         */
        private DataBean.Read_planBean read_plan;
        private String avatar;
        /**
         * EliteBaseBean comes from the parent bean package, not the health package.
         */
        private List<EliteBaseBean> elites;
        /**
         * Each entry pairs a name with a float value; null when no list was set.
         */
        private List<DimensionalityBean> dimensionality;

        public int getPlan_count() {
            return plan_count;
        }

        public void setPlan_count(int plan_count) {
            this.plan_count = plan_count;
        }

        public int getCollect_books_count() {
            return collect_books_count;
        }

        public void setCollect_books_count(int collect_books_count) {
            this.collect_books_count = collect_books_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public DataBean.Read_planBean getRead_plan() {
            return read_plan;
        }

        public void setRead_plan(DataBean.Read_planBean read_plan) {
            this.read_plan = read_plan;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public List<EliteBaseBean> getElites() {
            return elites;
        }

        public void setElites(List<EliteBaseBean> elites) {
            this.elites = elites;
        }

        public List<DimensionalityBean> getDimensionality() {
            return dimensionality;
        }

        public void setDimensionality(List<DimensionalityBean> dimensionality) {
            this.dimensionality = dimensionality;
        }

        public static class DimensionalityBean {
            private String name;
            /**
             * A float keeps fractional scores such as 0.75; an unset value reads as 0.0f.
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

        public static class Read_planBean {
            private String title;
            private String description;
            private String dimensionality_name;
            private String phases_name;
            /**
             * status is an int code whose meanings are not defined here; an unset value reads as
             * 0.
             */
            private int status;
            /**
             * progress is text, not a number, so this class does not keep it in step with
             * readed_books and total_books. Setting readed_books to 3 and total_books to 12 leaves
             * progress unchanged.
             */
            private String progress;
            private String medal;
            /**
             * An Integer rather than an int, so id can be null and getId can return null. Unboxing
             * that null into an int throws NullPointerException.
             */
            private Integer id;
            /**
             * readed_books and total_books are independent ints, so a ratio needs a guard for
             * total_books 0. With 3 of 12, integer division gives 0, so cast to float first to get
             * 0.25.
             */
            private int readed_books;
            private int total_books;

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

            public String getDimensionality_name() {
                return dimensionality_name;
            }

            public void setDimensionality_name(String dimensionality_name) {
                this.dimensionality_name = dimensionality_name;
            }

            public String getPhases_name() {
                return phases_name;
            }

            public void setPhases_name(String phases_name) {
                this.phases_name = phases_name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public String getMedal() {
                return medal;
            }

            public void setMedal(String medal) {
                this.medal = medal;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public int getReaded_books() {
                return readed_books;
            }

            public void setReaded_books(int readed_books) {
                this.readed_books = readed_books;
            }

            public int getTotal_books() {
                return total_books;
            }

            public void setTotal_books(int total_books) {
                this.total_books = total_books;
            }
        }
    }
}
