/*
 * Carries a list of binding entries, each with a name, a mobile string, a nickname and an int
 * binding state, through plain getters and setters only.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The accounts (mobile, WeChat, QQ, Weibo) bound to the user.
 */
public class ThirdLoginBindListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each entry is told apart only by this name string; there is no separate id field.
         */
        private String name;
        private String mobile;
        private String nickname;
        /**
         * An int state with no mapping here; unset reads 0.
         */
        private int bind_status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getBind_status() {
            return bind_status;
        }

        public void setBind_status(int bind_status) {
            this.bind_status = bind_status;
        }
    }
}
