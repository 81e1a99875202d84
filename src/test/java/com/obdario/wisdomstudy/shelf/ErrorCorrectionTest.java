/*
 * Exercises the book correction form. It fills the fields from book 5's stored info, refuses an
 * empty title, and posts the corrected form to /book/5/errorInfo. A cover change passes through a
 * camera intent and then a crop intent, whose results the test feeds back by hand; the cropped
 * file is uploaded before the correction is posted. Requests are checked by index, so the number
 * of requests made when the form opens matters.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ErrorCorrectionActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ErrorCorrectionTest {

    /**
     * The correction form is filled from the book's stored info, pages and price too; an empty title is refused, a
     * corrected one is sent with the rest of the form and the screen closes.
     */
    @Test
    public void correctTitle() {
        Backend.use("shelf/correct");
        ErrorCorrectionActivity_ a = Actions.start(ErrorCorrectionActivity_.class,
                Actions.intent(ErrorCorrectionActivity_.class).putExtra("book_id", 5));
        EditText title = a.findViewById(R.id.name_add_book);
        // The title being filled in marks that the stored info has loaded.
        Backend.await(() -> "Walden".equals(title.getText().toString()));
        assertEquals("9780141", ((EditText) a.findViewById(R.id.isbn_add_book)).getText().toString());
        // Pages are prefilled too; the price is checked later in the posted form.
        assertEquals("352", ((EditText) a.findViewById(R.id.pages_add_book)).getText().toString());

        title.setText("");
        a.findViewById(R.id.public_right_tv).performClick();
        // An empty title is refused with a notice before any request is sent.
        assertTrue(Actions.dialog().contains("[请输入书名！]"));
        // The two recorded requests are the ones made when the form opens, so the refused submit
        // added none.
        assertEquals(2, Backend.requests().size());

        title.setText("Walden; or, Life");
        a.findViewById(R.id.public_right_tv).performClick();
        Backend.await(() -> Actions.dialog().contains("[thanks]"));
        String post = Backend.requests().get(2);
        // Untouched fields are sent as loaded: the author as an array, and category, pages and
        // price as strings.
        assertTrue(post, post.startsWith("POST /book/5/errorInfo ") && post.contains("\"title\":\"Walden; or, Life\"")
                && post.contains("\"author\":[\"Thoreau\"]") && post.contains("\"category_id\":\"2\"")
                && post.contains("\"pages\":\"352\"") && post.contains("\"price\":\"39.80\""));
        // The screen closes only after a delay, so the main looper is advanced one second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }

    /** A new cover taken and cropped is uploaded first; the correction then sends the address that the upload answers as img. */
    @Test
    public void correctCover() throws IOException {
        Backend.use("shelf/correct");
        // Grants the camera permission so the camera button goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ErrorCorrectionActivity_ a = Actions.start(ErrorCorrectionActivity_.class,
                Actions.intent(ErrorCorrectionActivity_.class).putExtra("book_id", 5));
        Backend.await(() -> "Walden".equals(((EditText) a.findViewById(R.id.name_add_book)).getText().toString()));

        // The cover control opens a dialog that offers the camera.
        a.findViewById(R.id.change_book_post).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera_bn).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        // An OK result with an empty intent ends the capture, and the screen then starts a crop.
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop app runs, so the test writes the cropped file itself into the app's pictures
        // folder under the last segment of the output URI; three bytes are enough to upload.
        try (FileOutputStream cropped = new FileOutputStream(new File(
                a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()))) {
            cropped.write(new byte[] {1, 2, 3});
        }
        // The crop's OK result makes the screen take the written file as the new cover.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        a.findViewById(R.id.public_right_tv).performClick();
        Backend.await(() -> Actions.dialog().contains("[thanks]"));
        // The upload is the third request, sent before the correction.
        assertTrue(Backend.requests().toString(), Backend.requests().get(2).startsWith("POST /image/upload"));
        String post = Backend.requests().get(3);
        // img holds the address the upload answered, with its slashes escaped as they appear in
        // the encoded JSON.
        assertTrue(post, post.startsWith("POST /book/5/errorInfo ") && post.contains("\"img\":\"http:\\/\\/img.example\\/cover5.jpg\""));
    }
}
