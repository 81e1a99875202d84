/*
 * Holds one borrow order as a flat set of fields: order and serial identifiers, book name, author,
 * image, publisher, status and several timestamps kept as strings, two store addresses, payment,
 * price, bid and ISBN. It also has the reader-count, read-date, borrow-fee and experience-list
 * fields that BoroowAndReturnShowDateBean keeps nested under its DataBean. Every member is a plain
 * getter or setter with no validation or conversion. Because the class implements Serializable,
 * each field type, including the nested list entries, must be serializable too.
 */
package com.obdario.wisdomstudy.bean.borrow;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and copies serialized under the old shape then fail to read
 * back.
 */
public class BorrowBaseBean implements Serializable {

    /**
     * Identifiers, status and timestamps are all Strings, so this class checks no format.
     * Comparing created_at, borrow_at or return_at as times requires parsing them first.
     */
    private String order_id;
    private String b_name;
    private String author;
    private String b_img;
    private String b_pub;
    private String created_at;
    private String serial_number;
    private String order_status;
    private String borrow_at;
    private String return_at;
    private String read_time;
    private String free_time;
    private String borrow_store_address;
    /**
     * The field is named return_stroe_address as it stands, and its getter and setter follow that
     * spelling. Any mapping keyed on field names must use it unchanged.
     */
    private String return_stroe_address;
    private String pay;
    /**
     * bid is an int and price is a double, so a value that was never set reads as 0 or 0.0 rather
     * than null and cannot be told apart from a real zero.
     */
    private int bid;
    private double price;
    private String isbn13;

    /**
     * These three ints default to 0 until they are set. They mirror the same-named fields in
     * BoroowAndReturnShowDateBean.DataBean, but nothing here keeps the two in step.
     */
    private int readUserCount;
    private int readDate;
    private int borrowFee;


    /**
     * Stays null until setExpiricList runs. The getter returns that same list, so a caller that
     * adds to it changes this bean's state.
     */
    private List<ExpiricListBean> expiricList;

    public List<ExpiricListBean> getExpiricList() {
        return expiricList;
    }

    public void setExpiricList(List<ExpiricListBean> expiricList) {
        this.expiricList = expiricList;
    }

    public int getReadUserCount() {
        return readUserCount;
    }

    public void setReadUserCount(int readUserCount) {
        this.readUserCount = readUserCount;
    }

    public int getReadDate() {
        return readDate;
    }

    public void setReadDate(int readDate) {
        this.readDate = readDate;
    }

    public int getBorrowFee() {
        return borrowFee;
    }

    public void setBorrowFee(int borrowFee) {
        this.borrowFee = borrowFee;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getB_name() {
        return b_name;
    }

    public void setB_name(String b_name) {
        this.b_name = b_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getB_pub() {
        return b_pub;
    }

    public void setB_pub(String b_pub) {
        this.b_pub = b_pub;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getBorrow_at() {
        return borrow_at;
    }

    public void setBorrow_at(String borrow_at) {
        this.borrow_at = borrow_at;
    }

    public String getReturn_at() {
        return return_at;
    }

    public void setReturn_at(String return_at) {
        this.return_at = return_at;
    }

    public String getRead_time() {
        return read_time;
    }

    public void setRead_time(String read_time) {
        this.read_time = read_time;
    }

    public String getFree_time() {
        return free_time;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
    }

    public String getBorrow_store_address() {
        return borrow_store_address;
    }

    public void setBorrow_store_address(String borrow_store_address) {
        this.borrow_store_address = borrow_store_address;
    }

    public String getReturn_stroe_address() {
        return return_stroe_address;
    }

    public void setReturn_stroe_address(String return_stroe_address) {
        this.return_stroe_address = return_stroe_address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(String isbn13) {
        this.isbn13 = isbn13;
    }

    /**
     * This type must stay Serializable. If a non-empty expiricList held an element that is not
     * serializable, serializing the enclosing BorrowBaseBean would throw NotSerializableException.
     */
    public static class ExpiricListBean implements Serializable {

        private int empiric_value;
        private String desc;

        public int getEmpiric_value() {
            return empiric_value;
        }

        public void setEmpiric_value(int empiric_value) {
            this.empiric_value = empiric_value;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
