/*
 * Holds one reply whose data object carries a single int flag; the getter and setter pass that
 * object through unchanged.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

public class NearTheBookStoreHasBorrowBookBean extends BaseBean {

    /**
     * Stays null until setData is called, so a caller reading getData().getFlag() has to check for
     * null first; an unset flag reads 0.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * flag 1 when the nearest book room has a book to borrow.
     */
    public static class DataBean {

        private int flag;

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }
    }
}
