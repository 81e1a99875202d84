/*
 * The outer object wraps a DataBeanX, which holds an int total and a list of DataBean entries.
 * Each entry has an avatar, a name and an int bargain_price. Reaching an entry means calling
 * getData().getData(), and either step can be null.
 */
package com.obdario.wisdomstudy.bean.bargain;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Friends who have helped to bargain an order, one page of them.
 */
public class BargainFriendBean extends BaseBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * total is stored separately from the list, so it need not equal data.size(); paging logic
     * must not rely on the two matching.
     */
    public static class DataBeanX {
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String avatar;
            private String name;
            /**
             * An int that defaults to 0 when absent.
             */
            private int bargain_price;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getBargain_price() {
                return bargain_price;
            }

            public void setBargain_price(int bargain_price) {
                this.bargain_price = bargain_price;
            }
        }
    }
}
