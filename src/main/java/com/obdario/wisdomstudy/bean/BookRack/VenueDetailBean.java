/*
 * Groups two nested value types. One is an activity entry with begin and end date strings, a join
 * count, a name, an img and an id. The other is a bookstore entry with avatar, name and address.
 * The outer class and DataBean have no fields of their own, so each nested type is created and
 * filled on its own.
 */
package com.obdario.wisdomstudy.bean.BookRack;

/**
 * Unlike the other beans in this package, it does not extend BaseBean, so it has none of that
 * class's members.
 */
public class VenueDetailBean {

    /**
     * Only a holder for the two static nested types. It has no fields, getters or setters.
     */
    public static class DataBean {

        public static class ActivityBean {
            /**
             * Dates are raw Strings. Comparing them as text orders them character by character,
             * which matches date order only when both use the same fixed-width format.
             */
            private String begin_date;
            private String end_date;
            /**
             * An int, so an unset count reads 0.
             */
            private int join_count;
            private String name;
            private String img;
            private int id;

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

            public int getJoin_count() {
                return join_count;
            }

            public void setJoin_count(int join_count) {
                this.join_count = join_count;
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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Holds three strings and no id, so two entries with the same text cannot be told apart by
         * this type.
         */
        public static class BookStoreBean {
            private String avatar;
            private String name;
            private String address;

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }
    }
}
