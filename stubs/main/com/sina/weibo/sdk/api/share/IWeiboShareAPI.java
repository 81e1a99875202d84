// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves: Weibo is not
// installed here, so a share is not sent: it fails at once, through the caller's listener when it
// gives one, and no Weibo response ever comes back.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class IWeiboShareAPI {

    IWeiboShareAPI() {
    }

    public boolean registerApp() {
        return false;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request) {
        return false;
    }

    public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo,
                               String token, WeiboAuthListener listener) {
        listener.onWeiboException(new WeiboException("Weibo is not installed"));
        return false;
    }

    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
        return false;
    }
}
