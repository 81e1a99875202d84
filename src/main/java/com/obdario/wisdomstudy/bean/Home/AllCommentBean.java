/*
 * Wraps a list of MessagesListBean.DataBean.ReplyBean entries on top of BaseBean; setData keeps
 * the caller's list itself, so later changes to it show through getData.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 全部观点
 */
public class AllCommentBean extends BaseBean{

    private List<MessagesListBean.DataBean.ReplyBean> data;

    public List<MessagesListBean.DataBean.ReplyBean> getData() {
        return data;
    }

    public void setData(List<MessagesListBean.DataBean.ReplyBean> data) {
        this.data = data;
    }
}
