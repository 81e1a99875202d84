/*
 * Carries a single data object with an int score, free-text content and two tag lists that share
 * one element type from Base_Id_Name_Bean. Because selected_tags and tags hold the same type, an
 * entry can move from one list to the other without conversion.
 */
package com.obdario.wisdomstudy.bean.book;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.Me.Base_Id_Name_Bean;

import java.util.List;

public class RecentScoreBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so an unset score reads as 0 and cannot be told apart from a real score of 0.
         */
        private int score;
        private String content;
        private List<Base_Id_Name_Bean.DataBean> selected_tags;
        private List<Base_Id_Name_Bean.DataBean> tags;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<Base_Id_Name_Bean.DataBean> getSelected_tags() {
            return selected_tags;
        }

        public void setSelected_tags(List<Base_Id_Name_Bean.DataBean> selected_tags) {
            this.selected_tags = selected_tags;
        }

        public List<Base_Id_Name_Bean.DataBean> getTags() {
            return tags;
        }

        public void setTags(List<Base_Id_Name_Bean.DataBean> tags) {
            this.tags = tags;
        }
    }
}
