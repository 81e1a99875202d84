/*
 * Holds the response listing users suggested for following: data is a List of DataBean, each a
 * plain record of id, avatar, name, a short text, tags and a follow flag.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Users recommended to follow.
 */
public class RecomendUserbean extends BaseBean {
    /**
     * A missing list is null, not empty, so iterating over it needs a null check.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is an int here, while ReadingBookCommentBean and DiscoverBean carry user ids as
         * Strings.
         */
        private int id;
        private String avatar;
        private String username;
        private String content;
        private List<String> tags;
        /**
         * is_following is an int flag with no range check. Flipping it after a follow action means
         * writing the new int through setIs_following.
         */
        private int is_following;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public int getIs_following() {
            return is_following;
        }

        public void setIs_following(int is_following) {
            this.is_following = is_following;
        }
    }
}
