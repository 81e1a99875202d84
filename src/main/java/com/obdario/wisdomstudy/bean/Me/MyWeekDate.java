/*
 * Stores a begin and an end, each as a long and as a String, through plain accessors; it does not
 * extend BaseBean.
 */
package com.obdario.wisdomstudy.bean.Me;

public class MyWeekDate {

    /**
     * The fields are package-private, so classes in this package can bypass the setters, and
     * nothing keeps each long and its String in step.
     */
    long mLong_begin;
    long mLong_end;
    String mStr_begin;
    String mStr_end;


    public long getmLong_begin() {
        return mLong_begin;
    }

    public void setmLong_begin(long mLong_begin) {
        this.mLong_begin = mLong_begin;
    }

    public long getmLong_end() {
        return mLong_end;
    }

    public void setmLong_end(long mLong_end) {
        this.mLong_end = mLong_end;
    }

    public String getmStr_begin() {
        return mStr_begin;
    }

    public void setmStr_begin(String mStr_begin) {
        this.mStr_begin = mStr_begin;
    }

    public String getmStr_end() {
        return mStr_end;
    }

    public void setmStr_end(String mStr_end) {
        this.mStr_end = mStr_end;
    }

}
