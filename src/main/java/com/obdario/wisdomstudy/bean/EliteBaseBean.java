/*
 * Holds one profile entry: an int elite_id, a username, an avatar, a description, and a list of
 * named float values under dimensionality. It does not extend BaseBean.
 */
package com.obdario.wisdomstudy.bean;

import java.util.List;

public class EliteBaseBean {
    private int elite_id;
    private String username;
    private String avatar;
    private String description;
    /**
     * A single list, not the mine and other pair used in OtherBookShelfDetailBean. The nested
     * DimensionalityBean here is a different class from the one there despite the shared name.
     */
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<DimensionalityBean> getDimensionality() {
        return dimensionality;
    }

    public void setDimensionality(List<DimensionalityBean> dimensionality) {
        this.dimensionality = dimensionality;
    }

    /**
     * Each entry pairs a name with a float. Unset, they read null and 0.0.
     */
    public static class DimensionalityBean {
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
