/*
 * Holds two lists for one screen: recommend entries with user details, and carousel entries with
 * an image url and a user id. The outer type extends BaseBean and wraps a single DataBean whose
 * lists are null until set. Nothing links the two lists or checks their contents.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class ElitebrBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists are independent references, stored as given, and either may be null or empty
         * without affecting the other.
         */
        private List<RecommendBean> recommend;
        private List<CarouselBean> carousel;

        public List<RecommendBean> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<RecommendBean> recommend) {
            this.recommend = recommend;
        }

        public List<CarouselBean> getCarousel() {
            return carousel;
        }

        public void setCarousel(List<CarouselBean> carousel) {
            this.carousel = carousel;
        }

        public static class RecommendBean {
            private String username;
            private String avatar;
            /**
             * Holds several group names as separate strings. An unset list reads null, not empty.
             */
            private List<String> groups;
            private int follow_count;
            /**
             * A String, while CarouselBean.user_id is an int. Matching a carousel entry to a
             * recommend entry needs a conversion, for example String.valueOf(3) equals "3".
             */
            private String id;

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

            public List<String> getGroups() {
                return groups;
            }

            public void setGroups(List<String> groups) {
                this.groups = groups;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        public static class CarouselBean {
            private String url;
            /**
             * An int that reads 0 when never set, so 0 cannot be told apart from a missing user
             * id.
             */
            private int user_id;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }
    }
}
