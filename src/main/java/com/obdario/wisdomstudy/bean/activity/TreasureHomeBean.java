/*
 * Carries one DataBean with a prize_stock string, a play_count int, an end_time string and an
 * occr_list of OccrListBean entries. Each entry pairs a book_title with an occr_at string. Nothing
 * here parses or checks any value.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class TreasureHomeBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String, while play_count is an int, so comparing the two needs parsing first.
         */
        private String prize_stock;
        private int play_count;
        /**
         * Stored as a raw string with no parsing.
         */
        private String end_time;
        /**
         * Null until set; the getter returns the same list instance.
         */
        private List<DataBean.OccrListBean> occr_list;

        public String getPrize_stock() {
            return prize_stock;
        }

        public void setPrize_stock(String prize_stock) {
            this.prize_stock = prize_stock;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public List<DataBean.OccrListBean> getOccr_list() {
            return occr_list;
        }

        public void setOccr_list(List<DataBean.OccrListBean> occr_list) {
            this.occr_list = occr_list;
        }

        /**
         * One list entry with two strings, both null until set.
         */
        public static class OccrListBean {
            private String book_title;
            private String occr_at;

            public String getBook_title() {
                return book_title;
            }

            public void setBook_title(String book_title) {
                this.book_title = book_title;
            }

            public String getOccr_at() {
                return occr_at;
            }

            public void setOccr_at(String occr_at) {
                this.occr_at = occr_at;
            }
        }
    }
}
