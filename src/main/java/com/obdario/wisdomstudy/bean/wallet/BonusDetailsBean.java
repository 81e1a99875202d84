/*
 * Holds one detail record in a single DataBean whose fields are grouped by name: book reading and
 * borrowing, an application with bank and fee, transfers_ fields, and a general entry with type,
 * time, amount, pay type and balances. Almost every field is a String passed through unchanged,
 * and only type and payType are ints. Those two default to 0 when unset. The only accessor with
 * logic is getBook_author. It reformats the stored author text on each call and leaves the field
 * itself as set.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

/**
 * 收益详情
 */

public class BonusDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String rate;
        private String readDay;
        private String borrow_at;
        private String book_title;
        private String book_author;
        private String applyTime;
        private String applyBank;
        private String fee;
        private String order_id;
        private String projectName;
        private String turn;
        private String profitDesposit;
        private String book_store;
        private String transfers_username;
        private String transfers_oktime;
        private String transfers_status;
        private String transfers_payment_no;
        private String transfers_type;
        private String transfers_account;
        private String id;
        /**
         * type and payType are primitive ints that read as 0 when unset, so 0 cannot be told apart
         * from a missing value.
         */
        private int type;
        private String occurTime;
        /**
         * occurMony, newDeposit and newBalance are Strings, so any arithmetic on them needs
         * parsing by the caller.
         */
        private String occurMony;
        private int payType;
        private String payTag;
        private String payWay;
        private String newDeposit;
        private String newBalance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOccurTime() {
            return occurTime;
        }

        public void setOccurTime(String occurTime) {
            this.occurTime = occurTime;
        }

        public String getOccurMony() {
            return occurMony;
        }

        public void setOccurMony(String occurMony) {
            this.occurMony = occurMony;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayTag() {
            return payTag;
        }

        public void setPayTag(String payTag) {
            this.payTag = payTag;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getNewDeposit() {
            return newDeposit;
        }

        public void setNewDeposit(String newDeposit) {
            this.newDeposit = newDeposit;
        }

        public String getNewBalance() {
            return newBalance;
        }

        public void setNewBalance(String newBalance) {
            this.newBalance = newBalance;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getReadDay() {
            return readDay;
        }

        public void setReadDay(String readDay) {
            this.readDay = readDay;
        }

        public String getBorrow_at() {
            return borrow_at;
        }

        public void setBorrow_at(String borrow_at) {
            this.borrow_at = borrow_at;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        // Turns a JSON array string such as ["a","b"] into "a,b"
        public String getBook_author() {
            // The three replacements run left to right on the stored string. For example,
            // ["x","y","z"] becomes x","y","z"], then x","y","z, then x,y,z. A one-element ["x"]
            // becomes x, while [] contains none of the three patterns and is returned unchanged. A
            // value without brackets or quotes passes through as is. The field itself is never
            // modified. book_author must be non-null, because replace is called on it directly and
            // a null field throws NullPointerException.
            return book_author.replace("[\"", "").replace("\"]", "").replace("\",\"", ",");
        }

        /**
         * Stores the raw string as given; because getBook_author reformats on every read, the
         * getter does not return what was set here.
         */
        public void setBook_author(String book_author) {
            this.book_author = book_author;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(String applyTime) {
            this.applyTime = applyTime;
        }

        public String getApplyBank() {
            return applyBank;
        }

        public void setApplyBank(String applyBank) {
            this.applyBank = applyBank;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getTurn() {
            return turn;
        }

        public void setTurn(String turn) {
            this.turn = turn;
        }

        public String getProfitDesposit() {
            return profitDesposit;
        }

        public void setProfitDesposit(String profitDesposit) {
            this.profitDesposit = profitDesposit;
        }

        public String getBook_store() {
            return book_store;
        }

        public void setBook_store(String book_store) {
            this.book_store = book_store;
        }

        public String getTransfers_username() {
            return transfers_username;
        }

        public void setTransfers_username(String transfers_username) {
            this.transfers_username = transfers_username;
        }

        public String getTransfers_oktime() {
            return transfers_oktime;
        }

        public void setTransfers_oktime(String transfers_oktime) {
            this.transfers_oktime = transfers_oktime;
        }

        public String getTransfers_status() {
            return transfers_status;
        }

        public void setTransfers_status(String transfers_status) {
            this.transfers_status = transfers_status;
        }

        public String getTransfers_payment_no() {
            return transfers_payment_no;
        }

        public void setTransfers_payment_no(String transfers_payment_no) {
            this.transfers_payment_no = transfers_payment_no;
        }

        public String getTransfers_type() {
            return transfers_type;
        }

        public void setTransfers_type(String transfers_type) {
            this.transfers_type = transfers_type;
        }

        public String getTransfers_account() {
            return transfers_account;
        }

        public void setTransfers_account(String transfers_account) {
            this.transfers_account = transfers_account;
        }
    }
}
