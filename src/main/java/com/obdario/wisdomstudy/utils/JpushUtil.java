package com.obdario.wisdomstudy.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * JPush helpers.
 */
public class JpushUtil {

    /**
     * JPush accepts tags and aliases of letters, digits, Chinese characters, _ and !@#$&*+=.|
     * only.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
