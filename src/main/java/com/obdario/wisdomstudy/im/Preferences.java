package com.obdario.wisdomstudy.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.obdario.wisdomstudy.MyCache;

/**
 * The IM login (account and token) kept between runs. It reads the context from MyCache, which
 * the app sets before the IM set-up runs.
 */
public class Preferences {

    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).commit();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    static SharedPreferences getSharedPreferences() {
        return MyCache.getContext().getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }
}
