/*
 * Wraps a list of activity summaries, each a DataBean with an id, name, image, dates and join
 * count, next to whatever BaseBean supplies. Getters hand back the stored references, and setters
 * replace them without copying or checks.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ActivityMoreBean extends BaseBean {
    /**
     * getData returns this same list object, so changes made through it show up in the bean. It
     * stays null until setData is called.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String begin_date;
        private String end_date;
        private int id;
        private String img;
        /**
         * This is an int here, so a missing count reads as 0.
         */
        private int join_count;
        private String name;

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getJoin_count() {
            return join_count;
        }

        public void setJoin_count(int join_count) {
            this.join_count = join_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
