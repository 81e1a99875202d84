package com.obdario.wisdomstudy.part6;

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
        Backend.use("part6/login-ok");
        LoginActivity_ login = Part6.start(LoginActivity_.class);
        ((EditText) login.findViewById(R.id.login_mobile_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("secret1");
        login.findViewById(R.id.login_btn).performClick();
        Backend.await(login::isFinishing);
        assertEquals(MainActivity_.class.getName(), Part6.nextName());
        assertEquals("7", WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("POST /user/signin"));
        assertTrue(Backend.requests().get(0).contains("13800000000"));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordKeepTheUserHereWithLinksOnward() {
        Backend.use("part6/login-wrong");
        LoginActivity_ login = Part6.start(LoginActivity_.class);
        EditText mobile = login.findViewById(R.id.login_mobile_et);
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入手机号", Part6.hud());
        mobile.setText("13800000000");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入密码", Part6.hud());
        assertTrue(Backend.requests().isEmpty());

        ((EditText) login.findViewById(R.id.login_password_et)).setText("wrong");
        login.findViewById(R.id.login_btn).performClick();
        Backend.await(() -> Part6.hud().equals("密码错误"));
        assertEquals(false, login.isFinishing());
        assertEquals(null, Part6.next());

        login.findViewById(R.id.login_register_tv).performClick();
        assertEquals(RegisterActivity_.class.getName(), Part6.nextName());
        login.findViewById(R.id.login_findpsw_tv).performClick();
        assertEquals(FindpswActivity_.class.getName(), Part6.nextName());
    }
}
