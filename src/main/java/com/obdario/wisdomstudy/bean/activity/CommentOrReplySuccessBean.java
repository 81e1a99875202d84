/*
 * Carries one DataBean that holds only an int id.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

public class CommentOrReplySuccessBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads as 0 if never set, which cannot be told apart from a real id of 0.
         */
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
