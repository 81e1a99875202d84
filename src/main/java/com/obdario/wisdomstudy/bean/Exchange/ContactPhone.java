/*
 * Holds an int id, the number as a String, and an int numberType whose values are not defined
 * here. Keeping the number as text preserves leading zeros and a plus sign.
 */
package com.obdario.wisdomstudy.bean.Exchange;

/**
 * One number of a phone-book contact.
 */
public class ContactPhone {
    private int id;
    private String number;
    private int numberType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }
}
