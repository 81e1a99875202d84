/*
 * Wraps a single text value in a data object on top of BaseBean; getData returns null until
 * setData is called.
 */
package com.obdario.wisdomstudy.bean.search;

import com.obdario.wisdomstudy.bean.BaseBean;

public class MainSearchTipsBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
