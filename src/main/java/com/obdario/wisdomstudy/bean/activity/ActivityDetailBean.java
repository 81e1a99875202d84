/*
 * Holds the detail of one activity. The outer class extends BaseBean and carries a single
 * DataBean, which nests lists of SceneImagesBean and SetMealBean. No class here has logic: each
 * accessor reads or writes one field with no validation, conversion or copying. Any field that is
 * never set keeps its Java default: null for strings and lists, 0 for ints, 0.0 for doubles, false
 * for booleans. Field names use snake_case and the accessor names follow them, so renaming a field
 * means renaming its getter and setter in step.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ActivityDetailBean extends BaseBean {
    /**
     * Null until setData is called, so callers must check getData() before reading through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A flat set of activity attributes, where the two lists of nested beans are the only
     * structured members. Several counts and ids are typed differently from one another, so check
     * each field's type before comparing or copying values.
     */
    public static class DataBean {
        /**
         * The list is stored and returned as the same reference, so a caller that mutates the list
         * from getLabel changes this bean too.
         */
        private List<String> label;
        /**
         * Held as an int with no range check; nothing here ties it to orgin_dues, so any discount
         * logic must compare the two itself.
         */
        private int dues;
        private String name;
        private String img;
        private int status;
        /**
         * The begin, end and sign-up end dates are plain strings with no parsing, so ordering or
         * comparing them requires the caller to parse them first.
         */
        private String begin_date;
        private String end_date;
        private String address;
        private String sign_end_date;
        private String book_store_name;
        private String book_store_address;
        private String book_store_avatar;
        /**
         * Held as a String while join_count is an int, so numeric use needs parsing, and an absent
         * value reads as null rather than 0.
         */
        private String history_activity_count;
        private String description;
        private String html;
        /**
         * The is_collect and is_joined flags are ints, not booleans, and the setters accept any
         * int value.
         */
        private int is_collect;
        private List<DataBean.SceneImagesBean> scene_images;
        private List<SetMealBean> set_meal;
        private int orgin_dues;
        private int is_joined;
        private int join_count;
        /**
         * A String, not a number, so a limit check against join_count needs parsing and must
         * handle null.
         */
        private String user_limit_number;
        private int book_store_id;
        /**
         * Longitude and latitude default to 0.0, so an unset location reads as 0.0, 0.0 and cannot
         * be told apart from a real zero coordinate.
         */
        private double longitude;
        private double latitude;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSign_end_date() {
            return sign_end_date;
        }

        public void setSign_end_date(String sign_end_date) {
            this.sign_end_date = sign_end_date;
        }

        public String getBook_store_name() {
            return book_store_name;
        }

        public void setBook_store_name(String book_store_name) {
            this.book_store_name = book_store_name;
        }

        public String getBook_store_address() {
            return book_store_address;
        }

        public void setBook_store_address(String book_store_address) {
            this.book_store_address = book_store_address;
        }

        public String getBook_store_avatar() {
            return book_store_avatar;
        }

        public void setBook_store_avatar(String book_store_avatar) {
            this.book_store_avatar = book_store_avatar;
        }

        public String getHistory_activity_count() {
            return history_activity_count;
        }

        public void setHistory_activity_count(String history_activity_count) {
            this.history_activity_count = history_activity_count;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getHtml() {
            return html;
        }

        public void setHtml(String html) {
            this.html = html;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        /**
         * Returns the stored list itself, which may be null; callers iterating it must check for
         * that.
         */
        public List<DataBean.SceneImagesBean> getScene_images() {
            return scene_images;
        }

        public void setScene_images(List<DataBean.SceneImagesBean> scene_images) {
            this.scene_images = scene_images;
        }

        public List<SetMealBean> getSet_meal() {
            return set_meal;
        }

        public void setSet_meal(List<SetMealBean> set_meal) {
            this.set_meal = set_meal;
        }

        public int getOrgin_dues() {
            return orgin_dues;
        }

        public void setOrgin_dues(int orgin_dues) {
            this.orgin_dues = orgin_dues;
        }

        public int getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(int is_joined) {
            this.is_joined = is_joined;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
        }

        public String getUser_limit_number() {
            return user_limit_number;
        }

        public void setUser_limit_number(String user_limit_number) {
            this.user_limit_number = user_limit_number;
        }

        public int getBook_store_id() {
            return book_store_id;
        }

        public void setBook_store_id(int book_store_id) {
            this.book_store_id = book_store_id;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        /**
         * One image entry holding only a url string, null if unset.
         */
        public static class SceneImagesBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * One option within set_meal, with its own id, name, description and price.
         */
        public static class SetMealBean {
            /**
             * Defaults to false and changes only through setChoosed, so setting it on one
             * SetMealBean leaves every other entry in the same list unchanged.
             */
            private boolean choosed;
            /**
             * An int here, while Set_mealBean in ActivityListBean holds price as a double, so
             * moving values between the two needs an explicit conversion.
             */
            private int price;
            private String description;
            private String name;
            /**
             * Defaults to 0 when never set, so 0 cannot be taken as a real id without checking.
             */
            private int id;

            public boolean isChoosed() {
                return choosed;
            }

            public void setChoosed(boolean choosed) {
                this.choosed = choosed;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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
        }
    }
}
