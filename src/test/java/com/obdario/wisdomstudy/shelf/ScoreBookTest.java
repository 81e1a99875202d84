/*
 * Tests the book scoring screen. open() starts it with an id, a book name and an empty img, and
 * the two tests differ in whether the Backend answers the load of the earlier score. When it does,
 * publishing posts the score and review as JSON and the screen finishes with RESULT_OK. When the
 * Backend is busy, publishing is refused before any request goes out.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.book.ScoreBookActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreBookTest {

    /**
     * id goes as the String "5", which the publish request must echo as /book/5/score.
     */
    static ScoreBookActivity_ open() {
        return Actions.start(ScoreBookActivity_.class, Actions.intent(ScoreBookActivity_.class)
                .putExtra("id", "5").putExtra("bookname", "Walden").putExtra("img", ""));
    }

    /** A book not scored before starts at ten ("佳作"); publishing sends the score and the review and closes. */
    @Test
    public void publishScore() {
        Backend.use("shelf/score");
        ScoreBookActivity_ a = open();
        // The default score text and Calm must both show before the review is typed, so the load
        // has finished.
        Backend.await(() -> Actions.texts(a).contains("[佳作，强烈推荐]") && Actions.texts(a).contains("[Calm]"));
        ((EditText) a.findViewById(R.id.activity_scorebook_addtag_content_et)).setText("Fine");
        a.findViewById(R.id.activity_scorebook_addtag_publish).performClick();
        Backend.await(() -> Actions.dialog().contains("[发布成功]"));
        // Advancing the main looper one second lets any delayed close run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.isFinishing());
        // Index 1 because index 0 is the load of the earlier score.
        String post = Backend.requests().get(1);
        assertTrue(post, post.startsWith("POST /book/5/score ") && post.contains("\"content\":\"Fine\"") && post.contains("\"score\":10"));
        assertEquals(Activity.RESULT_OK, shadowOf((Activity) a).getResultCode());
    }

    /** Without the earlier score loaded there is nothing to publish: it asks for a score. */
    @Test
    public void noScoreNoPublish() {
        Backend.use("shelf/score-busy");
        ScoreBookActivity_ a = open();
        // One logged request means the score load went out and was answered busy; the click comes
        // only after that.
        Backend.await(() -> Backend.requests().size() == 1);
        a.findViewById(R.id.activity_scorebook_addtag_publish).performClick();
        assertTrue(Actions.dialog().contains("[请给书籍打分]"));
        // Still one request: the refused publish sent nothing.
        assertEquals(1, Backend.requests().size());
    }
}
