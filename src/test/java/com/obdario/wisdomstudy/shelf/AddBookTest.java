/*
 * Exercises adding books to the shelf. One test scans ISBNs and adds the collected books; the
 * others cover the add form's cover check and its category load. Each test runs against its own
 * backend scenario and asserts on recorded requests, dialog texts and result codes.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.AddBookActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ScanShapeCodeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddBookTest {

    static void scan(ScanShapeCodeActivity_ a, String isbn) {
        // Calls the scanner's result callback directly with an EAN-13 result, bypassing the
        // camera; the raw bytes, result points and second argument are null.
        a.scanResult(new Result(isbn, null, null, BarcodeFormat.EAN_13), null);
    }

    /**
     * Scanning ISBNs collects the known books (a second scan of one is refused), counts the
     * unknown ones, and "add" puts the collected ids on the shelf and closes with result 100.
     */
    @Test
    public void scanAndAddToShelf() {
        Backend.use("shelf/scan");
        ScanShapeCodeActivity_ a = Actions.start(ScanShapeCodeActivity_.class);
        TextView scanned = a.findViewById(R.id.activity_scanshapecode_alreadyscannum);
        scan(a, "111");
        // The count changes only after the lookup answers, so each scan is awaited before the next
        // one.
        Backend.await(() -> "1".equals(scanned.getText().toString()));
        scan(a, "111");
        Backend.await(() -> Actions.dialog().contains("[重复扫入]"));
        // The refused duplicate leaves the collected count at 1.
        assertEquals("1", scanned.getText().toString());
        scan(a, "222");
        TextView unknown = a.findViewById(R.id.activity_scanshapecode_notscannum);
        // 222 has no book in this scenario, so it is counted apart from the collected books.
        Backend.await(() -> "错误1本".equals(unknown.getText().toString()));

        a.findViewById(R.id.activity_scanshapecode_addbookrack).performClick();
        Backend.await(a::isFinishing);
        // Only book 5, the id found for 111, is posted; the unknown 222 adds nothing.
        assertTrue(Backend.requests().contains("POST /user/bookshelf/addBook {\"book_id\":\"5\"}"));
        // 100 is the result code the screen sets after a successful add.
        assertEquals(100, shadowOf((Activity) a).getResultCode());
    }

    /** A new book cannot be created without a cover: nothing is sent. */
    @Test
    public void addBookNeedsCover() {
        Backend.use("shelf/addbook");
        AddBookActivity_ a = Actions.start(AddBookActivity_.class,
                Actions.intent(AddBookActivity_.class).putExtra("isbn", "9787111"));
        // The ISBN from the intent extra is shown on the form before any input.
        assertTrue(Actions.texts(a).contains("[9787111]"));
        a.findViewById(R.id.public_right_tv).performClick();
        assertTrue(Actions.dialog().contains("[请添加封面！]"));
        // The cover check stops the submit before any request, so the one recorded request is the
        // category load made on start.
        Backend.await(() -> Backend.requests().size() == 1);
        assertEquals("GET /book/category ", Backend.requests().get(0));
    }

    /** A category answer refused by the server (no data) shows the server's message. */
    @Test
    public void categoryRefused() {
        Backend.use("shelf/addbook-busy");
        AddBookActivity_ a = Actions.start(AddBookActivity_.class,
                Actions.intent(AddBookActivity_.class).putExtra("isbn", "9787111"));
        // The category answer carries a message and no data; that message is shown while the form
        // keeps its ISBN.
        Backend.await(() -> Actions.dialog().contains("[分类暂不可用]"));
        assertTrue(Actions.texts(a).contains("[9787111]"));
    }
}
