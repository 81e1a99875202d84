/*
 * Orders user-list entries by their English_code string, with "@" always first, "#" always last,
 * and other codes in natural String order; identical codes compare as equal, and codes must be
 * non-null.
 */
package com.obdario.wisdomstudy.view.listviewfilter;

import com.obdario.wisdomstudy.bean.bookracknew.EliteLocalBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<EliteLocalBean.DataBean.UserListBean> {

    @Override
    public int compare(EliteLocalBean.DataBean.UserListBean o1, EliteLocalBean.DataBean.UserListBean o2) {
        if (o1.getEnglish_code().equals(o2.getEnglish_code())) {
            return 0;
        } else if (o1.getEnglish_code().equals("@")
                || o2.getEnglish_code().equals("#")) {
            return -1;
        } else if (o1.getEnglish_code().equals("#")
                || o2.getEnglish_code().equals("@")) {
            return 1;
        } else {
            return o1.getEnglish_code().compareTo(o2.getEnglish_code());
        }
    }


}
