/*
 * Adds to BaseBean a list of entries with id, name, icon, description and a show flag; they are
 * like GrowUpHonorBean's entries but without type or active.
 */
package com.obdario.wisdomstudy.bean.vipclub;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The user's honours; show 1 marks the current one.
 */
public class MyHonorDetailBean extends BaseBean {
    /**
     * Null until setData runs; getData returns the stored list itself, not a copy.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String icon;
        private String desc;
        /**
         * show is an int with no check, so nothing stops several entries, or none, from holding 1;
         * an unset show reads 0.
         */
        private int show;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }
    }
}
