/*
 * Holds the book circle discovery response: the BaseBean envelope carries one DataBeanX, which
 * holds a single EssayBaseBean, a feed list of DiscoveryBean and a list of CouponBean.
 * DiscoveryBean is one shape for every feed item. Its type field decides which fields carry
 * meaning, and the rest stay at Java defaults of 0, false or null, so a reader branches on type
 * before touching type-specific fields. No method computes anything, and each getter returns the
 * stored reference, so lists handed out are shared with the bean.
 */
package com.obdario.wisdomstudy.bean.Home;

import com.obdario.wisdomstudy.bean.BaseBean;
import com.obdario.wisdomstudy.bean.booklist.BookParentBean;

import java.util.List;

/**
 * The book circle's discovery page: the essay of the day, the feed and any coupons given.
 */
public class DiscoverBean extends BaseBean {

    /**
     * The whole payload. It is null until setData runs, so getData().getDiscovery() needs a check
     * on the first step.
     */
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * The three parts are independent: any of essay, discovery and coupon can be null while the
     * others are set.
     */
    public static class DataBeanX {

        /**
         * essay is a single EssayBaseBean here, whereas CollectArticleBean keeps a List of the
         * same type, so code written for one cannot take the other unchanged.
         */
        private EssayBaseBean essay;
        /**
         * discovery is the feed in the order it was set. Nothing here sorts or filters it, and it
         * is null rather than empty when unset.
         */
        private List<DiscoveryBean> discovery;
        /**
         * coupon may be null or empty, so a test such as coupon != null && !coupon.isEmpty()
         * guards both cases before a coupon is shown.
         */
        private List<CouponBean> coupon;

        public EssayBaseBean getEssay() {
            return essay;
        }

        public void setEssay(EssayBaseBean essay) {
            this.essay = essay;
        }

        public List<DiscoveryBean> getDiscovery() {
            return discovery;
        }

        public void setDiscovery(List<DiscoveryBean> discovery) {
            this.discovery = discovery;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        public static class CouponBean {

            /**
             * value is an int with no unit stated here. begin_time and end_time are unparsed
             * Strings, so deciding whether a coupon is current means parsing them first.
             */
            private int value;
            private String begin_time;
            private String end_time;

            public int getValue() {
                return value;
            }

            public void setValue(int value) {
                this.value = value;
            }

            public String getBegin_time() {
                return begin_time;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }
        }

        /**
         * type 1 is a review (a shot when it has images), 2 a book list, 3 activities, 4 interested shelves, 5 example readers. The poster comes as user or, for some shots, as the flat user_id, username, avatar and current_level.
         */
        public static class DiscoveryBean {

            /**
             * type is 0 when unset, which matches none of the item kinds listed above.
             */
            private int type;
            /**
             * comment_id, comment_type and topic_id are ints that read 0 on items that never set
             * them, so a 0 cannot tell a missing id from a real one.
             */
            private int comment_id;
            private int comment_type;
            private int topic_id;
            private String title;
            private String content;
            private String created_at;
            /**
             * Under the shot rule above, null and an empty list both mean no images, so test
             * images != null && !images.isEmpty().
             */
            private List<String> images;
            /**
             * reply_count, praise_count and is_praised are ints, so a local praise is applied as
             * setPraise_count(getPraise_count() + 1), for example 7 becomes 8. is_praised must be
             * set separately, since nothing here links the two.
             */
            private int reply_count;
            private int praise_count;
            private int is_praised;
            private int user_book_list_id;
            /**
             * books uses the shared BookParentBean while book uses the nested BookBean. The same
             * title can therefore arrive in two shapes depending on the item, and code written for
             * one does not read the other.
             */
            private List<BookParentBean> books;
            private BookBean book;
            /**
             * UserBean.id is an int but the flat user_id is a String, so matching the two forms of
             * one poster needs a conversion: String.valueOf(42).equals("42") is true.
             */
            private UserBean user;
            private String user_id;
            private String username;
            private String avatar;
            /**
             * The flat current_level reads 0 both when it was never set and when the level really
             * is 0; UserBean keeps its own copy.
             */
            private int current_level;
            /**
             * activityList is the only camelCase field in this class, and its elements are the
             * activity records defined below.
             */
            private List<ActivityListDataBean> activityList;
            /**
             * data holds the shelves or readers for the interested and example rows. Its elements
             * are the DataBean defined below, not the outer payload's DataBeanX.
             */
            private List<DataBean> data;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getComment_id() {
                return comment_id;
            }

            public void setComment_id(int comment_id) {
                this.comment_id = comment_id;
            }

            public int getComment_type() {
                return comment_type;
            }

            public void setComment_type(int comment_type) {
                this.comment_type = comment_type;
            }

            public int getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(int topic_id) {
                this.topic_id = topic_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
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

            public int getUser_book_list_id() {
                return user_book_list_id;
            }

            public void setUser_book_list_id(int user_book_list_id) {
                this.user_book_list_id = user_book_list_id;
            }

            public List<BookParentBean> getBooks() {
                return books;
            }

            public void setBooks(List<BookParentBean> books) {
                this.books = books;
            }

            /**
             * Returns the stored BookBean, or null for any item where it was never set.
             */
            public BookBean getBook() {
                return book;
            }

            public void setBook(BookBean book) {
                this.book = book;
            }

            /**
             * Returns the nested poster, or null when the item carries only the flat poster
             * fields.
             */
            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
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

            public int getCurrent_level() {
                return current_level;
            }

            public void setCurrent_level(int current_level) {
                this.current_level = current_level;
            }

            public List<ActivityListDataBean> getActivityList() {
                return activityList;
            }

            public void setActivityList(List<ActivityListDataBean> activityList) {
                this.activityList = activityList;
            }

            /**
             * Returns the stored list itself, so adding or removing rows through it changes this
             * item.
             */
            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Keeps id as an int and wd_rating as a float. It is a separate type from
             * ReadingBookCommentBean's BookBean of the same simple name, so code outside must name
             * the right enclosing class.
             */
            public static class BookBean {

                private int id;
                private String title;
                private String img;
                private List<String> author;
                /**
                 * wd_rating is a float with no range checked here, and it reads 0.0 when unset.
                 */
                private float wd_rating;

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

                public float getWd_rating() {
                    return wd_rating;
                }

                public void setWd_rating(float wd_rating) {
                    this.wd_rating = wd_rating;
                }
            }

            public static class UserBean {

                /**
                 * Holds the same four facts as DiscoveryBean's flat user_id, username, avatar and
                 * current_level, but with id as an int.
                 */
                private int id;
                private String username;
                private String avatar;
                private int current_level;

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

                public int getCurrent_level() {
                    return current_level;
                }

                public void setCurrent_level(int current_level) {
                    this.current_level = current_level;
                }
            }

            /**
             * dues in fen; status 1 is open for sign-up; is_collect 1 when collected.
             */
            public static class ActivityListDataBean {

                private int id;
                private String name;
                private String img;
                private String book_store_name;
                private String address;
                /**
                 * begin_date and end_date are unparsed Strings, and nothing here checks that one
                 * comes before the other.
                 */
                private String begin_date;
                private String end_date;
                /**
                 * dues is a whole number of fen, so showing yuan means dividing by 100.0: 2550
                 * gives 25.5, while the integer division 2550 / 100 gives 25 and drops the half
                 * yuan.
                 */
                private int dues;
                /**
                 * join_count is an int but user_limit_number is a String, so comparing a sign-up
                 * count of 30 against the limit means calling Integer.parseInt first, which throws
                 * NumberFormatException on null or non-numeric text.
                 */
                private int join_count;
                private String user_limit_number;
                /**
                 * status reads 0 when unset, which is not the open value 1 named above.
                 */
                private int status;
                private int is_collect;
                /**
                 * activit_comment_count and user_collect_count are ints kept apart from
                 * is_collect, and nothing here adjusts the count when is_collect changes.
                 */
                private int activit_comment_count;
                private int user_collect_count;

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

                public String getBook_store_name() {
                    return book_store_name;
                }

                public void setBook_store_name(String book_store_name) {
                    this.book_store_name = book_store_name;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getBegin_date() {
                    return begin_date;
                }

                public void setBegin_date(String begin_date) {
                    this.begin_date = begin_date;
                }

                public String getEnd_date() {
                    return end_date;
                }

                public void setEnd_date(String end_date) {
                    this.end_date = end_date;
                }

                public int getDues() {
                    return dues;
                }

                public void setDues(int dues) {
                    this.dues = dues;
                }

                public int getJoin_count() {
                    return join_count;
                }

                public void setJoin_count(int join_count) {
                    this.join_count = join_count;
                }

                public String getUser_limit_number() {
                    return user_limit_number;
                }

                public void setUser_limit_number(String user_limit_number) {
                    this.user_limit_number = user_limit_number;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getIs_collect() {
                    return is_collect;
                }

                public void setIs_collect(int is_collect) {
                    this.is_collect = is_collect;
                }

                public int getActivit_comment_count() {
                    return activit_comment_count;
                }

                public void setActivit_comment_count(int activit_comment_count) {
                    this.activit_comment_count = activit_comment_count;
                }

                public int getUser_collect_count() {
                    return user_collect_count;
                }

                public void setUser_collect_count(int user_collect_count) {
                    this.user_collect_count = user_collect_count;
                }
            }

            /**
             * A shelf or an example reader shown in the interested and example rows.
             */
            public static class DataBean {

                /**
                 * id and elite_id are separate ints, and an unset one reads 0.
                 */
                private int id;
                private int elite_id;
                /**
                 * username, avatar, name and book_count are all optional here: unset Strings are
                 * null and book_count reads 0.
                 */
                private String username;
                private String avatar;
                private String name;
                private int book_count;
                /**
                 * ischoose is the only boolean in this file. It starts false and changes only
                 * through setIschoose.
                 */
                private boolean ischoose;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getElite_id() {
                    return elite_id;
                }

                public void setElite_id(int elite_id) {
                    this.elite_id = elite_id;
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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getBook_count() {
                    return book_count;
                }

                public void setBook_count(int book_count) {
                    this.book_count = book_count;
                }

                public boolean getIschoose() {
                    return ischoose;
                }

                public void setIschoose(boolean ischoose) {
                    this.ischoose = ischoose;
                }
            }
        }
    }
}
