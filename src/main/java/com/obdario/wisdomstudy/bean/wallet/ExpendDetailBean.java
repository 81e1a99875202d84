/*
 * Holds a list of spending entries one level deeper than the other wallet beans: data is a
 * DataBean whose only field is the list getResult. Each GetResultBean carries an id, a total
 * stored as an int, an order id, borrow and return times, and a details string, all returned as
 * set.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ExpendDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The field name getResult yields accessors getGetResult and setGetResult under the
         * get/set naming pattern, so any bean-style binding sees a property named getResult. The
         * list is null until set.
         */
        private List<GetResultBean> getResult;

        public List<GetResultBean> getGetResult() {
            return getResult;
        }

        public void setGetResult(List<GetResultBean> getResult) {
            this.getResult = getResult;
        }

        public static class GetResultBean {
            private String id;
            /**
             * total_consume is an int, so fractional amounts cannot be held here and an unset
             * value reads as 0.
             */
            private int total_consume;
            private String book_order_id;
            private String borrow_at;
            /**
             * borrow_at and return_at are Strings kept as given, with no parsing or ordering check
             * between them; each is null until set.
             */
            private String return_at;
            private String details;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getTotal_consume() {
                return total_consume;
            }

            public void setTotal_consume(int total_consume) {
                this.total_consume = total_consume;
            }

            public String getBook_order_id() {
                return book_order_id;
            }

            public void setBook_order_id(String book_order_id) {
                this.book_order_id = book_order_id;
            }

            public String getBorrow_at() {
                return borrow_at;
            }

            public void setBorrow_at(String borrow_at) {
                this.borrow_at = borrow_at;
            }

            public String getReturn_at() {
                return return_at;
            }

            public void setReturn_at(String return_at) {
                this.return_at = return_at;
            }

            public String getDetails() {
                return details;
            }

            public void setDetails(String details) {
                this.details = details;
            }
        }
    }
}
