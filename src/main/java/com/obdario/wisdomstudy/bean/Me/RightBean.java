/*
 * Carries a list of level entries, each with a name, an avatar, a description and an int range
 * from min_val to max_val, with no logic.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The rights of a VIP level.
 */
public class RightBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String avatar;
        private String description;
        /**
         * Nothing here checks min_val <= max_val or says whether max_val is inclusive, so a caller
         * matching a value, for example 150 against 100 and 200, has to choose its own comparison.
         */
        private int min_val;
        private int max_val;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getMin_val() {
            return min_val;
        }

        public void setMin_val(int min_val) {
            this.min_val = min_val;
        }

        public int getMax_val() {
            return max_val;
        }

        public void setMax_val(int max_val) {
            this.max_val = max_val;
        }
    }
}
