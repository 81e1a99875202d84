package com.obdario.wisdomstudy.bean.plan;

/**
 * A user shown by avatar only.
 */
public class HeadBaseBean {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
