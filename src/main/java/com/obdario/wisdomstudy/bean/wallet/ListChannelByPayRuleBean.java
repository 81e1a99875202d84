/*
 * Holds a list of entries, each with a value, a name and an icon_url, all strings reached through
 * getters and setters.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ListChannelByPayRuleBean extends BaseBean {
    /**
     * getData returns this list object itself, null until setData runs, so a caller must check for
     * null before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String value;
        private String name;
        private String icon_url;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }
    }
}
