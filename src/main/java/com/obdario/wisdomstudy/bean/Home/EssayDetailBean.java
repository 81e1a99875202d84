/*
 * Models the detail of one essay as a wrapper whose only own field, data, holds a DataBean. That
 * DataBean carries the essay's text and counters plus three nested parts: the author as a
 * UserBean, a list of CommentBean that each carry their own list of ReplyBeanX, and a list of
 * PastEssayBean. Reading a value means walking that chain; for example,
 * getData().getComment().get(0).getReply().get(0).getContent() gives the first reply under the
 * first comment. Every member is a plain field with a getter and setter. Nothing is computed,
 * validated or copied, and any level left unset reads as null.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

/**
 * One essay with its author, its hot comments and the essays before it (essay/{id}).
 */
public class EssayDetailBean extends BaseBean {

    /**
     * Null until setData runs, and every getter below is reached through this reference, so any
     * chained read on a bean without data throws a NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * content is html; is_collected and the author's is_followed are 1 when set.
     */
    public static class DataBean {

        /**
         * The int fields visit_count, collect_count and is_collected start at 0 when never set, so
         * an unset is_collected cannot be told apart from an explicit 0.
         */
        private int id;
        private String title;
        private String description;
        /**
         * setContent stores the given reference as is and getContent returns that same String, so
         * any escaping or rendering of the html is left to the caller.
         */
        private String content;
        private String created_at;
        private int visit_count;
        private int collect_count;
        private int is_collected;
        private String share_url;
        /**
         * tags, comment and past_essay hold the lists themselves, not copies, so a change made
         * through getTags or getComment alters the list this bean holds.
         */
        private List<String> tags;
        private UserBean user;
        /**
         * Each CommentBean keeps its replies in its own nested list. Counting all replies
         * therefore means walking both levels, or reading reply_count, which is stored separately
         * and not derived from reply.size().
         */
        private List<CommentBean> comment;
        private List<PastEssayBean> past_essay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getVisit_count() {
            return visit_count;
        }

        public void setVisit_count(int visit_count) {
            this.visit_count = visit_count;
        }

        public int getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(int collect_count) {
            this.collect_count = collect_count;
        }

        public int getIs_collected() {
            return is_collected;
        }

        public void setIs_collected(int is_collected) {
            this.is_collected = is_collected;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<CommentBean> getComment() {
            return comment;
        }

        public void setComment(List<CommentBean> comment) {
            this.comment = comment;
        }

        public List<PastEssayBean> getPast_essay() {
            return past_essay;
        }

        public void setPast_essay(List<PastEssayBean> past_essay) {
            this.past_essay = past_essay;
        }

        /**
         * The essay's author, reached through getData().getUser(). is_followed is an int that
         * stays 0 when not set, and follow changes must be written back through setIs_followed,
         * because nothing recomputes it.
         */
        public static class UserBean {

            private int id;
            private String username;
            private String avatar;
            private int is_followed;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public int getIs_followed() {
                return is_followed;
            }

            public void setIs_followed(int is_followed) {
                this.is_followed = is_followed;
            }
        }

        /**
         * One comment under the essay, which carries its writer's id, name and avatar inline
         * instead of a UserBean, plus praise and reply counters and a list of replies.
         * praise_count and is_praised are kept apart, and each setter leaves the other field
         * unchanged, so a caller toggling a praise must update both.
         */
        public static class CommentBean {

            private int id;
            private int user_id;
            private String username;
            private String avatar;
            private String content;
            private String created_at;
            private int praise_count;
            private int is_praised;
            private int reply_count;
            /**
             * Holds ReplyBeanX items. A comment with reply_count 5 may still carry fewer entries
             * here, because the count and the list are set independently.
             */
            private List<ReplyBeanX> reply;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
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

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public List<ReplyBeanX> getReply() {
                return reply;
            }

            public void setReply(List<ReplyBeanX> reply) {
                this.reply = reply;
            }

            /**
             * parent_id is the comment replied to; at_username the user answered inside it.
             */
            public static class ReplyBeanX {

                private int id;
                /**
                 * parent_id is a plain int with no object link to a CommentBean. To place a reply,
                 * match it against CommentBean.getId(); for example, a reply with parent_id 12
                 * belongs under the comment whose id is 12.
                 */
                private int parent_id;
                private int user_id;
                private String username;
                /**
                 * Only a name String is kept for the user answered, with no id beside it, so
                 * resolving that user has to go by name.
                 */
                private String at_username;
                private String content;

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

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }

        /**
         * A short reference to an earlier essay with only id, title and img. It holds less than
         * EssayBaseBean, with no created_at, visit_count or tags, so it cannot stand in for one
         * unless those fields are filled from elsewhere.
         */
        public static class PastEssayBean {

            private int id;
            private String title;
            private String img;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
