/*
 * Wraps a bookshelf response whose single DataBean groups two lists of BRBean shelves and one list
 * of this package's EliteBaseBean entries. The outer getter and setter only pass that DataBean
 * through.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookShelfBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * recommend_user uses the EliteBaseBean of this package, since no import names
     * com.obdario.wisdomstudy.bean.EliteBaseBean.
     */
    public static class DataBean {
        private List<BRBean> hot_user_bookshelf;//"热门书架"
        private List<BRBean> hot_book_store_bookshelf;//"热门书架"
        private List<EliteBaseBean> recommend_user;//"推荐精英"

        public List<BRBean> getHot_user_bookshelf() {
            return hot_user_bookshelf;
        }

        public void setHot_user_bookshelf(List<BRBean> hot_user_bookshelf) {
            this.hot_user_bookshelf = hot_user_bookshelf;
        }

        /**
         * Returns hot_book_store_bookshelf even though the accessor is named getHot_bookshelf, so
         * code using this name reads that field.
         */
        public List<BRBean> getHot_bookshelf() {
            return hot_book_store_bookshelf;
        }

        /**
         * Writes the same hot_book_store_bookshelf field; the parameter name follows the accessor,
         * not the field.
         */
        public void setHot_bookshelf(List<BRBean> hot_bookshelf) {
            this.hot_book_store_bookshelf = hot_bookshelf;
        }

        public List<EliteBaseBean> getRecommend_user() {
            return recommend_user;
        }

        public void setRecommend_user(List<EliteBaseBean> recommend_user) {
            this.recommend_user = recommend_user;
        }
    }
}
