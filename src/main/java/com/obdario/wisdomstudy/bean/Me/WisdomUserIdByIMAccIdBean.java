/*
 * Wraps one user id, held as a string, inside a data object; both getData() and the id may be null
 * and must be checked before use.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The app user id behind an IM account.
 */
public class WisdomUserIdByIMAccIdBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
