/*
 * A plain book summary with a title, an image and an integer id. It does not extend BaseBean and
 * serves as the list element for HealthEyesReportBean and HealthRepairDetailBean.
 */
package com.obdario.wisdomstudy.bean.health;

public class HealthBookBean {
    private String title;
    private String img;
    private int id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
