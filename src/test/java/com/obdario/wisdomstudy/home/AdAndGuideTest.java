/*
 * Checks the ad screen's countdown and skip button and the guide's start button, with the next
 * screen depending on whether a user id is stored. The main looper's clock is advanced by hand to
 * run the countdown. Screens.next and Screens.nextName report the screen started next.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Login.AdActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.activity.NavigationActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad screen's countdown and skip, and the guide's start button: main when signed in, else login. */
@RunWith(RobolectricTestRunner.class)
public class AdAndGuideTest {

    @Test
    public void adCountsDownToLoginWithoutAUser() {
        // No user id is stored in this test, so the countdown's end must open login.
        AdActivity_ ad = Screens.start(AdActivity_.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After 1 s the countdown is still running, so no screen has been started.
        assertEquals(null, Screens.next());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // At 3.5 s in total the countdown reads "0s" and has moved on to login.
        assertEquals("0s", ((TextView) ad.findViewById(R.id.ad_timecount_tv)).getText().toString());
        assertEquals(LoginActivity_.class.getName(), Screens.nextName());
    }

    @Test
    public void skippingTheAdOrStartingFromTheGuideOpensMainForASignedInUser() {
        // Storing a user id makes both entry points go to the main screen.
        WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("7");
        AdActivity_ ad = Screens.start(AdActivity_.class);
        ad.findViewById(R.id.ad_jump_tv).performClick();
        assertEquals(MainActivity_.class.getName(), Screens.nextName());
        // The countdown was stopped: nothing more opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(null, Screens.next());

        NavigationActivity_ guide = Screens.start(NavigationActivity_.class);
        guide.findViewById(R.id.navigation_start_tv).performClick();
        assertEquals(MainActivity_.class.getName(), Screens.nextName());
        assertTrue(guide.isFinishing());

        // Once the user id is cleared, the same start button goes to login instead.
        WisdomStudyApp.getInstance().preferenceUtils.setUser_Id("");
        guide = Screens.start(NavigationActivity_.class);
        guide.findViewById(R.id.navigation_start_tv).performClick();
        assertEquals(LoginActivity_.class.getName(), Screens.nextName());
    }
}
