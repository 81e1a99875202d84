// Stand-in for the QQ open SDK's Global (com.tencent.open.utils, not served): the application context
// that Tencent.createInstance was given.
package com.tencent.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class Global {

    private static Context context;

    private Global() {
    }

    public static void setContext(Context context) {
        Global.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return context.getSharedPreferences(name, mode);
    }
}
