/*
 * Holds a response whose data object carries two score figures, score_praise_percent and
 * score_user_count, both kept as strings, so any arithmetic on them needs parsing by the caller.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BookShelfScoreBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Stored as a String, not a number, so a value that was never set reads back as null
         * rather than 0.
         */
        private String score_praise_percent;
        private String score_user_count;

        public String getScore_praise_percent() {
            return score_praise_percent;
        }

        public void setScore_praise_percent(String score_praise_percent) {
            this.score_praise_percent = score_praise_percent;
        }

        public String getScore_user_count() {
            return score_user_count;
        }

        public void setScore_user_count(String score_user_count) {
            this.score_user_count = score_user_count;
        }
    }
}
