/*
 * Holds a list of orders, each with a status, order id, trade number, image, title and two int
 * prices.
 */
package com.obdario.wisdomstudy.bean.orderform;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class OrderFormBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * status is an int code whose meanings are not defined here; an unset value reads as 0.
         */
        private int status;
        /**
         * user_order_id and out_trade_no are two separate strings, and nothing here keeps them in
         * step.
         */
        private String user_order_id;
        private String out_trade_no;
        private String img;
        private String title;
        /**
         * The prices are ints here but Strings in OrderFormDetailForSinglebean, so code that moves
         * prices between the two must convert them. A discount is origin_price minus
         * finally_price: 30 - 25 gives 5.
         */
        private int finally_price;
        private int origin_price;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser_order_id() {
            return user_order_id;
        }

        public void setUser_order_id(String user_order_id) {
            this.user_order_id = user_order_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getFinally_price() {
            return finally_price;
        }

        public void setFinally_price(int finally_price) {
            this.finally_price = finally_price;
        }

        public int getOrigin_price() {
            return origin_price;
        }

        public void setOrigin_price(int origin_price) {
            this.origin_price = origin_price;
        }
    }
}
