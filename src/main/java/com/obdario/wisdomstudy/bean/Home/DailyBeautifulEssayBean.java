/*
 * Carries a list of EssayBaseBean items on top of BaseBean; getData returns null until setData has
 * been called.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * 每日精选美文
 */
public class DailyBeautifulEssayBean extends BaseBean {

    private List<EssayBaseBean> data;

    public List<EssayBaseBean> getData() {
        return data;
    }

    public void setData(List<EssayBaseBean> data) {
        this.data = data;
    }

}
