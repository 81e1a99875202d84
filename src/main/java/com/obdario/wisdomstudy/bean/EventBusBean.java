/*
 * Wraps one MyPlanBean reference; MyPlanBean has no fields, so it carries no data of its own.
 */
package com.obdario.wisdomstudy.bean;

public class EventBusBean {
    private MyPlanBean myPlanBean;

    public MyPlanBean getMyPlanBean() {
        return myPlanBean;
    }

    public void setMyPlanBean(MyPlanBean myPlanBean) {
        this.myPlanBean = myPlanBean;
    }

    public static class MyPlanBean{

    }
}
