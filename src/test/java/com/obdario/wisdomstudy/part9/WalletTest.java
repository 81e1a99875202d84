package com.obdario.wisdomstudy.part9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.wallet.DetailsActivity_;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.activity.wallet.SafetyValidateActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.obdario.wisdomstudy.activity.wallet.WithdrawWechatActivity_;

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
        TopUpActivity_ topUp = Screens.start(TopUpActivity_.class, "balance", 0.0);
        Screens.awaitText(topUp, "微信支付");
        Screens.awaitText(topUp, "12.5元");
        topUp.findViewById(R.id.top_up_now).performClick();
        Screens.awaitDialog("请先安装微信");

        Screens.wechatInstalled();
        topUp.findViewById(R.id.top_up_now).performClick();
        // The payment stand-in answers unpaid: no success screen.
        Screens.awaitDialog("支付失败");
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /wallet/prebp"));
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"type\":\"1\""));
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }

    @Test
    public void withdrawChecksTheFormBeforeTheSafetyCheck() {
        Backend.use("part9/withdraw");
        WithdrawWechatActivity_ withdraw = Screens.start(WithdrawWechatActivity_.class, "transfer_type", 1, "canMoney", 150.0);
        Screens.awaitText(withdraw, "微信昵称");
        assertTrue(Screens.texts(withdraw), Screens.texts(withdraw).contains("[阅读账户余额150.0元]"));
        withdraw.findViewById(R.id.all_withdraw).performClick();
        EditText money = withdraw.findViewById(R.id.money_withdraw);
        assertEquals("150.0", money.getText().toString());

        String[][] refused = {{"", "50", "请填写真实姓名"}, {"王五", "", "请填写提现金额"}, {"王五", "0.5", "提现金额至少1元"},
                {"王五", "250", "提现金额要小于200元"}, {"王五", "180", "超出可提金额，请重新填写"}};
        for (String[] form : refused) {
            ((EditText) withdraw.findViewById(R.id.name_withdraw)).setText(form[0]);
            money.setText(form[1]);
            withdraw.findViewById(R.id.next).performClick();
            Screens.awaitDialog(form[2]);
        }
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        money.setText("50");
        withdraw.findViewById(R.id.next).performClick();
        Backend.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent next = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(SafetyValidateActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("money"));
        assertEquals("oid1", next.getStringExtra("identifier"));
    }

    @Test
    public void detailsListTheBillsOrTellWhyNot() {
        Backend.use("part9/details");
        DetailsActivity_ details = Screens.start(DetailsActivity_.class);
        Screens.awaitText(details, "余额充值");
        String shown = Screens.texts(details);
        assertTrue(shown, shown.contains("[2020年1月]") && shown.contains("[+10.00]") && shown.contains("[微信]"));
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /walletOccr/listBonusGroup?"));

        Backend.use("part9/nodetails");
        DetailsActivity_ none = Screens.start(DetailsActivity_.class);
        Screens.awaitDialog("明细暂不可用");
        assertTrue(none.findViewById(R.id.public_data_empty).isShown());
    }
}
