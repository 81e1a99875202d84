/*
 * Holds one record of a nickname, an identifier and a mobile number as strings, each null until
 * its setter runs.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class CheckUserisBindBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Same three fields as CheckBindBean.DataBean, yet a distinct class, so a change to one is not
     * picked up by the other.
     */
    public static class DataBean {
        private String nickname;
        private String identifier;
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
