/*
 * Holds an app id, an app secret and an int auth type inside one data object, with getters and
 * setters only.
 */
package com.obdario.wisdomstudy.bean;

public class WxBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String app_id;
        private String app_secret;
        /**
         * An int with no mapping in this class; an unset value reads 0, which cannot be told apart
         * from a received 0.
         */
        private int auth_type;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getApp_secret() {
            return app_secret;
        }

        public void setApp_secret(String app_secret) {
            this.app_secret = app_secret;
        }

        public int getAuth_type() {
            return auth_type;
        }

        public void setAuth_type(int auth_type) {
            this.auth_type = auth_type;
        }
    }
}
