/*
 * Adds no fields or methods, so it holds only what it inherits from BaseBean.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

public class ShareCallBackBean extends BaseBean {
}
