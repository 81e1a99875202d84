/*
 * Declares no members of its own, so it carries only what BaseBean holds.
 */
package com.obdario.wisdomstudy.bean;

public class UploadImageBean extends BaseBean {
}
