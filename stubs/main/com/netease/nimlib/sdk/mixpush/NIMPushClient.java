// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits:
// vendor push registration is accepted and does nothing.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

public final class NIMPushClient {

    private NIMPushClient() {
    }

    public static void registerMiPush(Context context, String certificateName, String appId, String appKey) {
    }

    public static void registerHWPush(Context context, String certificateName) {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler handler) {
    }
}
