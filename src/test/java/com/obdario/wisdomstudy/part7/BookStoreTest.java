package com.obdario.wisdomstudy.part7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;
import com.obdario.wisdomstudy.activity.bookstore.BookStoreSearchActivity_;
import com.obdario.wisdomstudy.activity.map.PathForMapActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    /** The bookstore page shows the store (read once the location answers) and its score. */
    @Test
    public void storePage() {
        Backend.use("part7/store");
        BSBRActivity_ a = Part7.start(BSBRActivity_.class, Part7.intent(BSBRActivity_.class).putExtra("id", 3));
        Backend.await(() -> Part7.texts(a).contains("[80%]"));
        Part7.locate();
        Backend.await(() -> Part7.texts(a).contains("[Harbor Books]"));
        String shown = Part7.texts(a);
        assertTrue(shown, shown.contains("[By the sea]") && shown.contains("[距您2km]")
                && shown.contains("[/1 Quay St]") && shown.contains("[9-21]"));
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /bookStore/bookStoreInfo?")
                && r.contains("latitude=31.230000") && r.contains("book_store_id=3")));
    }

    /** The store's search, address and expect-an-event entries start what their handlers name; back closes the page. */
    @Test
    public void storeEntries() {
        Backend.use("part7/store");
        BSBRActivity_ a = Part7.start(BSBRActivity_.class, Part7.intent(BSBRActivity_.class).putExtra("id", 3));
        Backend.await(() -> Part7.texts(a).contains("[80%]"));
        Part7.locate();
        Backend.await(() -> Part7.texts(a).contains("[Harbor Books]"));
        a.findViewById(R.id.activity_bsbr_searchll).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(BookStoreSearchActivity_.class.getName(), search.getComponent().getClassName());
        assertEquals("3", search.getStringExtra("book_store_id"));
        assertEquals("Harbor Books", search.getStringExtra("bs_name"));
        a.findViewById(R.id.activity_bsbr_addressll).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(PathForMapActivity_.class.getName(), map.getComponent().getClassName());
        assertEquals("1 Quay St", map.getStringExtra("address"));
        a.findViewById(R.id.expect_hold).performClick();
        Backend.await(() -> Part7.dialog().contains("[感谢你的反馈，本书店会尽快规划活动!]"));
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("POST /bookStore/userExpectActivity ")
                && r.contains("\"bookstore_id\":\"3\"")));
        a.findViewById(R.id.activity_bsbr_back).performClick();
        assertTrue(a.isFinishing());
    }
}
