/*
 * Receives WeChat SDK callbacks for login, account binding and sharing, and turns a successful
 * result into an in-app broadcast. onCreate and onNewIntent hand each incoming intent to the SDK,
 * which calls back onResp on this activity. onResp picks the action by the tag from
 * PreferenceUtils.getBroadCast(), which is read only when the response arrives, so it must already
 * be stored by then. Every path through onResp ends in finish().
 */
package com.obdario.wisdomstudy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.utils.PreferenceUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI api;
    private PreferenceUtils preferenceUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceUtils= WisdomStudyApp.getInstance().preferenceUtils;
        // The false argument turns off the SDK's signature check for this instance.
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID, false);
        // Parses the launching intent and calls onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the response now being
        // handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK does any work; cancel, denial and every other code just close the activity.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The tag is compared with fixed strings in order and the first equal one wins;
                // for example a tag of "bs_share" sends an action "bs_share" broadcast with no
                // extras, while an unknown tag reaches the final else and only finishes.
                if(preferenceUtils.getBroadCast().equals("writereview")){
                    Intent writereviewintent = new Intent();
                    writereviewintent.setAction("writereview");
                    sendBroadcast(writereviewintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("login")){//登录
                    // Only a SendAuth.Resp carries an auth code; for any other response type
                    // nothing is broadcast, but the activity still finishes.
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp resps = (SendAuth.Resp) resp;
                        String wxcode = resps.code;// 获取到微信Code码
                        Intent loginintent=new Intent();
                        loginintent.setAction("login");
                        // setPackage restricts delivery to receivers in this app.
                        loginintent.setPackage(getPackageName());
                        // Receivers read the WeChat auth code from the "wxCode" extra.
                        loginintent.putExtra("wxCode", wxcode);
                        sendBroadcast(loginintent);
                    }
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("sysbindweixin")){//系统绑定微信
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp resps = (SendAuth.Resp) resp;
                        String wxcode = resps.code;// 获取到微信Code码
                        // Same payload as the login branch; only the action differs, so receivers
                        // tell the flows apart by action.
                        Intent loginintent=new Intent();
                        loginintent.setAction("sysbindweixin");
                        loginintent.setPackage(getPackageName());
                        loginintent.putExtra("wxCode", wxcode);
                        sendBroadcast(loginintent);
                    }
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("syswallaetbindweixin")){//钱包绑定微信
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp resps = (SendAuth.Resp) resp;
                        String wxcode = resps.code;// 获取到微信Code码
                        // The action string must match exactly what the wallet-binding receiver
                        // listens for.
                        Intent loginintent=new Intent();
                        loginintent.setAction("syswallaetbindweixin");
                        loginintent.setPackage(getPackageName());
                        loginintent.putExtra("wxCode", wxcode);
                        sendBroadcast(loginintent);
                    }
                    finish();
                }
                else if(preferenceUtils.getBroadCast().equals("consumeencourage_share")){
                    // Share results carry no extras and no package restriction; the action alone
                    // tells the listener which share finished.
                    Intent consumeencourage_shareintent = new Intent();
                    consumeencourage_shareintent.setAction("consumeencourage_share");
                    sendBroadcast(consumeencourage_shareintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("bs_share")){
                    Intent bs_shareintent = new Intent();
                    bs_shareintent.setAction("bs_share");
                    sendBroadcast(bs_shareintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("book_weixinshare")){
                    Intent bs_shareintent = new Intent();
                    bs_shareintent.setAction("book_weixinshare");
                    sendBroadcast(bs_shareintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("treasure_share")){
                    Intent treasure_shareintent = new Intent();
                    treasure_shareintent.setAction("treasure_share");
                    sendBroadcast(treasure_shareintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("sharescore")) {
                    Intent scorebookintent = new Intent();
                    scorebookintent.setAction("sharescore");
                    sendBroadcast(scorebookintent);
                    finish();
                }else if(preferenceUtils.getBroadCast().equals("shareborrow")) {
                    Intent shareborrowintent = new Intent();
                    shareborrowintent.setAction("shareborrow");
                    sendBroadcast(shareborrowintent);
                    finish();
                }
                else{
                    finish();
                }
                break;
            // Cancellation and denial close the activity, so the waiting screen receives no
            // broadcast at all.
            case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://拒绝
                finish();
                break;
            default:
                finish();
                break;
        }
    }
}
