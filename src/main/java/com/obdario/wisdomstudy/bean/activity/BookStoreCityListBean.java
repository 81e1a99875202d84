/*
 * Holds a list of cities, each with an id, a name, an ischoose flag and a list of AreaBean entries
 * that have flags of their own. The flags at the two levels are independent, so setting a city's
 * flag leaves its areas unchanged, and the reverse holds too. Any code that needs them consistent
 * must update both levels itself.
 */
package com.obdario.wisdomstudy.bean.activity;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class BookStoreCityListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String city;
        /**
         * Defaults to 0 when never set.
         */
        private int city_id;
        /**
         * Defaults to false; it changes only through setIschoose.
         */
        private boolean ischoose;
        /**
         * Null until set, so code that walks the areas of a city must check for null first.
         */
        private List<AreaBean> area;

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCity_id() {
            return city_id;
        }

        public void setCity_id(int city_id) {
            this.city_id = city_id;
        }

        public boolean isIschoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public void setArea(List<AreaBean> area) {
            this.area = area;
        }

        /**
         * One area inside a city, with its own ischoose flag, name and area_id.
         */
        public static class AreaBean {
            private boolean ischoose;
            private String area;
            private int area_id;

            public boolean isIschoose() {
                return ischoose;
            }

            public void setIschoose(boolean ischoose) {
                this.ischoose = ischoose;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }
        }
    }
}
