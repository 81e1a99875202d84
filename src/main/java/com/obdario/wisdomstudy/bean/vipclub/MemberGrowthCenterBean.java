/*
 * Carries a member's growth data: avatar, current level with its name and points threshold, the
 * next level's name and threshold, and the user's point counts. It also holds a gap value, a
 * percentage and a list of levels. Values are only stored and returned, and nothing here derives
 * the gap or the percentage from the other fields, so they hold whatever was set and need not
 * agree with each other. Every numeric field is a primitive, so any value that was never set reads
 * as 0 or 0.0.
 */
package com.obdario.wisdomstudy.bean.vipclub;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 会员成长中心数据
 */

public class MemberGrowthCenterBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 头像
         */
        private String avatar;

        /**
         * 当前等级
         */
        private int current_level;

        /**
         * 用户当前经验值
         */
        private int user_current_bp;

        /**
         * 用户已经获取的经验值
         */
        private int user_already_bp;

        /**
         * 当前等级和下一等级所需经验值差
         */
        private int level_diff_bp;

        /**
         * 百分比
         */
        private double percentage;

        /**
         * 当前等级名
         */
        private String current_level_name;

        /**
         * 当前等级所需经验值
         */
        private int current_level_bp;

        /**
         * 下一等级名
         */
        private String next_level_name;

        /**
         * 下一等级所需经验值
         */
        private int next_level_bp;

        /**
         * 等级列表
         */
        private List<LevelListBean> levelList;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * current_level and LevelListBean.level are both ints, but no code here links them;
         * finding the matching entry in levelList is up to the caller.
         */
        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public int getUser_current_bp() {
            return user_current_bp;
        }

        public void setUser_current_bp(int user_current_bp) {
            this.user_current_bp = user_current_bp;
        }

        public int getUser_already_bp() {
            return user_already_bp;
        }

        public void setUser_already_bp(int user_already_bp) {
            this.user_already_bp = user_already_bp;
        }

        /**
         * Returned as stored, not derived from current_level_bp and next_level_bp; if those
         * change, this value must be set separately.
         */
        public int getLevel_diff_bp() {
            return level_diff_bp;
        }

        public void setLevel_diff_bp(int level_diff_bp) {
            this.level_diff_bp = level_diff_bp;
        }

        /**
         * Returned unchanged as a double; no range or scale is enforced here, and it also reads
         * 0.0 when it was never set.
         */
        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public String getCurrent_level_name() {
            return current_level_name;
        }

        public void setCurrent_level_name(String current_level_name) {
            this.current_level_name = current_level_name;
        }

        public int getCurrent_level_bp() {
            return current_level_bp;
        }

        public void setCurrent_level_bp(int current_level_bp) {
            this.current_level_bp = current_level_bp;
        }

        public String getNext_level_name() {
            return next_level_name;
        }

        public void setNext_level_name(String next_level_name) {
            this.next_level_name = next_level_name;
        }

        public int getNext_level_bp() {
            return next_level_bp;
        }

        public void setNext_level_bp(int next_level_bp) {
            this.next_level_bp = next_level_bp;
        }

        /**
         * levelList is null until set, and its order is whatever the setter received.
         */
        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        /**
         * One entry of levelList; all four fields are stored as given, with no validation.
         */
        public static class LevelListBean {
            private int level;
            private String name;
            private int left;
            private int iscurrent;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            /**
             * iscurrent is held as an int, not a boolean, and reads as 0 when unset; nothing here
             * keeps it consistent with DataBean.current_level or limits how many entries carry a
             * non-zero value.
             */
            public int getIscurrent() {
                return iscurrent;
            }

            public void setIscurrent(int iscurrent) {
                this.iscurrent = iscurrent;
            }
        }
    }
}
