package com.obdario.wisdomstudy.bean.Me;

/**
 * 任务
 */
public class TaskBean
{

}
