// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit, a source module never published): there is
// no IM service here, so set-up calls are accepted, a login ends in failure and no chat screen opens.
package com.netease.nim.uikit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nim.uikit.session.SessionEventListener;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NimUIKit {

    private NimUIKit() {
    }

    public static void init(Context context) {
    }

    public static void setLocationProvider(LocationProvider provider) {
    }

    public static void setSessionListener(SessionEventListener listener) {
    }

    public static void doLogin(LoginInfo info, final RequestCallback<LoginInfo> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onException(new IllegalStateException("no IM service in this build"));
            }
        });
    }

    public static void startP2PSession(Context context, String account) {
    }
}
