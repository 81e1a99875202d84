package com.obdario.wisdomstudy.part9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalletTest {

    @Test
    public void walletShowsBalanceAndLeadsToTopUp() {
        Backend.use("part9/wallet");
        MyWalletNewActivity_ wallet = Screens.start(MyWalletNewActivity_.class);
        Screens.awaitText(wallet, "12.5元");
        String shown = Screens.texts(wallet);
        assertTrue(shown, shown.contains("[112.5]") && shown.contains("[3元]") && shown.contains("[已交]"));

        // The first top-up explains the balance in a dialog; its confirm opens top-up with the balance.
        wallet.findViewById(R.id.top_up_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_cancle).performClick();
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TopUpActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(12.5, next.getDoubleExtra("balance", 0), 0);
    }

    @Test
    public void walletWithoutDepositRefusesTopUpWhileRefunding() {
        Backend.use("part9/nodeposit");
        MyWalletNewActivity_ wallet = Screens.start(MyWalletNewActivity_.class);
        Screens.awaitText(wallet, "押金退款中");
        wallet.findViewById(R.id.top_up_now).performClick();
        // Without a deposit the deposit dialog comes first.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_dialog_yajin).performClick();
        assertEquals("com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_",
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void topUpNeedsWechatAndEndsUnpaid() {
        Backend.use("part9/wallet");
        TopUpActivity_ topUp = Screens.start(TopUpActivity_.class, "balance", 12.5);
        Screens.awaitText(topUp, "微信支付");
        topUp.findViewById(R.id.top_up_now).performClick();
        Screens.awaitDialog("请先安装微信");

        WisdomStudyApp.getInstance().iwxapi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] {IWXAPI.class}, (proxy, method, args) ->
                        method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        topUp.findViewById(R.id.top_up_now).performClick();
        // The payment stand-in answers unpaid: no success screen.
        Screens.awaitDialog("支付失败");
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /wallet/prebp"));
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"type\":\"1\""));
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }
}
