/*
 * Adds no fields or methods, so it carries only what BaseBean holds.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

public class TransfersToWalletBalanceBean extends BaseBean {
}
