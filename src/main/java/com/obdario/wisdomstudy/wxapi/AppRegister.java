/*
 * Broadcast receiver that, on each broadcast it receives, registers this app with the WeChat SDK
 * under WXConstants.APP_ID.
 */
package com.obdario.wisdomstudy.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
        // No app ID is given here; registerApp below supplies it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp(WXConstants.APP_ID);
	}
}
