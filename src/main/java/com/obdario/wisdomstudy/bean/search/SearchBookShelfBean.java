/*
 * Holds two lists of BaseSearchBookShelfBean, users and elites, inside one DataBean. It carries
 * the same pair as MainSearchBean.DataBean but has no books list.
 */
package com.obdario.wisdomstudy.bean.search;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SearchBookShelfBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Both lists share one element type, so the field an entry sits in is the only thing that
     * separates the two groups; each is null until set.
     */
    public static class DataBean {
        private List<BaseSearchBookShelfBean> users;
        private List<BaseSearchBookShelfBean> elites;

        public List<BaseSearchBookShelfBean> getUsers() {
            return users;
        }

        public void setUsers(List<BaseSearchBookShelfBean> users) {
            this.users = users;
        }

        public List<BaseSearchBookShelfBean> getElites() {
            return elites;
        }

        public void setElites(List<BaseSearchBookShelfBean> elites) {
            this.elites = elites;
        }
    }
}
