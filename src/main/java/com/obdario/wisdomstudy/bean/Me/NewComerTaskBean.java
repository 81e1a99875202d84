package com.obdario.wisdomstudy.bean.Me;

/**
 * 新手任务
 */
public class NewComerTaskBean
{

}
