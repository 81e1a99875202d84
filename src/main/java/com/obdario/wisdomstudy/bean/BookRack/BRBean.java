/*
 * Describes one listed entry with an owner id, type, name, description, book count, avatar, score,
 * store name, distance, item name and tags. Unlike most beans in this package it does not extend
 * BaseBean, so it carries only these fields and plain accessors.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import java.util.List;

public class BRBean {
    private int owner_id;
    private int type;
    private String name;
    private String description;
    /**
     * The book count is text, not a number, so it must be parsed before it is summed or compared.
     */
    private String book_count;
    private String avatar;
    private int score;
    private String book_store_name;
    /**
     * Held as a whole int, so a fractional distance cannot be stored here. An unset distance reads
     * as 0.
     */
    private int distance;
    private String item_name;
    /**
     * Null until setTags is called. getTags returns the stored list itself, not a copy.
     */
    private List<String> tags;

    public int getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(int owner_id) {
        this.owner_id = owner_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getBook_store_name() {
        return book_store_name;
    }

    public void setBook_store_name(String book_store_name) {
        this.book_store_name = book_store_name;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
