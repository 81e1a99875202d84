/*
 * Holds the figures for one user-centre view: profile strings, six int counts, a level with a
 * double progress value, two int point fields, the next level's name and a medal id with its icon.
 * Every member is a plain field with a getter and setter, so nothing is computed or checked; unset
 * ints read 0, the double reads 0.0 and strings read null. Its profile fields overlap MyDataBean,
 * but age here is a string and gender is absent, so code shared between the two screens cannot
 * read both alike.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * The user centre: profile, counts and level.
 */
public class UserCenterBean extends BaseBean {
    /**
     * Null until set; every value is reached through getData(), so a response lacking it must be
     * handled before any getter below.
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
        private String username;
        /**
         * A string here, not an int, so numeric use needs parsing and must handle bad input, since
         * Integer.parseInt throws NumberFormatException on null or on text such as "n/a".
         */
        private String age;
        private String city;
        private String career;
        private String trade_name;
        private int coupon_count;
        private int order_count;
        private int activity_count;
        private int invite_user_count;
        private int follower_count;
        private int comment_count;
        private int current_level;
        private double percentage;
        /**
         * diff_bp and already_bp are separate ints and are not tied to current_level or percentage
         * here, so the bean gives no guarantee that they agree; a caller adding them, for example
         * 30 + 70 = 100, gets only what the values set.
         */
        private int diff_bp;
        private int already_bp;
        private String next_level_name;
        /**
         * A medal id of 0 is also what an unset field reads, so this field alone cannot tell an
         * absent medal from one with id 0.
         */
        private int achieve_medal_id;
        private String achieve_medal_icon;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCareer() {
            return career;
        }

        public void setCareer(String career) {
            this.career = career;
        }

        public String getTrade_name() {
            return trade_name;
        }

        public void setTrade_name(String trade_name) {
            this.trade_name = trade_name;
        }

        public int getCoupon_count() {
            return coupon_count;
        }

        public void setCoupon_count(int coupon_count) {
            this.coupon_count = coupon_count;
        }

        public int getOrder_count() {
            return order_count;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }

        public int getActivity_count() {
            return activity_count;
        }

        public void setActivity_count(int activity_count) {
            this.activity_count = activity_count;
        }

        public int getInvite_user_count() {
            return invite_user_count;
        }

        public void setInvite_user_count(int invite_user_count) {
            this.invite_user_count = invite_user_count;
        }

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }

        public int getComment_count() {
            return comment_count;
        }

        public void setComment_count(int comment_count) {
            this.comment_count = comment_count;
        }

        public int getCurrent_level() {
            return current_level;
        }

        public void setCurrent_level(int current_level) {
            this.current_level = current_level;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public int getDiff_bp() {
            return diff_bp;
        }

        public void setDiff_bp(int diff_bp) {
            this.diff_bp = diff_bp;
        }

        public int getAlready_bp() {
            return already_bp;
        }

        public void setAlready_bp(int already_bp) {
            this.already_bp = already_bp;
        }

        public String getNext_level_name() {
            return next_level_name;
        }

        public void setNext_level_name(String next_level_name) {
            this.next_level_name = next_level_name;
        }

        public int getAchieve_medal_id() {
            return achieve_medal_id;
        }

        public void setAchieve_medal_id(int achieve_medal_id) {
            this.achieve_medal_id = achieve_medal_id;
        }

        public String getAchieve_medal_icon() {
            return achieve_medal_icon;
        }

        public void setAchieve_medal_icon(String achieve_medal_icon) {
            this.achieve_medal_icon = achieve_medal_icon;
        }
    }
}
