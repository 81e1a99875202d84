/*
 * Holds one reader's rating of a book: the writer's id, name and avatar, the text, an int score,
 * the praise state and a list of tags that hold only a name. It does not extend BaseBean and
 * carries only these fields, each through a plain getter and setter.
 */
package com.obdario.wisdomstudy.bean.Home;

import java.util.List;

/**
 * One reader's score of a book, with its text and tags.
 */
public class GradeBean {

    private int id;
    private int user_id;
    private String username;
    private String avatar;
    private String content;
    /**
     * No range is enforced on score. setScore stores any int, including negatives, so any clamping
     * to a display range is left to the caller.
     */
    private int score;
    private int praise_count;
    /**
     * is_praised and praise_count are set separately. A caller that updates only one after a
     * praise leaves them out of step, for example is_praised 1 with praise_count still at 4.
     */
    private int is_praised;
    private List<TagsBean> tags;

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

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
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

    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Has the same shape as FriendFindBean.DataBean.TagsBean but is a distinct class, so instances
     * of one cannot go into lists typed for the other.
     */
    public static class TagsBean {

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
