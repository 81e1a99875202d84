/*
 * Holds one credit record two levels down: data is a DataBean whose result is a single ResultBean
 * with the credit value, its update time, the last change value and the last comment.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class CreditValuesBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unlike CreditBean, result here is one object rather than a list, so the same
         * getData().getResult() chain yields a single record.
         */
        private DataBean.ResultBean result;

        public DataBean.ResultBean getResult() {
            return result;
        }

        public void setResult(DataBean.ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {
            private int credit;
            private String updated_at;
            /**
             * credit and last_change_value are ints; nothing here recomputes credit from the
             * change, so credit 80 with a change of -5 is stored as given.
             */
            private int last_change_value;
            private String last_comment;

            public int getCredit() {
                return credit;
            }

            public void setCredit(int credit) {
                this.credit = credit;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public int getLast_change_value() {
                return last_change_value;
            }

            public void setLast_change_value(int last_change_value) {
                this.last_change_value = last_change_value;
            }

            public String getLast_comment() {
                return last_comment;
            }

            public void setLast_comment(String last_comment) {
                this.last_comment = last_comment;
            }
        }
    }
}
