/*
 * One list type reused for several kinds of id/name choices, each row holding a String id, a name
 * and a boolean choice mark.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * A list of id/name pairs (provinces, cities, trades, tags, time slots); ischoosed is set locally.
 */
public class Base_Id_Name_Bean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Defaults to false, so every row starts unchosen; setIschoosed changes one row and leaves
         * the others as they were, so a single-choice screen has to clear the rest itself.
         */
        private boolean ischoosed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean getIschoosed() {
            return ischoosed;
        }

        public void setIschoosed(boolean ischoosed) {
            this.ischoosed = ischoosed;
        }
    }
}
