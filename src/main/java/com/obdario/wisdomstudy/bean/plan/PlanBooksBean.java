/*
 * Stands alone as a flat record, not a BaseBean subclass, with a plain getter and setter for each
 * field and no logic. Unset Strings are null and unset ints are 0.
 */
package com.obdario.wisdomstudy.bean.plan;

/**
 * A reading plan as plan lists carry it; status 0 is ongoing, medal Y when earned.
 */
public class PlanBooksBean {
    private int id;
    private int user_id;
    private String title;
    private String description;
    private String phases_name;
    private String dimensionality_name;
    /**
     * progress is a String kept apart from the readed_books and total_books counts; nothing here
     * recomputes one from the others.
     */
    private String progress;
    /**
     * An int never set reads 0, so a bean built without a status looks the same as one given
     * status 0.
     */
    private int status;
    private String medal;
    /**
     * book_count, readed_books and total_books are three independent ints that no code relates.
     * With readed_books 3 and total_books 8, a caller dividing them as ints gets 0, not 0.375,
     * unless it converts to double first.
     */
    private int book_count;
    private int readed_books;
    private int total_books;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhases_name() {
        return phases_name;
    }

    public void setPhases_name(String phases_name) {
        this.phases_name = phases_name;
    }

    public String getDimensionality_name() {
        return dimensionality_name;
    }

    public void setDimensionality_name(String dimensionality_name) {
        this.dimensionality_name = dimensionality_name;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public int getBook_count() {
        return book_count;
    }

    public void setBook_count(int book_count) {
        this.book_count = book_count;
    }

    public int getReaded_books() {
        return readed_books;
    }

    public void setReaded_books(int readed_books) {
        this.readed_books = readed_books;
    }

    public int getTotal_books() {
        return total_books;
    }

    public void setTotal_books(int total_books) {
        this.total_books = total_books;
    }
}
