/*
 * Checks the collection screens against the "profile/collect" data, with @Config giving the screen
 * a height of 2000dp. The collection screen shows collected activities with their time and place
 * and turns a failed article list into an error dialog; the collected-shelf screen lists shelves
 * under their owners and opens a shelf from its avatar.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.widget.RadioGroup;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.bookrack.UserBRActivity_;
import com.obdario.wisdomstudy.activity.me.CollectActivity_;
import com.obdario.wisdomstudy.activity.me.CollectBookrackActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CollectTest {

    @Test
    public void collectionsShowTheActivitiesAndReportAFailedArticleList() {
        Backend.use("profile/collect");
        CollectActivity_ collect = Screens.start(CollectActivity_.class);
        Screens.awaitText(collect, "[周末读书会]");
        String shown = Screens.texts(collect);
        // Each activity row shows its time range and place with their labels.
        assertTrue(shown, shown.contains("[时间：5月1日 至 5月2日]") && shown.contains("[地点：书房]"));

        // The article tab asks for user/collectEssay, which this backend does not answer.
        ((RadioGroup) collect.findViewById(R.id.bean_radio_group)).getChildAt(1).performClick();
        // The unanswered article request ends in this error dialog.
        Screens.awaitDialog("服务器内部错误");
        // anyMatch is used because the article request's position among the recorded requests is
        // not fixed.
        assertTrue(Backend.requests().toString(), Backend.requests().stream().anyMatch(r -> r.startsWith("GET /user/collectEssay")));
    }

    @Test
    public void collectedShelvesShowTheirOwnersAndOpenTheShelf() {
        Backend.use("profile/collect");
        CollectBookrackActivity_ shelves = Screens.start(CollectBookrackActivity_.class);
        Screens.awaitText(shelves, "[藏架主人]");
        String shown = Screens.texts(shelves);
        assertTrue(shown, shown.contains("[收藏的书架]") && shown.contains("[另一书房]") && shown.contains("[第二个书架]"));
        // Tapping the avatar opens that owner's shelf with owner_id "41".
        shelves.findViewById(R.id.avatar_cb_item).performClick();
        Intent next = shadowOf(shelves).getNextStartedActivity();
        assertEquals(UserBRActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("41", next.getStringExtra("owner_id"));
    }
}
