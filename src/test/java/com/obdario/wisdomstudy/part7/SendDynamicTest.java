package com.obdario.wisdomstudy.part7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSSendDynamicActivity_;
import com.obdario.wisdomstudy.activity.bookrack.BookPhotoActivity_;
import com.obdario.wisdomstudy.activity.bookrack.ChooseBookstoreActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SendDynamicTest {

    /** A bookstore post with no text is refused unsent; with text it is posted to that bookstore and its success shown. */
    @Test
    public void postToBookstore() {
        Backend.use("part7/senddyn");
        Part7.signIn();
        BSSendDynamicActivity_ a = Part7.start(BSSendDynamicActivity_.class,
                Part7.intent(BSSendDynamicActivity_.class).putExtra("book_store_id", "4"));
        a.findViewById(R.id.public_right_tv).performClick();
        assertTrue(Part7.dialog(), Part7.dialog().contains("请输入内容！"));
        assertTrue(Backend.requests().isEmpty());
        ((EditText) a.findViewById(R.id.book_photo_edittext)).setText("Great shelf");
        a.findViewById(R.id.public_right_tv).performClick();
        Backend.await(() -> Part7.dialog().contains("发布成功"));
        String sent = Backend.requests().get(0);
        assertTrue(sent, sent.startsWith("POST /bookStore/4/createBookStoreComment ") && sent.contains("\"content\":\"Great shelf\""));
    }

    /** A photo post's bookstore entry opens the bookstore chooser, whose answer the post waits for. */
    @Test
    public void photoPostChoosesBookstore() {
        Backend.use("part7/senddyn");
        Part7.signIn();
        BookPhotoActivity_ a = Part7.start(BookPhotoActivity_.class);
        a.findViewById(R.id.choose_bookstore_rl).performClick();
        ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseBookstoreActivity_.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(666, next.requestCode);
    }
}
