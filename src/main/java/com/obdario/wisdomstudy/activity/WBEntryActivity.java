/*
 * Receives the result of a Weibo share and turns a success into an app broadcast. onCreate and
 * onNewIntent both pass the incoming intent to the app-wide share API, which calls back
 * onResponse. On success, the action name stored in preferences decides which of five broadcasts
 * is sent. Cancel and failure are only logged, and the activity then closes.
 */
package com.obdario.wisdomstudy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

public class WBEntryActivity extends Activity implements IWeiboHandler.Response {
    /**
     * Set in onCreate before the response is handled, because onResponse needs the stored
     * broadcast name.
     */
    private PreferenceUtils preferenceUtils;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils = WisdomStudyApp.getInstance().preferenceUtils;
        WisdomStudyApp.getInstance().mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent rather than the one that
        // started the activity.
        setIntent(intent);
        WisdomStudyApp.getInstance().mWeiboShareAPI.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null) {
            // 0: success, 1: cancelled, 2: failed
            switch (baseResp.errCode) {
                case 0:
                      Log.d("mjm","分享成功" + "：" + preferenceUtils.getBroadCast());
                    // Each check compares the stored name with one fixed action and broadcasts
                    // that same action, so a name outside these five sends nothing.
                    if (preferenceUtils.getBroadCast().equals("consumeencourage_wbshare")){
                        Intent intent = new Intent();
                        intent.setAction("consumeencourage_wbshare");
                        sendBroadcast(intent);
                    }
                    if (preferenceUtils.getBroadCast().equals("bsbr_wbshare")){
                        Intent intent = new Intent();
                        intent.setAction("bsbr_wbshare");
                        sendBroadcast(intent);
                    }
                    if (preferenceUtils.getBroadCast().equals("treasure_wbshare")){
                        Intent intent = new Intent();
                        intent.setAction("treasure_wbshare");
                        sendBroadcast(intent);
                    }
                    if (preferenceUtils.getBroadCast().equals("book_wbshare")){
                        Intent intent = new Intent();
                        intent.setAction("book_wbshare");
                        sendBroadcast(intent);
                    }
                    if (preferenceUtils.getBroadCast().equals("shareborrow")){
                        Intent shareborrowintent = new Intent();
                        shareborrowintent.setAction("shareborrow");
                        sendBroadcast(shareborrowintent);
                        finish();
                    }

                    break;
                case 1:
                   Log.d("mjm","分享取消");
                    break;
                case 2:
                    Log.d("mjm","分享失败" + "Error Message: " + baseResp.errMsg);
                    break;
            }
        }
        // Closes the screen after every response, including a null one.
        finish();
    }

}
