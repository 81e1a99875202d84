/*
 * Covers the order and coupon screens under Robolectric: list to detail with cancel, coupon list
 * to coupon detail, paid and received orders, quick cancels in a row, and reloading the all-orders
 * list after a detail returns. Each test names a backend case, starts a screen and waits with
 * Backend.await or Screens.awaitText until the answer shows before it taps. The all-orders
 * RecyclerView is found by scanning the activity's fragments for AllOFragment. tapAndAwaitReply
 * lets a test tap again before the main looper has handled the previous reply.
 */
package com.obdario.wisdomstudy.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.PaySucceedDetailActivity_;
import com.obdario.wisdomstudy.activity.me.MyOrderlistActivity_;
import com.obdario.wisdomstudy.activity.orderform.DCDetailActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyCouponActivity_;
import com.obdario.wisdomstudy.activity.orderform.MyOrderFormActivity_;
import com.obdario.wisdomstudy.activity.orderform.OrderformDetailActivity_;
import com.obdario.wisdomstudy.fragment.orderform.AllOFragment;
import com.obdario.wisdomstudy.shelf.Actions;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The tall qualifier lets a full page of order rows lay out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderTest {

    @Test
    public void orderListLeadsToDetailWhereTheOrderIsCancelled() {
        Backend.use("wallet/order");
        MyOrderFormActivity_ orders = Screens.start(MyOrderFormActivity_.class);
        Screens.awaitText(orders, "订单之书");
        // The adjacent text views must read, in order, two prices and the waiting-for-payment
        // status.
        assertTrue(Screens.texts(orders), Screens.texts(orders).contains("[￥25.00][￥19.99][待付款]"));
        Screens.clickRow(orders, "订单之书");
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderformDetailActivity_.class.getName(), next.getComponent().getClassName());

        OrderformDetailActivity_ detail = Robolectric.buildActivity(OrderformDetailActivity_.class, next).setup().get();
        Screens.awaitText(detail, "三号店");
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("[T500]") && Screens.texts(detail).contains("[暂无可用的优惠券]"));
        // Cancelling must send DELETE for order 5 and close the detail; the screen finishing is
        // awaited first.
        detail.findViewById(R.id.activityorderform_bottom_pay_cancleorder).performClick();
        Backend.await(detail::isFinishing);
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("DELETE /user/order/5"));
    }

    @Test
    public void couponsCountedListedAndShown() {
        Backend.use("wallet/coupon");
        MyCouponActivity_ coupons = Screens.start(MyCouponActivity_.class);
        // The unused tab's title carries the count, 1 here, and is awaited before the row itself.
        Screens.awaitText(coupons, "未使用(1)");
        Screens.awaitText(coupons, "线上借转买抵扣券");
        Screens.clickRow(coupons, "线上借转买抵扣券");
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(DCDetailActivity_.class.getName(), next.getComponent().getClassName());

        DCDetailActivity_ detail = Robolectric.buildActivity(DCDetailActivity_.class, next).setup().get();
        String shown = Screens.texts(detail);
        // The coupon detail reads from the intent alone, so its text is checked right after setup
        // with no wait.
        assertTrue(shown, shown.contains("[5]") && shown.contains("[借转买可用]") && shown.contains("后过期"));
    }

    @Test
    public void orderRowsCardHasAHeightAndATapOpensThePaidOrdersDetail() {
        Backend.use("wallet/orderlist");
        MyOrderlistActivity_ orders = Screens.start(MyOrderlistActivity_.class);
        Screens.awaitText(orders, "《买到之书》");
        View card = orders.findViewById(R.id.item_orderlist_card_rl);
        // The card must have a measured height, otherwise a tap on it could not land; the height
        // is in the message on failure.
        assertTrue("card height " + card.getHeight(), card.getHeight() > 0);
        Actions.tap(card);
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(PaySucceedDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The tap must open the paid order's detail with order_id "31".
        assertEquals("31", next.getStringExtra("order_id"));
    }

    @Test
    public void receivedOrderAsksForAfterSale() {
        Backend.use("wallet/received");
        OrderformDetailActivity_ detail = Screens.start(OrderformDetailActivity_.class, "id", "6");
        Screens.awaitText(detail, "T600");
        View service = detail.findViewById(R.id.activityorderform_bottom_service);
        // Only a received order shows the after-sale button, which must be visible before it is
        // tapped.
        assertEquals(View.VISIBLE, service.getVisibility());
        service.performClick();
        Screens.awaitDialog("请等待客服与你联系");
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /order/6/support"));
    }

    @Test
    public void twoQuickCancelsRemoveTheTwoCancelledOrders() throws InterruptedException {
        Backend.use("wallet/cancels");
        MyOrderFormActivity_ orders = Screens.start(MyOrderFormActivity_.class);
        Screens.awaitText(orders, "丙之书");
        RecyclerView list = null;
        // The list is taken from the AllOFragment found among the activity's fragments; if several
        // matched, the last one would win.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOFragment) list = f.getView().findViewById(R.id.fragment_myorderform_recyclerview);
        }
        // The second cancel is tapped before the first one's reply is handled.
        tapAndAwaitReply(list.getChildAt(0), "DELETE /user/order/5");
        tapAndAwaitReply(list.getChildAt(1), "DELETE /user/order/6");
        final RecyclerView rows = list;
        // After both replies, one row is left, the third order, and neither cancelled order
        // remains.
        Backend.await(() -> rows.getChildCount() == 1);
        String shown = Screens.texts(rows);
        assertTrue(shown, shown.contains("[丙之书]") && !shown.contains("乙之书"));
    }

    @Test
    public void cancelledWaitingOrderHidesItsPayBar() {
        Backend.use("wallet/waitpay");
        MyOrderlistActivity_ orders = Screens.start(MyOrderlistActivity_.class);
        Screens.awaitText(orders, "《待付之书》");
        View payBar = orders.findViewById(R.id.item_orderlist_pay_ll);
        assertEquals(View.VISIBLE, payBar.getVisibility());
        orders.findViewById(R.id.item_orderlist_cancel).performClick();
        // The cancel request goes out first, then the pay bar is awaited until it is gone.
        Backend.await(() -> Backend.requests().toString().contains("POST /user/userOrder/T700/cancleOrder"));
        Backend.await(() -> orders.findViewById(R.id.item_orderlist_pay_ll).getVisibility() == View.GONE);
    }

    /** Taps the row's action and waits until the reply can have been queued, without handling it. */
    private static void tapAndAwaitReply(View row, String request) throws InterruptedException {
        row.findViewById(R.id.item_myorderform_action).performClick();
        // Polls every 20 ms for up to 10 s until the request appears, then sleeps 500 ms more so
        // the reply can be queued; the main looper is not idled here, so the reply stays
        // unhandled.
        long end = System.currentTimeMillis() + 10000;
        while (!Backend.requests().toString().contains(request) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        Thread.sleep(500);
    }

    /** Back from the detail of a changed order, the all-orders list loads again from its first page, not a second copy of the shown page. */
    @Test
    public void changedOrderReloadsTheListFromItsFirstPage() {
        Backend.use("wallet/orders-more");
        MyOrderFormActivity_ orders = Screens.start(MyOrderFormActivity_.class);
        RecyclerView list = null;
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllOFragment) list = f.getView().findViewById(R.id.fragment_myorderform_recyclerview);
        }
        RecyclerView all = list;
        // The first page holds 20 orders; scrolling to position 19 loads the second, bringing the
        // count to 40.
        Backend.await(() -> all.getAdapter().getItemCount() == 20);
        all.smoothScrollToPosition(19);
        // Idling the looper for 3 s lets the smooth scroll run and reach the end of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Backend.await(() -> all.getAdapter().getItemCount() == 40);
        // The last laid-out row opens its detail for a result.
        all.getChildAt(all.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult next = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(OrderformDetailActivity_.class.getName(), next.intent.getComponent().getClassName());

        Backend.use("wallet/orders-more");
        // Result code 99 with an empty intent marks the order as changed.
        shadowOf(orders).receiveResult(next.intent, 99, new Intent());
        Backend.await(() -> Backend.requests().toString().contains("page=1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Once a page=1 request is seen, the list must drop back to 20 rows, not 40 and not 60.
        Backend.await(() -> all.getAdapter().getItemCount() == 20);
    }
}
