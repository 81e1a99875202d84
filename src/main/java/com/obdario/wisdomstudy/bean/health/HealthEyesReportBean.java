/*
 * Holds one eye report in a DataBean: a list of recommended HealthBookBean entries, a list of
 * HistoryBean readings and one NormalBean. HistoryBean keeps a datetime with float left and right
 * values. NormalBean keeps int first_left, first_right, left and right, plus a username and a
 * creation time. Because left and right are floats in one nested class and ints in the other,
 * copying a HistoryBean value into NormalBean needs an explicit cast that drops the fraction; for
 * example, (int) 4.8f is 4.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealthEyesReportBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<HealthBookBean> recommend_book;
        /**
         * The entries keep whatever order the list was given, and nothing here sorts them by
         * datetime.
         */
        private List<DataBean.HistoryBean> history;
        /**
         * A single object, not a list, and null until set.
         */
        private NormalBean normal;

        public List<HealthBookBean> getRecommend_book() {
            return recommend_book;
        }

        public void setRecommend_book(List<HealthBookBean> recommend_book) {
            this.recommend_book = recommend_book;
        }

        public List<DataBean.HistoryBean> getHistory() {
            return history;
        }

        public void setHistory(List<DataBean.HistoryBean> history) {
            this.history = history;
        }

        public NormalBean getNormal() {
            return normal;
        }

        public void setNormal(NormalBean normal) {
            this.normal = normal;
        }

        public static class HistoryBean {
            /**
             * A raw String, and no date parsing happens here.
             */
            private String datetime;
            /**
             * A float, so fractional readings are kept.
             */
            private float left;
            private float right;

            public String getDatetime() {
                return datetime;
            }

            public void setDatetime(String datetime) {
                this.datetime = datetime;
            }

            public float getLeft() {
                return left;
            }

            public void setLeft(float left) {
                this.left = left;
            }

            public float getRight() {
                return right;
            }

            public void setRight(float right) {
                this.right = right;
            }
        }

        public static class NormalBean {
            /**
             * first_left and first_right are ints alongside left and right, and nothing in this
             * class computes one pair from the other.
             */
            private int first_left;
            private int first_right;
            private int left;
            private int right;
            private String username;
            private String created_at;

            public int getFirst_left() {
                return first_left;
            }

            public void setFirst_left(int first_left) {
                this.first_left = first_left;
            }

            public int getFirst_right() {
                return first_right;
            }

            public void setFirst_right(int first_right) {
                this.first_right = first_right;
            }

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getRight() {
                return right;
            }

            public void setRight(int right) {
                this.right = right;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
