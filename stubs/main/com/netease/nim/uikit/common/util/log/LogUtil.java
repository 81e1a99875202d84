// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): logs to logcat.
package com.netease.nim.uikit.common.util.log;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
