/*
 * Walks the deposit refund and top-up screens under Robolectric: the refund steps after the
 * deposit screen, the withdraw refund's first step across a rotation, a timed-out refund with a
 * typed reason, and paying a top-up that fails. applyForRefund starts the deposit screen with 99.0
 * and taps apply. The backend case then decides whether the refund goes on to step one or stops at
 * a dialog. Screens hand data on through intent extras or, for the withdraw path, sticky EventBus
 * posts that have to be in place before the screen is built.
 */
package com.obdario.wisdomstudy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.wallet.ApplyRefundStepOneActivity_;
import com.obdario.wisdomstudy.activity.wallet.ApplyRefundStepTwoActivity_;
import com.obdario.wisdomstudy.activity.wallet.ApplyRefundWithdrawStepOneActivity_;
import com.obdario.wisdomstudy.activity.wallet.DepositActivity_;
import com.obdario.wisdomstudy.activity.wallet.RefundApplyForActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopupDepositActivity_;
import com.obdario.wisdomstudy.bean.wallet.CheckUserisBindBean;
import com.obdario.wisdomstudy.bean.wallet.ListPreDepositRefundBean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall qualifier keeps every button of the refund screens laid out and clickable.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DepositTest {

    private static DepositActivity_ applyForRefund(String testCase) {
        Backend.use(testCase);
        // depositNum is a double extra, shown as "[99.0]", the way a double prints.
        DepositActivity_ deposit = Screens.start(DepositActivity_.class, "depositNum", 99.0);
        assertTrue(Screens.texts(deposit), Screens.texts(deposit).contains("[99.0]"));
        deposit.findViewById(R.id.acticity_deposit_apply).performClick();
        return deposit;
    }

    @Test
    public void depositRefundWhenNoBookIsOut() {
        DepositActivity_ deposit = applyForRefund("wallet/refund");
        Backend.await(() -> shadowOf(deposit).peekNextStartedActivity() != null);
        Intent next = shadowOf(deposit).getNextStartedActivity();
        assertEquals(ApplyRefundStepOneActivity_.class.getName(), next.getComponent().getClassName());
        // A delta of 0 demands the exact 99.0 the deposit screen was given.
        assertEquals(99.0, next.getDoubleExtra("depositNum", 0), 0);

        // Step one shows the refund (handed on by the deposit screen) and its rules.
        ApplyRefundStepOneActivity_ one = Robolectric.buildActivity(ApplyRefundStepOneActivity_.class, next).setup().get();
        Screens.awaitText(one, "七日内到账");
        one.findViewById(R.id.activity_applyrefundOne_next).performClick();
        Intent second = shadowOf(one).getNextStartedActivity();
        assertEquals(ApplyRefundStepTwoActivity_.class.getName(), second.getComponent().getClassName());

        // Step two needs a reason, then a confirmation, and sends the orders to refund.
        ApplyRefundStepTwoActivity_ two = Robolectric.buildActivity(ApplyRefundStepTwoActivity_.class, second).setup().get();
        // Applying with no reason chosen only shows the reason dialog; choosing the preset reason
        // and applying again brings up the confirmation.
        two.findViewById(R.id.activity_applydrawback_apply).performClick();
        Screens.awaitDialog("请选择退款原因");
        two.findViewById(R.id.activity_rb_next).performClick();
        two.findViewById(R.id.activity_applydrawback_apply).performClick();
        Screens.awaitDialog("确认退款？");
        // Confirming sends the preset reason and the trade numbers ["T1"] in one POST, and then
        // moves on to the apply-for screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_sure).performClick();
        Backend.await(() -> shadowOf(two).peekNextStartedActivity() != null);
        assertEquals(RefundApplyForActivity_.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Backend.requests().toString(), Backend.requests().toString()
                .contains("POST /wallet/returnDeposit {\"reason\":\"下次借书时再交\",\"out_trade_no\":[\"T1\"]}"));
    }

    @Test
    public void withdrawRefundStepOneKeepsTheRefundWhenRotated() {
        Backend.use("wallet/refund");
        // As the deposit screen hands them on before it opens the withdraw refund's first step.
        EventBus.getDefault().postSticky(new Gson().fromJson("{\"refund_type\":2,\"trade_no_arr\":[\"T1\"]}", ListPreDepositRefundBean.DataBean.class));
        EventBus.getDefault().postSticky(new Gson().fromJson("{\"code\":200,\"data\":{\"nickname\":\"微信读者\"}}", CheckUserisBindBean.class));
        ActivityController<ApplyRefundWithdrawStepOneActivity_> controller = Robolectric.buildActivity(ApplyRefundWithdrawStepOneActivity_.class,
                ApplyRefundWithdrawStepOneActivity_.intent(RuntimeEnvironment.getApplication()).extra("depositNum", 99.0).get()).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The rotation may recreate the activity, so the screen is read again from the controller
        // afterwards.
        controller.configurationChange(landscape);

        ApplyRefundWithdrawStepOneActivity_ one = controller.get();
        ((EditText) one.findViewById(R.id.name_withdraw)).setText("王五");
        one.findViewById(R.id.bt_go).performClick();
        Intent second = shadowOf(one).getNextStartedActivity();
        assertEquals(ApplyRefundStepTwoActivity_.class.getName(), second.getComponent().getClassName());
        // The trade numbers ["T1"] from the sticky refund data must reach step two as the
        // orderListStirng extra.
        assertEquals(Arrays.asList("T1"), second.getStringArrayListExtra("orderListStirng"));
        assertTrue(Screens.texts(one), Screens.texts(one).contains("[微信读者]"));
        // The controller is torn down so this screen does not stay registered once the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void timedOutRefundWithATypedReasonIsConfirmedBeforeItIsSent() {
        Backend.use("wallet/refund");
        // timeout true with a typed reason under rb_other: the reason comes from the dialog text
        // rather than a preset button.
        Intent intent = ApplyRefundStepTwoActivity_.intent(RuntimeEnvironment.getApplication()).timeout(true)
                .orderListStirng(new ArrayList<>(Arrays.asList("T1"))).depositNum(99.0).name("王五").get();
        ApplyRefundStepTwoActivity_ two = Robolectric.buildActivity(ApplyRefundStepTwoActivity_.class, intent).setup().get();
        two.findViewById(R.id.rb_other).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.dialog_drawback_et)).setText("搬家了");
        reason.findViewById(R.id.dialog_drawback_sure).performClick();
        // A timed-out refund goes through the confirmation (and then the safety check), like a preset reason.
        Screens.awaitDialog("确认退款？");
        // Nothing about returnDeposit has been sent yet; the refund waits behind the confirmation
        // dialog.
        assertFalse(Backend.requests().toString(), Backend.requests().toString().contains("returnDeposit"));
    }

    @Test
    public void depositRefundRefusedOrBooksOut() {
        DepositActivity_ deposit = applyForRefund("wallet/borrowing");
        // This case reports one book still out, so the refund stops at the dialog and no step is
        // started.
        Screens.awaitDialog("当前还有1本书未归还，请您先归还后发起退款！");
        // The refusal follows the query for borrowed orders, page 1 with status borrow.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("GET /bookOrder?page=1&status=borrow"));
        assertNull(shadowOf(deposit).getNextStartedActivity());

        DepositActivity_ refused = applyForRefund("wallet/refused");
        Screens.awaitDialog("押金已在退款中");
        // Exactly one request in the refused case, so the deposit is refused on the first answer
        // without going on to the borrowed-order query.
        assertEquals(1, Backend.requests().size());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void depositTopUpEndsUnpaid() {
        Backend.use("wallet/wallet");
        TopupDepositActivity_ fromWallet = Screens.start(TopupDepositActivity_.class);
        // Opened without an extra, the amount comes from the backend answer, 199.
        Screens.awaitText(fromWallet, "199元");

        // From the scanner the amount comes with the intent.
        TopupDepositActivity_ topUp = Screens.start(TopupDepositActivity_.class, "deposit", "99");
        Screens.awaitText(topUp, "微信支付");
        assertTrue(Screens.texts(topUp), Screens.texts(topUp).contains("[99元]"));
        // The WeChat app is marked installed, so the commit goes on to the payment step instead of
        // stopping earlier.
        Screens.wechatInstalled();
        topUp.findViewById(R.id.top_up_deposit_commit).performClick();
        Screens.awaitDialog("支付失败");
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /wallet/pred {"));
        // The recharge is sent in cents as the text of a double: 99 × 100 gives "9900.0".
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"recharge\":\"9900.0\""));
        // After the failed payment the screen stays open and starts nothing.
        assertFalse(topUp.isFinishing());
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }
}
