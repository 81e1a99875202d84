/*
 * Holds the logged-in user's id, username and avatar inside one DataBean reached through getData,
 * which is null until setData runs.
 */
package com.obdario.wisdomstudy.bean;

public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int here, while JPushBean, Base_Id_Name_Bean and CollectBookrackBean use String ids,
         * so comparing across them needs a conversion.
         */
        private int id;
        private String username;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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
    }
}
