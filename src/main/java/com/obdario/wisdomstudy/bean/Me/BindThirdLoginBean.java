/*
 * Wraps one DataBean carrying the nickname of the bound account; getData returns null until
 * setData runs, and nickname stays null until set.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to binding a WeChat, QQ or Weibo account.
 */
public class BindThirdLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String nickname;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
