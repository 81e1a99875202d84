/*
 * Adds to BaseBean one data object holding a String id, with accessors only.
 */
package com.obdario.wisdomstudy.bean.shareMoney;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to starting a borrow-and-share: the share record.
 */
public class ShareBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is text, not a number, so it is passed along as is and needs parsing for any
         * numeric use.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
