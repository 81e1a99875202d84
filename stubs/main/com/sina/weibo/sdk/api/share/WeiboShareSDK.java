// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI();
    }
}
