/*
 * Holds a list of activity summaries. Each DataBean carries display fields, counts, flags, prices
 * and a list of Set_mealBean entries that hold only a price. Its timing fields are begin_time and
 * end_time, while ActivityDetailBean and CollectActivityBean use begin_date and end_date, so code
 * that copies between these beans must map the fields by hand. As elsewhere, fields that are never
 * set keep Java defaults, and lists are shared by reference.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ActivityListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * Held as a String, unlike the int counts below, so arithmetic needs parsing and must
         * handle null.
         */
        private String join_user_count;
        private String name;
        private int status;
        /**
         * Spelled activit_comment_count; its accessors follow that spelling, so a rename has to
         * change all three names together.
         */
        private int activit_comment_count;
        private int user_collect_count;
        /**
         * Entries carry only a price; the list is null until set.
         */
        private List<DataBean.Set_mealBean> set_meal;
        private String begin_time;
        private String end_time;
        /**
         * A String, as in ActivityDetailBean.DataBean, so comparing it with join_user_count means
         * parsing both strings.
         */
        private String user_limit_number;
        private String book_store_name;
        private String address;
        /**
         * An int flag with no range check; setIs_collect stores any value.
         */
        private int is_collect;
        private List<String> label;
        /**
         * dues and orgin_dues are ints with no enforced relation, and both read as 0 when absent.
         */
        private int dues;
        private int orgin_dues;
        /**
         * Defaults to 0 when never set, so 0 is not a safe marker for a real activity.
         */
        private int id;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getJoin_user_count() {
            return join_user_count;
        }

        public void setJoin_user_count(String join_user_count) {
            this.join_user_count = join_user_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getActivit_comment_count() {
            return activit_comment_count;
        }

        public void setActivit_comment_count(int activit_comment_count) {
            this.activit_comment_count = activit_comment_count;
        }

        public int getUser_collect_count() {
            return user_collect_count;
        }

        public void setUser_collect_count(int user_collect_count) {
            this.user_collect_count = user_collect_count;
        }

        public List<DataBean.Set_mealBean> getSet_meal() {
            return set_meal;
        }

        public void setSet_meal(List<DataBean.Set_mealBean> set_meal) {
            this.set_meal = set_meal;
        }

        public String getBegin_time() {
            return begin_time;
        }

        public void setBegin_time(String begin_time) {
            this.begin_time = begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getUser_limit_number() {
            return user_limit_number;
        }

        public void setUser_limit_number(String user_limit_number) {
            this.user_limit_number = user_limit_number;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }

        public int getDues() {
            return dues;
        }

        public void setDues(int dues) {
            this.dues = dues;
        }

        public int getOrgin_dues() {
            return orgin_dues;
        }

        public void setOrgin_dues(int orgin_dues) {
            this.orgin_dues = orgin_dues;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * A single price held as a double, unlike the int price in
         * ActivityDetailBean.DataBean.SetMealBean.
         */
        public static class Set_mealBean {
            private double price;

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }
        }
    }
}
