/*
 * Holds one DataBean on top of BaseBean, carrying the avatar, level, several bp counters, a
 * percentage, name and bp pairs labelled front, current and next, and a levelList of LevelListBean
 * rows. Each member is stored by its setter and returned by its getter unchanged, with no checks
 * between values. The front, current and next fields match the name and bp fields of
 * GradeRuleBean's DataBean, without its icon and middle fields or its rule blocks.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 *  我的VIP权益的bean
 */
public class MyVipRightBean extends BaseBean
{

    /**
     * Null until setData runs; every read through getData() must allow for that.
     */
    private DataBean data;

    public DataBean getData()
    {
        return data;
    }

    public void setData(DataBean data)
    {
        this.data = data;
    }

    public static class DataBean
    {

        private String avatar;
        private int current_level;
        /**
         * user_current_bp, user_already_bp and level_diff_bp are independent ints: setting one
         * never updates another, so raising user_current_bp from 100 to 200 leaves level_diff_bp
         * at its old value.
         */
        private int user_current_bp;
        private int user_already_bp;
        private int level_diff_bp;
        /**
         * A double here against a float in GradeRuleBean, so a value moved from this class into
         * that one loses precision when narrowed to float.
         */
        private double percentage;
        private String front_level_name;
        private int front_level_bp;
        private String current_level_name;
        private int current_level_bp;
        private String next_level_name;
        private int next_level_bp;
        /**
         * Kept by reference without copying; null when never set, so iterate it only after a null
         * check.
         */
        private List<LevelListBean> levelList;

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public int getCurrent_level()
        {
            return current_level;
        }

        public void setCurrent_level(int current_level)
        {
            this.current_level = current_level;
        }

        public int getUser_current_bp()
        {
            return user_current_bp;
        }

        public void setUser_current_bp(int user_current_bp)
        {
            this.user_current_bp = user_current_bp;
        }

        public int getUser_already_bp()
        {
            return user_already_bp;
        }

        public void setUser_already_bp(int user_already_bp)
        {
            this.user_already_bp = user_already_bp;
        }

        public int getLevel_diff_bp()
        {
            return level_diff_bp;
        }

        public void setLevel_diff_bp(int level_diff_bp)
        {
            this.level_diff_bp = level_diff_bp;
        }

        public double getPercentage()
        {
            return percentage;
        }

        public void setPercentage(double percentage)
        {
            this.percentage = percentage;
        }

        public String getFront_level_name()
        {
            return front_level_name;
        }

        public void setFront_level_name(String front_level_name)
        {
            this.front_level_name = front_level_name;
        }

        public int getFront_level_bp()
        {
            return front_level_bp;
        }

        public void setFront_level_bp(int front_level_bp)
        {
            this.front_level_bp = front_level_bp;
        }

        public String getCurrent_level_name()
        {
            return current_level_name;
        }

        public void setCurrent_level_name(String current_level_name)
        {
            this.current_level_name = current_level_name;
        }

        public int getCurrent_level_bp()
        {
            return current_level_bp;
        }

        public void setCurrent_level_bp(int current_level_bp)
        {
            this.current_level_bp = current_level_bp;
        }

        public String getNext_level_name()
        {
            return next_level_name;
        }

        public void setNext_level_name(String next_level_name)
        {
            this.next_level_name = next_level_name;
        }

        public int getNext_level_bp()
        {
            return next_level_bp;
        }

        public void setNext_level_bp(int next_level_bp)
        {
            this.next_level_bp = next_level_bp;
        }

        public List<LevelListBean> getLevelList()
        {
            return levelList;
        }

        public void setLevelList(List<LevelListBean> levelList)
        {
            this.levelList = levelList;
        }

        /**
         * One row of levelList: an int level, an int left, a name and an int iscurrent, each unset
         * int reading 0.
         */
        public static class LevelListBean
        {

            private int level;
            private int left;
            private String name;
            /**
             * iscurrent is an int, not a boolean, so readers must compare it against a number;
             * nothing stops several rows holding the same value.
             */
            private int iscurrent;

            public int getLevel()
            {
                return level;
            }

            public void setLevel(int level)
            {
                this.level = level;
            }

            public String getName()
            {
                return name;
            }

            public void setName(String name)
            {
                this.name = name;
            }

            public int getLeft()
            {
                return left;
            }

            public void setLeft(int left)
            {
                this.left = left;
            }

            public int getIscurrent()
            {
                return iscurrent;
            }

            public void setIscurrent(int iscurrent)
            {
                this.iscurrent = iscurrent;
            }
        }
    }

}
