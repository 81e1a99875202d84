/*
 * Checks the profile editor against the "home/userinfo" setup. It loads and shows the stored
 * profile and links the tags field to the reading-demand screen. It then saves. Saving must finish
 * the screen with RESULT_OK, show a notice, store the nickname locally and send the profile as the
 * last request.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.EditUserinfoActivity_;
import com.obdario.wisdomstudy.activity.ReadingDemandActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile editor opened from the "me" tab: it shows the stored profile and saves it. */
@RunWith(RobolectricTestRunner.class)
public class EditUserinfoTest {

    /**
     * Reads a view's text; the id must name a TextView on this screen, or the lookup or the cast
     * fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndSavesIt() {
        Backend.use("home/userinfo");
        EditUserinfoActivity_ edit = Screens.start(EditUserinfoActivity_.class);
        // Waiting on the user name stands for waiting on the whole profile; the other fields are
        // read right after with no wait of their own.
        Backend.await(() -> text(edit, R.id.userinfo_username_tv).equals("小明"));
        assertEquals("女", text(edit, R.id.userinfo_gender_tv));
        assertEquals("90后", text(edit, R.id.userinfo_age_tv));
        assertEquals("已选2个", text(edit, R.id.userinfo_tags_tv));
        assertEquals("13800000000", text(edit, R.id.userinfo_mobile_tv));

        edit.findViewById(R.id.userinfo_tags_tv).performClick();
        assertEquals(ReadingDemandActivity_.class.getName(), Screens.nextName());

        edit.findViewById(R.id.userinfo_complete_tv).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("修改成功", Screens.hud());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("小明", WisdomStudyApp.getInstance().preferenceUtils.getNickName());
        // The save is taken as the last logged request; the shown "女" and "90后" must go out as
        // gender "1" and age "90".
        String save = Backend.requests().get(Backend.requests().size() - 1);
        assertTrue(save, save.startsWith("POST /user/updateInfo") && save.contains("\"gender\":\"1\"") && save.contains("\"age\":\"90\""));
    }
}
