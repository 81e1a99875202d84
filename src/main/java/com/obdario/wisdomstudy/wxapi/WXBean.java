/*
 * Keeps the access token and openid from that reply; the field names follow the reply's own keys,
 * access_token and openid.
 */
package com.obdario.wisdomstudy.wxapi;

/**
 * WeChat's reply to the OAuth access-token request (sns/oauth2/access_token).
 */
public class WXBean {

    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
