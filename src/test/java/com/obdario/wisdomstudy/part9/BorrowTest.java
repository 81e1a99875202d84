package com.obdario.wisdomstudy.part9;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanActivity_;
import com.obdario.wisdomstudy.activity.borrow.BorrowScanInputActivity_;
import com.obdario.wisdomstudy.activity.borrow.MyBorrowActivity_;
import com.obdario.wisdomstudy.activity.borrow.SelfServiceBRActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BorrowTest {

    /** Types the code on the input screen, confirms it and hands its result back to the scanner. */
    private static void enterCode(BorrowScanActivity_ scan, String code) {
        scan.findViewById(R.id.activity_borrowscan_input).performClick();
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(BorrowScanInputActivity_.class.getName(), started.getComponent().getClassName());
        BorrowScanInputActivity_ input = Screens.start(BorrowScanInputActivity_.class);
        ((EditText) input.findViewById(R.id.activity_borrowscaninput_et)).setText(code);
        input.findViewById(R.id.activity_borrowscaninput_sure).performClick();
        assertEquals(100, shadowOf(input).getResultCode());
        shadowOf(scan).receiveResult(started, 100, shadowOf(input).getResultIntent());
    }

    @Test
    public void codeInputBorrowsFromTheSelfServiceRack() {
        Backend.use("part9/borrow");
        BorrowScanActivity_ scan = Screens.start(BorrowScanActivity_.class);
        enterCode(scan, "9787000000001");
        Backend.await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(SelfServiceBRActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("77", next.getStringExtra("order_id"));
        assertTrue(Backend.requests().toString(), Backend.requests().get(0).contains("\"isbn\":\"9787000000001\""));
    }

    @Test
    public void codeInputRefusedOrEmpty() {
        BorrowScanInputActivity_ input = Screens.start(BorrowScanInputActivity_.class);
        input.findViewById(R.id.activity_borrowscaninput_sure).performClick();
        Screens.awaitDialog("请您输入ISBN编码");
        assertTrue(!input.isFinishing());

        Backend.use("part9/nobook");
        BorrowScanActivity_ scan = Screens.start(BorrowScanActivity_.class);
        enterCode(scan, "123");
        Screens.awaitDialog("本店无此书");
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void myBorrowingListsWaitingAndBorrowedBooks() {
        Backend.use("part9/borrow");
        MyBorrowActivity_ mine = Screens.start(MyBorrowActivity_.class, "position", 1);
        Screens.awaitText(mine, "《待借之书》");
        Screens.awaitText(mine, "《在借之书》");
    }
}
