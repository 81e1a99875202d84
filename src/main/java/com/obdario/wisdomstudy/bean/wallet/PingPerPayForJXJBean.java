/*
 * Holds one record with an int actual_money and an order kept as a Gson JsonObject.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.google.gson.JsonObject;
import com.obdario.wisdomstudy.bean.BaseBean;

public class PingPerPayForJXJBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int actual_money;
        /**
         * The order stays an untyped JSON tree, so callers read its keys themselves; null when
         * unset.
         */
        private JsonObject order;

        public int getActual_money() {
            return actual_money;
        }

        public void setActual_money(int actual_money) {
            this.actual_money = actual_money;
        }

        public JsonObject getOrder() {
            return order;
        }

        public void setOrder(JsonObject order) {
            this.order = order;
        }
    }
}
