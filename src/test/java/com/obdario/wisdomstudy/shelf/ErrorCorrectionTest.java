package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.ErrorCorrectionActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorCorrectionTest {

    /**
     * The correction form is filled from the book's stored info; an empty title is refused, a
     * corrected one is sent with the rest of the form and the screen closes.
     */
    @Test
    public void correctTitle() {
        Backend.use("shelf/correct");
        ErrorCorrectionActivity_ a = Actions.start(ErrorCorrectionActivity_.class,
                Actions.intent(ErrorCorrectionActivity_.class).putExtra("book_id", 5));
        EditText title = a.findViewById(R.id.name_add_book);
        Backend.await(() -> "Walden".equals(title.getText().toString()));
        assertEquals("9780141", ((EditText) a.findViewById(R.id.isbn_add_book)).getText().toString());

        title.setText("");
        a.findViewById(R.id.public_right_tv).performClick();
        assertTrue(Actions.dialog().contains("[请输入书名！]"));
        assertEquals(2, Backend.requests().size());

        title.setText("Walden; or, Life");
        a.findViewById(R.id.public_right_tv).performClick();
        Backend.await(() -> Actions.dialog().contains("[thanks]"));
        String post = Backend.requests().get(2);
        assertTrue(post, post.startsWith("POST /book/5/errorInfo ") && post.contains("\"title\":\"Walden; or, Life\"")
                && post.contains("\"author\":[\"Thoreau\"]") && post.contains("\"category_id\":\"2\""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
    }
}
