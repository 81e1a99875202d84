/*
 * Holds five string fields with plain getters and setters. It does not extend BaseBean. Both id
 * and book_count are Strings, so numeric use needs parsing: for example "7" gives 7 through
 * Integer.parseInt, while an unset null makes it throw NumberFormatException.
 */
package com.obdario.wisdomstudy.bean.BookRack;

public class EliteBaseBean {
    private String username;
    private String content;
    private String book_count;
    private String avatar;
    private String id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBook_count() {
        return book_count;
    }

    public void setBook_count(String book_count) {
        this.book_count = book_count;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
