/*
 * Wraps the result of binding a mobile number, one DataBean with five strings: isnew, username,
 * roleId, roleCode and roleMsg.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to binding a mobile number.
 */
public class BindMobileBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, not a boolean, so callers compare it against text; it is null when never set.
         */
        private String isnew;
        private String username;
        /**
         * roleId, roleCode and roleMsg are all Strings, so even the id here is text, and a null in
         * any one of them leaves the others untouched.
         */
        private String roleId;
        private String roleCode;
        private String roleMsg;

        public String getIsnew() {
            return isnew;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRoleId() {
            return roleId;
        }

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public String getRoleCode() {
            return roleCode;
        }

        public void setRoleCode(String roleCode) {
            this.roleCode = roleCode;
        }

        public String getRoleMsg() {
            return roleMsg;
        }

        public void setRoleMsg(String roleMsg) {
            this.roleMsg = roleMsg;
        }
    }
}
