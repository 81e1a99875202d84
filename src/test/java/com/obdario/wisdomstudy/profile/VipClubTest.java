/*
 * Drives the VIP rights screen and the growth screen under Robolectric against a named backend
 * scenario. It then checks the texts each screen shows, the requests recorded and which activity
 * is started next.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.vipclub.GradeRulesActivity_;
import com.obdario.wisdomstudy.activity.vipclub.MyVipRightActivity_;
import com.obdario.wisdomstudy.activity.vipclub.VipGrowUpActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipClubTest {

    @Test
    public void vipRightsShowTheLevelsAndTheRightsOfTheFirst() {
        Backend.use("profile/vip");
        MyVipRightActivity_ vip = Screens.start(MyVipRightActivity_.class);
        Screens.awaitText(vip, "[每月减免]");
        String shown = Screens.texts(vip);
        // The levels are matched as one joined run of texts, so this checks their order and
        // adjacency as well as their presence.
        assertTrue(shown, shown.contains("[120][白银][青铜]"));
        // The rights of level 1 are requested without any tap; the trailing space stands before an
        // empty body.
        assertTrue(Backend.requests().toString(), Backend.requests().contains("GET /user/getLevelRightsList?level=1 "));
        vip.findViewById(R.id.btn_gradeRules).performClick();
        // The rules button only records the next started activity, so its class name is compared.
        assertEquals(GradeRulesActivity_.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void growUpWithAnErrorCodeShowsTheServersMessage() {
        Backend.use("profile/vip-login");
        Screens.start(VipGrowUpActivity_.class);
        // The dialog shows the server's message for the error code in place of the growth page.
        Screens.awaitDialog("请先登录");
        assertTrue(Backend.requests().toString(), Backend.requests().contains("GET /user/memberGrowthCenter "));
    }
}
