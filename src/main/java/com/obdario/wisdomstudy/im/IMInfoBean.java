/*
 * Wraps the accid and token in a nested data object on top of BaseBean. Nothing here is checked.
 * If the response had no data part, getData returns null, so a caller has to null-check it before
 * reading the token.
 */
package com.obdario.wisdomstudy.im;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * A user's IM account: its accid and login token.
 */
public class IMInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String accid;
        private String token;

        public String getAccid() {
            return accid;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
