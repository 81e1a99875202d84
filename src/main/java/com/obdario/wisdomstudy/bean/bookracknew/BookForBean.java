/*
 * Holds a short book entry with cover, title, author list and book_id, which EliteBean and
 * ReaderFristBean both embed in their lists; unlike them, it does not extend BaseBean.
 */
package com.obdario.wisdomstudy.bean.bookracknew;

import java.util.List;

public class BookForBean {
    private String img;
    private String title;
    private List<String> author;
    /**
     * book_id is an int, so an unset entry reads as 0.
     */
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

    public List<String> getAuthor() {
        return author;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }
}
