/*
 * Robolectric tests for another reader's profile and the lists reached from it. Each test runs
 * under the "profile/other" Backend setup. The profile opens with the reader's id, follows and
 * unfollows them, and opens fans and follows lists. Those lists are built from the intents the
 * profile started. Checks go by what is shown, and by requests matched anywhere in
 * Backend.requests(), so request order is not pinned.
 */
package com.obdario.wisdomstudy.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.me.OtherReadedAndWantBookActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherFansAndFollowsActivity_;
import com.obdario.wisdomstudy.activity.userinfo.OtherUserinfoActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OtherReaderTest {

    @Test
    public void otherReaderPageFollowsAndUnfollows() {
        Backend.use("profile/other");
        // The id is passed as the String "30", and the follow requests below must contain it.
        OtherUserinfoActivity_ other = Screens.start(OtherUserinfoActivity_.class, "id", "30");
        Screens.awaitText(other, "[书友丙]");
        TextView follow = other.findViewById(R.id.follow_text);
        TextView fans = other.findViewById(R.id.activity_otheruserinfo_fans_num);
        assertTrue(Screens.texts(other), Screens.texts(other).contains("[苏州]") && Screens.texts(other).contains("[共读(2)]"));
        assertEquals("关注", follow.getText().toString());

        other.findViewById(R.id.follow_ll_otheruser_info).performClick();
        // Following finishes asynchronously, so the test waits for the label to change.
        Backend.await(() -> follow.getText().toString().equals("已关注"));
        // The fans count on screen is updated along with the label, to 10 after following and back
        // to 9 after unfollowing.
        assertEquals("10", fans.getText().toString());
        other.findViewById(R.id.follow_ll_otheruser_info).performClick();
        // Unfollowing needs a confirmation first, while following did not.
        assertTrue(Screens.dialog().contains("是否取消关注？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_sure).performClick();
        Backend.await(() -> follow.getText().toString().equals("关注"));
        assertEquals("9", fans.getText().toString());
        // anyMatch accepts the follow request at any position among the recorded requests.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("POST /user/follow") && r.contains("30")));
        assertTrue(Backend.requests().stream().anyMatch(r -> r.startsWith("DELETE /user/follow") && r.contains("30")));
    }

    @Test
    public void withoutIdOrMobileTheUserDoesNotExist() {
        Backend.use("profile/other");
        // Started with no id or mobile extra, the profile shows the missing-user dialog and sends
        // no request.
        Screens.start(OtherUserinfoActivity_.class);
        assertEquals("[用户不存在]", Screens.dialog());
        assertTrue(Backend.requests().isEmpty());
    }

    @Test
    public void otherReadersFansFollowsAndWantedBooksShowTheirRows() {
        Backend.use("profile/other");
        OtherUserinfoActivity_ other = Screens.start(OtherUserinfoActivity_.class, "id", "30");
        Screens.awaitText(other, "[书友丙]");
        other.findViewById(R.id.activity_otheruserinfo_fans_ll).performClick();
        Intent toFans = shadowOf(other).getNextStartedActivity();
        // Robolectric only records started intents, so the test builds each list activity itself
        // from the intent the profile started.
        OtherFansAndFollowsActivity_ fans = Robolectric.buildActivity(OtherFansAndFollowsActivity_.class, toFans).setup().get();
        Screens.awaitText(fans, "[粉丝丁]");
        String shown = Screens.texts(fans);
        // Fan rows show a follow button, while the follows list below shows its already-followed
        // label.
        assertTrue(shown, shown.contains("[3人关注]") && shown.contains("[8本藏书]") && shown.contains("[  加关注  ]"));

        other.findViewById(R.id.activity_otheruserinfo_follow_ll).performClick();
        Intent toFollows = shadowOf(other).getNextStartedActivity();
        OtherFansAndFollowsActivity_ follows = Robolectric.buildActivity(OtherFansAndFollowsActivity_.class, toFollows).setup().get();
        Screens.awaitText(follows, "[关注戊]");
        assertTrue(Screens.texts(follows), Screens.texts(follows).contains("[  已关注  ]"));

        // The book list asks the backend a second after it opens.
        OtherReadedAndWantBookActivity_ books = Screens.start(OtherReadedAndWantBookActivity_.class, "id", "30", "type", "0");
        // Advancing the main looper by 1100ms passes the one-second delay with 100ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Screens.awaitText(books, "[他想看的书]");
        assertTrue(Screens.texts(books), Screens.texts(books).contains("[作者丁]") && Screens.texts(books).contains("[想看的书]"));
        // The request path must include the reader's id and type 0.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /user/30/book/readStatus?type=0")));
    }
}
