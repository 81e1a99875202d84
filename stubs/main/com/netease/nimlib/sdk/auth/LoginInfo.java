// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits.
package com.netease.nimlib.sdk.auth;

public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }
}
