/*
 * Declares no members of its own, so it carries only what BaseBean provides.
 */
package com.obdario.wisdomstudy.bean.health;

import com.obdario.wisdomstudy.bean.BaseBean;

public class AppointmentRepairBean extends BaseBean {
}
