/*
 * Models a response whose data object carries an image, a name and a description plus two state
 * values, is_open and previous_location_exist, each stored and returned as given.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

public class BookrackSettingBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        private String name;
        private String description;
        /**
         * An int, not a boolean, so it has a get-prefixed accessor and an unset value reads 0;
         * nothing here restricts it to 0 and 1.
         */
        private int is_open;
        /**
         * A real boolean, hence the is-prefixed getter; unset it reads false.
         */
        private boolean previous_location_exist;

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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public boolean isPrevious_location_exist() {
            return previous_location_exist;
        }

        public void setPrevious_location_exist(boolean previous_location_exist) {
            this.previous_location_exist = previous_location_exist;
        }
    }
}
