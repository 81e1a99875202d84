/*
 * Covers the two post screens. BSSendDynamicActivity_ posts text to the bookstore id passed as
 * book_store_id. BookPhotoActivity_ has bookstore, book and image entries that each start another
 * activity for a result. The child screens never run: the test reads the Intent the shadow
 * recorded and, for the book chooser, feeds a result back with receiveResult. The book entry
 * toggles, so once a book is shown a cover tap starts nothing until the delete mark clears the
 * book.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Exchange.ChooseBookActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BSSendDynamicActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookPhotoActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ChooseBookstoreActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SendDynamicTest {

    /** A bookstore post with no text is refused unsent; with text it is posted to that bookstore and its success shown. */
    @Test
    public void postToBookstore() {
        Backend.use("shelf/senddyn");
        Actions.signIn();
        BSSendDynamicActivity_ a = Actions.start(BSSendDynamicActivity_.class,
                Actions.intent(BSSendDynamicActivity_.class).putExtra("book_store_id", "4"));
        // The first click has empty text and must be refused before any request is logged.
        a.findViewById(R.id.public_right_tv).performClick();
        assertTrue(Actions.dialog(), Actions.dialog().contains("请输入内容！"));
        assertTrue(Backend.requests().isEmpty());
        ((EditText) a.findViewById(R.id.book_photo_edittext)).setText("Great shelf");
        a.findViewById(R.id.public_right_tv).performClick();
        Backend.await(() -> Actions.dialog().contains("发布成功"));
        String sent = Backend.requests().get(0);
        // book_store_id "4" becomes the path segment, and the text is sent in the JSON field
        // content.
        assertTrue(sent, sent.startsWith("POST /bookStore/4/createBookStoreComment ") && sent.contains("\"content\":\"Great shelf\""));
    }

    /** A photo post's bookstore entry opens the bookstore chooser, whose answer the post waits for. */
    @Test
    public void photoPostChoosesBookstore() {
        Backend.use("shelf/senddyn");
        Actions.signIn();
        BookPhotoActivity_ a = Actions.start(BookPhotoActivity_.class);
        a.findViewById(R.id.choose_bookstore_rl).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseBookstoreActivity_.class.getName(), next.intent.getComponent().getClassName());
        // 666 is the request code the screen uses for the bookstore chooser; no answer is fed back
        // in this test.
        assertEquals(666, next.requestCode);
    }

    /**
     * A photo post's book entry opens the book chooser and shows the chosen book with its delete mark; the mark
     * drops the book, so that the cover chooses again; the image entry opens the image picker.
     */
    @Test
    public void photoPostBookAndImages() {
        Actions.signIn();
        // Camera and storage are granted before the screen starts, and the add_image tap below is
        // expected to start the picker directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BookPhotoActivity_ a = Actions.start(BookPhotoActivity_.class);
        Actions.tap(a.findViewById(R.id.book_cover));
        ShadowActivity.IntentForResult choose = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseBookActivity_.class.getName(), choose.intent.getComponent().getClassName());
        // The result is delivered with RESULT_CANCELED, and the test still expects the chosen book
        // shown, so the screen acts on the id and img extras here.
        shadowOf(a).receiveResult(choose.intent, Activity.RESULT_CANCELED,
                new Intent().putExtra("id", "5").putExtra("img", "http://img/5.jpg"));
        View delete = a.findViewById(R.id.delete_book);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Actions.tap(a.findViewById(R.id.book_cover));
        // With a book chosen, a cover tap starts no activity.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        Actions.tap(delete);
        // The delete mark hides itself once the book is dropped, and the next cover tap opens the
        // chooser again.
        assertEquals(View.GONE, delete.getVisibility());
        Actions.tap(a.findViewById(R.id.book_cover));
        assertEquals(ChooseBookActivity_.class.getName(),
                shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Actions.tap(a.findViewById(R.id.add_image));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The picker comes as a chooser that wraps an ACTION_GET_CONTENT Intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
