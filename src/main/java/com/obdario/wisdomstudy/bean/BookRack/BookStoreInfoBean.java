/*
 * Models a response whose data object describes one store: identity, location, contact and display
 * fields, plus a list of feature strings. Values are kept exactly as set; numeric fields fall back
 * to 0 and object fields to null. The collected value is read through is_collected() rather than a
 * get-prefixed method.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookStoreInfoBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String address;
        /**
         * longitude and latitude are primitives, so an unset position reads as 0.0, 0.0, which is
         * itself a valid coordinate and cannot be told apart from a missing one.
         */
        private double longitude;
        private double latitude;
        private String avatar;
        /**
         * shared, type and is_collected are ints whose allowed values are not checked here;
         * anything the setter receives is stored.
         */
        private int shared;
        private int type;
        private int is_collected;
        /**
         * A String, while id above is an int, so the two identifiers cannot be compared or swapped
         * without conversion.
         */
        private String bookshelf_id;
        private String description;
        /**
         * An int with no unit stated in this class; unset it reads 0.
         */
        private int distance;
        private String together_tel;
        private String business_hours;
        private List<String> feature;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getShared() {
            return shared;
        }

        public void setShared(int shared) {
            this.shared = shared;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * JavaBeans-style introspection accepts an is prefix only on boolean getters, so this int
         * accessor is not seen as the getter paired with setIs_collected.
         */
        public int is_collected() {
            return is_collected;
        }

        public void setIs_collected(int is_collected) {
            this.is_collected = is_collected;
        }

        public String getBookshelf_id() {
            return bookshelf_id;
        }

        public void setBookshelf_id(String bookshelf_id) {
            this.bookshelf_id = bookshelf_id;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getTogether_tel() {
            return together_tel;
        }

        public void setTogether_tel(String together_tel) {
            this.together_tel = together_tel;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public void setBusiness_hours(String business_hours) {
            this.business_hours = business_hours;
        }

        public List<String> getFeature() {
            return feature;
        }

        public void setFeature(List<String> feature) {
            this.feature = feature;
        }
    }
}
