/*
 * Checks the shelf settings screen. It loads the stored name and intro into two fields, and the
 * title bar's right button posts the edited form as named multipart parts and finishes with result
 * code 113. The post is the second logged request, after the load.
 */
package com.obdario.wisdomstudy.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.BookrackSettingActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShelfSettingTest {

    /** The shelf settings show the stored name and intro; "done" saves the edited ones and closes with 113. */
    @Test
    public void editAndSave() {
        Backend.use("shelf/setting");
        BookrackSettingActivity_ a = Actions.start(BookrackSettingActivity_.class);
        EditText name = a.findViewById(R.id.bookrack_name);
        // Waiting until the field holds the loaded name ensures the load has finished before the
        // name is edited, so the edit is not overwritten.
        Backend.await(() -> "Old room".equals(name.getText().toString()));
        assertEquals("Old intro", ((EditText) a.findViewById(R.id.bookrack_intro)).getText().toString());
        name.setText("Sea room");
        a.findViewById(R.id.title_bar_right_btn).performClick();
        Backend.await(a::isFinishing);
        // Index 1, since index 0 is the load that filled the fields.
        String post = Backend.requests().get(1);
        // the form's parts in order: description, then name
        int description = post.indexOf("name=\"description\"");
        int nameField = post.indexOf("name=\"name\"");
        // The indexes pair each part with its value: the unchanged intro lies between the
        // description and name parts, and the new name lies after the name part. description > 0
        // also requires text before the first part.
        assertTrue(post, post.startsWith("POST /user/bookshelf/setting") && description > 0
                && description < post.indexOf("Old intro") && post.indexOf("Old intro") < nameField
                && nameField < post.indexOf("Sea room"));
        // 113 is the result code set on close, not RESULT_OK.
        assertEquals(113, shadowOf((Activity) a).getResultCode());
    }
}
