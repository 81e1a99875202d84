/*
 * Holds one DataBean on top of BaseBean; DataBean keeps avatar, current_level, upgrade_bp and
 * percentage exactly as set, with no checks or derived values, and LevelInfoBean's DataBean has
 * the same four fields and types.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * description: 等级详情的bean
 */
public class LevelDetailBean extends BaseBean {

    /**
     * Null until setData runs.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String avatar;
        private int current_level;
        private int upgrade_bp;
        /**
         * A double, unlike the float in GradeRuleBean's DataBean; an unset value reads as 0.0.
         */
        private double percentage;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public int getUpgrade_bp() {
            return upgrade_bp;
        }

        public void setUpgrade_bp(int upgrade_bp) {
            this.upgrade_bp = upgrade_bp;
        }
    }

}
