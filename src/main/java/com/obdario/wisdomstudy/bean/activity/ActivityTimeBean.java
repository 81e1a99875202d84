/*
 * Carries one DataBean, whose only field is a UserBean holding a username and mobile. DataBean
 * also declares a nested TimeBean type with time, price and id. Every field is reached only
 * through plain getters and setters and keeps its Java default until set.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

public class ActivityTimeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setUser is called, so reading getData().getUser() can fail at either step.
         */
        private DataBean.UserBean user;

        public DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(DataBean.UserBean user) {
            this.user = user;
        }

        /**
         * time is a String, while price and id are ints that default to 0.
         */
        public static class TimeBean {
            private String time;
            private int price;
            private int id;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }

        public static class UserBean {
            private String username;
            /**
             * Kept as a String, which preserves leading zeros and any formatting characters that a
             * numeric type would drop.
             */
            private String mobile;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
