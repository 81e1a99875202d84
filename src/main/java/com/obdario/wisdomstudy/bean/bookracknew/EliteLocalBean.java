/*
 * Declares only a nested UserListBean holding one english_code String; the outer class and
 * DataBean have no fields, and EliteLocalBean does not extend BaseBean.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

public class EliteLocalBean {

    public static class DataBean {

        public static class UserListBean {
            private String english_code;

            public String getEnglish_code() {
                return english_code;
            }

            public void setEnglish_code(String english_code) {
                this.english_code = english_code;
            }
        }
    }
}
