/*
 * Holds a list of entries, each with an end time string, a total consumption, a daily consumption,
 * a head flag and a count of free days.
 */
package com.obdario.wisdomstudy.bean.wallet;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class GatheringBillBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String end_at;
        /**
         * total_consume is a double but day_consume is an int, and neither is derived from the
         * other or from freeDays; each holds whatever was set.
         */
        private double total_consume;
        private int day_consume;
        /**
         * A boolean, so its getter is named isHead, and it reads false when unset.
         */
        private boolean head;
        private int freeDays;

        public String getEnd_at() {
            return end_at;
        }

        public void setEnd_at(String end_at) {
            this.end_at = end_at;
        }

        public double getTotal_consume() {
            return total_consume;
        }

        public void setTotal_consume(double total_consume) {
            this.total_consume = total_consume;
        }

        public int getDay_consume() {
            return day_consume;
        }

        public void setDay_consume(int day_consume) {
            this.day_consume = day_consume;
        }

        public boolean isHead() {
            return head;
        }

        public void setHead(boolean head) {
            this.head = head;
        }

        public int getFreeDays() {
            return freeDays;
        }

        public void setFreeDays(int freeDays) {
            this.freeDays = freeDays;
        }
    }
}
