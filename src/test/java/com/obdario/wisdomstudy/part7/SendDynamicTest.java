package com.obdario.wisdomstudy.part7;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BSSendDynamicActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
