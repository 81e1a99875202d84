/*
 * Drives the app's launch flow under Robolectric. Each test builds the splash activity. It then
 * calls nextStarted to advance the main looper's clock until the next activity's intent appears,
 * and builds that activity from the intent so the flow can go on. With a user_id in the user_sp
 * preferences, the chain ends on the main screen, which must request the activity list and show an
 * item's title. Without one, or with the push extra, it ends at login. hasText searches the view
 * tree for a title.
 */
package com.obdario.wisdomstudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.obdario.wisdomstudy.activity.LoadingActivity_;
import com.obdario.wisdomstudy.activity.Login.AdActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash moves on by itself to the ad screen and then to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper's clock on until the app starts another activity, and returns its intent. */
    private static Intent nextStarted() {
        // At most 200 steps of 50 ms, so up to 10 seconds of looper time pass before giving up;
        // any delayed hand-off must fall within that window.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // getNextStartedActivity removes the intent from the shadow application's queue, so
            // each start is returned once and a later call waits for a new one.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        // Reached only when no start was seen in the whole window.
        throw new AssertionError("no activity started");
    }

    @Test
    public void signedInUserGoesFromTheSplashToTheMainScreenWithItsData() {
        Backend.use("start");
        // The stored user id is what separates this signed-in path from the next test, which
        // writes none and ends at login.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_sp", Context.MODE_PRIVATE)
                .edit().putString("user_id", "1001").commit();
        Robolectric.buildActivity(LoadingActivity_.class).setup();

        Intent ad = nextStarted();
        assertEquals(AdActivity_.class.getName(), ad.getComponent().getClassName());
        // The intent only records the start; building the ad activity from it is what runs that
        // screen's own move to the main screen.
        Robolectric.buildActivity(AdActivity_.class, ad).setup();

        Intent main = nextStarted();
        assertEquals(MainActivity_.class.getName(), main.getComponent().getClassName());
        final Activity activity = Robolectric.buildActivity(MainActivity_.class, main).setup().get();
        // The main screen's data comes in after setup, so both the logged request and the rendered
        // title are awaited, not checked once.
        Backend.await(() -> Backend.requests().toString().contains("/activity/getActivityList")
                && hasText(activity.getWindow().getDecorView(), "周末读书会"));
    }

    @Test
    public void userWithoutAnAccountIsSentToLogin() {
        Backend.use("start");
        Robolectric.buildActivity(LoadingActivity_.class).setup();
        // Nothing is written to user_sp here, so after the ad screen the flow branches to login
        // instead of the main screen.
        Robolectric.buildActivity(AdActivity_.class, nextStarted()).setup();
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void pushWithoutAnAccountHandsOverToLoginAndCloses() {
        Backend.use("start");
        // With push set to true, the first activity started is login, with no ad screen before it.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity_.class).putExtra("push", true);
        Activity splash = Robolectric.buildActivity(LoadingActivity_.class, push).setup().get();
        assertEquals(LoginActivity_.class.getName(), nextStarted().getComponent().getClassName());
        // isFinishing shows that the splash called finish after handing over.
        assertTrue(splash.isFinishing());
    }

    /**
     * Depth-first: a TextView matches on exact text, a ViewGroup recurses into each child and
     * returns on the first hit, and any other view gives false.
     */
    static boolean hasText(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
