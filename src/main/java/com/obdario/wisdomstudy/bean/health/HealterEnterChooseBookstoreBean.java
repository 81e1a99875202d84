/*
 * Lists bookstores under the data field, each with an integer id, an address and a name.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HealterEnterChooseBookstoreBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int id that defaults to 0 when unset, whereas BookOrderDetailBean keeps its store id
         * as a String.
         */
        private int book_store_id;
        private String address;
        private String name;

        public int getBook_store_id() {
            return book_store_id;
        }

        public void setBook_store_id(int book_store_id) {
            this.book_store_id = book_store_id;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
