/*
 * Data holder for an activities reply. Besides BaseBean's code and msg, it carries a DataBean with
 * two lists: recent activities with dates, name, join count and id, and recommended ones with only
 * an image and an id. It has no logic, so whatever fills it decides which fields are set; a list
 * that was never set stays null, and readers must check for that.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ActivityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the reply's two lists side by side; they are independent and need not be the same
     * length.
     */
    public static class DataBean {
        private List<RecentBean> recent;
        private List<RecommendBean> recommend;

        public List<RecentBean> getRecent() {
            return recent;
        }

        public void setRecent(List<RecentBean> recent) {
            this.recent = recent;
        }

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        /**
         * A recent activity with its image, start and end dates, name, number of people joined and
         * id.
         */
        public static class RecentBean {
            private String img;
            /**
             * The dates are kept as strings, so any parsing, ordering or formatting is left to the
             * reader.
             */
            private String begin_date;
            private String end_date;
            private String name;
            /**
             * An int, so it reads 0 when the count was never set.
             */
            private int join_count;
            /**
             * Also 0 when never set, which cannot be told apart from a real id of 0.
             */
            private int id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getJoin_count() {
                return join_count;
            }

            public void setJoin_count(int join_count) {
                this.join_count = join_count;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * A recommended activity, with only an image and an id and no name or dates.
         */
        public static class RecommendBean {
            private String img;
            private int id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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
