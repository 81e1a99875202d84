package com.obdario.wisdomstudy;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * Process-wide values of the IM part: the application context (set first thing in the app's
 * onCreate, so it is there before the IM set-up reads its preferences), the logged-in IM account
 * and the status-bar notification settings.
 */
public class MyCache {

    private static Context context;

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    public static void setContext(Context context) {
        MyCache.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void setAccount(String account) {
        MyCache.account = account;
    }

    public static String getAccount() {
        return account;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        MyCache.notificationConfig = notificationConfig;
    }
}
