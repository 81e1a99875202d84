package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 *  每日任务
 */
public class DailyTaskBean extends BaseBean {

}
