package com.obdario.wisdomstudy.bean;

/**
 * The envelope every backend reply shares: a status code (200 is success, 401 means the login
 * has expired) and a message to show when it is not a success.
 */
public class BaseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
