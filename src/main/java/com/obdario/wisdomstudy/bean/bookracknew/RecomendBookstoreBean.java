/*
 * Holds a single data object with a list of stores and a total. Each BookStoreListBean carries a
 * name, address, avatar, description, coordinates, a distance, an int shared flag, an id, a
 * feature list and a preview image list. Callers go getData(), then getBookStoreList(), then each
 * store; any of these may be null until set, and getTotal() returns text.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class RecomendBookstoreBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * bookStoreList is camelCase while its sibling total and the store fields are snake_case;
         * any mapper that matches by name sees each exactly as spelled.
         */
        private List<BookStoreListBean> bookStoreList;
        /**
         * total is a String, so it needs parsing before it can be compared with the list's size,
         * and nothing here keeps the two equal.
         */
        private String total;

        public List<BookStoreListBean> getBookStoreList() {
            return bookStoreList;
        }

        public void setBookStoreList(List<BookStoreListBean> bookStoreList) {
            this.bookStoreList = bookStoreList;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class BookStoreListBean {
            private int shared;
            private String avatar;
            private String name;
            /**
             * distance is an int, so any fraction is gone before it reaches this field; its unit
             * is not fixed by this code.
             */
            private int distance;
            private int id;
            private String address;
            /**
             * longitude and latitude are doubles that default to 0.0 when unset, and 0.0 is itself
             * a valid coordinate, so it alone does not show absence.
             */
            private double longitude;
            private double latitude;
            private String description;
            private List<String> feature;
            /**
             * Both string lists are stored by reference and may be null, so check before
             * iterating.
             */
            private List<String> preview_img_group;

            public int getShared() {
                return shared;
            }

            public void setShared(int shared) {
                this.shared = shared;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public List<String> getFeature() {
                return feature;
            }

            public void setFeature(List<String> feature) {
                this.feature = feature;
            }

            public List<String> getPreview_img_group() {
                return preview_img_group;
            }

            public void setPreview_img_group(List<String> preview_img_group) {
                this.preview_img_group = preview_img_group;
            }
        }
    }
}
