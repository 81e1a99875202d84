/*
 * Groups three search result lists in one DataBean: books as BaseSearchBookBean, and users and
 * elites both as BaseSearchBookShelfBean. The users and elites pair matches
 * SearchBookShelfBean.DataBean, and books matches the list in SearchBookBean, so this bean
 * combines both result kinds in one object.
 */
package com.obdario.wisdomstudy.bean.search;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 搜索精选页
 */

public class MainSearchBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each of the three lists is set independently and is null until then, so a caller must check
     * each one on its own.
     */
    public static class DataBean {
        private List<BaseSearchBookBean> books;
        private List<BaseSearchBookShelfBean> users;
        private List<BaseSearchBookShelfBean> elites;

        public List<BaseSearchBookBean> getBooks() {
            return books;
        }

        public void setBooks(List<BaseSearchBookBean> books) {
            this.books = books;
        }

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
