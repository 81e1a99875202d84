/*
 * Feeds WeChat login, WeChat pay and Weibo share responses to their entry activities and checks
 * where each one is routed. Before each response, the test stores a broadcast key through
 * preferenceUtils.setBroadCast. The entry then sends a broadcast under that key, starts the top-up
 * success screen, or only finishes, depending on the response's error code. Results are read from
 * the shadow application's broadcast and started-activity records, which are cleared before a
 * response so that earlier entries do not count.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.WBEntryActivity;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity;
import com.obdario.wisdomstudy.activity.wallet.TopupSuccessActivity_;
import com.obdario.wisdomstudy.wxapi.WXEntryActivity;
import com.obdario.wisdomstudy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat's and Weibo's answers: the entry activities route them by the key stored before the app was called. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    /**
     * The one application whose shadow records broadcasts and started activities for every test
     * here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loginAnswerBroadcastsTheCodeAndCancelOnlyCloses() {
        // The key has to be stored before the response arrives, because the entry uses it as the
        // broadcast action.
        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("login");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-1";
        shadowOf(app).clearBroadcastIntents(); // the app's own WeChat registration
        entry.onResp(resp);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("login", sent.get(0).getAction());
        assertEquals("wx-code-1", sent.get(0).getStringExtra("wxCode"));
        // The broadcast is limited to the app's own package, so only its own receivers get the
        // login code.
        assertEquals(app.getPackageName(), sent.get(0).getPackage());
        assertTrue(entry.isFinishing());

        WXEntryActivity cancelled = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        shadowOf(app).clearBroadcastIntents();
        // The same response object is reused with only errCode changed, so the code is still set;
        // the cancel path is chosen by the error code alone.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(resp);
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void paidTopUpOpensTheSuccessScreenAndFailedPayOnlyCloses() {
        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast(TopUpActivity.TOPUP_ACTION);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        // Error code 0 is the success value, the same as ERR_OK.
        resp.errCode = 0;
        entry.onResp(resp);
        assertEquals(TopupSuccessActivity_.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());

        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        failed.onResp(resp);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(failed.isFinishing());
    }

    @Test
    public void weiboShareAnswerBroadcastsItsActionAndCloses() {
        // The key for this case is the Weibo share action that the broadcast must carry.
        WisdomStudyApp.getInstance().preferenceUtils.setBroadCast("bsbr_wbshare");
        // The answer as the Weibo stand-in reads it from the intent (see its IWeiboShareAPI).
        Intent answer = new Intent(app, WBEntryActivity.class)
                .putExtra("_weibo_resp_errcode", 0).putExtra("_weibo_resp_errstr", "");
        shadowOf(app).clearBroadcastIntents();
        // The response is carried in the launch intent, so it is handled during create() and no
        // separate call is needed.
        WBEntryActivity entry = Robolectric.buildActivity(WBEntryActivity.class, answer).create().get();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals("bsbr_wbshare", sent.get(0).getAction());
        assertTrue(entry.isFinishing());
    }
}
