package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * Reply to rating a feedback answer.
 */
public class RateFeedbackBean extends BaseBean {
}
