/*
 * Checks the account-binding screens against the "profile/bind" data using the wallet Screens
 * helpers. The binding screen shows the phone and each third-party binding, and every unbind goes
 * through a confirm dialog, sends its authenticator id and turns its button back to bind. The
 * bind-mobile form refuses to submit without a number and then without a code, sending nothing.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.me.AccountBindActivity_;
import com.obdario.wisdomstudy.activity.me.BindMobileActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountBindTest {

    @Test
    public void bindingsShowAndEachUnbindsItsOwnAccount() {
        Backend.use("profile/bind");
        AccountBindActivity_ bind = Screens.start(AccountBindActivity_.class);
        TextView weixin = bind.findViewById(R.id.sys_setting_bind_weixin);
        TextView qq = bind.findViewById(R.id.sys_setting_bind_qq);
        // Waits until the QQ button reads 解绑, which shows the bindings have arrived.
        Backend.await(() -> "解绑".equals(qq.getText().toString()));
        assertEquals("(13811112222)", ((TextView) bind.findViewById(R.id.sys_setting_bind_phone)).getText().toString());
        // Loading the bindings also stores the mobile number in preferenceUtils.
        assertEquals("13811112222", WisdomStudyApp.getInstance().preferenceUtils.getMobile());
        assertTrue(Screens.texts(bind).contains("[(微信名)]"));
        assertEquals("绑定", ((TextView) bind.findViewById(R.id.sys_setting_bind_sina)).getText().toString());

        // Each row pairs the account name shown in the dialog with the authenticator_id the
        // request must carry; row i belongs to buttons[i].
        String[][] cases = {{"微信", "2"}, {"QQ", "3"}};
        TextView[] buttons = {weixin, qq};
        for (int i = 0; i < 2; i++) {
            buttons[i].performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(Screens.dialog(), Screens.dialog().contains("确定要解除绑定" + cases[i][0] + "账户吗?"));
            dialog.findViewById(R.id.dialog_exit_cancle).performClick(); // labelled 确定
            // A lambda can't capture the changing loop variable i, so the button is copied into an
            // effectively final local first.
            TextView button = buttons[i];
            Backend.await(() -> "绑定".equals(button.getText().toString()));
            // The last recorded request is the unbind this round just sent.
            String sent = Backend.requests().get(Backend.requests().size() - 1);
            assertTrue(sent, sent.startsWith("POST /user/unbindThirdLogin") && sent.contains("\"authenticator_id\":\"" + cases[i][1] + "\""));
        }
    }

    @Test
    public void bindMobileNeedsTheNumberAndTheCode() {
        Backend.use("profile/bind");
        BindMobileActivity_ bind = Screens.start(BindMobileActivity_.class);
        bind.findViewById(R.id.bind_mobile_sure).performClick();
        assertEquals("[请输入手机号]", Screens.dialog());
        bind.findViewById(R.id.login_getcode).performClick();
        assertEquals("[请输入手机号]", Screens.dialog());
        ((EditText) bind.findViewById(R.id.login_phone_et)).setText("13800000000");
        bind.findViewById(R.id.bind_mobile_sure).performClick();
        assertEquals("[请输入验证码]", Screens.dialog());
        // None of the refused submits reached the backend.
        assertTrue(Backend.requests().isEmpty());
    }
}
