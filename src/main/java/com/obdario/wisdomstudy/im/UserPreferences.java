/*
 * Stores the IM notification switch and the status-bar sound and LED settings in the private
 * "im_user" preferences, using the context that MyCache returns. getStatusConfig rebuilds a
 * StatusBarNotificationConfig from the keys that setStatusConfig wrote. A flag key tells it
 * whether anything was ever written.
 */
package com.obdario.wisdomstudy.im;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.obdario.wisdomstudy.MyCache;

/**
 * The user's IM notification settings kept between runs.
 */
public class UserPreferences {

    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    /**
     * A flag key that becomes true once setStatusConfig has run. Without it, LED values stored as
     * 0 could not be told apart from settings that were never saved.
     */
    private static final String KEY_STATUS_CONFIG = "status_config";
    private static final String KEY_SOUND = "status_config_sound";
    private static final String KEY_LED_ARGB = "status_config_led_argb";
    private static final String KEY_LED_ON_MS = "status_config_led_on_ms";
    private static final String KEY_LED_OFF_MS = "status_config_led_off_ms";

    /**
     * Whether IM notifications are on; they are unless the user turned them off.
     */
    public static boolean getNotificationToggle() {
        return getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * The saved status-bar settings (sound and LED), or null before any was saved.
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences sp = getSharedPreferences();
        if (!sp.getBoolean(KEY_STATUS_CONFIG, false)) {
            return null;
        }
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationSound = sp.getString(KEY_SOUND, null);
        // These fallbacks of 0 and null apply only if a key is missing after the flag was set.
        config.ledARGB = sp.getInt(KEY_LED_ARGB, 0);
        config.ledOnMs = sp.getInt(KEY_LED_ON_MS, 0);
        config.ledOffMs = sp.getInt(KEY_LED_OFF_MS, 0);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        // All five values go into one commit, so the flag is never stored without the settings. A
        // null config throws NullPointerException here.
        getSharedPreferences().edit()
                .putBoolean(KEY_STATUS_CONFIG, true)
                .putString(KEY_SOUND, config.notificationSound)
                .putInt(KEY_LED_ARGB, config.ledARGB)
                .putInt(KEY_LED_ON_MS, config.ledOnMs)
                .putInt(KEY_LED_OFF_MS, config.ledOffMs)
                .commit();
    }

    private static SharedPreferences getSharedPreferences() {
        return MyCache.getContext().getSharedPreferences("im_user", Context.MODE_PRIVATE);
    }
}
