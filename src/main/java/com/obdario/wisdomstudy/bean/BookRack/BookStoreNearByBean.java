/*
 * Models a response whose data object holds two lists, book_store and user, each entry carrying
 * display text, an avatar and a latitude/longitude pair. The two entry types look alike but differ
 * in their id type and in whether they carry a type field, so code handling both kinds has to
 * branch on the class rather than share one path. Neither list is copied on get or set.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookStoreNearByBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Either list reads null when never set, so callers iterating both must check each one
         * separately.
         */
        private List<BookStoreBean> book_store;
        private List<UserBean> user;

        public List<BookStoreBean> getBook_store() {
            return book_store;
        }

        public void setBook_store(List<BookStoreBean> book_store) {
            this.book_store = book_store;
        }

        public List<UserBean> getUser() {
            return user;
        }

        public void setUser(List<UserBean> user) {
            this.user = user;
        }

        public static class UserBean {
            private String username;
            private String avatar;
            private String description;
            /**
             * Only UserBean has this int field; BookStoreBean has none.
             */
            private int type;
            /**
             * A String here but an int in BookStoreBean, so merging users and stores into one
             * id-keyed collection needs a conversion.
             */
            private String id;
            /**
             * Primitive doubles: an unset pair reads 0.0, 0.0, a real coordinate, so a missing
             * position cannot be detected from these fields alone.
             */
            private double latitude;
            private double longitude;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * Store entry: the same avatar, description and coordinate fields as UserBean, with name
         * in place of username and no type field.
         */
        public static class BookStoreBean {
            private String avatar;
            private String name;
            private String description;
            /**
             * An int id; unset it reads 0, which cannot be told apart from an id of 0.
             */
            private int id;
            private double latitude;
            private double longitude;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
