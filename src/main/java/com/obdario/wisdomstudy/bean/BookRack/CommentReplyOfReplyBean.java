/*
 * Describes one reply entry through a nested DataBean. The outer class declares no fields of its
 * own and does not extend BaseBean, so all of the data sits in DataBean instances.
 */
package com.obdario.wisdomstudy.bean.BookRack;

public class CommentReplyOfReplyBean {

    /**
     * Has the same fields as CommentReplyListBean.DataBean.ReplyBean plus avatar and created_at,
     * but it is a separate type. Moving data between the two means copying it field by field.
     */
    public static class DataBean {
        private String avatar;
        private String username;
        private String created_at;
        private int parent_id;
        private String content;
        private String at_username;
        private int user_id;
        /**
         * When never set, id, user_id and parent_id all read 0, so these fields alone cannot tell
         * an unset value from a real 0.
         */
        private int id;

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

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
