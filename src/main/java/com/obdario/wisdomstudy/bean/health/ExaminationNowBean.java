/*
 * Holds a single integer status directly on the class, with no nested data wrapper.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

public class ExaminationNowBean extends BaseBean {
    /**
     * Defaults to 0 when never set.
     */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
