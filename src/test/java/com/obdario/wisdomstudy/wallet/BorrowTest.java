/*
 * Exercises borrowing end to end under Robolectric: entering a code on the scanner, the
 * self-service rack's order, the my-borrowing tabs, the borrow detail with its socket and share,
 * and buying from a borrow card. Each test first names a backend case with Backend.use, then
 * starts a screen and waits on Backend.await, Screens.awaitText or Screens.awaitDialog, since the
 * answers come in after the screen is set up. Screens pass control through intents. A test takes a
 * launched intent with getNextStartedActivity and either builds the next screen from it with
 * Robolectric.buildActivity, or delivers a result back with receiveResult as the returning screen
 * would. Sent requests are checked as text through Backend.requests.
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
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.WriteReviewActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowingDetailActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanInputActivity_;
import com.obdario.wisdomstudy.activity.borrow.SureOrderActivity_;
import com.obdario.wisdomstudy.adapter.borrow.BorrowCardAdapter;
import com.obdario.wisdomstudy.bean.bookracknew.CanReturnBookBean;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.borrow.NoBodyBorrowActivity_;
import com.obdario.wisdomstudy.activity.borrow.SelfServiceBRActivity_;

import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.tencent.open.utils.Global;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The h2000dp qualifier makes the window tall, so that lists lay out enough rows for getChildAt(1)
 * and similar lookups to find them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BorrowTest {

    /** Types the code on the input screen, confirms it and hands its result back to the scanner. */
    private static void enterCode(BorrowScanActivity_ scan, String code) {
        // Tapping the input entry only records a launch in Robolectric; the input screen is then
        // started separately and its outcome is fed back by hand.
        scan.findViewById(R.id.activity_borrowscan_input).performClick();
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(BorrowScanInputActivity_.class.getName(), started.getComponent().getClassName());
        BorrowScanInputActivity_ input = Screens.start(BorrowScanInputActivity_.class);
        ((EditText) input.findViewById(R.id.activity_borrowscaninput_et)).setText(code);
        input.findViewById(R.id.activity_borrowscaninput_sure).performClick();
        // The input screen must finish with result code 100; that same code and the screen's
        // result intent are handed to the scanner, which is how the typed code reaches it.
        assertEquals(100, shadowOf(input).getResultCode());
        shadowOf(scan).receiveResult(started, 100, shadowOf(input).getResultIntent());
    }

    @Test
    public void codeInputBorrowsFromTheSelfServiceRack() {
        Backend.use("wallet/borrow");
        BorrowScanActivity_ scan = Screens.start(BorrowScanActivity_.class);
        // The typed code must come back as the isbn field of the first recorded request, as
        // checked after the launch below.
        enterCode(scan, "9787000000001");
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(SelfServiceBRActivity_.class.getName(), next.getComponent().getClassName());
        // "77" comes from the case's answer; selfServiceBookRowOpensTheLoadedBook opens the same
        // order id directly.
        assertEquals("77", next.getStringExtra("order_id"));
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).contains("\"isbn\":\"9787000000001\""));

        // The rack's order shows the book; confirming borrows it.
        SelfServiceBRActivity_ rack = Robolectric.buildActivity(SelfServiceBRActivity_.class, next).setup().get();
        Screens.awaitText(rack, "自助之书");
        String shown = Screens.texts(rack);
        // Expects the author list joined by a comma, the publisher and the order's other field as
        // separate text views.
        assertTrue(shown, shown.contains("[甲,乙]") && shown.contains("[某出版社]") && shown.contains("[U77]"));
        rack.findViewById(R.id.activity_selfservice_borrow_btn).performClick();
        // The borrow is confirmed by the rack finishing; the launch it made before finishing is
        // still queued and is read next.
        Backend.await(rack::isFinishing);
        Intent done = shadowOf(rack).getNextStartedActivity();
        assertEquals(NoBodyBorrowActivity_.class.getName(), done.getComponent().getClassName());
        // This case's answer leads to isWhiteList true; the false default would fail the check if
        // the extra were absent.
        assertTrue(done.getBooleanExtra("isWhiteList", false));
    }

    @Test
    public void codeInputRefusedOrEmpty() {
        // No backend case is set for this half, because the empty input is refused on the input
        // screen itself, which must stay open after the dialog.
        BorrowScanInputActivity_ input = Screens.start(BorrowScanInputActivity_.class);
        input.findViewById(R.id.activity_borrowscaninput_sure).performClick();
        Screens.awaitDialog("请您输入ISBN编码");
        assertTrue(!input.isFinishing());

        Backend.use("wallet/nobook");
        BorrowScanActivity_ scan = Screens.start(BorrowScanActivity_.class);
        enterCode(scan, "123");
        Screens.awaitDialog("本店无此书");
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void myBorrowingListsWaitingAndBorrowedBooks() {
        Backend.use("wallet/borrow");
        // Position 1 opens on the borrowed tab, yet both the to-borrow and borrowed titles are
        // awaited, so both lists must be filled whichever tab is shown first.
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 1);
        Screens.awaitText(mine, "《待借之书》");
        Screens.awaitText(mine, "《在借之书》");
        android.view.ViewGroup borrowed = mine.findViewById(R.id.activity_borrow_borrowed_rv);
        // The first borrowed row's item view opens the borrowing detail for that order.
        borrowed.getChildAt(0).findViewById(R.id.item_return_book_rl).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BorrowingDetailActivity_.class.getName(), next.getComponent().getClassName());

        BorrowingDetailActivity_ detail = Robolectric.buildActivity(BorrowingDetailActivity_.class, next).setup().get();
        // The serial text is awaited as the sign that the detail's answer has been bound.
        Screens.awaitText(detail, "SN9");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("[在借之书]") && shown.contains("[二号店]") && shown.contains("[已借阅]"));
    }

    @Test
    public void resultOfTheToBorrowTabsDetailReloadsThatTab() {
        Backend.use("wallet/borrow");
        // Position 0 opens on the to-borrow tab, whose confirm button leads to the borrow detail.
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 0);
        Screens.awaitText(mine, "《待借之书》");
        android.view.ViewGroup toBorrow = mine.findViewById(R.id.activity_borrow_to_borrow_rv);
        toBorrow.getChildAt(0).findViewById(R.id.item_borrow_book_confirm).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(BorrowDetailActivity_.class.getName(), next.getComponent().getClassName());

        // The case is named again before the result arrives, and the next lines expect the
        // pending-order list request to be the first one recorded after it.
        Backend.use("wallet/borrow");
        // Result code 100 with no data is enough to make the tab reload.
        shadowOf(mine).receiveResult(next, 100, null);
        Backend.await(() -> !Backend.requests().isEmpty());
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /user/bookOrder/getPendingBookOrderList"));
    }

    @Test
    public void borrowedTabScanEntryOpensTheScanner() {
        Backend.use("wallet/borrow");
        // Camera and coarse location are granted up front, so tapping the scan entry can go
        // straight to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 1);
        Screens.awaitText(mine, "《在借之书》");
        // The lookup is narrowed to the parent of the borrowed tab's refresh layout, so the scan
        // entry found belongs to that tab.
        View borrowedTab = (View) mine.findViewById(R.id.activity_borrow_borrowed_sr).getParent();
        TextView scan = borrowedTab.findViewById(R.id.public_myborrow_empty_scan);
        assertEquals("扫码借书", scan.getText().toString());
        scan.performClick();
        Backend.await(() -> shadowOf(mine).peekNextStartedActivity() != null);
        assertEquals(BorrowScanActivity_.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void borrowDetailShowsTheBooksWaitingToBeBorrowed() {
        Backend.use("wallet/borrowdetail");
        BorrowDetailActivity_ detail = Screens.start(BorrowDetailActivity_.class, "type", 0, "order_id", "5");
        Screens.awaitText(detail, "详情之书");
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("[出版社：某出版社]") && shown.contains("[借出地点：一号店]") && shown.contains("[待借阅]"));
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /bookOrder?page=1&status=pending"));
    }

    @Test
    public void borrowDetailDropsADeletedOrderOnTheMainThread() throws InterruptedException {
        Backend.use("wallet/borrowdetail");
        BorrowDetailActivity_ detail = Screens.start(BorrowDetailActivity_.class, "type", 0, "order_id", "5");
        Screens.awaitText(detail, "详情之书");
        RecyclerView cards = detail.findViewById(R.id.item_picker);
        // Two cards before the delete event, one after, so the event removes exactly one.
        assertEquals(2, cards.getAdapter().getItemCount());

        // The order's delete event arrives on the socket's thread; the list that the cards show changes on the main thread.
        Socket socket = ReflectionHelpers.getField(detail, "socket");
        // Fires the first "delete" listener with order id "5" on a separate thread; join makes
        // sure the call has returned before counting.
        Thread socketThread = new Thread(() -> socket.listeners("delete").get(0).call("5"));
        socketThread.start();
        socketThread.join();
        // Still two cards right after the listener returns: the change is only queued for the main
        // looper, and idling it on the next line applies it.
        assertEquals(2, cards.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cards.getAdapter().getItemCount());
    }

    @Test
    public void borrowDetailShareThroughTheOrderLimitDialogIsReportedForTheSharedOrder() {
        Backend.use("wallet/borrowshare");
        // Only type 1 is passed, with no order_id, so the screen loads the order it shows from the
        // share case.
        ActivityController<BorrowDetailActivity_> screen = Robolectric.buildActivity(BorrowDetailActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), BorrowDetailActivity_.class).putExtra("type", 1)).setup();
        BorrowDetailActivity_ detail = screen.get();
        Screens.awaitText(detail, "分享之书");
        detail.findViewById(R.id.item_borrowdetail_action).performClick();
        // The order limit dialog is waited for by its share entry, since another dialog may be the
        // latest before it appears.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share).performClick();
        // sina_lv is tapped in the share dialog that replaced the limit dialog as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.sina_lv).performClick();
        // The broadcast "shareborrow" is what makes the screen report the share to the backend.
        detail.sendBroadcast(new Intent("shareborrow")); // the share's answer, as WBEntryActivity sends it
        Backend.await(() -> Backend.requests().toString().contains("POST /user/borrowShareGiveExpireValue"));
        // Destroying the screen before the assertion releases the socket, so later tests that open
        // screens sharing it are not affected by this one.
        screen.destroy(); // lets go of the socket, which the screens share
        // The report must carry book_order_id "6", the order the share dialog was opened for.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /user/borrowShareGiveExpireValue {\"book_order_id\":\"6\"}"));
    }

    @Test
    public void returnedOrderWithoutAuthorOpensItsReview() {
        Backend.use("wallet/returned");
        // Order "6" in this case is returned and has no author, so the action opens the review
        // screen instead of anything else.
        BorrowDetailActivity_ detail = Screens.start(BorrowDetailActivity_.class, "type", 0, "order_id", "6");
        Screens.awaitText(detail, "还了之书");
        detail.findViewById(R.id.item_borrowdetail_action).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WriteReviewActivity_.class.getName(), next.getComponent().getClassName());
        // The author extra carries the fixed text the screen substitutes for a missing author.
        assertEquals("佚名", next.getStringExtra("author"));
        assertEquals("6", next.getStringExtra("book_order_id"));
    }

    @Test
    public void borrowCardBuysTheOrderWhoseBuyWasTapped() {
        Backend.use("wallet/buycard");
        // A bare Activity hosts the adapter, so only the adapter's own click handling is tested.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Gson gson = new Gson();
        String book = "\"book\":{\"title\":\"卡上之书\",\"author\":[],\"price\":\"20\"}";
        BorrowCardAdapter cards = new BorrowCardAdapter(host, () -> { });
        // The two orders share one book and differ only in book_order_id, 31 and 32, so only the
        // id shows which row the buy came from.
        cards.setList(Arrays.asList(
                gson.fromJson("{\"book_order_id\":\"31\"," + book + "}", CanReturnBookBean.DataBean.OrderListBean.class),
                gson.fromJson("{\"book_order_id\":\"32\"," + book + "}", CanReturnBookBean.DataBean.OrderListBean.class)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(cards);
        host.setContentView(list);
        // Idling the main looper lets the RecyclerView lay out both rows before getChildAt is
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        // The first row's buy is tapped and its dialog dismissed, so the later dialog can only
        // come from the second tap.
        list.getChildAt(0).findViewById(R.id.buy_item_borrow_bookrack).performClick();
        Backend.await(() -> Screens.dialog().contains("砍价买书"));
        ShadowDialog.getLatestDialog().dismiss();
        list.getChildAt(1).findViewById(R.id.buy_item_borrow_bookrack).performClick();
        // Waits for both the bargain request with book_order_id=32 and the new dialog, tying the
        // dialog to the second row.
        Backend.await(() -> Backend.requests().toString().contains("book_order_id=32") && Screens.dialog().contains("砍价买书"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_join_kanjia_bug).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SureOrderActivity_.class.getName(), next.getComponent().getClassName());
        // The buy must be for order 32, the row tapped last, not 31 from the earlier tap.
        assertEquals("32", next.getStringExtra("order_id"));
    }

    @Test
    public void borrowedTabShowsTheNearestBookstoreUntilClosedForTheDay() {
        Backend.use("wallet/borrow");
        // Latitude and longitude are set before the screen starts, so that the nearest bookstore
        // bar has a position to work from.
        WisdomStudyApp.getInstance().lat = "31.3";
        WisdomStudyApp.getInstance().lon = "120.6";
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 1);
        Screens.awaitText(mine, "[最近书房]");
        // The distance and the nearest label come out as "300m|距离最近" in one text view.
        assertTrue(Screens.texts(mine), Screens.texts(mine).contains("[300m|距离最近]"));

        mine.findViewById(R.id.activity_my_borrow_bottom_bookstore_off).performClick();
        assertFalse(Screens.texts(mine), Screens.texts(mine).contains("最近书房"));
        // The day of the month is read through the pattern "dd" and parsed: on the 7th "07"
        // becomes 7, the number the close button must have stored under cardtime in the sp
        // preferences; -1 means nothing was stored.
        int today = Integer.valueOf(new SimpleDateFormat("dd").format(new Date()));
        assertEquals(today, Global.getSharedPreferences("sp", Context.MODE_PRIVATE).getInt("cardtime", -1));
    }

    @Test
    public void selfServiceBookRowOpensTheLoadedBook() {
        Backend.use("wallet/borrow");
        // Opens order "77" directly, the same order the scanner flow reaches.
        SelfServiceBRActivity_ rack = Screens.start(SelfServiceBRActivity_.class, "order_id", "77");
        Screens.awaitText(rack, "自助之书");
        rack.findViewById(R.id.activity_selfservicebr_book_rl).performClick();
        Intent next = shadowOf(rack).getNextStartedActivity();
        assertEquals(BookDetailActivity_.class.getName(), next.getComponent().getClassName());
        // book_id must be the int 4; a missing extra would read as the default 0.
        assertEquals(4, next.getIntExtra("book_id", 0));
    }

    @Test
    public void selfServiceOrderThatDidNotLoadCanStillBeCancelled() {
        Backend.use("wallet/borrow");
        // Order "8" is waited on until its detail request has been sent, then cancelled; per the
        // test name, the cancel must still send a DELETE.
        SelfServiceBRActivity_ rack = Screens.start(SelfServiceBRActivity_.class, "order_id", "8");
        Backend.await(() -> Backend.requests().toString().contains("GET /user/bookOrder/8/getBookOrderDetail"));
        rack.findViewById(R.id.activity_selfservieb_cancle_btn).performClick();
        Backend.await(() -> Backend.requests().toString().contains("DELETE /bookOrder"));
    }

    @Test
    public void buyOnASecondBorrowedBookShowsThatBooksBargainMessage() {
        Backend.use("wallet/buy");
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 1);
        Screens.awaitText(mine, "《又借之书》");
        android.view.ViewGroup borrowed = mine.findViewById(R.id.activity_borrow_borrowed_rv);
        // Each row's buy must show the bargain message for its own book: the first row's names one
        // book at 8, the second's, under a new case, the other at 6.
        borrowed.getChildAt(0).findViewById(R.id.item_return_book_buy).performClick();
        Screens.awaitDialog("《在借之书》可砍至8元");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        Backend.use("wallet/buy-again");
        borrowed.getChildAt(1).findViewById(R.id.item_return_book_buy).performClick();
        Screens.awaitDialog("《又借之书》可砍至6元");
        // After the case is named again, the first request is the second row's bargain join with
        // book_order_id=10.
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).startsWith("GET /book_order/joinBargain?book_order_id=10"));
    }
}
