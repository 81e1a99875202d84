/*
 * Exercises the registration, find-password and reset-password forms against the "home/forms"
 * data, which the @Before step selects for every test. Each test clicks submit with fields missing
 * or wrong, reads the notice through Screens.hud, then fills the fields in and checks the request
 * Backend recorded. After a success the screens act in a main-thread step delayed by one second,
 * so aSecondLater advances the main Looper before the test looks for the next activity with
 * Screens.next. The countdown test seeds the shared preference time before the screen starts.
 */
package com.obdario.wisdomstudy.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.activity.Login.FindpswActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.Login.RegisterActivity_;
import com.obdario.wisdomstudy.activity.Login.ResetpswActivity_;
import com.obdario.wisdomstudy.activity.ReadingDemandActivity_;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registration, finding a lost password and setting a new one. */
@RunWith(RobolectricTestRunner.class)
public class PasswordFormsTest {

    /**
     * Runs before each test, so every form talks to the same data set.
     */
    @Before
    public void serve() {
        Backend.use("home/forms");
    }

    /** Runs the @UiThread(delay = 1000) steps that follow a success. */
    private static void aSecondLater() {
        // 1100 ms is 100 ms past the 1000 ms delay, so the delayed step falls inside the idled
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /**
     * Sets the text directly; no key events or IME input are involved.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registersThenSignsInAndAsksForReadingDemand() {
        RegisterActivity_ register = Screens.start(RegisterActivity_.class);
        // The checks run in field order and report the first empty field, starting with the
        // nickname.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入昵称", Screens.hud());
        type(register, R.id.register_nickname_et, "新人");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入手机号", Screens.hud());

        type(register, R.id.register_mobile_et, "13800000001");
        register.findViewById(R.id.register_getcode_tv).performClick();
        Backend.await(() -> Screens.hud().equals("已发送"));
        // matches must cover the whole request line; the .* on both sides lets type=signup sit
        // anywhere in the query.
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).matches("GET /getCode\\?.*type=signup.*"));
        // A code has been sent but its field is still empty, so the check now stops at the code
        // field.
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("请输入验证码", Screens.hud());
        type(register, R.id.register_code_et, "1234");
        // "123" has 3 characters, under the minimum of 6, so the length notice shows.
        type(register, R.id.register_password_et, "123");
        register.findViewById(R.id.register_btn).performClick();
        assertEquals("密码长度为6-12位", Screens.hud());

        // "secret1" has 7 characters, inside the 6 to 12 range, so the form passes its checks.
        type(register, R.id.register_password_et, "secret1");
        register.findViewById(R.id.register_btn).performClick();
        Backend.await(() -> Screens.hud().equals("注册成功"));
        aSecondLater();
        // The screen finishes in the delayed step, which is why this wait comes after the Looper
        // is idled.
        Backend.await(register::isFinishing);
        Intent next = Screens.next();
        assertEquals(ReadingDemandActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        // The sign-in request has no fixed index here, so the whole list's string is searched.
        assertTrue(Backend.requests().toString(), Backend.requests().toString().contains("POST /user/signin"));
    }

    /** Back on the form while the code's countdown still runs, the phone typed now is the one that signs up. */
    @Test
    public void registersWithThePhoneTypedWhileTheCountdownRuns() {
        // Stores the current time under "getCodeTimeString" in the "sp" preferences, as if a code
        // had just been sent; commit writes synchronously, so the value is there before the screen
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE).edit()
                .putLong("getCodeTimeString", System.currentTimeMillis()).commit();
        RegisterActivity_ register = Screens.start(RegisterActivity_.class);
        type(register, R.id.register_nickname_et, "新人");
        type(register, R.id.register_mobile_et, "13800000002");
        type(register, R.id.register_code_et, "1234");
        type(register, R.id.register_password_et, "secret1");
        register.findViewById(R.id.register_btn).performClick();
        // The loading overlay shows straight after the click, before any answer.
        assertEquals("加载中...", Screens.hud());
        Backend.await(() -> Screens.hud().equals("注册成功"));
        // No code request is sent in this test, so the signup request is the first one, index 0.
        String sent = Backend.requests().get(0);
        assertTrue(sent, sent.startsWith("POST /user/signup") && sent.contains("13800000002"));
    }

    @Test
    public void findPasswordSendsACodeAndOpensTheResetScreen() {
        FindpswActivity_ find = Screens.start(FindpswActivity_.class);
        find.findViewById(R.id.find_psw_next_tv).performClick();
        assertEquals("请输入手机号", Screens.hud());
        // No request leaves while the phone field is empty.
        assertTrue(Backend.requests().isEmpty());

        type(find, R.id.find_psw_phone_et, "13800000002");
        find.findViewById(R.id.find_psw_next_tv).performClick();
        Backend.await(() -> Screens.hud().equals("已发送"));
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).matches("GET /getCode\\?.*type=reset_password.*"));
        aSecondLater();
        Intent next = Screens.next();
        assertEquals(ResetpswActivity_.class.getName(), next.getComponent().getClassName());
        // The phone typed on this screen is handed to the reset screen as the "phone" extra.
        assertEquals("13800000002", next.getStringExtra("phone"));

        // Within 60 s of a sent code the reset screen opens again without a new code.
        find.findViewById(R.id.find_psw_next_tv).performClick();
        // nextName gives the class of the next started activity, or null if none started.
        assertEquals(ResetpswActivity_.class.getName(), Screens.nextName());
        // Still one request: the second click sent no new getCode.
        assertEquals(1, Backend.requests().size());
    }

    @Test
    public void resetChecksTheFieldsThenSendsTheNewPassword() {
        ResetpswActivity_ reset = Screens.start(ResetpswActivity_.class,
                new Intent().putExtra("phone", "13800000002").putExtra("second", 15000L));
        reset.findViewById(R.id.complete_btn).performClick();
        assertEquals("请输入验证码", Screens.hud());
        type(reset, R.id.reset_psw_code_et, "1234");
        reset.findViewById(R.id.complete_btn).performClick();
        assertEquals("请输入密码", Screens.hud());
        // 13 characters, one over the maximum of 12.
        type(reset, R.id.reset_psw_et, "1234567890123");
        reset.findViewById(R.id.complete_btn).performClick();
        assertEquals("密码长度为6-12位", Screens.hud());
        // None of the refused submits reached the backend.
        assertTrue(Backend.requests().isEmpty());

        type(reset, R.id.reset_psw_et, "newpass1");
        reset.findViewById(R.id.complete_btn).performClick();
        Backend.await(() -> Screens.hud().equals("修改成功"));
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("POST /user/resetPassword"));
        // The new password itself travels in the POST body.
        assertTrue(Backend.requests().get(0).contains("newpass1"));
        aSecondLater();
        // The login screen opens only after the one-second delay that follows success.
        assertEquals(LoginActivity_.class.getName(), Screens.nextName());
    }
}
