// Stand-in for OpenInstall (com.fm.openinstall), which no registry serves: there is no attribution
// service here, so an install has no data and a registration is reported nowhere.
package com.fm.openinstall;

import android.content.Context;

import com.fm.openinstall.listener.AppInstallListener;

public final class OpenInstall {

    private OpenInstall() {
    }

    public static void init(Context context) {
    }

    public static void getInstall(AppInstallListener listener) {
        listener.onInstallFinish(null, null);
    }

    public static void reportRegister() {
    }
}
