/*
 * Holds activities in two levels: the outer DataBean wraps a list of ActivityBean. Each
 * ActivityBean carries an image, name, begin and end dates, address, status and id. Reaching an
 * activity means calling getData().getActivity(), and either step can return null if it was never
 * set. The begin_date and end_date names match ActivityDetailBean.DataBean, not the begin_time and
 * end_time of ActivityListBean.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class CollectActivityBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The stored list itself, shared by reference and null until set.
         */
        private List<DataBean.ActivityBean> activity;

        public List<DataBean.ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<DataBean.ActivityBean> activity) {
            this.activity = activity;
        }

        /**
         * One activity entry; all its strings default to null and its ints to 0.
         */
        public static class ActivityBean {
            private String img;
            private String name;
            private String begin_date;
            private String end_date;
            private String address;
            /**
             * An int with no range check, so setStatus stores any value.
             */
            private int status;
            /**
             * Defaults to 0 when never set.
             */
            private int id;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
