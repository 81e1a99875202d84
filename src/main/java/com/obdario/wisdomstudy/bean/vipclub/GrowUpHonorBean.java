/*
 * Adds to BaseBean a list of entries, each holding an id, type, name, icon, description and active
 * flag as plain fields behind accessors.
 */
package com.obdario.wisdomstudy.bean.vipclub;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Honours (medals) of the VIP club; type 0 or 1 picks the tab, active 1 when earned.
 */
public class GrowUpHonorBean extends BaseBean {
    /**
     * The list is returned and stored by reference and is null until setData runs.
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
        /**
         * type and active are ints with no range check, so a value outside 0 and 1 is kept as
         * given, and an entry never assigned them reads 0 for both.
         */
        private int type;
        private String name;
        private String icon;
        private String desc;
        private int active;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getActive() {
            return active;
        }

        public void setActive(int active) {
            this.active = active;
        }
    }
}
