/*
 * Holds the summary of one essay: id, title, image, creation time, visit count and tag list, each
 * read and written through a plain getter and setter pair with no checks or conversions. Unlike
 * the response beans beside it, it does not extend BaseBean.
 */
package com.obdario.wisdomstudy.bean.Home;

import java.util.List;

/**
 * One essay as the lists show it.
 */
public class EssayBaseBean {

    /**
     * The int fields start at 0 and the String and List fields at null until a setter runs, so
     * callers must check tags for null before iterating it.
     */
    private int id;
    private String title;
    private String img;
    private String created_at;
    private int visit_count;
    private List<String> tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(int visit_count) {
        this.visit_count = visit_count;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
