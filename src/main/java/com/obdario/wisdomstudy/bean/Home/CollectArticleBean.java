/*
 * Holds the collected essays response: one DataBean wrapping a List of EssayBaseBean, behind plain
 * accessors with no logic.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * The essays the user has collected.
 */
public class CollectArticleBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The list sits one level down, so reading it takes getData().getEssay(), and either step
         * may return null.
         */
        private List<EssayBaseBean> essay;

        public List<EssayBaseBean> getEssay() {
            return essay;
        }

        public void setEssay(List<EssayBaseBean> essay) {
            this.essay = essay;
        }
    }
}
