/*
 * Holds two strings, an openid and an access token, and unlike most beans here does not extend
 * BaseBean.
 */
package com.obdario.wisdomstudy.bean;

/**
 * The JSON object the QQ login returns.
 */
public class QQBean {

    private String openid;
    private String access_token;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
