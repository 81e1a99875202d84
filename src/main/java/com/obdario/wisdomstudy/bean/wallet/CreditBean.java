/*
 * Holds a list of credit entries two levels down: data is a DataBean whose result field is the
 * list, and each entry has a back_t string, an int type, a title and a credit_up string.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class CreditBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reaching entries takes getData().getResult(), and either step returns null when that
         * level was never set.
         */
        private List<DataBean.ResultBean> result;

        public List<DataBean.ResultBean> getResult() {
            return result;
        }

        public void setResult(List<DataBean.ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            private String back_t;
            /**
             * type is an int that reads 0 when unset; its values are not defined in this class.
             */
            private int type;
            private String title;
            /**
             * credit_up is text, not a number, so arithmetic on it needs parsing first.
             */
            private String credit_up;

            public String getBack_t() {
                return back_t;
            }

            public void setBack_t(String back_t) {
                this.back_t = back_t;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCredit_up() {
                return credit_up;
            }

            public void setCredit_up(String credit_up) {
                this.credit_up = credit_up;
            }
        }
    }
}
