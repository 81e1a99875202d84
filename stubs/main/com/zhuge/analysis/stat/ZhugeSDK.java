// Stand-in for the Zhuge analytics SDK (com.zhuge.analysis.stat), which no registry serves: there is
// no analytics service here, so events and users are accepted and sent nowhere.
package com.zhuge.analysis.stat;

import android.content.Context;

import org.json.JSONObject;

public final class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void identify(Context context, String userId, JSONObject properties) {
    }

    public void track(Context context, String event) {
    }

    public void track(Context context, String event, JSONObject properties) {
    }

    public void flush(Context context) {
    }
}
