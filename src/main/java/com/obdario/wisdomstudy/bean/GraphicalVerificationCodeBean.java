package com.obdario.wisdomstudy.bean;

/**
 * data is the picture of the verification code, Base64-encoded.
 */
public class GraphicalVerificationCodeBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
