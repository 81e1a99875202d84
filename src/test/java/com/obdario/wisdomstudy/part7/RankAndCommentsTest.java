package com.obdario.wisdomstudy.part7;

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
     * The bookstore rank lists the stores with their scores; a row opens that store's shelf, which shows the store in
     * its header; the shelf's search entry opens the shelf search.
     */
    @Test
    public void storeRank() {
        Backend.use("part7/rank");
        BRRankListActivity_ a = Part7.start(BRRankListActivity_.class);
        Backend.await(() -> Part7.texts(a).contains("[Harbor Books]"));
        assertTrue(Part7.texts(a).contains("[95分]"));
        a.onItemClick(null, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BookStoreBRActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("id", 0));
        BookStoreBRActivity_ store = Part7.start(BookStoreBRActivity_.class, next);
        Backend.await(() -> Part7.texts(store).contains("[Harbor Books]"));
        assertTrue(Part7.texts(store).contains("[8分]"));
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /bookshelf/get/bookshelf?")
                && r.contains("owner_id=8") && r.contains("special_area_id=4")));
        Part7.tap(store.findViewById(R.id.right_imageview1));
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(SearchNewActivity_.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("isBR", false));
    }

    /** All comments of a book list the readers' reviews. */
    @Test
    public void allComments() {
        Backend.use("part7/comments");
        Part7.signIn();
        AllCommentActivity_ a = Part7.start(AllCommentActivity_.class,
                Part7.intent(AllCommentActivity_.class).putExtra("book_id", 5));
        Backend.await(() -> Part7.texts(a).contains("[Quiet book]"));
        assertTrue(Part7.texts(a).contains("[Ann]"));
    }
}
