/*
 * Adds no fields or methods of its own to BaseBean.
 */
package com.obdario.wisdomstudy.bean.borrow;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BorrowDetailBean extends BaseBean {
}
