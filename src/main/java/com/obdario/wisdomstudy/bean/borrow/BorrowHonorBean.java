/*
 * Holds one DataBean describing an honour entry with an icon, a name, an integer id, a title and a
 * percentage. Values are stored and returned unchanged through accessor pairs.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BorrowHonorBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String icon;
        private String name;
        private int id;
        private String title;
        /**
         * Percentage is a String, so no numeric range or format is enforced; convert it before any
         * numeric use.
         */
        private String percentage;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }
    }
}
