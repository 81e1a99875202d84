/*
 * Builds one real screen, ApplyAffirmActivity_, and walks through inherited behavior in order. A
 * connectivity broadcast with no active network makes the progress HUD show. toLogin starts the
 * login activity only for code 401, and clicking the back image finishes the screen.
 */
package com.obdario.wisdomstudy.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.health.ApplyAffirmActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.bean.BaseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What every screen gets from BaseActivity: the offline notice, the login on 401, the back button. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void offlineNoticeLoginOn401AndBack() {
        ApplyAffirmActivity_ screen = Robolectric.buildActivity(ApplyAffirmActivity_.class).setup().get();
        assertFalse(screen.mSVProgressHUD.isShowing());

        // the network goes: the manifest's receiver tells the screen, which shows the notice
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports no connection; the broadcast itself
        // carries no state.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcast receivers run on the main looper, so it is idled before checking the HUD.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.mSVProgressHUD.isShowing());
        assertFalse(screen.isNetConnect());

        BaseBean bean = new BaseBean();
        bean.setCode(200);
        screen.toLogin(bean);
        // Code 200 must start nothing, so the started-activity queue stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        bean.setCode(401);
        screen.toLogin(bean);
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        // CLEAR_TASK is tested by mask, since other flags can be set with it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        screen.findViewById(R.id.public_back_img).performClick();
        assertTrue(screen.isFinishing());
    }
}
