// Stand-in for the NetEase IM SDK (com.netease.nimlib), which no registry serves in a version that fits: the app's
// vendor-push handler type; no push arrives, so nothing is called on it.
package com.netease.nimlib.sdk.mixpush;

public interface MixPushMessageHandler {
}
