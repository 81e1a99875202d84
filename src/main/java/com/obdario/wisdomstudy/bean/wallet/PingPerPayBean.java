/*
 * Holds data as a Gson JsonObject, an untyped JSON tree, so its keys and nesting are not fixed by
 * this class.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.google.gson.JsonObject;
import com.obdario.wisdomstudy.bean.BaseBean;

public class PingPerPayBean extends BaseBean {
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
