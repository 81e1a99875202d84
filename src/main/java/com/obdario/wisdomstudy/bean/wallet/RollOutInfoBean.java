/*
 * Holds a list of entries, each with a title, an amount_show and a creation time, all strings.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class RollOutInfoBean extends BaseBean {
    /**
     * getData returns this list itself, null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        /**
         * Being a String, amount_show is carried as text, so totalling it means parsing first.
         */
        private String amount_show;
        private String created_at;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount_show() {
            return amount_show;
        }

        public void setAmount_show(String amount_show) {
            this.amount_show = amount_show;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
