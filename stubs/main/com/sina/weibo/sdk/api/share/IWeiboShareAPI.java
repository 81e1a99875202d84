// Stand-in for the old Weibo SDK (com.sina.weibo.sdk 3.x/4.x API), which no registry serves: Weibo is not
// installed here, so a share is not sent: it fails at once, through the caller's listener when it
// gives one, and Weibo itself never answers.
// handleWeiboResponse reads a share's answer from the intent that carries it: the int extra
// "_weibo_resp_errcode" (0 success, 1 cancelled, 2 failed) and the String extra "_weibo_resp_errstr"
// (the message). It hands them as a BaseResponse to the handler's onResponse and returns true; an
// intent without "_weibo_resp_errcode" is no answer and returns false.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class IWeiboShareAPI {

    static final String RESPONSE_ERRCODE = "_weibo_resp_errcode";
    static final String RESPONSE_ERRMSG = "_weibo_resp_errstr";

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
        if (intent == null || response == null || !intent.hasExtra(RESPONSE_ERRCODE)) {
            return false;
        }
        BaseResponse baseResp = new BaseResponse();
        baseResp.errCode = intent.getIntExtra(RESPONSE_ERRCODE, 2);
        baseResp.errMsg = intent.getStringExtra(RESPONSE_ERRMSG);
        response.onResponse(baseResp);
        return true;
    }
}
