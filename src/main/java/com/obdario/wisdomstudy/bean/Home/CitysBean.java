/*
 * Holds the open-city response grouped by province: data is a List of DataBean, each a province
 * name with its List of CityBean. Only CityBean is Serializable, so a single city, not a whole
 * province group, is what can travel in an Intent.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The cities the service is open in, by province (address/openCity).
 */
public class CitysBean extends BaseBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String province;
        /**
         * citys may be null for a province when unset.
         */
        private List<CityBean> citys;

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public List<CityBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CityBean> citys) {
            this.citys = citys;
        }
    }

    /**
     * Handed back to the caller in the result Intent, hence Serializable.
     */
    public static class CityBean implements Serializable {

        /**
         * CityBean declares no serialVersionUID, so Java derives one from the class shape. Both
         * fields are int or String, which serialize with no extra work.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
