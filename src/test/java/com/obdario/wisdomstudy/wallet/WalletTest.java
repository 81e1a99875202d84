/*
 * Drives the wallet screens under Robolectric and checks what they show and send. Each test first
 * calls Backend.use with a name such as "wallet/wallet", starts a screen through Screens.start,
 * and runs the main looper with Screens.awaitText or awaitDialog until the expected text appears.
 * It then asserts on three things: the bracketed visible texts, the intent of the next started
 * activity, and the "METHOD /path?query body" lines from Backend.requests(). Notices are read from
 * the latest dialog, so each check has to follow the action that raises it. Two private helpers
 * hold steps that several screens share: scanOpensTheScanner and incomeEntries.
 */
package com.obdario.wisdomstudy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.wallet.ConsumePayActivity_;
import com.obdario.wisdomstudy.activity.wallet.DetailsActivity_;
import com.obdario.wisdomstudy.activity.wallet.DiscountActivity_;
import com.obdario.wisdomstudy.activity.wallet.DiscountPraiseActivity_;
import com.obdario.wisdomstudy.activity.wallet.IncomeAccountActivity_;
import com.obdario.wisdomstudy.activity.wallet.MyWalletNewActivity_;
import com.obdario.wisdomstudy.activity.wallet.PayEncourageActivity_;
import com.obdario.wisdomstudy.activity.wallet.PromotionMoneyActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadEncourageActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadScholarShipActivity_;
import com.obdario.wisdomstudy.activity.wallet.ReadShipActivity_;
import com.obdario.wisdomstudy.activity.wallet.RollOutActivity_;
import com.obdario.wisdomstudy.activity.wallet.SafetyValidateActivity_;
import com.obdario.wisdomstudy.activity.wallet.ScholarshipPlanWebActivity_;
import com.obdario.wisdomstudy.activity.wallet.TeacherProfitActivity_;
import com.obdario.wisdomstudy.activity.wallet.TopUpActivity_;
import com.obdario.wisdomstudy.activity.wallet.WithdrawSuccessActivity;
import com.obdario.wisdomstudy.activity.wallet.WithdrawWechatActivity_;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A RecyclerView creates views only for the rows that fit on screen, and texts() and clickRow()
 * can only see rows that have views. The 2000dp-tall screen gives the lists room to lay out more
 * of their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class WalletTest {

    @Test
    public void walletShowsBalanceAndLeadsToTopUp() {
        Backend.use("wallet/wallet");
        MyWalletNewActivity_ wallet = Screens.start(MyWalletNewActivity_.class);
        // awaitText matches any substring of the joined texts, so "12.5元" only waits for the
        // loaded balance. The assertion below then checks each value as a whole bracketed text.
        Screens.awaitText(wallet, "12.5元");
        String shown = Screens.texts(wallet);
        // Every visible TextView appears as [text]. So "[3元]" matches only a view whose entire
        // text is 3元, not a longer one that contains it.
        assertTrue(shown, shown.contains("[112.5]") && shown.contains("[3元]") && shown.contains("[已交]"));

        // The first top-up explains the balance in a dialog; its confirm opens top-up with the balance.
        wallet.findViewById(R.id.top_up_now).performClick();
        // The button with id dialog_exit_cancle is the one that leads on. No other dialog may open
        // between the click and this line, or getLatestDialog would return that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_cancle).performClick();
        // getNextStartedActivity removes the intent it returns, so calling it again would give the
        // following intent or null.
        Intent next = shadowOf(wallet).getNextStartedActivity();
        assertEquals(TopUpActivity_.class.getName(), next.getComponent().getClassName());
        // The third argument is the tolerance, so the extra must be exactly 12.5. A missing extra
        // would give the default 0 and fail.
        assertEquals(12.5, next.getDoubleExtra("balance", 0), 0);
    }

    @Test
    public void walletWithoutDepositRefusesTopUpWhileRefunding() {
        Backend.use("wallet/nodeposit");
        MyWalletNewActivity_ wallet = Screens.start(MyWalletNewActivity_.class);
        Screens.awaitText(wallet, "押金退款中");
        wallet.findViewById(R.id.top_up_now).performClick();
        // While the deposit is being refunded, top-up is refused with a notice.
        Screens.awaitDialog("正在退款中，暂时无法充值余额");
        // Null means the refused click started no activity.
        assertNull(shadowOf(wallet).getNextStartedActivity());
    }

    @Test
    public void topUpNeedsWechatAndEndsUnpaid() {
        Backend.use("wallet/wallet");
        // 0.0 is a Double, so Screens.start puts it as a double extra. The 12.5元 awaited below
        // does not come from this extra.
        TopUpActivity_ topUp = Screens.start(TopUpActivity_.class, "balance", 0.0);
        Screens.awaitText(topUp, "微信支付");
        Screens.awaitText(topUp, "12.5元");
        topUp.findViewById(R.id.top_up_now).performClick();
        Screens.awaitDialog("请先安装微信");

        // From here every boolean method of the WeChat API answers true and every other method
        // returns null. The installed check therefore passes, but no payment app opens.
        Screens.wechatInstalled();
        topUp.findViewById(R.id.top_up_now).performClick();
        // The payment stand-in answers unpaid: no success screen.
        Screens.awaitDialog("支付失败");
        // The request lines carry the JSON body as text, so contains can find both the pre-payment
        // call and its "type":"1" field.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /wallet/prebp"));
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"type\":\"1\""));
        assertNull(shadowOf(topUp).getNextStartedActivity());
    }

    @Test
    public void withdrawChecksTheFormBeforeTheSafetyCheck() {
        Backend.use("wallet/withdraw");
        // Screens.start picks the extra type from the boxed value: 1 goes as an int and 150.0 as a
        // double. Written as 150 it would go as an Integer, and getDoubleExtra would miss it.
        WithdrawWechatActivity_ withdraw = Screens.start(WithdrawWechatActivity_.class, "transfer_type", 1, "canMoney", 150.0);
        Screens.awaitText(withdraw, "微信昵称");
        assertTrue(Screens.texts(withdraw), Screens.texts(withdraw).contains("[阅读账户余额150.0元]"));
        withdraw.findViewById(R.id.all_withdraw).performClick();
        EditText money = withdraw.findViewById(R.id.money_withdraw);
        // The all button copies the double's string form, hence "150.0" and not "150".
        assertEquals("150.0", money.getText().toString());

        // Each row is a name, an amount and the expected notice, in the order the checks run. 0.5
        // is under 1 yuan and 250 is over the 200 cap. 180 passes the cap but exceeds the 150.0
        // passed as canMoney.
        String[][] refused = {{"", "50", "请填写真实姓名"}, {"王五", "", "请填写提现金额"}, {"王五", "0.5", "提现金额至少1元"},
                {"王五", "250", "提现金额要小于200元"}, {"王五", "180", "超出可提金额，请重新填写"}};
        for (String[] form : refused) {
            ((EditText) withdraw.findViewById(R.id.name_withdraw)).setText(form[0]);
            money.setText(form[1]);
            withdraw.findViewById(R.id.next).performClick();
            // The HUD reuses one dialog, so each round waits for its own notice to replace the
            // previous one.
            Screens.awaitDialog(form[2]);
        }
        assertNull(shadowOf(withdraw).getNextStartedActivity());

        // The name is still 王五 from the last row, and 50 passes every check above.
        money.setText("50");
        withdraw.findViewById(R.id.next).performClick();
        // The safety screen is not started at once, so the looper runs until an intent is queued.
        // peek leaves that intent in place for getNextStartedActivity below.
        Backend.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        Intent next = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(SafetyValidateActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("50", next.getStringExtra("money"));
        // oid1 was not among the extras given to start, yet it must reach the next screen.
        assertEquals("oid1", next.getStringExtra("identifier"));
    }

    @Test
    public void withdrawSendsTheAmountInWholeCents() {
        Backend.use("wallet/withdraw");
        // 1.13 is chosen because in doubles 1.13 * 100 is 112.99999999999999, which would truncate
        // to 112. The request must still carry 113.
        SafetyValidateActivity_ check = Screens.start(SafetyValidateActivity_.class, "money", "1.13",
                "transfer_type", 1, "identifier", "oid1", "name", "王五", "mobile", "13800000000");
        ((EditText) check.findViewById(R.id.activity_safety_code_et)).setText("123456");
        check.findViewById(R.id.activity_safety_next_tv).performClick();
        // The request body is read only after the screen is finishing.
        Backend.await(check::isFinishing);
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"amount\":\"113\""));
    }

    @Test
    public void consumePayRefusesAnAmountThatIsNoNumber() {
        Backend.use("wallet/wallet");
        ConsumePayActivity_ pay = Screens.start(ConsumePayActivity_.class);
        ((EditText) pay.findViewById(R.id.activity_consumepay_et)).setText(".");
        pay.findViewById(R.id.btn_button).performClick();
        Screens.awaitDialog("请输入正确的金额");
    }

    @Test
    public void detailsListTheBillsOrTellWhyNot() {
        Backend.use("wallet/details");
        DetailsActivity_ details = Screens.start(DetailsActivity_.class);
        Screens.awaitText(details, "余额充值");
        String shown = Screens.texts(details);
        assertTrue(shown, shown.contains("[2020年1月]") && shown.contains("[+10.00]") && shown.contains("[微信]"));
        // get(0) is the first line logged, so the bill list must be the screen's first request.
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /walletOccr/listBonusGroup?"));

        Backend.use("wallet/nodetails");
        // A second screen against other answers covers the failure path: a notice plus the
        // empty-data view.
        DetailsActivity_ none = Screens.start(DetailsActivity_.class);
        Screens.awaitDialog("明细暂不可用");
        assertTrue(none.findViewById(R.id.public_data_empty).isShown());
    }

    @Test
    public void customTopUpAmountIsTypedAndChecked() {
        Backend.use("wallet/wallet");
        TopUpActivity_ topUp = Screens.start(TopUpActivity_.class, "balance", 12.5);
        Screens.awaitText(topUp, "微信支付");
        topUp.findViewById(R.id.rb_custom).performClick();
        // The custom radio opens an input dialog. It is kept here because the later steps act on
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.dialog_custom_et);
        dialog.findViewById(R.id.dialog_custom_sure).performClick();
        // Confirming with nothing typed only shows a toast, and the dialog stays open for the
        // steps below.
        assertEquals("请输入！", ShadowToast.getTextOfLatestToast());

        // More than 100 is taken back as it is typed.
        amount.setText("50");
        // 50 followed by 1 would read 501, so the field goes back to 50.
        amount.append("1");
        assertEquals("50", amount.getText().toString());
        dialog.findViewById(R.id.dialog_custom_sure).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("50元", ((RadioButton) topUp.findViewById(R.id.rb_custom)).getText().toString());

        Screens.wechatInstalled();
        topUp.findViewById(R.id.top_up_now).performClick();
        Screens.awaitDialog("支付失败");
        // 50 yuan is sent as 5000, the amount in cents.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("\"recharge\":\"5000\""));
    }

    @Test
    public void encourageAndPromotionListsShowTheirRows() {
        Backend.use("wallet/income");
        ReadEncourageActivity_ read = Screens.start(ReadEncourageActivity_.class);
        Screens.awaitText(read, "红楼梦");
        String shown = Screens.texts(read);
        // Adjacent brackets fix the order within a row: [+2.5元] directly before its date, and the
        // title directly before [-1.0元].
        assertTrue(shown, shown.contains("[+2.5元][2020-01-02]") && shown.contains("[西游记][-1.0元]"));

        // No Backend.use call comes before this screen, so it runs against the same wallet/income
        // answers.
        PromotionMoneyActivity_ promotion = Screens.start(PromotionMoneyActivity_.class);
        Screens.awaitText(promotion, "水浒传");
        assertTrue(Screens.texts(promotion), Screens.texts(promotion).contains("[+4.0元][2020-02-01]"));
    }

    @Test
    public void incomeScreensScanToBorrowWhenTheDepositIsPaid() {
        Backend.use("wallet/scan");
        // Camera and coarse location are granted up front, so the scan path does not wait on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        scanOpensTheScanner(Screens.start(ReadShipActivity_.class), R.id.activity_readship_scan);
        scanOpensTheScanner(Screens.start(ReadEncourageActivity_.class), R.id.activity_encourage_scan);
        scanOpensTheScanner(Screens.start(PromotionMoneyActivity_.class), R.id.activity_promotion_scan);
        scanOpensTheScanner(Screens.start(ReadScholarShipActivity_.class), R.id.activity_readscholarship_scan);
    }

    /** The borrow entry, labelled as the app labels it, checks the deposit and opens the scanner. */
    private static void scanOpensTheScanner(Activity screen, int scan) {
        ((TextView) screen.findViewById(scan)).setText("去借书");
        screen.findViewById(scan).performClick();
        // The scanner is not started at once, so the looper runs until its intent is queued.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(BorrowScanActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("GET /wallet/check"));
    }

    @Test
    public void incomeScreensLetTheirReceiversGoWhenClosed() {
        Backend.use("wallet/income");
        Intent withdrawn = new Intent(WithdrawSuccessActivity.WITHDRAW_SUCCESS_ACTION);
        for (Class<? extends Activity> screen : Arrays.asList(IncomeAccountActivity_.class, PromotionMoneyActivity_.class,
                ReadEncourageActivity_.class, ReadScholarShipActivity_.class)) {
            // destroy() takes the screen through onDestroy, and after that no receiver for the
            // withdraw-success action may remain.
            Robolectric.buildActivity(screen).setup().destroy();
            // getReceiversForIntent lists the application's registered receivers whose filters
            // match this action. The screen's class name labels a failure.
            assertTrue(screen.getName(), shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(withdrawn).isEmpty());
        }
    }

    @Test
    public void bargainBooksAndPraisingFriendsShowTheirRows() {
        Backend.use("wallet/bargain");
        // "81" is a String, so it goes as a string extra.
        DiscountActivity_ discount = Screens.start(DiscountActivity_.class, "order_id", "81");
        Screens.awaitText(discount, "边城");
        String shown = Screens.texts(discount);
        assertTrue(shown, shown.contains("[围城]") && shown.contains("[钱钟书/杨绛]") && shown.contains("[出版社：人民文学出版社]")
                && shown.contains("[被购买]") && shown.contains("[7]"));
        // clickRow climbs from the TextView with this text to the view directly under the
        // RecyclerView, so the click reaches the row's listener.
        Screens.clickRow(discount, "边城");
        Intent book = shadowOf(discount).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), book.getComponent().getClassName());
        // 22 is read as an int extra with default 0, so a missing or non-int extra fails.
        assertEquals(22, book.getIntExtra("book_id", 0));

        Backend.use("wallet/praise");
        DiscountPraiseActivity_ praise = Screens.start(DiscountPraiseActivity_.class, "book_order_id", "81");
        Screens.awaitText(praise, "读者丙");
        // The space after the date leaves the time of day unchecked.
        assertTrue(Screens.texts(praise), Screens.texts(praise).contains("[读者乙][2020-01-02 "));
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /book_order/bargainFriendsList?book_order_id=81"));

        // Scrolled to the end, the list asks for its next page.
        praise.onLoadMore(2);
        // The test waits for exactly two lines: the first page plus the one asked for by
        // onLoadMore.
        Backend.await(() -> Backend.requests().size() == 2);
        assertTrue(Backend.requests().toString(), Backend.requests().get(1).contains("page=2"));
    }

    /** The income screen's entries: record, task, withdraw to WeChat, transfer to the balance, back. */
    private static void incomeEntries(Activity screen, double total, int right, int transfer, int back, int rollOutType, int withdrawType, String transferType) {
        // total is formatted by Java's double-to-string conversion, so 8.5 looks for [8.5] and 6.0
        // for [6.0].
        Screens.awaitText(screen, "[" + total + "]");
        screen.findViewById(right).performClick();
        Intent record = shadowOf(screen).getNextStartedActivity();
        assertEquals(RollOutActivity_.class.getName(), record.getComponent().getClassName());
        // The int type extra must equal rollOutType, which the callers pass as 5 or 6.
        assertEquals(rollOutType, record.getIntExtra("type", 0));

        screen.findViewById(R.id.go_attend).performClick();
        assertEquals(ScholarshipPlanWebActivity_.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.findViewById(R.id.withdraw_ll).performClick();
        // Only the withdraw entry needs the looper to run; the two entries above start their
        // screens before the click returns.
        Backend.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent withdraw = shadowOf(screen).getNextStartedActivity();
        assertEquals(WithdrawWechatActivity_.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(withdrawType, withdraw.getIntExtra("transfer_type", 0));
        // The withdraw screen gets the whole shown total as canMoney.
        assertEquals(total, withdraw.getDoubleExtra("canMoney", 0), 0);

        screen.findViewById(transfer).performClick();
        Screens.awaitDialog("已转入钱包余额");
        // The body is compared as exact text, so the key order, the quoting and the single space
        // after the path all matter.
        assertTrue(Backend.requests().toString(), Backend.requests().toString()
                .contains("POST /wallet/platformGoldTransfersToWalletBalance {\"type\":\"" + transferType + "\"}"));
        // After the transfer, the total reads [0].
        assertTrue(Screens.texts(screen), Screens.texts(screen).contains("[0]"));

        screen.findViewById(back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void payEncourageEntries() {
        Backend.use("wallet/income");
        PayEncourageActivity_ pay = Screens.start(PayEncourageActivity_.class, "value", "8.5");
        // The value extra is the String "8.5", and the shown total must read [8.5]. Then come
        // types 5 and 6 for the record and withdraw screens, and "3" for the transfer.
        incomeEntries(pay, 8.5, R.id.pay_encourage_right, R.id.pay_encourage_ll, R.id.pay_encourage_back, 5, 6, "3");
    }

    @Test
    public void teacherProfitEntries() {
        Backend.use("wallet/income");
        TeacherProfitActivity_ profit = Screens.start(TeacherProfitActivity_.class);
        // No extras are passed here, yet the total must read [6.0]. The transfer type is "4".
        incomeEntries(profit, 6.0, R.id.teacher_profit_right, R.id.teacher_profit_ll, R.id.teacher_profit_back, 6, 7, "4");
    }
}
