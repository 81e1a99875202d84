/*
 * Orders contacts by their pinyin name: names that start with an ASCII letter come before all
 * others, and names within each group are compared case-insensitively.
 */
package com.obdario.wisdomstudy.utils;

import com.obdario.wisdomstudy.bean.Exchange.ContactData;

import java.util.Comparator;

/**
 * 通讯录排序类
 *
 */
public class PinyinComparator implements Comparator<ContactData> {
    @Override
    public int compare(ContactData lhs, ContactData rhs) {
        String str1 = lhs.getPyContactName();
        String str2 = rhs.getPyContactName();
        // An empty name is treated as "#", so it sorts among non-letters; for example, "" against
        // "li" returns 1.
        if (str1.length() == 0) {
            str1 = "#";
        }
        if (str2.length() == 0) {
            str2 = "#";
        }
        char char1 = str1.charAt(0);
        char char2 = str2.charAt(0);
        boolean flag1 = checkIndex(char1);//判断是否字母
        boolean flag2 = checkIndex(char2);//判断是否字母
        if (flag1 && !flag2) {
            return -1;
        } else if (!flag1 && flag2) {
            return 1;
        } else {
            return str1.compareToIgnoreCase(str2);
        }
    }
    private boolean checkIndex(char index) {
        return index >= 'A' && index <= 'Z' || index >= 'a' && index <= 'z';
    }
}
