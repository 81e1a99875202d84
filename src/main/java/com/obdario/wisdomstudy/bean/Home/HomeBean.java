/*
 * Groups five independent lists under one DataBean held in data: activities, bookshelf entries,
 * recommended comments, recommended users and special topics, each with its own nested type.
 * Nothing links an item in one list to an item in another except shared id values, such as a
 * RecommendCommentBean's user_id. Every class here only stores and returns fields through paired
 * getters and setters, so a null list or a missing nested BookBean reaches the caller as is.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HomeBean extends BaseBean {

    /**
     * Null until setData runs. getData().getBookshelf() throws if data was never set, but returns
     * null if only bookshelf was left unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Each of the five lists is null when absent and is returned by reference. An empty list
         * and a missing one look different to callers, so both need checking before a section is
         * shown.
         */
        private List<ActivityBean> activity;
        private List<BookshelfBean> bookshelf;
        private List<RecommendCommentBean> recommend_comment;
        private List<RecommendUserBean> recommend_user;
        private List<SpecialTopicBean> special_topic;

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public List<BookshelfBean> getBookshelf() {
            return bookshelf;
        }

        public void setBookshelf(List<BookshelfBean> bookshelf) {
            this.bookshelf = bookshelf;
        }

        public List<RecommendCommentBean> getRecommend_comment() {
            return recommend_comment;
        }

        public void setRecommend_comment(List<RecommendCommentBean> recommend_comment) {
            this.recommend_comment = recommend_comment;
        }

        public List<RecommendUserBean> getRecommend_user() {
            return recommend_user;
        }

        public void setRecommend_user(List<RecommendUserBean> recommend_user) {
            this.recommend_user = recommend_user;
        }

        public List<SpecialTopicBean> getSpecial_topic() {
            return special_topic;
        }

        public void setSpecial_topic(List<SpecialTopicBean> special_topic) {
            this.special_topic = special_topic;
        }

        /**
         * Holds only id, name and img, with no date or counters, so the only order activities have
         * is the list order as set.
         */
        public static class ActivityBean {

            private int id;
            private String name;
            private String img;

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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Each entry holds id, username, avatar, an int follow_count and a list of Strings in
         * groups. It has no book fields, so a book view cannot be built from this class alone.
         */
        public static class BookshelfBean {

            private int id;
            private String username;
            private String avatar;
            /**
             * follow_count is stored, not derived from groups or any other list, so it keeps
             * whatever the setter last gave it, or 0.
             */
            private int follow_count;
            private List<String> groups;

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

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public List<String> getGroups() {
                return groups;
            }

            public void setGroups(List<String> groups) {
                this.groups = groups;
            }
        }

        /**
         * One entry of recommend_comment with its book attached. Its key is comment_id rather than
         * id as in EssayDetailBean's CommentBean, so code handling both must read each through its
         * own getter.
         */
        public static class RecommendCommentBean {

            private int comment_id;
            private int user_id;
            private String username;
            private String avatar;
            private String content;
            private String created_at;
            private int praise_count;
            /**
             * Only the count of replies is kept. Unlike the essay detail comment, this bean holds
             * no reply list, so the replies themselves are not available from it.
             */
            private int reply_count;
            /**
             * An int flag like the others. Toggling a praise means updating both it and
             * praise_count, because neither setter touches the other field.
             */
            private int is_praised;
            /**
             * Null when not set. getBook().getTitle() on such an entry throws, so check book
             * before reading its fields.
             */
            private BookBean book;

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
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

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public int getIs_praised() {
                return is_praised;
            }

            public void setIs_praised(int is_praised) {
                this.is_praised = is_praised;
            }

            public BookBean getBook() {
                return book;
            }

            public void setBook(BookBean book) {
                this.book = book;
            }

            /**
             * author is a list of Strings, so a book with two authors yields two entries; joining
             * them with ", " gives one display line.
             */
            public static class BookBean {

                private int id;
                private String title;
                private String img;
                private List<String> author;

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

                public List<String> getAuthor() {
                    return author;
                }

                public void setAuthor(List<String> author) {
                    this.author = author;
                }
            }
        }

        /**
         * Holds an identity plus a free-text description. It shares id, username and avatar with
         * BookshelfBean but has neither follow_count nor groups, and the two are separate classes
         * that are not interchangeable.
         */
        public static class RecommendUserBean {

            private int id;
            private String username;
            private String avatar;
            private String description;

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

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }
        }

        /**
         * Has the fields of EssayBaseBean minus visit_count and tags. created_at is kept as a raw
         * String, so any date parsing or formatting is left to the caller.
         */
        public static class SpecialTopicBean {

            private int id;
            private String title;
            private String img;
            private String created_at;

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

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
