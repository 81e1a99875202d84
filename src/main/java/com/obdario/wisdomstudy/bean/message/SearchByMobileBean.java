/*
 * Wraps a user search result: data holds a users list whose entries carry only an id.
 */
package com.obdario.wisdomstudy.bean.message;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SearchByMobileBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<UsersBean> users;

        public List<UsersBean> getUsers() {
            return users;
        }

        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        public static class UsersBean {

            /**
             * An Integer rather than an int, so an entry can have a null id, and unboxing that
             * null into an int throws NullPointerException.
             */
            private Integer id;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }
        }
    }
}
