/*
 * Holds a list of activity entries, each mixing int counts and flags, String counts and times, and
 * a list of label strings. The outer type extends BaseBean and keeps the list reference it is
 * given. No field is parsed, range-checked or cross-checked, such as begin_time against end_time
 * or join count against limit.
 */
package com.obdario.wisdomstudy.bean.BookRack;

import com.obdario.wisdomstudy.bean.BaseBean;

import java.util.List;

public class HomeActivityListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        private String name;
        private String book_store_name;
        private String address;
        /**
         * These two counts are ints and read 0 when never set.
         */
        private int activit_comment_count;
        private int user_collect_count;
        /**
         * An int with no unit or range given by the code. It reads 0 when never set.
         */
        private int dues;
        /**
         * Both times are raw strings, never parsed here. Ordering or comparing them as dates needs
         * parsing first, because string comparison follows character order.
         */
        private String begin_time;
        private String end_time;
        /**
         * Both are Strings, unlike the int counts above. Checking whether an activity is full
         * needs both parsed: for example "20" and "30" give 20 and 30, so 20 < 30 leaves room. An
         * unset null makes Integer.parseInt throw NumberFormatException.
         */
        private String join_user_count;
        private String user_limit_number;
        /**
         * Plain ints with no named values or range checks. Each reads 0 when never set.
         */
        private int status;
        private int id;
        private int is_collect;
        /**
         * Several label strings kept as a list, null when never set rather than empty.
         */
        private List<String> label;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public int getDues() {
            return dues;
        }

        public void setDues(int dues) {
            this.dues = dues;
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

        public String getJoin_user_count() {
            return join_user_count;
        }

        public void setJoin_user_count(String join_user_count) {
            this.join_user_count = join_user_count;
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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIs_collect() {
            return is_collect;
        }

        public void setIs_collect(int is_collect) {
            this.is_collect = is_collect;
        }

        public List<String> getLabel() {
            return label;
        }

        public void setLabel(List<String> label) {
            this.label = label;
        }
    }
}
