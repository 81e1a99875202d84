/*
 * Stores one contact with contactName and pyContactName, an app-side username, avatar and userId,
 * an each_other_follow int, and the list of ContactPhone numbers attached to it. Getters and
 * setters pass values and list references through unchanged.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import java.util.List;

/**
 * One contact of the phone book, with the app user behind its number if there is one (each_other_follow -1: not a user).
 */
public class ContactData {
    private int id;
    private String contactName;
    private String pyContactName;
    private String username;
    private String avatar;
    /**
     * userId is a String while id is an int. They are separate fields, and nothing here keeps them
     * in step.
     */
    private String userId;
    /**
     * An unset value reads 0, not -1, so a contact built without calling this setter does not read
     * as not a user.
     */
    private int each_other_follow;
    /**
     * The list reference is stored and returned as is. A contact can hold several numbers, and the
     * list is null until set.
     */
    private List<ContactPhone> contactPhones;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getPyContactName() {
        return pyContactName;
    }

    public void setPyContactName(String pyContactName) {
        this.pyContactName = pyContactName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEach_other_follow() {
        return each_other_follow;
    }

    public void setEach_other_follow(int each_other_follow) {
        this.each_other_follow = each_other_follow;
    }

    public List<ContactPhone> getContactPhones() {
        return contactPhones;
    }

    public void setContactPhones(List<ContactPhone> contactPhones) {
        this.contactPhones = contactPhones;
    }
}
