/*
 * Carries the unread count as a plain int data field with no nested DataBean, and it reads 0 until
 * set.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

public class UnReadNotificationCountBean extends BaseBean {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
