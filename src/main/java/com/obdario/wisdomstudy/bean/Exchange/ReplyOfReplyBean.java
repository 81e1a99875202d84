/*
 * Holds one page of replies nested under a single reply: data is a List of DataBean, each naming
 * the reply, the reply it sits under, its author, text, time and praise state. Every id and count
 * is an int, so arithmetic on them needs no parsing.
 */
package com.obdario.wisdomstudy.bean.Exchange;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * Replies under one reply, one page of them.
 */
public class ReplyOfReplyBean extends BaseBean {
    /**
     * A missing page is null rather than an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        /**
         * parent_id has the same int type as id, so comparing one reply's parent_id with another's
         * id needs no conversion.
         */
        private int parent_id;
        private int user_id;
        private String avatar;
        private String username;
        /**
         * at_username is a separate field from username and may be null when unset.
         */
        private String at_username;
        private String created_at;
        private String content;
        /**
         * praise_count and is_praised are ints here, unlike the String versions in
         * ReadingBookCommentBean's CommentsBean. A local praise can be applied as
         * setPraise_count(getPraise_count() + 1), which turns 4 into 5.
         */
        private int praise_count;
        private int is_praised;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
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

        public String getAt_username() {
            return at_username;
        }

        public void setAt_username(String at_username) {
            this.at_username = at_username;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getPraise_count() {
            return praise_count;
        }

        public void setPraise_count(int praise_count) {
            this.praise_count = praise_count;
        }

        public int getIs_praised() {
            return is_praised;
        }

        public void setIs_praised(int is_praised) {
            this.is_praised = is_praised;
        }
    }
}
