/*
 * Holds a minimal book record: an image, a title, a status and two ids, with plain getters and
 * setters and no BaseBean parent.
 */
package com.obdario.wisdomstudy.bean.BookRack;

public class BookBaseBean {
    private String img;
    private String title;
    /**
     * status is a boxed Integer and can be null. Unboxing a null status into an int throws
     * NullPointerException.
     */
    private Integer status;
    private int id;
    private int book_id;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }
}
