/*
 * Flat record for one user entry with avatar, name, follow flag, id, elite flag and fan count. It
 * has only accessors, so unset Strings are null and unset ints are 0.
 */
package com.obdario.wisdomstudy.bean.search;

public class BaseSearchBookShelfBean {
    private String avatar;
    private String username;
    /**
     * isFocus and is_elite are int flags, not booleans, so any int value is stored as given.
     */
    private int isFocus;
    private int id;
    private int is_elite;
    /**
     * fans_count is a String, so counts must be parsed before comparing; as text "9" sorts after
     * "10".
     */
    private String fans_count;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(int isFocus) {
        this.isFocus = isFocus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIs_elite() {
        return is_elite;
    }

    public void setIs_elite(int is_elite) {
        this.is_elite = is_elite;
    }

    public String getFans_count() {
        return fans_count;
    }

    public void setFans_count(String fans_count) {
        this.fans_count = fans_count;
    }
}
