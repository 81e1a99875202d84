/*
 * Declares no members, so it holds only what BaseBean defines.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class RecommendBRBean extends BaseBean {
}
