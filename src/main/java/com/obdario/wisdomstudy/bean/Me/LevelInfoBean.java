/*
 * Wraps a single DataBean on top of BaseBean; DataBean stores avatar, current_level, upgrade_bp
 * and percentage through plain setters and returns them unchanged, with the same fields and types
 * as LevelDetailBean's DataBean.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 *  等级信息Bean
 */
public class LevelInfoBean extends BaseBean
{

    /**
     * Stays null until setData is called, so getData().getAvatar() throws a NullPointerException
     * on an unset bean.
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
         * Int fields read as 0 when never set, which cannot be told apart from a real 0.
         */
        private int upgrade_bp;
        private double percentage;

        public String getAvatar()
        {
            return avatar;
        }

        public void setAvatar(String avatar)
        {
            this.avatar = avatar;
        }

        public double getPercentage()
        {
            return percentage;
        }

        public void setPercentage(double percentage)
        {
            this.percentage = percentage;
        }

        public int getCurrent_level()
        {
            return current_level;
        }

        public void setCurrent_level(int current_level)
        {
            this.current_level = current_level;
        }

        public int getUpgrade_bp()
        {
            return upgrade_bp;
        }

        public void setUpgrade_bp(int upgrade_bp)
        {
            this.upgrade_bp = upgrade_bp;
        }
    }

}
