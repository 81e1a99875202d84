/*
 * Holds the detail for a single organ: its name, an integer score, a list of pathology entries and
 * a list of recommended books that reuses HealthBookBean. In AbnormalItemsBean, data is a list of
 * entries; here it is one object. The pathology entries here leave out the organ name because it
 * is given once on the enclosing DataBean.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BodyPartDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * organ_score is a primitive int, so it reads as 0 when never set; a zero score cannot be
         * told apart from an absent one.
         */
        private int organ_score;
        private String organ_name;
        /**
         * Both lists stay null until set, and each is returned as held, so callers must check for
         * null before iterating.
         */
        private List<PathologicalBean> pathological;
        private List<HealthBookBean> recommend_book;

        public String getOrgan_name() {
            return organ_name;
        }

        public void setOrgan_name(String organ_name) {
            this.organ_name = organ_name;
        }

        public int getOrgan_score() {
            return organ_score;
        }

        public void setOrgan_score(int organ_score) {
            this.organ_score = organ_score;
        }

        public List<PathologicalBean> getPathological() {
            return pathological;
        }

        public void setPathological(List<PathologicalBean> pathological) {
            this.pathological = pathological;
        }

        public List<HealthBookBean> getRecommend_book() {
            return recommend_book;
        }

        public void setRecommend_book(List<HealthBookBean> recommend_book) {
            this.recommend_book = recommend_book;
        }

        /**
         * Carries the same fields as AbnormalItemsBean.DataBean minus organ_name, with probability
         * again held as a String.
         */
        public static class PathologicalBean {
            private String pathological_name;
            private String probability;
            private String pathological_describe;

            public String getPathological_name() {
                return pathological_name;
            }

            public void setPathological_name(String pathological_name) {
                this.pathological_name = pathological_name;
            }

            public String getPathological_describe() {
                return pathological_describe;
            }

            public void setPathological_describe(String pathological_describe) {
                this.pathological_describe = pathological_describe;
            }

            public String getProbability() {
                return probability;
            }

            public void setProbability(String probability) {
                this.probability = probability;
            }
        }
    }
}
