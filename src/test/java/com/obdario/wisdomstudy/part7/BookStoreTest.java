package com.obdario.wisdomstudy.part7;

import static org.junit.Assert.assertTrue;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.activity.bookrack.BSBRActivity_;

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
}
