/*
 * Extends BaseBean with a list of EssayDetailBean.DataBean.CommentBean entries; the list is kept
 * by reference, and getData returns null until setData runs.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 每日精选美文里的更多书评
 */
public class EssayMoreReviewBean extends BaseBean{

    private List<EssayDetailBean.DataBean.CommentBean> data;

    public List<EssayDetailBean.DataBean.CommentBean> getData() {
        return data;
    }

    public void setData(List<EssayDetailBean.DataBean.CommentBean> data) {
        this.data = data;
    }


}
