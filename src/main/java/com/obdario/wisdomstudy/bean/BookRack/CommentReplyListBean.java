/*
 * Holds a list of comments, each carrying its own nested list of replies, as plain mutable fields
 * reached through getters and setters. The outer type extends BaseBean and adds a single data
 * list. Each DataBean owns one reply list, and each ReplyBean stores its own id next to a
 * parent_id and an at_username. Nothing here validates, sorts or copies values. Whatever list is
 * set is the list that is later returned.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class CommentReplyListBean extends BaseBean {
    /**
     * Null until setData runs. setData keeps the caller's list reference itself, so later changes
     * to that list show up through getData without another call.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One comment entry. Its int fields read 0 and its String and List fields read null until
     * their setters run, so a comment whose replies were never set returns null from getReply, not
     * an empty list.
     */
    public static class DataBean {
        private String avatar;
        private int user_id;
        private String username;
        private String created_at;
        private String content;
        private int id;
        /**
         * Each item carries less than its parent entry: ReplyBean has no avatar and no created_at
         * field, so code that shows a reply cannot take those values from the reply itself.
         */
        private List<ReplyBean> reply;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public void setReply(List<ReplyBean> reply) {
            this.reply = reply;
        }

        /**
         * Both id and parent_id are plain ints that default to 0. The class does not check that
         * they differ or that parent_id matches any id in the surrounding list.
         */
        public static class ReplyBean {
            private int user_id;
            private String username;
            private int id;
            private int parent_id;
            private String content;
            private String at_username;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAt_username() {
                return at_username;
            }

            public void setAt_username(String at_username) {
                this.at_username = at_username;
            }
        }
    }
}
