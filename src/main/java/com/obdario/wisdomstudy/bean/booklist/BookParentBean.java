/*
 * Defines a book record that EditBooklistBean holds in its books list, so one type carries both
 * the listed book data and the user's pick. It implements Serializable, so an instance can be
 * written out whole, provided the author list it holds is serializable too.
 */
package com.obdario.wisdomstudy.bean.booklist;

import java.io.Serializable;
import java.util.List;

/**
 * A book as lists carry it; choose is set locally when the user picks it.
 */
public class BookParentBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
     * removing a field changes it, and older serialized forms then fail to read back.
     */
    private int id;
    private String title;
    private String img;
    private List<String> author;
    private String publisher;
    private String pubdate;
    private String description;
    private float rating;
    private int borrow_count;
    /**
     * status is an Integer, unlike the int fields, so it can be null, and unboxing a null into an
     * int throws NullPointerException.
     */
    private Integer status;
    private boolean choose;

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

    public List<String> getAuthor() {
        return author;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public int getBorrow_count() {
        return borrow_count;
    }

    public void setBorrow_count(int borrow_count) {
        this.borrow_count = borrow_count;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
