/*
 * Covers the book detail screen: it loads book 5 with its reviews, sends a review only when there
 * is text, opens the correction screen, and lets the signed-in author delete a review. Each test
 * signs in user 1001 first and detects that an action has finished when the book is fetched a
 * second time.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookDetailActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ErrorCorrectionActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

    /** The book detail shows the book and its reviews; a review is sent only with content. */
    @Test
    public void showsBookAndSendsReview() {
        Backend.use("shelf/book");
        Actions.signIn();
        BookDetailActivity_ a = Actions.start(BookDetailActivity_.class,
                Actions.intent(BookDetailActivity_.class).putExtra("book_id", 5));
        Backend.await(() -> Actions.texts(a).contains("[Walden]"));
        String shown = Actions.texts(a);
        assertTrue(shown, shown.contains("[Thoreau]") && shown.contains("[Penguin]") && shown.contains("[Quiet book]"));

        // The first tap comes with an empty box and must send nothing; the single POST counted
        // below proves it.
        a.findViewById(R.id.activity_bookdetail_review_comment).performClick();
        ((EditText) a.findViewById(R.id.activity_bookdetail_review_et)).setText("Loved it");
        a.findViewById(R.id.activity_bookdetail_review_comment).performClick();
        // A sent review reloads the book, so a second GET of /book/5 marks that the send has
        // finished.
        Backend.await(() -> Backend.requests().stream().filter(r -> r.startsWith("GET /book/5 ")).count() == 2);
        assertEquals(1, Backend.requests().stream().filter(r -> r.startsWith("POST")).count());
        assertTrue(Backend.requests().contains("POST /book/5/comment {\"content\":\"Loved it\"}"));

        a.findViewById(R.id.acitivty_bookdetail_error).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ErrorCorrectionActivity_.class.getName(), next.getComponent().getClassName());
        // The correction screen receives the same book id as an int extra.
        assertEquals(5, next.getIntExtra("book_id", 0));
    }

    /** A review that its author also praised still offers its author the delete. */
    @Test
    public void authorDeletesOwnPraisedReview() {
        // In this scenario the review by user 1001 is also praised by that same user.
        Backend.use("shelf/book-own");
        Actions.signIn();
        BookDetailActivity_ a = Actions.start(BookDetailActivity_.class,
                Actions.intent(BookDetailActivity_.class).putExtra("book_id", 5));
        Backend.await(() -> Actions.texts(a).contains("[My own review]"));

        a.findViewById(R.id.item_bookdetailcomment_delete).performClick();
        // Delete asks for confirmation in a dialog before any request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_sure).performClick();
        // The reload after the delete marks that the delete has finished.
        Backend.await(() -> Backend.requests().stream().filter(r -> r.startsWith("GET /book/5 ")).count() == 2);
        // 9 is the review's id in this scenario; the DELETE has an empty body.
        assertTrue(Backend.requests().toString(), Backend.requests().contains("DELETE /comment/9 "));
    }
}
