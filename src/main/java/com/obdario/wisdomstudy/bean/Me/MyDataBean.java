/*
 * Holds the user's profile for one screen: identity fields, a list of tag strings, a level with a
 * progress value, four counts and a list of book entries typed as BookParentBean from the booklist
 * package. Every nested field is a plain getter and setter pair, so the bean validates and
 * converts nothing. Gender, age and level are ints that read 0 if absent, and the strings and
 * lists read null. Several fields share their shape with UserCenterBean, but here age is an int
 * while there it is a string, so values cannot pass between the two without conversion.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

/**
 * The user's own profile page.
 */
public class MyDataBean extends BaseBean {
    /**
     * Null until set; callers reach every profile field through getData(), so check it once before
     * reading.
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
         * An int code with no mapping in this class; 0 is also the value when nothing was set, so
         * unset and a code of 0 look the same.
         */
        private int gender;
        private int age;
        private String city;
        private String career;
        private String trade_name;
        private List<String> tags;
        private int current_level;
        /**
         * A double with no range enforced here.
         */
        private double percentage;
        private int follower_count;
        private int following_count;
        private int bookshelf_book_count;
        private int readed_book_count;
        /**
         * Reuses BookParentBean, so any change to that type changes what this list carries.
         */
        private List<BookParentBean> reading_book;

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

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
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

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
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

        public int getFollower_count() {
            return follower_count;
        }

        public void setFollower_count(int follower_count) {
            this.follower_count = follower_count;
        }

        public int getFollowing_count() {
            return following_count;
        }

        public void setFollowing_count(int following_count) {
            this.following_count = following_count;
        }

        public int getBookshelf_book_count() {
            return bookshelf_book_count;
        }

        public void setBookshelf_book_count(int bookshelf_book_count) {
            this.bookshelf_book_count = bookshelf_book_count;
        }

        public int getReaded_book_count() {
            return readed_book_count;
        }

        public void setReaded_book_count(int readed_book_count) {
            this.readed_book_count = readed_book_count;
        }

        public List<BookParentBean> getReading_book() {
            return reading_book;
        }

        public void setReading_book(List<BookParentBean> reading_book) {
            this.reading_book = reading_book;
        }
    }
}
