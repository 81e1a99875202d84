/*
 * Carries a list of entries, each with an id, avatar, name and text, plus a boolean selection flag
 * that starts false in every new entry until setIschoose changes it.
 */
package com.obdario.wisdomstudy.bean.Me;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Bookshelves of users the user may be interested in; ischoose is set locally once followed.
 */
public class InterestedBookShelfBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The id is a string here, unlike the int ids in some other beans, so compare it with
         * equals rather than ==.
         */
        private String id;
        private String avatar;
        private String username;
        private String text;
        private boolean ischoose;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The getter is ischoose() with no get or is prefix, so callers must use this exact name.
         */
        public boolean ischoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }
}
