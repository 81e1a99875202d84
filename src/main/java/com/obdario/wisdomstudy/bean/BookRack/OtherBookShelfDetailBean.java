/*
 * Wraps one data object made of two parts. The info part holds profile text and int counts, and
 * the dimensionality part holds two lists, mine and other, of float values. Entries in mine carry
 * a name with each value, while entries in other carry only a value. Nothing here ties the two
 * lists to each other or fixes their lengths, so a caller that pairs them by index must check both
 * sizes first.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class OtherBookShelfDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setInfo is called, so getInfo must be checked before its fields are read.
         */
        private InfoBean info;
        /**
         * Like info, this is null until set and is independent of it.
         */
        private DimensionalityBean dimensionality;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public DimensionalityBean getDimensionality() {
            return dimensionality;
        }

        public void setDimensionality(DimensionalityBean dimensionality) {
            this.dimensionality = dimensionality;
        }

        /**
         * Groups the two value lists. Each list getter returns the stored reference, and either
         * list may be null when it was never set.
         */
        public static class DimensionalityBean {
            private List<MineBean> mine;
            private List<OtherBean> other;

            public List<MineBean> getMine() {
                return mine;
            }

            public void setMine(List<MineBean> mine) {
                this.mine = mine;
            }

            public List<OtherBean> getOther() {
                return other;
            }

            public void setOther(List<OtherBean> other) {
                this.other = other;
            }

            /**
             * A named float value. A float holds about seven significant decimal digits, so values
             * that went through arithmetic may differ slightly when compared with ==.
             */
            public static class MineBean {
                private String name;
                private float value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public float getValue() {
                    return value;
                }

                public void setValue(float value) {
                    this.value = value;
                }
            }

            /**
             * Has the same value field as MineBean but no name, and the two share no supertype, so
             * they cannot be put into one typed list.
             */
            public static class OtherBean {
                private float value;

                public float getValue() {
                    return value;
                }

                public void setValue(float value) {
                    this.value = value;
                }
            }
        }

        /**
         * Has the same profile fields as MyBookShelfDetailBean.DataBean, except that fans_count
         * and focus_count are ints here. It also adds the isFocus int.
         */
        public static class InfoBean {
            private String avatar;
            private String bookshelf_img;
            private String username;
            private String description;
            /**
             * Being ints, these counts read 0 when unset and need no parsing, unlike the String
             * counts in MyBookShelfDetailBean.
             */
            private int fans_count;
            private int focus_count;
            private int collect_books_count;
            private int comment_count;
            /**
             * An int, not a boolean, and this code gives no meaning to its values. An unset field
             * reads 0.
             */
            private int isFocus;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getBookshelf_img() {
                return bookshelf_img;
            }

            public void setBookshelf_img(String bookshelf_img) {
                this.bookshelf_img = bookshelf_img;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getFans_count() {
                return fans_count;
            }

            public void setFans_count(int fans_count) {
                this.fans_count = fans_count;
            }

            public int getFocus_count() {
                return focus_count;
            }

            public void setFocus_count(int focus_count) {
                this.focus_count = focus_count;
            }

            public int getCollect_books_count() {
                return collect_books_count;
            }

            public void setCollect_books_count(int collect_books_count) {
                this.collect_books_count = collect_books_count;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getIsFocus() {
                return isFocus;
            }

            public void setIsFocus(int isFocus) {
                this.isFocus = isFocus;
            }
        }
    }
}
