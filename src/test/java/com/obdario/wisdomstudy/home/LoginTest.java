/*
 * Exercises the sign-in screen against two backend setups. A good sign-in must post the mobile
 * number as the first request, store user id "7" and move on to the main screen. Empty fields must
 * be refused before any request is sent. A wrong password must keep the screen open with a notice,
 * and the register and forgotten-password links must still start their screens.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Login.FindpswActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.Login.RegisterActivity_;
import com.obdario.wisdomstudy.activity.MainActivity_;
import com.obdario.wisdomstudy.R;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void signsInAndOpensTheMainScreen() {
        Backend.use("home/login-ok");
        LoginActivity_ login = Screens.start(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        // Success finishes the login screen, so this wait also covers the reply being handled and
        // the id being stored.
        Backend.await(login::isFinishing);
        assertEquals(MainActivity_.class.getName(), Screens.nextName());
        assertEquals("7", WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        // Index 0 proves that sign-in is the first request the screen sends; the request is the
        // failure message.
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("POST /user/signin"));
        assertTrue(Backend.requests().get(0).contains("13800000000"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserHereWithLinksOnward() {
        Backend.use("home/login-wrong");
        LoginActivity_ login = Screens.start(LoginActivity_.class);
        EditText mobile = login.findViewById(R.id.login_mobile_et);
        login.findViewById(R.id.login_btn).performClick();
        // With both fields empty, the mobile number is checked first.
        assertEquals("请输入手机号", Screens.hud());
        mobile.setText("13800000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", Screens.hud());
        // Both refusals happen on the device: the request log is still empty.
        assertTrue(Backend.requests().isEmpty());

        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        Backend.await(() -> Screens.hud().equals("密码错误"));
        assertEquals(false, login.isFinishing());
        // null means the failed attempt started no screen at all.
        assertEquals(null, Screens.next());

        login.findViewById(R.id.login_register_tv).performClick();
        assertEquals(RegisterActivity_.class.getName(), Screens.nextName());
        login.findViewById(R.id.login_findpsw_tv).performClick();
        assertEquals(FindpswActivity_.class.getName(), Screens.nextName());
    }
}
