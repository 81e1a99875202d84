// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits:
// there is no IM service here, so it accepts the app's calls and no session or message ever arrives.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public final class NIMClient {

    private static final MsgService MSG_SERVICE = new MsgService();
    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserve();

    private NIMClient() {
    }

    public static void init(Context context, LoginInfo info, SDKOptions options) {
    }

    public static void toggleNotification(boolean on) {
    }

    public static void updateStrings(NimStrings strings) {
    }

    public static <T> T getService(Class<T> service) {
        if (service == MsgService.class) {
            return service.cast(MSG_SERVICE);
        }
        if (service == MsgServiceObserve.class) {
            return service.cast(MSG_SERVICE_OBSERVE);
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }
}
