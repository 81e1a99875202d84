/*
 * Flat record for one book entry with image, title, rating, an add flag, id and author list; it is
 * not a BaseBean subclass and has nothing beyond accessors.
 */
package com.obdario.wisdomstudy.bean.search;

import java.util.List;

public class BaseSearchBookBean {
    private String img;
    private String title;
    /**
     * rating is an int, so fractional ratings cannot be held; 4.5 would have to be rounded or cast
     * before setRating.
     */
    private int rating;
    private int isAdd;
    private int book_id;
    /**
     * Shared by reference through getAuthor and setAuthor.
     */
    private List<String> author;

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

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public List<String> getAuthor() {
        return author;
    }

    public void setAuthor(List<String> author) {
        this.author = author;
    }
}
