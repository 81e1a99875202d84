/*
 * Holds a list of plan entries, each with a title, pro_time, deposit, profit, rule texts, three
 * int status fields, an id and right_rule, behind getters and setters. No field is computed from
 * another, and nothing here validates values.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class SchoolarPlanBean extends BaseBean {
    /**
     * getData returns this list object itself and stays null until setData runs.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String title;
        private String pro_time;
        /**
         * deposit and profit are strings, so arithmetic such as profit over deposit needs parsing
         * first; "100" and "5" stay text.
         */
        private String deposit;
        private String profit;
        /**
         * rule and rule_detail are separate strings; neither is built from the other.
         */
        private String rule;
        private String rule_detail;
        /**
         * pro_status, bunds_status and joined are ints that read 0 when absent; their values are
         * numeric codes not defined in this class.
         */
        private int pro_status;
        private int bunds_status;
        private int joined;
        /**
         * id is an int and reads 0 if never set.
         */
        private int id;
        private String right_rule;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPro_time() {
            return pro_time;
        }

        public void setPro_time(String pro_time) {
            this.pro_time = pro_time;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public String getRule_detail() {
            return rule_detail;
        }

        public void setRule_detail(String rule_detail) {
            this.rule_detail = rule_detail;
        }

        public int getPro_status() {
            return pro_status;
        }

        public void setPro_status(int pro_status) {
            this.pro_status = pro_status;
        }

        public int getBunds_status() {
            return bunds_status;
        }

        public void setBunds_status(int bunds_status) {
            this.bunds_status = bunds_status;
        }

        public int getJoined() {
            return joined;
        }

        public void setJoined(int joined) {
            this.joined = joined;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRight_rule() {
            return right_rule;
        }

        public void setRight_rule(String right_rule) {
            this.right_rule = right_rule;
        }
    }
}
