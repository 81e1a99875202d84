/*
 * Robolectric tests for the user's own profile screens. Each test starts an activity through
 * Screens.start, waits for its text or a dialog, and clicks views by id. It then checks one of
 * three things: which activity was started next and with what extras, the dialog text, or the
 * requests Backend has recorded. Most tests call Backend.use first. The name and career test never
 * does, because those screens only hand text back through their result intent. Assertions that
 * index Backend.requests() rely on that order: the screen's load comes first and the clicked
 * action follows it.
 */
package com.obdario.wisdomstudy.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obdario.wisdomstudy.Backend;
import com.obdario.wisdomstudy.R;
import com.obdario.wisdomstudy.WisdomStudyApp;
import com.obdario.wisdomstudy.activity.Exchange.AddFollowActivity_;
import com.obdario.wisdomstudy.activity.Exchange.SearchByUsernameActivity_;
import com.obdario.wisdomstudy.activity.Login.LoginActivity_;
import com.obdario.wisdomstudy.activity.me.AccountBindActivity_;
import com.obdario.wisdomstudy.activity.me.ChangeCareerActivity_;
import com.obdario.wisdomstudy.activity.me.ChangeMobileActivity_;
import com.obdario.wisdomstudy.activity.me.ChangeUsernameActivity_;
import com.obdario.wisdomstudy.activity.me.FeedBackActivity_;
import com.obdario.wisdomstudy.activity.me.ReadedandWantReadBooksActivity_;
import com.obdario.wisdomstudy.activity.me.SystemSettingActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyFansAndFollowsActivity_;
import com.obdario.wisdomstudy.activity.userinfo.MyUserinfoActivity_;
import com.obdario.wisdomstudy.wallet.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MeTest {

    /**
     * Takes the next started intent from the shadow and returns its class name. The call removes
     * the intent, so successive calls see successive launches. When nothing was started it returns
     * null, and assertEquals then fails with a message instead of throwing.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void profileShowsTheUserAndLeadsToFollows() {
        // Backend.use is called before the activity starts, so the screen's first load already
        // runs against this setup.
        Backend.use("profile/me");
        MyUserinfoActivity_ me = Screens.start(MyUserinfoActivity_.class);
        Screens.awaitText(me, "小明");
        String shown = Screens.texts(me);
        // Each expected fragment carries its brackets. The message includes the whole shown text,
        // so a failure shows what was actually on screen.
        for (String s : new String[]{"[90后]", "[杭州]", "[教师]", "[教育]", "[历史]", "[小说]", "[已读(5)]", "[3]", "[4]"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        me.findViewById(R.id.activity_myuserinfo_follow_ll).performClick();
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(MyFansAndFollowsActivity_.class.getName(), next.getComponent().getClassName());
        // The follows row must open the list with type 1. The next test starts the same list with
        // type 1 for follows and type 2 for fans.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void followsListUnfollowsAfterConfirmAndFansShowErrors() {
        Backend.use("profile/me");
        MyFansAndFollowsActivity_ follows = Screens.start(MyFansAndFollowsActivity_.class, "type", 1);
        Screens.awaitText(follows, "[阿甲]");
        // This checks one concatenated string, so the row's texts must appear in exactly this
        // order.
        assertTrue(Screens.texts(follows).contains("[6本藏书][2人关注][阿甲][  已关注  ]"));
        follows.findViewById(R.id.status_img_follows_ll).performClick();
        assertTrue(Screens.dialog().contains("是否取消关注"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_sure).performClick();
        // Waits until the unfollowed row's name has gone from the screen, which leaves only the
        // mutual-follow row checked next.
        Backend.await(() -> !Screens.texts(follows).contains("阿甲"));
        assertTrue(Screens.texts(follows).contains("[阿乙][已互关注]"));
        // Index 0 is the list load and index 1 is the unfollow. The message prints every recorded
        // request if the check fails.
        assertTrue(Backend.requests().toString(), Backend.requests().get(1).startsWith("DELETE /user/follow"));
        assertTrue(Backend.requests().get(1).contains("21"));

        // A second list started under the same setup with type 2 must end in the fans error dialog
        // rather than rows.
        Screens.start(MyFansAndFollowsActivity_.class, "type", 2);
        Screens.awaitDialog("粉丝列表出错");
    }

    @Test
    public void addFollowRecommendsReadersToFollowAndLeadsToSearch() {
        Backend.use("profile/me");
        AddFollowActivity_ add = Screens.start(AddFollowActivity_.class);
        Screens.awaitText(add, "[推荐人]");
        assertTrue(Screens.texts(add).contains("[同好]"));
        add.findViewById(R.id.status_img_item_recommend_user_ll).performClick();
        Backend.await(() -> Screens.texts(add).contains("[已关注]"));
        // Index 1 must be the follow POST for the recommended reader, with 50 in the request.
        assertTrue(Backend.requests().toString(), Backend.requests().get(1).startsWith("POST /user/follow") && Backend.requests().get(1).contains("50"));
        add.findViewById(R.id.activity_add_follow_search).performClick();
        Intent search = shadowOf(add).getNextStartedActivity();
        assertEquals(SearchByUsernameActivity_.class.getName(), search.getComponent().getClassName());
        // The default of -1 separates a missing extra from the 0 the search screen must receive.
        assertEquals(0, search.getIntExtra("type", -1));
    }

    @Test
    public void settingsLeadToBindingAndFeedbackAndLogOut() {
        Backend.use("profile/me");
        SystemSettingActivity_ settings = Screens.start(SystemSettingActivity_.class);
        settings.findViewById(R.id.activity_system_setting_bind).performClick();
        assertEquals(AccountBindActivity_.class.getName(), next(settings));
        settings.findViewById(R.id.activity_system_setting_feedback).performClick();
        assertEquals(FeedBackActivity_.class.getName(), next(settings));
        settings.findViewById(R.id.activity_system_setting_exit).performClick();
        // Logging out finishes asynchronously. peekNextStartedActivity leaves the intent in place,
        // so next() can still read it on the following line.
        Backend.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity_.class.getName(), next(settings));
        // After logout the stored user id must be the empty string.
        assertEquals("", WisdomStudyApp.getInstance().preferenceUtils.getUser_Id());
        // The logout must be the first recorded request, compared after trimming.
        assertEquals("POST /user/logout", Backend.requests().get(0).trim());
    }

    @Test
    public void feedbackNeedsADescription() {
        Backend.use("profile/me");
        FeedBackActivity_ feedback = Screens.start(FeedBackActivity_.class);
        feedback.findViewById(R.id.fragment_feedback_submit_btn).performClick();
        // An empty description is refused with a dialog, before anything is sent.
        assertEquals("[请描述您反馈的问题]", Screens.dialog());
        ((EditText) feedback.findViewById(R.id.fragment_feedback_content_et)).setText("书太少");
        ((EditText) feedback.findViewById(R.id.fragment_feedback_relation_et)).setText("qq1");
        feedback.findViewById(R.id.fragment_feedback_submit_btn).performClick();
        Screens.awaitDialog("您已成功反馈");
        // Finds the feedback request by prefix instead of by index, so other requests do not shift
        // it. get() throws if none was sent, which fails the test.
        String sent = Backend.requests().stream().filter(r -> r.startsWith("POST /user/feedback")).findFirst().get();
        assertTrue(sent, sent.contains("书太少") && sent.contains("qq1"));
        // A successful submission clears the description field.
        assertEquals("", ((EditText) feedback.findViewById(R.id.fragment_feedback_content_et)).getText().toString());
    }

    @Test
    public void refusedFeedbackIsToldAndKept() {
        // A different Backend setup makes the submission fail.
        Backend.use("profile/feedback-refused");
        FeedBackActivity_ feedback = Screens.start(FeedBackActivity_.class);
        ((EditText) feedback.findViewById(R.id.fragment_feedback_content_et)).setText("书太少");
        feedback.findViewById(R.id.fragment_feedback_submit_btn).performClick();
        Screens.awaitDialog("反馈提交失败");
        // After a refusal the typed description stays in the field so it can be sent again.
        assertEquals("书太少", ((EditText) feedback.findViewById(R.id.fragment_feedback_content_et)).getText().toString());
    }

    @Test
    public void changeMobileSendsTheCodeThenTheNewNumber() {
        Backend.use("profile/me");
        ChangeMobileActivity_ change = Screens.start(ChangeMobileActivity_.class, "old_mobile", "13800000000");
        change.findViewById(R.id.activity_changemobile_getcode).performClick();
        // Asking for a code with an empty number only shows a dialog, so the code request below is
        // index 0.
        assertEquals("[请输入手机号]", Screens.dialog());
        ((EditText) change.findViewById(R.id.activity_changemobile_phone_et)).setText("13900000000");
        change.findViewById(R.id.activity_changemobile_getcode).performClick();
        Screens.awaitDialog("已发送");
        assertTrue(Backend.requests().get(0), Backend.requests().get(0).startsWith("GET /getCode?")
                && Backend.requests().get(0).contains("rebind_mobile"));
        ((EditText) change.findViewById(R.id.activity_changemobile_code_et)).setText("1234");
        change.findViewById(R.id.activity_changemobile_login_tv).performClick();
        // The rebind finishes asynchronously, so the test waits until a launch has been queued.
        Backend.await(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(SystemSettingActivity_.class.getName(), next(change));
        // The new number must also be saved locally.
        assertEquals("13900000000", WisdomStudyApp.getInstance().preferenceUtils.getMobile());
        // The second request must carry the old number, the new number and the typed code.
        String sent = Backend.requests().get(1);
        assertTrue(sent, sent.contains("13800000000") && sent.contains("13900000000") && sent.contains("1234"));
    }

    @Test
    public void nameAndCareerEditsHandTheTextBack() {
        // No Backend.use here, because these edit screens only pass text back through their
        // result.
        ChangeUsernameActivity_ change = Screens.start(ChangeUsernameActivity_.class, "username", "旧名");
        EditText name = change.findViewById(R.id.change_username_et);
        assertEquals("旧名", name.getText().toString());
        name.setText("新名");
        TextView done = change.findViewById(R.id.tv_rightMenu);
        assertEquals("完成", done.getText().toString());
        done.performClick();
        // Clicking done finishes the screen and puts the edited name under the extra "username".
        assertTrue(change.isFinishing());
        assertEquals("新名", shadowOf(change).getResultIntent().getStringExtra("username"));

        ChangeCareerActivity_ career = Screens.start(ChangeCareerActivity_.class, "career", "教师");
        ((EditText) career.findViewById(R.id.change_career_et)).setText("作家");
        // The career screen's confirm button has a different id from the username screen's.
        career.findViewById(R.id.rightTextView).performClick();
        assertEquals("作家", shadowOf(career).getResultIntent().getStringExtra("career"));
    }

    @Test
    public void wantToReadBooksShowTheirRows() {
        Backend.use("profile/me");
        // The type is passed as the String "0" here, whereas the fans list receives an int type.
        ReadedandWantReadBooksActivity_ books = Screens.start(ReadedandWantReadBooksActivity_.class, "type", "0");
        Screens.awaitText(books, "[我想看的书]");
        String shown = Screens.texts(books);
        assertTrue(shown, shown.contains("[想看的书]") && shown.contains("[作者戊]") && shown.contains("[第二本书]"));
    }
}
