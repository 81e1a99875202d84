/*
 * Adds no fields or methods of its own to BaseBean.
 */
package com.obdario.wisdomstudy.bean.book;

import com.obdario.wisdomstudy.bean.BaseBean;

public class HaveBookBean extends BaseBean {
}
