/*
 * Holds a single name string on top of BaseBean, with no nested data object.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

public class CouponUserInfoBean extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
