/*
 * Checks the bookstore rank list, the store shelf it leads to and a book's comment list, each
 * against its own Backend set. storeRank chains screens: it captures the Intent the rank list
 * fires from the shadow activity and uses it to start the store shelf. The store id 8 set by the
 * list is therefore what the shelf's request carries as owner_id=8. allComments signs in before
 * starting and passes book_id as an int extra.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.AllCommentActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BRRankListActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookStoreBRActivity_;
import com.obdario.wisdomstudy.activity.bookrack.SearchNewActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankAndCommentsTest {

    /**
     * The bookstore rank lists the stores with their scores; a row opens that store's shelf, which shows the store and
     * its activity's dates in its header; the shelf's search entry opens the shelf search.
     */
    @Test
    public void storeRank() {
        Backend.use("shelf/rank");
        BRRankListActivity_ a = Actions.start(BRRankListActivity_.class);
        Backend.await(() -> Actions.texts(a).contains("[Harbor Books]"));
        assertTrue(Actions.texts(a).contains("[95分]"));
        // onItemClick is called directly with a null view; position 0 is the first listed store.
        a.onItemClick(null, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookStoreBRActivity_.class.getName(), next.getComponent().getClassName());
        // id is read as an int, so a String extra would fail this with the default 0.
        assertEquals(8, next.getIntExtra("id", 0));
        BookStoreBRActivity_ store = Actions.start(BookStoreBRActivity_.class, next);
        Backend.await(() -> Actions.texts(store).contains("[Harbor Books]"));
        assertTrue(Actions.texts(store).contains("[8分]"));
        assertTrue(Actions.texts(store), Actions.texts(store).contains("[时间：2020-05-01-2020-05-31]"));
        // The shelf request is found anywhere in the log and matched by prefix and separate parts,
        // so the order of its query parameters does not matter.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /bookshelf/get/bookshelf?")
                && r.contains("owner_id=8") && r.contains("special_area_id=4")));
        Actions.tap(store.findViewById(R.id.right_imageview1));
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(SearchNewActivity_.class.getName(), search.getComponent().getClassName());
        // isBR defaults to false here, so the assertion passes only when the extra is set to true.
        assertTrue(search.getBooleanExtra("isBR", false));
    }

    /** All comments of a book list the readers' reviews. */
    @Test
    public void allComments() {
        Backend.use("shelf/comments");
        Actions.signIn();
        AllCommentActivity_ a = Actions.start(AllCommentActivity_.class,
                Actions.intent(AllCommentActivity_.class).putExtra("book_id", 5));
        Backend.await(() -> Actions.texts(a).contains("[Quiet book]"));
        assertTrue(Actions.texts(a).contains("[Ann]"));
    }
}
