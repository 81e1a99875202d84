package com.obdario.wisdomstudy.bean.shareMoney;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * How many times the user has shared (per order, or in all).
 */
public class ShareCountBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
