/*
 * Wraps one start-up record, an int id plus the two strings url and link_url, reached through
 * getData, which stays null until setData runs.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The picture shown at start-up and the link it opens.
 */
public class StartUpFileBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int id;
        /**
         * Address of the picture itself; link_url below is a separate field, so a record can carry
         * a picture with no link when link_url is null or empty.
         */
        private String url;
        private String link_url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
