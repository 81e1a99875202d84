/*
 * Holds two sets of named float values: one list directly under data, and another inside an elite
 * object that also carries an id, a name, a description and an avatar. The two value types,
 * DimensionalityBeanX and EliteBean.DimensionalityBean, have the same name and value fields but
 * are distinct classes, so a list of one cannot be assigned to the other and code drawing both
 * must copy field by field. There is no logic, and unset lists and the elite object stay null.
 */
package com.obdario.wisdomstudy.bean;

import java.util.List;

public class ShowMyRadarBean extends BaseBean {

    /**
     * Null until set; getData().getElite() can also be null, so check each level before reading
     * dimensionality.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user's own reading dimensions, and the elite reader who matches them best.
     */
    public static class DataBean {

        /**
         * The order of entries is whatever was set, and nothing here pairs them with the elite's
         * list by name or index.
         */
        private List<DimensionalityBeanX> dimensionality;
        private EliteBean elite;

        public List<DimensionalityBeanX> getDimensionality() {
            return dimensionality;
        }

        public void setDimensionality(List<DimensionalityBeanX> dimensionality) {
            this.dimensionality = dimensionality;
        }

        public EliteBean getElite() {
            return elite;
        }

        public void setElite(EliteBean elite) {
            this.elite = elite;
        }

        public static class EliteBean {

            private int elite_id;
            private String username;
            private String description;
            private String avatar;
            private List<DimensionalityBean> dimensionality;

            public int getElite_id() {
                return elite_id;
            }

            public void setElite_id(int elite_id) {
                this.elite_id = elite_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public List<DimensionalityBean> getDimensionality() {
                return dimensionality;
            }

            public void setDimensionality(List<DimensionalityBean> dimensionality) {
                this.dimensionality = dimensionality;
            }

            public static class DimensionalityBean {

                private String name;
                /**
                 * A float, not a double, so a value such as 0.1 is held to about seven significant
                 * digits.
                 */
                private float value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public float getValue() {
                    return value;
                }

                public void setValue(float value) {
                    this.value = value;
                }
            }
        }

        public static class DimensionalityBeanX {

            private String name;
            private float value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public float getValue() {
                return value;
            }

            public void setValue(float value) {
                this.value = value;
            }
        }
    }
}
